/*
 * Stand-in for the query engine's ExecuteQueryAction: shows the details of one query execution
 * (request parameter "queryExecutionId"). Loads the saved query and the execution's start and
 * finish times, asks getQueryDetails for the HTML and puts it in request attribute "HTMLContents".
 */
package edu.dalremex.query.action;

import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.AbstractQuery;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.query.util.querysuite.DAOUtil;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ExecuteQueryAction extends Action
{
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		return executeBaseAction(mapping, form, request, response);
	}

	protected ActionForward executeBaseAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		Long queryExecutionId = Long.valueOf(request.getParameter("queryExecutionId"));
		Long queryId = null;
		List<Date> startFinishTime = new ArrayList<Date>();
		JDBCDAO jdbcDao = DAOUtil.getJDBCDAO(null);
		try
		{
			PreparedStatement statement = jdbcDao.getPreparedStatement(
					"SELECT QUERY_ID, CREATION_TIME, FINISH_TIME FROM QUERY_EXECUTION_LOG WHERE QUERY_EXECUTION_ID = ?");
			statement.setLong(1, queryExecutionId.longValue());
			ResultSet resultSet = statement.executeQuery();
			if (resultSet.next())
			{
				queryId = Long.valueOf(resultSet.getLong(1));
				startFinishTime.add(resultSet.getTimestamp(2));
				startFinishTime.add(resultSet.getTimestamp(3));
			}
			resultSet.close();
			statement.close();
		}
		finally
		{
			DAOUtil.closeJDBCDAO(jdbcDao);
		}
		if (queryId == null)
		{
			throw new QueryModuleException("No query execution " + queryExecutionId,
					QueryModuleError.NO_RESULT_PRESENT);
		}
		IParameterizedQuery query;
		HibernateDAO dao = DAOUtil.getHibernateDAO(null);
		try
		{
			query = (IParameterizedQuery) dao.retrieveById(AbstractQuery.class.getName(), queryId);
		}
		finally
		{
			DAOUtil.closeHibernateDAO(dao);
		}
		request.setAttribute("HTMLContents", getQueryDetails(query, request, startFinishTime));
		return null;
	}

	/** HTML describing the execution; startFinishTime holds start and finish time. */
	protected String getQueryDetails(IParameterizedQuery parameterizedQuery, HttpServletRequest request,
			List<Date> startFinishTime) throws QueryModuleException
	{
		return String.valueOf(parameterizedQuery.getName());
	}
}
