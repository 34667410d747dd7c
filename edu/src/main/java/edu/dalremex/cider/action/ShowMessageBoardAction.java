package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.MessageBoardProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.GridUtil;
import edu.dalremex.cider.util.MessageBoardUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.SessionDataBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is for processing requests for dash board message board.
 *
 */
public class ShowMessageBoardAction extends AbstractShowGridAction
{

	/**
	 * This method gets called when a request is posted to this action, it handles request from Explore and MessageBoard tabs.
	 * Also checks the users privilege to perform the requested operation
	 * @param mapping ActionMapping values
	 * @param form - ActionForm.
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward object.
	 * @throws Exception 
	 */
	@Override
	protected ActionForward executeGridAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) throws Exception
	{

		boolean showExplorer = CiderUtility.hasPrivilege("dashboard_content_explorer", getSessionData(request).getUserName());
		boolean showMessageBoard = CiderUtility.hasPrivilege("dashboard_content_messageboard", getSessionData(request).getUserName());

		request.setAttribute("showMessageBoard", Boolean.toString(showMessageBoard));
		request.setAttribute("showExplorer", Boolean.toString(showExplorer));
		request.setAttribute("requestFor", request.getParameter("requestFor"));
		request.setAttribute("pageOf", request.getParameter("pageOf"));
		request.setAttribute("requestFrom", request.getParameter("requestFrom"));
		request.setAttribute("URL", "ShowMessageBoard.do?");

		return mapping.findForward("success");
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.action.AbstractShowGridAction#getGridXMLName()
	 */
	/**
	 * @return name of the grid xml
	 *
	 */
	@Override
	public String getGridXMLName()
	{
		return "msgBoardXml";
	}

	/**
	 * This method renders header XML for grid
	 * @param request HttpServletRequest
	 * @return headerXML StringBuffer
	 */
	@Override
	public StringBuffer getHeaderXML(HttpServletRequest request)
	{
		StringBuffer headerXML = new StringBuffer(500);
		String userRole = ((CiderSessionDataBean) getSessionData(request)).getRole();
		headerXML.append("<head>");

		headerXML.append(GridUtil.getColumnXML("20", "ro", "From", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("15", "ro", "Request Type", "left", "str"));

		if (userRole != null && userRole.equals(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole()))
		{
			headerXML.append(GridUtil.getColumnXML("53", "ro", "Reference Number", "left", "str"));
			headerXML.append(GridUtil.getColumnXML("12", "ro", "Received Date", "left", "date"));
		}
		else
		{
			headerXML.append(GridUtil.getColumnXML("53", "ro", "Description", "left", "str"));
			headerXML.append(GridUtil.getColumnXML("12", "ro", "Received Date", "left", "date"));
		}

		headerXML.append(GridUtil.getColumnXML("0", "ro", "Identifier", "left", "int"));
		headerXML.append("<settings><colwidth>%</colwidth></settings>");
		headerXML.append("</head>");
		request.setAttribute("identifierFieldIndex", 4);
		return headerXML;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.action.AbstractShowGridAction#getXmlHeaderName()
	 */
	/**
	 * This method return header name for grid xml
	 *
	 */
	@Override
	public String getXmlHeaderName()
	{
		return "msgBoardXml";
	}

	/**
	 * called to fetch the list of item to be displayed in the grid
	 *
	 * @param request HttpServletRequest
	 * @return the list of message board items
	 * @throws CiderSystemException 
	 */
	@Override
	public Collection processObjects(HttpServletRequest request) throws CiderSystemException
	{
		List<String[]> msgBoardItemList;
		boolean showMessageBoard = CiderUtility.hasPrivilege("dashboard_content_messageboard", getSessionData(request)
				.getUserName());
		if (showMessageBoard)
		{
			//Setting default page number.
			int firstPageNo = 1;
			//Getting records per page.
			int recordsPerPage = getRecordsPerPage(request);
			//initializing totalPages.
			int totalPages = 0;
			List<Object[]> allItemslist =null;
			String requestType = request.getParameter("requestType");
			int startIndex = 0;
			int pageNo = getPageNumber(request);
			startIndex = recordsPerPage * (pageNo - 1);
			msgBoardItemList = getMessageBoardItems(getSessionData(request), requestType, recordsPerPage, startIndex);
			allItemslist = getAllMessageBoardItems(getSessionData(request), requestType, recordsPerPage, startIndex);
			int mgsBoardCount = allItemslist.size();
			int totalRequests = setRequestTypeCount(request,allItemslist);
			request.setAttribute("requestCount", mgsBoardCount);
			mgsBoardCount = mgsBoardCount % recordsPerPage == 0 ? mgsBoardCount / recordsPerPage : mgsBoardCount / recordsPerPage + 1;
			CiderUtility.setPagenationInfoToSession(request, "msgBoardStartIndex", startIndex,
					"msgBoardPageNumber", pageNo, "mgsBoardCount", mgsBoardCount);
			//Getting pageCount.
			 totalPages = getTotalPages(recordsPerPage, totalRequests);
			int totalRecords = Integer.valueOf(request.getAttribute("requestCount").toString());
			//Storing the values.
			setPagenationVarInSession(request, recordsPerPage, totalPages, pageNo, totalRecords);
			//Getting current page number.
			int currentPageNo = getCurrentPageNumber(request);
			//Getting index of first page to display.
			firstPageNo = getFirstPageNumber(request, currentPageNo);
			//Setting request attribute
			setPagenationRequestAttributes(request, firstPageNo);
			
			String userRole=((CiderSessionDataBean)getSessionData(request)).getRole();
			if(userRole.equals(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole()))
			{
			  MessageBoardUtil.setList(getAllRequestIds(allItemslist));
			}
		}
		else
		{
			msgBoardItemList = new ArrayList<String[]>();
		}
		return msgBoardItemList;
	}

	/**
	 * This method gets all the requests ids from allReuestsList and 
	 * sets the ids into requestIdsList and returns requestIdsList
	 * @param allItemslist
	 * @return List<Long>
	 */
	private List<Long> getAllRequestIds(List<Object[]> allItemslist)
	{
		List<Long> requestIdsList = new ArrayList<Long>();
		if (allItemslist != null && !allItemslist.isEmpty())
		{
			for (Object[] requestDetails : allItemslist)
			{
				requestIdsList.add((Long)requestDetails[5]);
			}
		    return requestIdsList;
		}
		return requestIdsList;
	}

	/**
	 * Fetches all message board items, used for counting and request ids.
	 * @param sessionData
	 * @param requestType
	 * @param recordsPerPage
	 * @param startIndex
	 * @return all message board items
	 * @throws CiderSystemException 
	 */
	protected List<Object[]> getAllMessageBoardItems(SessionDataBean sessionData, String requestType, int recordsPerPage,
			int startIndex) throws CiderSystemException
	{
		List<Object[]> allMessageBoradItems;
		allMessageBoradItems = MessageBoardProcessor.getMsgBoardItemCount(sessionData, recordsPerPage, startIndex);
		return allMessageBoradItems;
	}

	/**
	 * Fetches the message board items of the current page.
	 * @param sessionData
	 * @param requestType
	 * @param recordsPerPage
	 * @param startIndex
	 * @return message board items of the page
	 * @throws CiderSystemException 
	 */
	protected List<String[]> getMessageBoardItems(SessionDataBean sessionData, String requestType, int recordsPerPage, int startIndex) throws CiderSystemException
	{
		List<String[]> mssgBoardItemList;
		mssgBoardItemList = MessageBoardProcessor.getMsgBoardItemList(sessionData, recordsPerPage, startIndex);
		return mssgBoardItemList;
	}
}
