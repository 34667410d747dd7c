package edu.dalremex.cider.action;

import edu.dalremex.common.action.BaseAction;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.security.privilege.PrivilegeManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is called when user logout. This class will carry out user logout
 * functionality such as session closing.
 *
 */
public class LogoutAction extends BaseAction {

	/**
	 * During execution this function invalidate existing session.
	 */
	@Override
	protected ActionForward executeAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// getSession() creates a session if none exists, so there is always one to invalidate.
		HttpSession session = request.getSession();
		SessionDataBean sessionData = (SessionDataBean) session
				.getAttribute("sessionData");
		// The privilege cache, keyed by user name, is dropped only when session data exists. The
		// session is invalidated either way.
		if (sessionData != null) {
			PrivilegeManager privilegeManager = PrivilegeManager.getInstance();
			privilegeManager.removePrivilegeCache(sessionData.getUserName());

		}
		session.invalidate();

		return mapping.findForward("success");
	}

}
