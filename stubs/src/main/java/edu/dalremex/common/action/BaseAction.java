/*
 * Stand-in for the framework's BaseAction: Struts action base that runs executeAction, reads the
 * session's "sessionData", and turns an unhandled error into the "failure" forward when the
 * mapping has one.
 */
package edu.dalremex.common.action;

import edu.dalremex.common.beans.SessionDataBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class BaseAction extends Action
{
	private static final Logger LOGGER = Logger.getLogger(BaseAction.class);
	private static final String FAILURE = "failure";

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		ActionForward forward;
		try
		{
			forward = executeAction(mapping, form, request, response);
		}
		catch (Exception e)
		{
			LOGGER.error(e.getMessage(), e);
			if (mapping.findForward(FAILURE) == null)
			{
				throw e;
			}
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item", String.valueOf(e
					.getMessage())));
			saveErrors(request, errors);
			return mapping.findForward(FAILURE);
		}
		// An action that saved errors and gave no forward shows the failure page.
		if (forward == null && !response.isCommitted() && request.getAttribute(Globals.ERROR_KEY) != null
				&& mapping.findForward(FAILURE) != null)
		{
			forward = mapping.findForward(FAILURE);
		}
		return forward;
	}

	protected abstract ActionForward executeAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception;

	/** The logged-in user's SessionDataBean (session attribute "sessionData"), or null. */
	protected SessionDataBean getSessionData(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		return session == null ? null : (SessionDataBean) session.getAttribute("sessionData");
	}
}
