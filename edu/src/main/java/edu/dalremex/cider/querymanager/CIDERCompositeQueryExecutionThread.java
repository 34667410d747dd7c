/*
 * Runs a composite query on its own thread after its dependent queries have finished. It writes
 * the distinct UPI and date-of-birth rows into the query's ITable and keeps the stored count
 * current. run joins each dependent's thread first, then ends as Cancelled or Query Failed, or
 * executes the SQL and stores rows until it completes. Status moves through CIDERITableManager,
 * and cleanUp always removes this execution from CiderQueryManager's thread map.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.query.memcachemanager.UPIMemCache;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.query.exeptions.QueryExecIdNotGeneratedException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.querymanager.Count;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class executes the composite query as a separate Thread and update {@link CIDERITableManager}.
 *
 *
 */
public class CIDERCompositeQueryExecutionThread extends CIDERQueryExecutionThread
{

	private static final Logger log = LoggerConfig.getConfiguredLogger(CIDERCompositeQueryExecutionThread.class);

	/** List of queryExecIds for queries executed by this CompositeQuery. */
	private List<Long> dependentQueryExecIds = null;

	/**
	 * Passed unchanged to every insertITableEntry call, so it must be set through the setter
	 * before run starts.
	 */
	private boolean generateDEID;


	/**
	 *
	 * @param ciderQueryObj {@link CiderQuery}.
	 * @param dependentQueryExecIds List<Long> of queryExecIds for queries executed by this CompositeQuery.
	 */
	public CIDERCompositeQueryExecutionThread(CiderQuery ciderQueryObj, List<Long> dependentQueryExecIds)
	{
		super(ciderQueryObj);
		this.dependentQueryExecIds = dependentQueryExecIds;
	}


	/**
	 * @return boolean.
	 */
	@Override
	public boolean isGenerateDEID()
	{
		return generateDEID;
	}

	/**
	 * @param generateDEID boolean.
	 */
	@Override
	public void setGenerateDEID(boolean generateDEID)
	{
		this.generateDEID = generateDEID;
	}

	@Override
	public void run()
	{
		ResultSet results = null;
		PreparedStatement statement1 = null;
		PreparedStatement statement2 = null;
		final UPIMemCache upiCache = new UPIMemCache();
		CIDERITableManager manager = null;
		JDBCDAO jdbcDAO = null;
		// Records the running thread in the inherited field before any work is done.
		currentThread = Thread.currentThread();

		try
		{
			manager = CIDERITableManager.getInstance();

			// A zero execution id throws here; the catch below marks the run failed, and the
			// finally block still runs cleanUp.
			if (ciderQueryObj.getQueryExecId().longValue() == 0)
			{
				throw new QueryExecIdNotGeneratedException("");
			}
			final CiderQueryManager ciderQueryManager = CiderQueryManager.getInstance();
			manager.changeStatus("In Progress", ciderQueryObj.getQueryExecId());

			// Blocks until each dependent's thread ends. A dependent with no registered thread
			// object, or whose thread is null, is not waited on.
			final Iterator<Long> qeidIter = dependentQueryExecIds.iterator();
			while (qeidIter.hasNext())
			{
				try
				{
					final CIDERQueryExecutionThread thread = ciderQueryManager.getCurrentThreadForQuery(qeidIter.next());
					if(thread != null)
					{
						final Thread t = thread.getCurrentThread();
						if(t != null)
						{
							t.join();
						}
					}

				}
				catch (final InterruptedException e)
				{
					log.warn("Composite query was interuppted....stopping the operation.");
					// An interrupt stops the waiting on the remaining dependents; execution
					// continues to the cancel check below.
					break;
				}
			}

			if (cancelThread)
			{
				manager.changeStatus("Cancelled", ciderQueryObj.getQueryExecId());
			}
			else
			{
				// Checked only after the waits, so the dependents' stored statuses are read once
				// they have stopped running.
				final boolean isDepenedentQueriesFailed = isDependentQueriesFailed();
				if(isDepenedentQueriesFailed)
				{
					manager.changeStatus("Query Failed",ciderQueryObj.getQueryExecId());
					// Returning here still runs the finally block; with no DAO opened yet, cleanUp
					// only removes the thread from the map.
					return ;
				}

				jdbcDAO = DAOUtil.getJDBCDAO(null);
				results = jdbcDAO.getQueryResultSet(ciderQueryObj.getQueryString());
				// The execution id is built into the SQL text; the remaining three values are
				// bound per row through statement1 by insertITableEntry.
				final String query1 = "INSERT INTO QUERY_ITABLE VALUES (default,"
						+ ciderQueryObj.getQueryExecId() + ",?,?,?)";
				statement1 = jdbcDAO.getPreparedStatement(query1);

				final String query2 = "UPDATE COUNT_QUERY_EXECUTION_LOG SET QUERY_COUNT = ? where COUNT_QUERY_EXECUTION_ID= "
						+ ciderQueryObj.getQueryExecId();
				statement2 = jdbcDAO.getPreparedStatement(query2);

				while (results.next())
				{
					if (cancelThread)
					{
						manager.changeStatus("Cancelled", ciderQueryObj.getQueryExecId());
						break;
					}
					// Column 1 of the result set is read as the UPI and column 2 as the date of
					// birth.
					final String upi = results.getString(1);
					final String dob = results.getString(2);

					// Only the first occurrence of a UPI is stored. For rows A, B, A, two rows are
					// inserted and the count is set to 1 and then 2.
					if (upiCache.add(upi))
					{
						manager.insertITableEntry(ciderQueryObj.getQueryExecId(),
								upi, dob, statement1, generateDEID);
						manager.updateCount((long) upiCache.getSize(), statement2);
					}
					// Commits after every result row, duplicates included, so the ITable rows and
					// the count are saved as they are written.
					jdbcDAO.commitConnection();
				}
				// A run cancelled mid-loop keeps its "Cancelled" status instead of being set to
				// "Completed".
				if (!cancelThread)
				{
					manager.changeStatus("Completed", ciderQueryObj.getQueryExecId());
				}
			}

		}
		catch (final SQLException ex)
		{
			// The status becomes failed through the inherited logStatusAsFailed, and only the
			// exception message is logged.
			logStatusAsFailed(manager);
			log.error(ex.getMessage());
		}
		catch (final DAOException ex)
		{
			logStatusAsFailed(manager);
			log.error(ex.getMessage());
		}
		catch (final QueryExecIdNotGeneratedException ex)
		{
			logStatusAsFailed(manager);
			log.error(ex.getMessage());
		}
		finally
		{
			cleanUp(results, statement1, statement2, jdbcDAO);
		}
	}

	/**
	 * Reads each dependent's stored Count and returns true at the first status of "Query Failed";
	 * it returns false for an empty list.
	 */
	private boolean isDependentQueriesFailed() throws DAOException, SQLException
	{
		boolean isDependentQueriesFailed =false;
		Count count=null;
		final CIDERITableManager manager = CIDERITableManager.getInstance();
		final Iterator<Long> qeidIter = dependentQueryExecIds.iterator();
		while (qeidIter.hasNext())
		{
		 count=manager.getCount(qeidIter.next());
		 final String status=count.getStatus();
		 if("Query Failed".equals(status))
		 {
			 isDependentQueriesFailed =true;
			 break;
		 }

		}
		return  isDependentQueriesFailed ;
	}


	/**
	 * Closes the statements, then the result set, then commits and closes the DAO; the close runs
	 * even if the commit throws. DAO and SQL errors here are logged at debug level and do not stop
	 * the final step, which removes this execution's thread from the manager's map.
	 */
	private void cleanUp(ResultSet results, PreparedStatement statement1,
			PreparedStatement statement2, JDBCDAO jdbcDAO)
	{
		try
		{
			if (statement1 != null)
			{
				statement1.close();
			}
			if (statement2 != null)
			{
				statement2.close();
			}
			if (results != null)
			{
				results.close();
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
		final CiderQueryManager ciderQueryManager = CiderQueryManager.getInstance();
		ciderQueryManager.removeThreadFromMap(ciderQueryObj.getQueryExecId());
	}
}
