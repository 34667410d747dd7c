/*
 * Narrows the dashboard message board grid to the pending requests of one request type, named by
 * the requestType parameter. The inherited processObjects still drives paging and counting. It
 * calls the two fetch methods overridden here, which pass that type's code to the processor
 * instead of fetching the general message board items.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.MessageBoardProcessor;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.beans.SessionDataBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class extracts request type from request param and fetch pending request details.
 *
 */
public class ShowPendingRequestAction extends ShowMessageBoardAction
{

	/*
	 * (non-Javadoc)
	 * @see edu.dalremex.cider.action.ShowMessageBoardAction#executeGridAction(org.apache.struts.action
	 * .ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward executeGridAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Both flags are fixed here rather than checked against privileges, and the URL keeps the
		// requestType parameter so later grid loads ask for the same type.
		request.setAttribute("showExplorer", "false");
		request.setAttribute("showMessageBoard", "true");
		request.setAttribute("URL", "PendingRequest.do?requestType=" + request.getParameter("requestType"));
		return mapping.findForward("success");
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.action.ShowMessageBoardAction#getAllMessageBoardItems(edu.dalremex.common.beans.SessionDataBean, java.lang.String, int, int)
	 */
	@Override
	protected List<Object[]> getAllMessageBoardItems(SessionDataBean sessionData, String requestType, int recordsPerPage,
			int startIndex) throws CiderSystemException
	{
		List<Object[]> allMessageBoradItems;
		// recordsPerPage and startIndex are ignored: the whole list for the type is returned,
		// because processObjects takes its size as the total record count and reads request ids
		// from it.
		allMessageBoradItems = MessageBoardProcessor.getRequestCount(sessionData, RequestType.getByName(requestType).getRequestType());
		return allMessageBoradItems;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.action.ShowMessageBoardAction#getMessageBoardItems(edu.dalremex.common.beans.SessionDataBean, java.lang.String, int, int)
	 */
	@Override
	protected List<String[]> getMessageBoardItems(SessionDataBean sessionData, String requestType, int recordsPerPage,
			int startIndex) throws CiderSystemException
	{
		List<String[]> mssgBoardItemList;
		// Unlike the count query above, this one is limited to a single page of recordsPerPage
		// rows starting at startIndex.
		mssgBoardItemList = MessageBoardProcessor.getRequestList(sessionData, RequestType.getByName(requestType).getRequestType(), recordsPerPage, startIndex);
		return mssgBoardItemList;
	}

}
