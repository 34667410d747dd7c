package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.OptOutRequestProcessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * This class extends action class and provides functionality to populate the optOutRequestForm bean.
 */
public class ProcessOptOutRequestAction extends AbstractCiderSecureAction
{

	/**
	 * overriding the parent class's method to populate the optOutRequestForm bean.
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// An "id" request attribute takes precedence over both the search path and the form's id,
		// and it must hold a Long or the cast below fails.
		Object identifierObj=request.getAttribute("id");
		String requestFor = request.getParameter("requestFor");

		//Put previously opted out Patient name for display to GLOBAL_MESSAGE
		savePreviousPatientMessage(request);

		Long identifier;

		if(identifierObj!=null)
		{
			identifier = (Long)identifierObj;
		}
		else if(isRequestForSearch(requestFor))
		{
			//set the identifier
			identifier = ((OptOutRequestForm) form).getId();
			//set the Request For to get the ScreenMode from JSP
			request.setAttribute("requestFor",requestFor);
			//reset the pagination parameters
			OptOutRequestProcessor.resetPaginationParameters(request.getSession());
		}
		else
		{
			// Zero makes populateFormInstance skip the database lookup, so the form is left as
			// submitted.
			identifier=0L;
		}

		//populate the form instance with database data for Edit and View requests
		populateFormInstance(form, request,identifier,requestFor);

		//set date parameters in request
		OptOutRequestProcessor.setDateParamsToRequest(request,(OptOutRequestForm)form);
		
		return mapping.findForward("success");

	}

	/**
	 * @param requestFor the purpose of the request
	 * @return true if the request is for search
	 */
	private boolean isRequestForSearch(String requestFor)
	{
		boolean isForSearch;
		if(requestFor!=null && "search".equals(requestFor.trim()))
			isForSearch = true;
		else
			isForSearch=false;
		return isForSearch;
	}


	/**
	 * This populates the form's instance with data fetched from DB
	 *@param form the instance of form
	 *@param request HttpServletRequest object
	 *@param identifier the identifier of the instance
	 *@param requestFor the purpose of population
	 *@throws CiderSystemException ciderSystemException
	 */
	private void populateFormInstance(ActionForm form, HttpServletRequest request,Long identifier, String requestFor) throws CiderSystemException
	{
		// A null or zero identifier means there is no record to load.
		if (identifier != null && identifier.longValue() != 0L)
		{
			// The record is fetched even for a search, but it is copied into the form only for
			// non-search requests.
			OptOutRequest optOutRequest=OptOutRequestProcessor.getOptOutRequest(identifier);

			// check whether the passed form is the instance of the this action class or not
			if (form instanceof OptOutRequestForm && isRequestNotForSearch(requestFor))
			{
				((OptOutRequestForm)form).setAllValues(optOutRequest);
				//reset the pagination parameters
				OptOutRequestProcessor.resetPaginationParameters(request.getSession());
			}
		}
	}

	/**
	 * @param requestFor the purpose of the request
	 * @return true if the request is not for search
	 */
	private boolean isRequestNotForSearch(String requestFor)
	{
		boolean isNotForSearch;
		// This must stay the exact negation of isRequestForSearch: the value is trimmed and
		// compared case-sensitively.
		if(requestFor!=null && "search".equals(requestFor.trim()))
			isNotForSearch = false;
		else
			isNotForSearch = true;
		return isNotForSearch;
	}

	/**
	 * @param request to store Message
	 */
	private void savePreviousPatientMessage(HttpServletRequest request)
	{
		String patientName = request.getParameter("optedOutPatientName");

		// A missing, empty or whitespace-only name adds no message.
		if(patientName!=null&&!"".equals(patientName.trim()))
		{
			//Create new ActionMessages object to add a new message
			ActionMessages actionMessages=new ActionMessages();
			ActionMessage actionMessage=new ActionMessage("optout.success", patientName);
			actionMessages.add(ActionMessages.GLOBAL_MESSAGE,actionMessage);
			saveMessages(request,actionMessages);
		}
	}
}
