/* Stand-in for the query engine's ITableManager: base of the application's execution-log/result-table manager. */
package edu.dalremex.common.query.itablemanager;

import edu.dalremex.dao.exception.DAOException;

import java.sql.SQLException;
import java.util.Map;

public abstract class ITableManager
{
	public abstract Map<Long, Long> getLatestExecutionCountId(Long queryId, Long userId,
			Long workflowId, Long projectId) throws SQLException, DAOException;

	public abstract Map<Long, Long> getLatestProjectIdForQuery(Long queryId, Long userId)
			throws SQLException, DAOException;
}
