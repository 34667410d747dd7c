package edu.dalremex.cider.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class displays the confirmation message once the user request
 * has been successfully processed.
 */
public class ShowUserRequestConfirmationMessageAction extends AbstractCiderBaseAction
{

	/*
	 * (non-Javadoc)
	 * @see edu.dalremex.cider.action.AbstractCiderBaseAction#executeBaseAction(org.apache.struts.action .ActionMapping,
	 * org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward executeBaseAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		request.getSession().setAttribute("sessionData", null);
		return mapping.findForward("success");
	}

}
