/*
 * Builds one page of a project grid, listing either the user's own projects filtered by a name
 * fragment or projects that match one where-condition from the simple query form.
 * executeSecureAction works out the page size and offset and gets the rows and a total count from
 * ProjectSimpleSearchProcessor. It turns each row into HTML cell values with escapeHtml, then sets
 * grid layout and pagination attributes on the request and session. The query form is kept in the
 * session so that a later nextPage request repeats the same condition, and a request without
 * requestFor resets projectPageNumber to 1.
 */
package edu.dalremex.cider.action.search;

import edu.dalremex.cider.action.AbstractCiderSecureAction;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectSimpleSearchProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.simplequery.actionForm.SimpleQueryInterfaceForm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProjectSimpleSearchAction extends AbstractCiderSecureAction {

	/** The logger. */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(ProjectSimpleSearchAction.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws CiderSystemException {

		// Column order fixes the row layout read below: index 0 is the name, 1 the description, 2
		// the status, 3 modifiedOn and 4 the id.
		String[] selectColName = { "name", "description", "status", "modifiedOn", "id" };
		String requestFor = request.getParameter("requestFor");
		String requestFrom = request.getParameter("requestFrom");

		if (requestFor == null) {
			// A request without requestFor starts a new search, so the stored page goes back to
			// the first.
			request.getSession().setAttribute("projectPageNumber", 1);
			
		}
		// Pagination code starts
		int firstPageNo = 1;
		request.setAttribute("resultsPerPageOptions", CiderUtility.getResultsPerPageOptions());
		int startIndex = 0;

		int recordsPerPage = CiderUtility.getPaginationParameter(request, "projectRecordsPerPage");
		int pageNo = CiderUtility.getPaginationParameter(request, "projectPageNumber");
		String pageOf = request.getParameter("pageOf");

		recordsPerPage = this.getRecordsPerPage(recordsPerPage);
		pageNo = this.getPageNumber(pageNo);
		// Row offset for the query: with 10 rows per page and page 3 it is 20.
		startIndex = (recordsPerPage) * (pageNo - 1);
		// end

		String[] whereColumnName = { "" };
		String[] whereColumnCondition = { "" };
		Object[] whereColumnValue = { "" };

		ActionForm actionForm = form;
		// For nextPage, the form saved in the session by the previous request replaces the
		// submitted one and keeps its condition.
		actionForm = this.getActionForm(request, requestFor, actionForm);

		if (actionForm != null && actionForm instanceof SimpleQueryInterfaceForm) {
			Object whereColumnNameObj = ((SimpleQueryInterfaceForm) actionForm)
					.getValue("whereColumnName");
			Object whereColumnValueObj = ((SimpleQueryInterfaceForm) actionForm)
					.getValue("whereColumnValue");
			Object whereColumnConditionObj = ((SimpleQueryInterfaceForm) actionForm)
					.getValue("whereColumnCondition");

			// Without a column name, the one-element arrays keep their empty strings.
			if (whereColumnNameObj != null) {

				whereColumnName[0] = (String) whereColumnNameObj;
				whereColumnValue[0] = (String) whereColumnValueObj;
				whereColumnCondition[0] = (String) whereColumnConditionObj;
			}
		}
		List<String[]> projectDetails = new ArrayList<String[]>();
		int projectsCount = 0;
		// MyProjects lists the current user's projects filtered by queryNameLike; any other source
		// uses the where-condition arrays.
		if (requestFrom != null && requestFrom.equals("MyProjects")) {
			String queryNameLike = "";
			if (request.getParameter("queryNameLike") != null
					&& request.getParameter("queryNameLike") != "") {
				queryNameLike = request.getParameter("queryNameLike");
			}
			/*	 get data from database. */
			projectDetails = ProjectSimpleSearchProcessor.getMyProjects(selectColName,
					getSessionData(request).getUserId(), recordsPerPage, startIndex, queryNameLike);
			projectsCount = ProjectSimpleSearchProcessor.getMyProjectsCount(selectColName,
					getSessionData(request).getUserId(), queryNameLike);

		} else {
			/*	 get data from database. */
			projectDetails = ProjectSimpleSearchProcessor
					.getProjectsList(selectColName, whereColumnName, whereColumnValue,
							whereColumnCondition,
							((CiderSessionDataBean) getSessionData(request)).getUserId(),
							recordsPerPage, startIndex);
			// The count needs its own query because projectDetails holds only one page.
			projectsCount = ProjectSimpleSearchProcessor.getProjectsCount(selectColName,
					whereColumnName, whereColumnValue, whereColumnCondition,
					((CiderSessionDataBean) getSessionData(request)).getUserId(), recordsPerPage,
					startIndex);
		}
		List<Object[]> attributesList = new ArrayList<Object[]>();
		Object[] attributes = null;
		for (String[] strings : projectDetails) {

			attributes = new Object[5];

			// Name and description are escaped because they go into both the tooltip attribute and
			// the cell body. "&#10;" breaks the tooltip line.
			attributes[0] = "<div title='Title: " + this.escapeHtml(strings[0]);
			// A null or empty description is shown as "(Not Available)" in the tooltip.
			if (strings[1] == null || strings[1].equals("")) {
				attributes[0] = attributes[0] + " &#10;Description: (Not Available)'>";
			} else {
				attributes[0] = attributes[0] + " &#10;Description: "
						+ this.escapeHtml(strings[1]) + "'>";
			}
			Date date = null;
			attributes[0] = attributes[0] + this.escapeHtml(strings[0]) + "</div>";
			attributes[1] = strings[2];
			attributes[2] = strings[3];

			final Calendar cal = Calendar.getInstance();
			final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				// modifiedOn arrives as text in yyyy-MM-dd HH:mm:ss and is shown as MM/dd/yyyy
				// HH:mm:ss; if parsing fails, the error is logged and date stays null.
				date = df.parse(strings[3]);
			} catch (ParseException e) {
				logger.debug(e.getMessage(),e);
			}

			attributes[2] = Utility.parseDateToString(date, "MM/dd/yyyy HH:mm:ss");
			attributes[3] = "<div align='center'>"
					+ "<img src='images/book_open.png' alt='Open' border='0' " + "title='Open' "
					+ "style='cursor: pointer;' onmouseup='javascript:rowClick(" + strings[4]
					+ ")'/>" + "</div>";
			// The raw id goes into the last column, which has zero width, and identifierFieldIndex
			// 4 names that column as the row key.
			attributes[4] = strings[4];
			attributesList.add(attributes);
		}
		final int totleProjectsCount = projectsCount;
		request.setAttribute("totleProjectsCount", totleProjectsCount);
		request.setAttribute("projectsCount", projectsCount);

		// The record total was saved above; from here projectsCount is the page count rounded up,
		// so 23 projects at 10 per page give 3.
		projectsCount = (projectsCount % recordsPerPage) == 0 ? projectsCount / recordsPerPage
				: (projectsCount / recordsPerPage) + 1;

		CiderUtility.setPagenationInfoToSession(request, "projectRecordsPerPage",
				recordsPerPage, "projectPageNumber", pageNo, "projectsCount",
				projectsCount);
		request.setAttribute("msgBoardItemList", CiderUtility.getmyData(attributesList));

        // Saved so that a following nextPage request can reuse this form through getActionForm.
        request.getSession().setAttribute("simpleQueryInterfaceForm", actionForm);

		List<String> columnList = new ArrayList<String>();
		columnList.add("Title");
		columnList.add("Status");
		columnList.add("Modified On");
		columnList.add("Action(s)");
		columnList.add("");
		request.setAttribute("columns", edu.dalremex.cider.util.global.Utility.getcolumns(columnList));

		request.setAttribute("identifierFieldIndex", "4");
		request.setAttribute("columns", edu.dalremex.cider.util.global.Utility.getcolumns(columnList));
		// The widths are percentages that add up to 100, one per entry in columnList, and the last
		// one hides the id column.
		request.setAttribute("colWidth", "\"70,8,14,8,0\"");
		request.setAttribute("isWidthInPercent", true);
		request.setAttribute("colTypes", "\"str,str,str,str,int\"");
		request.setAttribute("colDataTypes", "\"txt,txt,txt,txt,ro\"");
		if (request.getParameter("queryNameLike") == null) {
			request.setAttribute("queryNameLike", request.getParameter("queryNameLike"));

		} else {

			final String namecontains=request.getParameter("queryNameLike");
			// Apostrophes in the filter text are encoded before it is sent back to the page; a
			// missing parameter stores null.
			final String modifiedString=namecontains.replaceAll("'" , "&#39;");
			request.setAttribute("queryNameLike", modifiedString);
		}
		
		
		
		String mappingString = "success";
		// A non-blank pageOf parameter picks the forward instead of success.
		if (pageOf != null && !"".equals(pageOf.trim())) {
			mappingString = pageOf;
		}

		// Pagination code starts
		request.getSession().setAttribute("totalPages", projectsCount);
		// The page links cover up to five pages, starting at firstPageNo and ending no later than
		// totalPages.
		int currentPageNo = this.getCurrentPageNumber(request);
		firstPageNo = this.getFirstPageNumber(request, currentPageNo);

		this.setRequestAttributes(request, firstPageNo);

		// Pagination code ends

		return mapping.findForward(mappingString);
	}

	/**
	 * Encodes text for use in HTML content and attribute values.
	 * @param value text to encode
	 * @return encoded text
	 */
	private String escapeHtml(String value) {
		// Null passes through unchanged. Otherwise each character is encoded on its own, so "a<b &
		// c" becomes "a&lt;b &amp; c" and no entity is encoded twice.
		if (value == null) {
			return value;
		}
		final StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			final char character = value.charAt(i);
			switch (character) {
				case '&':
					builder.append("&amp;");
					break;
				case '<':
					builder.append("&lt;");
					break;
				case '>':
					builder.append("&gt;");
					break;
				case '"':
					builder.append("&quot;");
					break;
				case '\'':
					builder.append("&#39;");
					break;
				default:
					builder.append(character);
			}
		}
		return builder.toString();
	}

	/**
	 * @param request
	 * @param requestFor
	 * @param actionForm
	 */
	private ActionForm getActionForm(HttpServletRequest request, String requestFor,
			ActionForm actionForm) {
		// Any other requestFor value keeps the form submitted with this request.
		if (requestFor != null && "nextPage".equals(requestFor)) {
			actionForm = (ActionForm) request.getSession().getAttribute("simpleQueryInterfaceForm");
		}
		return actionForm;
	}

 
	/**
	 * @param pageNo
	 * @return int
	 */
	private int getPageNumber(int pageNo) {
		// Page numbers below 1 become 1.
		if (pageNo < 1) {
			pageNo = 1;
		}
		return pageNo;
	}

	/**
	 * @param recordsPerPage
	 * @return int
	 */
	private int getRecordsPerPage(int recordsPerPage) {
		// Only -1 is replaced, by the default of 10; other values pass through unchanged.
		if (recordsPerPage == -1) {
			recordsPerPage = 10;
		}
		return recordsPerPage;
	}

	
	/**
	 * @param request
	 * @param firstPageNo
	 */
	private void setRequestAttributes(HttpServletRequest request, int firstPageNo) {
		request.setAttribute("firstPageNum", firstPageNo);
		request.setAttribute("numOfPageNums", 5);

		// The last link is capped at totalPages: with first page 6, 8 pages give 8 and 20 pages
		// give 10.
		if ((firstPageNo + 4) > ((Integer) request.getSession().getAttribute(
				"totalPages")).intValue()) {
			request.setAttribute("lastPageNum", (Integer) request.getSession().getAttribute(
					"totalPages"));
		} else {
			request.setAttribute("lastPageNum", firstPageNo + 4);
		}
		// pageOf is always set to this same value, whatever pageOf the request carried.
		request.setAttribute("pageOf", "pageOfCreateProjectAdmin");
	}

	/**
	 * @param request
	 * @param currentPageNo
	 */
	private int getFirstPageNumber(HttpServletRequest request, int currentPageNo) {
		int firstPageNo;
		// A firstPageNum parameter wins; otherwise the start of the current five-page block is
		// computed, so pages 6 to 10 each give 6.
		if (request.getParameter("firstPageNum") != null) {
			firstPageNo = Integer.parseInt(request.getParameter("firstPageNum"));
		} else {
			if ((currentPageNo % 5) == 0) {
				firstPageNo = currentPageNo - 4;
			} else {
				firstPageNo = currentPageNo - ((currentPageNo % 5) - 1);
			}
		}

		// Any start below 5, including 1 to 4 taken from the parameter, becomes 1.
		if (firstPageNo < 5) {
			firstPageNo = 1;
		}
		return firstPageNo;
	}

	/**
	 * @param request
	 */
	private int getCurrentPageNumber(HttpServletRequest request) {
		int currentPageNo;
		// projectPageNumber in the session gives the current page; if it is missing, page 1 is
		// assumed.
		if (request.getSession().getAttribute("projectPageNumber") != null) {
			currentPageNo = ((Integer) request.getSession().getAttribute(
					"projectPageNumber")).intValue();
		} else {
			currentPageNo = 1;
		}
		return currentPageNo;
	}
}
