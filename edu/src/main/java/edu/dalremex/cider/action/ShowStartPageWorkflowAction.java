package edu.dalremex.cider.action;

import edu.dalremex.cider.util.StartPageItem;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Show start page workflow.
 *
 */
public class ShowStartPageWorkflowAction extends AbstractCiderSecureAction
{

	/*
	 * (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
	 * org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		List<Long> queryIds = getQueryIds(request);
		request.setAttribute("queryIds", queryIds);
		return mapping.findForward("success");
	}

	/**
	 * This method returns list of ids of the workflow queries in the queriesList stored in session.
	 * @param request HttpServletRequest
	 * @return gcQueryIds List<Long>
	 */
	private List<Long> getQueryIds(HttpServletRequest request)
	{
		List<StartPageItem> queriesList = getQuerieListFrmSession(request);
		List<Long> gcQueryIds = new ArrayList<Long>();
		if (queriesList != null)
		{
			for (StartPageItem startPageItem : queriesList)
			{
				if (startPageItem.isDisplayInWorkflow())
				{
					gcQueryIds.add(Long.valueOf(startPageItem.getQueryId()));
				}
			}
			return gcQueryIds;
		}
		return gcQueryIds;

	}

	/**
	 * This method gets queriesList from session
	 * @param request HttpServletRequest
	 * @return gCQueriesList List<StartPageItem>
	 */
	private List<StartPageItem> getQuerieListFrmSession(HttpServletRequest request)
	{
		List<StartPageItem> gCQueriesList;
		if (request.getSession().getAttribute("queriesList") == null)
		{
			gCQueriesList = null;
		}
		else
		{
			gCQueriesList = (List<StartPageItem>) request.getSession().getAttribute("queriesList");
		}
		return gCQueriesList;
	}

}
