package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.common.beans.SessionDataBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Prepares user for creation of core project forms forwarding user to pages of according to user
 * role Admin role forward to pageOfAdmin other wise pageOfNonAdmin
 *
 */
public class ForwardToCreateProjectAction extends AbstractCiderSecureAction {

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String forwardTo = getForwardTo(getSessionData(request));
		request.setAttribute("pageOf", forwardTo);
		return mapping.findForward("success");
	}

	/**
	 * Returns the value for the "pageOf" attribute. Any session bean that is not a
	 * CiderSessionDataBean, including null, yields "failure".
	 */
	private String getForwardTo(SessionDataBean sessionDataBean) {
		String forwardTo;
		if (sessionDataBean instanceof CiderSessionDataBean) {
			String userRole = ((CiderSessionDataBean)sessionDataBean).getRole();
			// The role match is exact and case-sensitive. A null or any other role gets the
			// non-admin page.
			if ("Administrator".equals(userRole)) {
				forwardTo = "pageOfAdmin";
			} else {
				forwardTo = "pageOfNonAdmin";
			}
		} else {
			forwardTo = "failure";
		}
		return forwardTo;
	}
}
