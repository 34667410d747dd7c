package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.processor.OptOutRequestProcessor;
import edu.dalremex.cider.util.MessageBoardUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Lands on next / previous OptOut request.
 */
public class ShowNextPreviousOptoutRequestAction extends AbstractCiderSecureAction
{

	/*
	 * (non-Javadoc)
	 * @see edu.dalremex.cider.action.AbstractCiderSecureAction#executeSecureAction
	 * (org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		ActionForward actionForward = mapping.findForward("failure");

		OptOutRequestProcessor.resetPaginationParameters(request.getSession());
		
		String requestFor = request.getParameter("requestFor");

		if (OptOutRequestProcessor.isOptoutForm(form))
		{

			OptOutRequestForm optOutRequestForm = (OptOutRequestForm) form;
			long requestId = optOutRequestForm.getId();
			if (requestId > 0L)
			{
				long nextRequestId = 0;
				if (requestFor != null && requestFor.trim().equalsIgnoreCase("Previous"))
				{
					nextRequestId = MessageBoardUtil.getPreviousRequestId(requestId);
				}
				else
				{
					nextRequestId = MessageBoardUtil.getNextRequestId(requestId);
				}
				removePreviousRequestId(request, requestId);
				request.setAttribute("id", nextRequestId);

				actionForward = getActionForward(mapping, nextRequestId);
				
			}
		}
		return actionForward;
	}

	/**
	 * This method returns the forward to the next request if a
	 * next request id exists, otherwise the failure forward.
	 * @param mapping
	 * @param nextRequestId
	 * @return ActionForward
	 */
	private ActionForward getActionForward(ActionMapping mapping, long nextRequestId)
	{
		ActionForward actionForward = mapping.findForward("failure");
		if (nextRequestId > 0L)
		{
			actionForward = mapping.findForward("nextRequest");
		}
		return actionForward;
	}

	/**
	 * This method removes the given request id from the message board list
	 * if the removeId session attribute is set to true.
	 * @param request
	 * @param requestId
	 */
	private void removePreviousRequestId(HttpServletRequest request, long requestId)
	{
		Object removeIdObject = request.getSession().getAttribute("removeId");
		if (removeIdObject != null && Boolean.parseBoolean(removeIdObject.toString()))
		{
			MessageBoardUtil.removeId(requestId);
			request.getSession().removeAttribute("removeId");
		}
	}
}
