/*
 * Stand-in for the query engine's query screen (Query.do). The engine's screens built the query in a
 * graphical editor and polled by AJAX; here one action takes plain request parameters and answers
 * with a plain HTML fragment. Operations ("operation"):
 *   save     conditions + queryName [+ isPublic]: saves the query (BizLogicFactory id 24)
 *   execute  queryId, or conditions, [+ selectedProject]: starts the count query
 *   count    queryExecutionId: count and status of a count query
 *   data     queryId + queryExecutionId: starts the data query over the count query's patients
 *            (kept in the session as "abstractQuery" for the export)
 *   next     dataQueryExecId: next batch of rows of a data query
 *   cancel   dataQueryExecId: cancels a data query
 *   recent   the user's recent queries (BizLogicFactory id 102)
 * Conditions: repeated attribute / operator / value (In values separated by commas) on the
 * attributes of Person and Demographics. The application's QueryUIManager is named by
 * Variables.queryUIManagerClassName.
 */
package edu.dalremex.query.action;

import edu.dalremex.common.beans.RecentQueriesBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.query.QueryPrivilege;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.AbstractQuery;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.query.bizlogic.QueryBizLogic;
import edu.dalremex.query.bizlogic.RecentQueriesBizlogic;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.querymanager.Count;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.DAOUtil;
import edu.dalremex.query.util.querysuite.QueryUIManager;
import edu.dalremex.query.viewmanager.ViewType;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueryAction extends Action
{
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		String operation = request.getParameter("operation");
		SessionDataBean sessionData = (SessionDataBean) request.getSession().getAttribute("sessionData");
		StringBuilder html = new StringBuilder();
		if ("save".equals(operation))
		{
			IParameterizedQuery query = buildQuery(request);
			query.setName(request.getParameter("queryName"));
			((QueryBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(24))
					.insertSavedQueries(query, sessionData, "true".equals(request.getParameter("isPublic")));
			html.append("Saved query id: ").append(query.getId());
		}
		else if ("execute".equals(operation))
		{
			IParameterizedQuery query;
			if (request.getParameter("queryId") != null)
			{
				query = loadQuery(Long.valueOf(request.getParameter("queryId")));
				request.getSession().setAttribute("isSavedQuery", "true");
			}
			else
			{
				query = buildQuery(request);
				request.getSession().setAttribute("isSavedQuery", "false");
			}
			query.setType(QueryType.GET_COUNT.type);
			// the privilege of the selected project first, then the manager that reads it
			uiManager(null, null).getPrivilege(request);
			Long queryExecutionId = uiManager(request, query).processQuery();
			html.append("Query id: ").append(query.getId()).append("<br>Query execution id: ")
					.append(queryExecutionId);
		}
		else if ("count".equals(operation))
		{
			QueryPrivilege privilege = (QueryPrivilege) request.getSession().getAttribute("queryPrivilege");
			QueryUIManager manager = uiManager(null, null);
			Count count = manager.getCount(Long.valueOf(request.getParameter("queryExecutionId")), privilege);
			manager.auditTooFewRecords(count, privilege);
			html.append("Count: ").append(count.getCount()).append("<br>Status: ").append(count.getStatus());
		}
		else if ("data".equals(operation))
		{
			Long queryId = Long.valueOf(request.getParameter("queryId"));
			IParameterizedQuery query = loadQuery(queryId);
			query.setType(QueryType.GET_DATA.type);
			request.getSession().setAttribute("dataQueryId ", queryId);
			QueryUIManager manager = uiManager(request, query);
			Long dataQueryExecId = manager.executeDataQuery(
					Long.valueOf(request.getParameter("queryExecutionId")), ViewType.SPREADSHEET_VIEW);
			// the results page's query, which the export exports
			request.getSession().setAttribute("abstractQuery", manager.getAbstractQuery());
			html.append("Data query execution id: ").append(dataQueryExecId);
		}
		else if ("next".equals(operation))
		{
			DataQueryResultsBean results = uiManager(null, null).getNextRecord(
					Long.valueOf(request.getParameter("dataQueryExecId")));
			html.append("Status: ").append(results.getResultStatus()).append("\n<table border=\"1\">\n");
			if (results.getDataList() != null)
			{
				for (List<Object> row : results.getDataList())
				{
					html.append("<tr>");
					for (Object value : row)
					{
						html.append("<td>").append(escape(value)).append("</td>");
					}
					html.append("</tr>\n");
				}
			}
			html.append("</table>");
		}
		else if ("cancel".equals(operation))
		{
			uiManager(null, null).cancelDataQuery(Long.valueOf(request.getParameter("dataQueryExecId")));
			html.append("Cancelled");
		}
		else if ("recent".equals(operation))
		{
			RecentQueriesBizlogic bizLogic = (RecentQueriesBizlogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(102);
			html.append("<table border=\"1\">\n");
			for (RecentQueriesBean bean : bizLogic.populateRecentQueryBean(sessionData,
					bizLogic.retrieveQueries(sessionData, 0), ""))
			{
				html.append("<tr><td><a href=\"ShowParamRecentQueries.do?AjaxRequest=true&amp;queryExecutionId=")
						.append(bean.getQueryExecutionId()).append("\">").append(bean.getQueryExecutionId())
						.append("</a></td><td>").append(escape(bean.getQueryTitle())).append("</td><td>")
						.append(bean.getStatus()).append("</td><td>").append(bean.getResultCount())
						.append("</td></tr>\n");
			}
			html.append("</table>");
		}
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.write("<html><body>" + html + "</body></html>");
		out.flush();
		return null;
	}

	/** The application's QueryUIManager; no-argument constructor when request is null. */
	static QueryUIManager uiManager(HttpServletRequest request, IParameterizedQuery query) throws Exception
	{
		Class<?> managerClass = Class.forName(Variables.queryUIManagerClassName);
		if (request == null)
		{
			return (QueryUIManager) managerClass.newInstance();
		}
		return (QueryUIManager) managerClass.getConstructor(HttpServletRequest.class,
				edu.dalremex.common.querysuite.queryobject.IQuery.class).newInstance(request, query);
	}

	static IParameterizedQuery loadQuery(Long queryId) throws Exception
	{
		HibernateDAO dao = DAOUtil.getHibernateDAO(null);
		try
		{
			return (IParameterizedQuery) dao.retrieveById(AbstractQuery.class.getName(), queryId);
		}
		finally
		{
			DAOUtil.closeHibernateDAO(dao);
		}
	}

	/** Person with its Demographics, showing UPI, names and date of birth, with the request's conditions. */
	private static IParameterizedQuery buildQuery(HttpServletRequest request) throws Exception
	{
		IParameterizedQuery query = QueryBuilder.skeletalDemograpihcsQuery();
		IExpression person = query.getConstraints().getRootExpression();
		IExpression demographics = QueryBuilder.findExpression("Demographics", person,
				query.getConstraints().getJoinGraph());
		String[] attributes = request.getParameterValues("attribute");
		String[] operators = request.getParameterValues("operator");
		String[] values = request.getParameterValues("value");
		for (int i = 0; attributes != null && i < attributes.length; i++)
		{
			QueryBuilder.addCondition("personUpi".equals(attributes[i]) ? person : demographics,
					attributes[i], RelationalOperator.getOperatorForStringRepresentation(operators[i]),
					values[i].split(","));
		}
		return query;
	}

	private static String escape(Object value)
	{
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
