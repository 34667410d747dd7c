/*
 * Stand-in for the query engine's RecentQueriesBizlogic: a user's recent count-query executions from
 * QUERY_EXECUTION_LOG. Row columns: 0 execution id, 1 query name, 2 start time, 3 status, 4 count,
 * 5 project id ("" when none), 6 user id, 7 query id. Subclasses adjust each bean in setPrivilege.
 */
package edu.dalremex.query.bizlogic;

import edu.dalremex.common.beans.RecentQueriesBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.util.querysuite.DAOUtil;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class RecentQueriesBizlogic extends DefaultBizLogic
{
	private static final String RECENT_QUERIES_SQL = "SELECT qel.QUERY_EXECUTION_ID, aq.QUERY_NAME, qel.CREATION_TIME,"
			+ " qel.QUERY_STATUS, cqel.QUERY_COUNT, qel.PROJECT_ID, qel.USER_ID, qel.QUERY_ID"
			+ " FROM QUERY_EXECUTION_LOG qel"
			+ " INNER JOIN COUNT_QUERY_EXECUTION_LOG cqel ON cqel.COUNT_QUERY_EXECUTION_ID = qel.QUERY_EXECUTION_ID"
			+ " LEFT OUTER JOIN QUERY_ABSTRACT_QUERY aq ON aq.IDENTIFIER = qel.QUERY_ID"
			+ " WHERE qel.USER_ID = ? AND qel.QUERY_TYPE = 'C'"
			+ " ORDER BY qel.CREATION_TIME DESC, qel.QUERY_EXECUTION_ID DESC";

	/** The user's latest count-query executions, at most maxRecords (all when 0 or less). */
	public List<List<String>> retrieveQueries(SessionDataBean sessionDataBean, int maxRecords)
			throws QueryModuleException
	{
		List<List<String>> rows = new ArrayList<List<String>>();
		JDBCDAO dao = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try
		{
			dao = DAOUtil.getJDBCDAO(sessionDataBean);
			statement = dao.getPreparedStatement(RECENT_QUERIES_SQL);
			statement.setLong(1, sessionDataBean.getUserId().longValue());
			if (maxRecords > 0)
			{
				statement.setMaxRows(maxRecords);
			}
			resultSet = statement.executeQuery();
			while (resultSet.next())
			{
				List<String> row = new ArrayList<String>();
				for (int column = 1; column <= 8; column++)
				{
					String value = resultSet.getString(column);
					row.add(value == null ? "" : value);
				}
				rows.add(row);
			}
		}
		catch (SQLException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.SQL_EXCEPTION);
		}
		catch (DAOException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
		}
		finally
		{
			close(resultSet, statement, dao);
		}
		return rows;
	}

	/** One bean per row; setPrivilege may then change what the bean shows. */
	public List<RecentQueriesBean> populateRecentQueryBean(SessionDataBean sessionDataBean,
			List<List<String>> rows, String queryTitleFilter)
	{
		List<RecentQueriesBean> beans = new ArrayList<RecentQueriesBean>();
		for (List<String> row : rows)
		{
			if (queryTitleFilter != null && queryTitleFilter.length() > 0
					&& !row.get(1).toLowerCase().contains(queryTitleFilter.toLowerCase()))
			{
				continue;
			}
			RecentQueriesBean bean = new RecentQueriesBean();
			bean.setQueryExecutionId(Long.valueOf(row.get(0)));
			bean.setQueryTitle(row.get(1));
			bean.setQueryCreationDate(row.get(2).length() == 0 ? null : Timestamp.valueOf(row.get(2)));
			bean.setStatus(row.get(3));
			Long count = Long.valueOf(row.get(4).length() == 0 ? "0" : row.get(4));
			bean.setResultCount(count);
			bean.setQueryId(row.get(7).length() == 0 ? null : Long.valueOf(row.get(7)));
			setPrivilege(row, bean, count);
			beans.add(bean);
		}
		return beans;
	}

	/** Hook: adjusts what a bean shows for the row's project and user. */
	protected void setPrivilege(List<String> row, RecentQueriesBean recentQueriesBean, Long count)
	{
	}

	/** Closes what a JDBC read opened; nothing is left to release if that fails. */
	public static void close(ResultSet resultSet, PreparedStatement statement, JDBCDAO dao)
	{
		try
		{
			if (resultSet != null)
			{
				resultSet.close();
			}
			if (statement != null)
			{
				statement.close();
			}
			DAOUtil.closeJDBCDAO(dao);
		}
		catch (SQLException e)
		{
			// nothing left to release
		}
		catch (DAOException e)
		{
			// nothing left to release
		}
	}
}
