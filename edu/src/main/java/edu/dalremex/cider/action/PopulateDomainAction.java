package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.LoginForm;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class populates the domain list from where the user
 * will select the appropriate domain for signing in.
 *
 */
public class PopulateDomainAction extends Action {

	private static final Logger logger = LoggerConfig.getConfiguredLogger(PopulateDomainAction.class);

	/**
	 * During execution this function puts the domain list into the request
	 * and forwards to the login page.
	 * @throws BizLogicException
	 */

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
					throws IOException, ServletException, BizLogicException {

		try {
			request.setAttribute("domainList",CiderUtility.getDomainList());
			request.setAttribute("pageOf", "pageOfLogin");
			// Runs after the domain list is set, so the login page has it whether or not the
			// password is reset.
			resetUsrPassword(form,request);
		}
		catch (BizLogicException bizLogicException) {
			// Logged at debug level and rethrown unchanged, so no forward is returned on this
			// path.
			logger.debug(bizLogicException);
			throw bizLogicException;
		}
		return (mapping.findForward("success"));

	}

	/**
	 * This method resets password if login is unsuccessful
	 * @param form
	 * @param request
	 */
	private void resetUsrPassword(ActionForm form, HttpServletRequest request) {
		// ERROR_KEY is the request attribute that saveErrors writes, as LoginAction does on
		// failure. Only then is the password cleared before the form is shown again.
		if (request.getAttribute(org.apache.struts.Globals.ERROR_KEY) != null) {
			//Reset the password field.
			if(form instanceof LoginForm){
				((LoginForm) form).setPassword(null);
			}
		}
	}
}
