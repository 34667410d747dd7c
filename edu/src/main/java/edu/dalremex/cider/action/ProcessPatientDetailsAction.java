/*
 * Serves a paged patient search grid. The header XML defines six columns, and processObjects
 * fetches matching patients when the request carries newRequest, otherwise reusing the list cached
 * in the session under PATIENT_LIST. It then cuts out the current page and records the pagination
 * values. getRowXML turns that page into row XML, so the grid's rows depend on the session state
 * that processObjects keeps.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.auditreport.PatientBasedActivityReportParam;
import edu.dalremex.cider.auditreport.PatientDetailsProcesser;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.GridUtil;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProcessPatientDetailsAction extends AbstractShowGridAction
{

	/**
	 * Defines the execute method for actions
	 *
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The optional ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * @return The action forward that will control the request processing
	 * @throws Exception if error occurs in processing
	 */
	@Override
	protected ActionForward executeGridAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{

	// Title and Description are only passed from the request parameters to request attributes; the
	// grid data itself is built in getHeaderXML and getRowXML.
	String title = request.getParameter("Title");
	String desc = request.getParameter("Description");
	request.setAttribute("Title", title);
	request.setAttribute("Description", desc);

		return mapping.findForward("success");
	}


	@Override
	public String getGridXMLName()
	{
		return "gridXml";
	}


	@Override
	public String getXmlHeaderName()
	{
		return "gridHeader";
	}

	@Override
	public StringBuffer getHeaderXML(HttpServletRequest request)
	{
		StringBuffer headerXML = new StringBuffer(500);
		headerXML.append("<head>");
		// The first column is a radio-button Select column; getRowXML fills it with a "0" cell at
		// the start of every row.
		headerXML.append(GridUtil.getColumnXML("12", "ra", "Select",
				"center", "str"));
		headerXML.append(GridUtil.getColumnXML("22", "ro", "First Name",
				"left", "str"));
		headerXML.append(GridUtil.getColumnXML("22", "ro", "Last Name", "left",
				"str"));
		headerXML.append(GridUtil.getColumnXML("22", "ro", "SSN", "left",
				"str"));
		headerXML.append(GridUtil.getColumnXML("22", "ro", "Date of Birth",
				"left", "date"));
		// The UPI column has width 0, which keeps it in the row data but out of sight.
		headerXML
		.append(GridUtil.getColumnXML("0", "ro", "UPI", "left", "str"));
		headerXML.append("<settings><colwidth>%</colwidth></settings>");
		headerXML.append("</head>");
		// Counting from zero (Select 0, First Name 1, Last Name 2, SSN 3, Date of Birth 4), index
		// 5 points at the UPI column.
		request.setAttribute("identifierFieldIndex", 5);
		return headerXML;
	}

	@Override
	public Collection processObjects(HttpServletRequest request) throws CiderSystemException
	{
		PatientBasedActivityReportParam pbaReportParam = new PatientBasedActivityReportParam();
		pbaReportParam.setLastName(request.getParameter("UI_Last_Name"));
		pbaReportParam.setMrnId(request.getParameter("UI_Medical_Record_Number"));
		pbaReportParam.setFacilityIds(request.getParameter("UI_Facility_Id"));
		pbaReportParam.setFristName(request.getParameter("UI_First_Name"));
		pbaReportParam.setDateOfBirth(request.getParameter("UI_Date_Of_Birth"));
		// Without newRequest, the cached list from an earlier search is paged again, so changing
		// pages runs no new search.
		List<List<Object>> patientList = (List<List<Object>>) request.getSession().getAttribute("PATIENT_LIST");
		if(request.getParameter("newRequest")!=null){
			 patientList = new PatientDetailsProcesser().getPatientDetailsList(pbaReportParam);
			// A new search restarts paging at page 1 before the page number is read below.
			request.getSession().setAttribute("pageNo", 1);
			request.getSession().setAttribute("PATIENT_LIST", patientList);
		}
		int firstPageNo = 1;
		int recordsPerPage = getRecordsPerPage(request);
		int totalPages = 0;
		int startIndex = 0;
		int pageNo = getPageNumber(request);
		// Pages are 1-based; with 10 records per page and page 3, startIndex is 20.
		startIndex = (recordsPerPage*(pageNo-1));
		int totalRecs=patientList.size();
		int lastIndex=patientList.size();
		// keep only the records of the current page
		if(!patientList.isEmpty())
		{
			// lastIndex is capped at the list size. With 25 records, page 3 and 10 per page, 25 >
			// 30 fails, so the sublist is 20 to 25; with 40 records it would end at 30.
			if(patientList.size()>(startIndex+recordsPerPage))
			{
				lastIndex = startIndex+recordsPerPage;
			}
			patientList = patientList.subList(startIndex, lastIndex );
		}

		request.setAttribute("requestCount", totalRecs);
		totalPages = getTotalPages(recordsPerPage, totalRecs);
		// This reads back the total just stored under requestCount, so it equals totalRecs.
		int totalRecords=Integer.valueOf(request.getAttribute("requestCount").toString());
		setPagenationVarInSession(request, recordsPerPage, totalPages, pageNo, totalRecords);
		int currentPageNo= getCurrentPageNumber(request);
		firstPageNo = getFirstPageNumber(request, currentPageNo );
		setPagenationRequestAttributes(request, firstPageNo);

		return patientList;
	}

	@Override
	public StringBuffer getRowXML(HttpServletRequest request) throws CiderSystemException
	{
		StringBuffer rowXML = new StringBuffer();
		// Rows come from processObjects, so building rows also refreshes the paging state in the
		// session and request.
		List<List<Object>> msgBoardItemsList = (List<List<Object>>)processObjects(request);
		int rowCount = 0;
		if (msgBoardItemsList != null)
		{
			for (List msgBoardItem : msgBoardItemsList)
			{
				if (msgBoardItem != null)
				{
					// rowCount is 1-based and counts only non-null rows, so row ids stay
					// consecutive even when null entries are skipped.
					rowCount++;
					rowXML.append(GridUtil.getEachRowStartTag(rowCount));
					rowXML.append(GridUtil.getCellXML("0"));
					for (Object object  : msgBoardItem)
					{
						addMsgBoardItemsToRowXML(rowXML,object);
					}
					rowXML.append(GridUtil.getEachRowEndTag());
				}
			}
		}
		return rowXML;
	}

	private void addMsgBoardItemsToRowXML(StringBuffer rowXML, Object object)
	{

		// A null value still produces an empty cell, so later values stay aligned with their
		// header columns.
		if (object == null)
		{
			rowXML.append(GridUtil.getCellXML(""));
		}
		else
		{
			rowXML.append(GridUtil.getCellXML(object.toString()));
		}
	}
}
