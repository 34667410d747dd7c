/*
 * Serves the details of a recent query execution as a bare HTML fragment written straight to the
 * response, not through a forward. executeBaseAction runs the inherited query execution and then
 * copies the markup found in the HTMLContents request attribute into the response writer.
 * getQueryDetails reads the queryExecutionId parameter, finds the project tied to that execution,
 * and hands the project, the query and its start and finish times to getQueryDetailsHtml. That
 * method assembles a small table, and escapeHtml masks the query and project names before they
 * enter the markup.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.querymanager.CIDERITableManager;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.util.Utility;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.action.ExecuteQueryAction;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowParametersRecentQueriesAction extends ExecuteQueryAction
{

	/*
	 * (non-Javadoc)
	 * @see edu.dalremex.query.action.ExecuteQueryAction#executeBaseAction(org.apache.struts.action
	 * .ActionMapping, org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward executeBaseAction(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// HTMLContents is read only after the inherited execution has run, so what gets written is
		// whatever that run left in the request.
		super.executeBaseAction(actionMapping, actionForm, request, response);
		String htmlContents = (String) request.getAttribute("HTMLContents");
		response.getWriter().write(htmlContents);
		// Returning null tells Struts not to forward anywhere, because the response body has
		// already been written here.
		return null;
	}

	/**
	 * Returns the details html of the query executed with the given query execution id.
	 * @param parameterizedQuery
	 * @param request
	 * @param startFinishTime
	 * @return String
	 * @throws QueryModuleException
	 */
	protected String getQueryDetails(IParameterizedQuery parameterizedQuery, HttpServletRequest request, List<Date> startFinishTime)
			throws QueryModuleException
	{
		// A missing or non-numeric queryExecutionId makes Long.valueOf throw
		// NumberFormatException, which none of the catch blocks below converts.
		Long queryExecutionId = Long.valueOf(request.getParameter("queryExecutionId"));
		String html = "";
		try
		{
			// When no project id is found, project stays null and the details html then has no
			// Project Name row.
			Long projectId = CIDERITableManager.getProjectId(queryExecutionId);
			Project project = null;
			if (projectId != null)
			{
				project = ProjectProcessor.getProject(projectId);
			}

			html = getQueryDetailsHtml(parameterizedQuery, project, startFinishTime);
		}
		catch (DAOException e)
		{
			// Each checked failure is rethrown as a QueryModuleException whose error code names
			// its source: DAO, generic system or SQL.
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
		}
		catch (CiderSystemException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.GENERIC_EXCEPTION);
		}
		catch (SQLException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.SQL_EXCEPTION);
		}
		return html;
	}

	/**
	 * This method returns html consisting of the query name, execution start and finish times
	 * and the project name.
	 * @param parameterizedQuery
	 * @param project
	 * @param startFinishTime
	 * @return String
	 */
	private String getQueryDetailsHtml(IParameterizedQuery parameterizedQuery, Project project, List<Date> startFinishTime)
	{
		// startFinishTime must hold at least two dates, the start at index 0 and the finish at
		// index 1; hh with a gives 12-hour time followed by an AM or PM marker.
		String executionDate = Utility.parseDateToString(startFinishTime.get(0), "MM/dd/yyyy hh:mm:ss a");
		String finishDate = Utility.parseDateToString(startFinishTime.get(1), "MM/dd/yyyy hh:mm:ss a");
		StringBuffer queryNameStr = new StringBuffer(500);
		String tempHtml = "<table border='0' width='100%'>"
				+ "<tr class=\"td_greydottedline_horizontal\"><td colspan=\"2\" width=\"100%\"></td></tr>" + "<tr>"
				+ "<td class=\"content_txt_bold\"><label valign=\"top\" >Query Name</label></td>"
				+ "<td class=\"content_txt\">:&nbsp;&nbsp;&nbsp;" + escapeHtml(parameterizedQuery.getName()) + "</td></tr>" + "<tr>"
				+ "<td class=\"content_txt_bold\" \"nowrap\">" + "<label valign=\"top\" >" + " Execution started on</label></td>"
				+ "<td class=\"content_txt\">" + ":&nbsp;&nbsp;&nbsp;" + executionDate + "</td></tr>" + "<tr>"
				+ "<td class=\"content_txt_bold\"  width=\"22%\" \"nowrap\">" + "<label valign=\"top\" >"
				+ " Execution finished on</label></td>" + "<td class=\"content_txt\">" + ":&nbsp;&nbsp;&nbsp;" + finishDate + "</td></tr>";
		queryNameStr.append(tempHtml);
		// The Project Name row is added only when a project was found for the execution id.
		if(project!=null)
		{
			tempHtml = "<tr>"
					+ "<td class=\"content_txt_bold\" width=\"18%\"><label valign=\"top\" >Project Name</td>"
					+ "<td class=\"content_txt\">:&nbsp;&nbsp;&nbsp;" + escapeHtml(project.getName()) + "</label></td>" + "</tr>";
			queryNameStr.append(tempHtml);
		}
		

		// Closes the table with the same dotted separator row that opens it.
		queryNameStr
				.append("<tr class=\"td_greydottedline_horizontal\"><td colspan=\"2\" width=\"100%\"></td></tr>" + "<tr></tr></table>");

		return queryNameStr.toString();
	}

	/**
	 * Escapes html special characters of a user supplied name.
	 * @param text text to escape
	 * @return escaped text, null if text is null
	 */
	private String escapeHtml(String text)
	{
		// A null name passes through as null rather than being turned into text.
		if (text == null)
		{
			return null;
		}
		StringBuilder escaped = new StringBuilder(text.length());
		for (int index = 0; index < text.length(); index++)
		{
			char character = text.charAt(index);
			// Only these five characters are replaced; for example Sales & "Q<1>" becomes Sales
			// &amp; &quot;Q&lt;1&gt;&quot;, and every other character is copied unchanged.
			switch (character)
			{
				case '&' :
					escaped.append("&amp;");
					break;
				case '<' :
					escaped.append("&lt;");
					break;
				case '>' :
					escaped.append("&gt;");
					break;
				case '"' :
					escaped.append("&quot;");
					break;
				case '\'' :
					escaped.append("&#39;");
					break;
				default :
					escaped.append(character);
			}
		}
		return escaped.toString();
	}

}
