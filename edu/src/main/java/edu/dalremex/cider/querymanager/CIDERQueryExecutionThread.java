package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.query.memcachemanager.UPIMemCache;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.query.exeptions.QueryExecIdNotGeneratedException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Executes a count query as a separate thread: runs the generated SQL, inserts each distinct UPI
 * into QUERY_ITABLE and keeps the count in COUNT_QUERY_EXECUTION_LOG up to date.
 */
public class CIDERQueryExecutionThread implements Runnable
{

	private static final Logger log = LoggerConfig.getConfiguredLogger(CIDERQueryExecutionThread.class);

	/** The query being executed. */
	protected CiderQuery ciderQueryObj;

	/** Thread running this execution. */
	protected Thread currentThread;

	/** Set by cancel(); checked for every row. */
	protected volatile boolean cancelThread;

	/** Whether a patient de-identification id is generated for every row. */
	private boolean generateDEID;

	/** Values of the '?' of the query string, in order. */
	private List<Object> queryParameters = new ArrayList<Object>();

	/**
	 * @param ciderQueryObj {@link CiderQuery} with its query string and execution id set.
	 */
	public CIDERQueryExecutionThread(CiderQuery ciderQueryObj)
	{
		this.ciderQueryObj = ciderQueryObj;
	}

	public boolean isGenerateDEID()
	{
		return generateDEID;
	}

	public void setGenerateDEID(boolean generateDEID)
	{
		this.generateDEID = generateDEID;
	}

	/**
	 * @param queryParameters values of the '?' of the query string, in order
	 */
	public void setQueryParameters(List<Object> queryParameters)
	{
		this.queryParameters = queryParameters;
	}

	public Thread getCurrentThread()
	{
		return currentThread;
	}

	/**
	 * Stops the execution before its next row.
	 */
	public void cancel()
	{
		cancelThread = true;
	}

	public void run()
	{
		ResultSet results = null;
		PreparedStatement queryStatement = null;
		PreparedStatement insertStatement = null;
		PreparedStatement countStatement = null;
		final UPIMemCache upiCache = new UPIMemCache();
		CIDERITableManager manager = null;
		JDBCDAO jdbcDAO = null;
		currentThread = Thread.currentThread();
		try
		{
			manager = CIDERITableManager.getInstance();
			if (ciderQueryObj.getQueryExecId() == null || ciderQueryObj.getQueryExecId().longValue() <= 0)
			{
				throw new QueryExecIdNotGeneratedException("No execution id for query "
						+ ciderQueryObj.getQuery().getId());
			}
			manager.changeStatus("In Progress", ciderQueryObj.getQueryExecId());
			jdbcDAO = DAOUtil.getJDBCDAO(null);
			queryStatement = jdbcDAO.getPreparedStatement(ciderQueryObj.getQueryString());
			for (int i = 0; i < queryParameters.size(); i++)
			{
				queryStatement.setObject(i + 1, queryParameters.get(i));
			}
			results = queryStatement.executeQuery();
			// Same statements as the composite query thread: the execution id is written into the
			// SQL and the row values are bound.
			insertStatement = jdbcDAO.getPreparedStatement("INSERT INTO QUERY_ITABLE VALUES (default,"
					+ ciderQueryObj.getQueryExecId() + ",?,?,?)");
			countStatement = jdbcDAO.getPreparedStatement(
					"UPDATE COUNT_QUERY_EXECUTION_LOG SET QUERY_COUNT = ? where COUNT_QUERY_EXECUTION_ID= "
							+ ciderQueryObj.getQueryExecId());
			while (!cancelThread && results.next())
			{
				// Column 1 is the UPI, column 2 the date of birth.
				final String upi = results.getString(1);
				if (upiCache.add(upi))
				{
					manager.insertITableEntry(ciderQueryObj.getQueryExecId(), upi, results.getString(2),
							insertStatement, generateDEID);
					manager.updateCount((long) upiCache.getSize(), countStatement);
				}
				jdbcDAO.commitConnection();
			}
			manager.changeStatus(cancelThread ? "Cancelled" : "Completed", ciderQueryObj.getQueryExecId());
		}
		catch (final Exception ex)
		{
			// SQL, DAO and missing-execution-id errors, and e.g. a date of birth that is not a timestamp
			logStatusAsFailed(manager);
			log.error(ex.getMessage(), ex);
		}
		finally
		{
			close(results, queryStatement, insertStatement, countStatement, jdbcDAO);
			recordFinishTime(manager);
			CiderQueryManager.getInstance().removeThreadFromMap(ciderQueryObj.getQueryExecId());
		}
	}

	/**
	 * Marks the execution as failed; a failure to do so is only logged.
	 * @param manager table manager, may be null
	 */
	protected void logStatusAsFailed(CIDERITableManager manager)
	{
		if (manager == null || ciderQueryObj.getQueryExecId() == null)
		{
			return;
		}
		try
		{
			manager.changeStatus("Query Failed", ciderQueryObj.getQueryExecId());
		}
		catch (final DAOException ex)
		{
			log.error(ex.getMessage(), ex);
		}
		catch (final SQLException ex)
		{
			log.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Stores when the execution ended (completed, cancelled or failed), as the data query thread
	 * does; a failure to do so is only logged.
	 * @param manager table manager, may be null
	 */
	private void recordFinishTime(CIDERITableManager manager)
	{
		if (manager == null || ciderQueryObj.getQueryExecId() == null)
		{
			return;
		}
		try
		{
			manager.updateFinishTime(ciderQueryObj.getQueryExecId(), "C");
		}
		catch (final DAOException ex)
		{
			log.error(ex.getMessage(), ex);
		}
	}

	private void close(ResultSet results, PreparedStatement queryStatement,
			PreparedStatement insertStatement, PreparedStatement countStatement, JDBCDAO jdbcDAO)
	{
		try
		{
			if (results != null)
			{
				results.close();
			}
			if (queryStatement != null)
			{
				queryStatement.close();
			}
			if (insertStatement != null)
			{
				insertStatement.close();
			}
			if (countStatement != null)
			{
				countStatement.close();
			}
			if (jdbcDAO != null)
			{
				try
				{
					jdbcDAO.commit();
				}
				finally
				{
					DAOUtil.closeJDBCDAO(jdbcDAO);
				}
			}
		}
		catch (final DAOException ex)
		{
			log.debug(ex.getMessage());
		}
		catch (final SQLException ex)
		{
			log.debug(ex.getMessage());
		}
	}
}
