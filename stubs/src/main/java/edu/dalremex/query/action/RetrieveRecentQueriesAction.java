/* Stand-in for the query engine's RetrieveRecentQueriesAction: number of the user's recent query executions. */
package edu.dalremex.query.action;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.bizlogic.RecentQueriesBizlogic;
import edu.dalremex.query.util.querysuite.DAOUtil;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.security.exception.SMException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RetrieveRecentQueriesAction
{
	public int setRecentQueriesCount(SessionDataBean sessionDataBean) throws QueryModuleException,
			SMException
	{
		return QueryCounts.count("SELECT COUNT(*) FROM QUERY_EXECUTION_LOG WHERE USER_ID = ? AND QUERY_TYPE = 'C'",
				sessionDataBean);
	}

	/** Runs a count with the user id as its only parameter. */
	static final class QueryCounts
	{
		private QueryCounts()
		{
		}

		static int count(String sql, SessionDataBean sessionDataBean) throws QueryModuleException
		{
			JDBCDAO dao = null;
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try
			{
				dao = DAOUtil.getJDBCDAO(sessionDataBean);
				statement = dao.getPreparedStatement(sql);
				if (sql.indexOf('?') >= 0)
				{
					statement.setLong(1, sessionDataBean.getUserId().longValue());
				}
				resultSet = statement.executeQuery();
				return resultSet.next() ? resultSet.getInt(1) : 0;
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
				RecentQueriesBizlogic.close(resultSet, statement, dao);
			}
		}
	}
}
