/*
 * Runs one data query as a producer and buffers its rows for a consumer. run() reads a list of
 * UPIs, or the single given UPI, and executes the parameterized data query for each one. Each row
 * is passed through a view-specific result processor and appended to dataList. A consumer calls
 * getNextRecord(), which drains dataList in batches and attaches a status to each batch. Both
 * sides synchronize on this instance and hand off through wait/notifyAll and executionStatus
 * (EXECUTING, QUEUE_FULL, EXECUTION_CANCELLED, EXECUTED_FOR_ALL_UPI), while run status and finish
 * time are written through CIDERITableManager.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.factory.ResultProcessotFactory;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.cider.util.querysuite.CiderSecurityEventHandler;
import edu.dalremex.common.beans.NodeInfo;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.queryexecutionmanager.DataQueryExecutionStatus;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultStatus;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Represents the data query execution thread.
 */
public class CiderDataQueryExecutionThread implements Runnable {

	/**
	 * Logger instance.
	 */
	private static Logger logger = LoggerConfig
			.getConfiguredLogger(CiderDataQueryExecution.class);

	/**
	 * Represents list of queries for producer consumer implementation.
	 */
	private final List<List<Object>> dataList;

	/**
	 * Represents list of data types.
	 */
	private final List<String> dataTypesList;
	
	/**
	 * Represents modified list of data types.
	 */
	private List<String> dataTypeListForResultProcesor;

	/**
	 * JDBCDAO object.
	 */
	private JDBCDAO jdbcDao;

	/**
	 * Flag to set for records.
	 */
	private boolean populate;

	/**
	 * Producer count.
	 */
	private int producersCount = 1;

	/**
	 * Represents records this query wants to retrieve.
	 */
	private final int recordsLimit;

	/**
	 * Represents the CiderQuery object.
	 */
	private final CiderQuery ciderQueryObj;

	/**
	 * Export view or spreadsheet view or search view.
	 */
	private final ViewType viewType;

	/**
	 * Whether SSN rule is present.
	 */
	private final boolean isSSNRulePresent;

	/**
	 * Represents the execution status of the thread.
	 */
	private DataQueryExecutionStatus executionStatus;

	/**
	 * Consumer count.
	 */
	private int consumersCount = 1;

	/**
	 * The upi of the record.
	 */
	private final String upi;
	
	/**
	 * This counter is used for checking the minimum requirement of 
	 * number of records returned by the UPI query.
	 */
	private int upiCount = 0;

	/**
	 * Constructor.
	 * @param queryObj query object.
	 * @param viewType view type.
	 * @param upi UPI number.
	 * @throws DAOException
	 */
	public CiderDataQueryExecutionThread(AbstractQuery queryObj,
			ViewType viewType, String upi) throws DAOException {
		// The query must be a CiderQuery; any other AbstractQuery fails here with
		// ClassCastException.
		ciderQueryObj = (CiderQuery) queryObj;
		this.viewType = viewType;
		// Starts true so the first UPI that returns a result set fills dataTypesList, and later
		// UPIs reuse it.
		this.populate = true;
		dataList = new ArrayList<List<Object>>();
		dataTypesList = new ArrayList<String>();
		// recordsLimit caps both rows read per UPI and total rows queued (producersCount), and the
		// number of batches handed out (consumersCount).
		recordsLimit = CIDERDataQueryExecutionUtil.getRecordLimit(viewType);
		isSSNRulePresent = Utility.isRulePresent(ciderQueryObj.getProjectId(),
				CiderConstants.RULE_INCLUDE_SSN);
		this.upi = upi;
		// A consumer that polls before run() starts sees EXECUTING and gets WAIT_FOR_NEXT_RECORD
		// rather than a final status.
		this.executionStatus = DataQueryExecutionStatus.EXECUTING;
	}

	/**
	 * Executes data query.
	 * @param nodeObject node object.
	 * @throws QueryModuleException
	 * @throws SQLException
	 */
	private void executeDataQuery(NodeInfo nodeObject)
			throws QueryModuleException, SQLException {
		ResultDataProcessor processor = null;
		PreparedStatement statement = null;
		ResultSet results = null;
		int count = 0;
		// Index used by addDeidColumn for every row, derived once from privilege, view type and
		// the query's output attributes.
		int deidCol = CIDERDataQueryExecutionUtil.getDeidColumnIndex(
				ciderQueryObj.getPrivilege(), viewType,
				((IParameterizedQuery) ciderQueryObj.getQuery())
						.getOutputAttributeList());
		executionStatus = DataQueryExecutionStatus.EXECUTING;
		try {
			// Requires run() to have set jdbcDao first; the query string has a single parameter,
			// bound below to the UPI value as text.
			statement = jdbcDao.getPreparedStatement(ciderQueryObj
					.getQueryString());
			statement.setString(1, nodeObject.getObj().toString());
			// A failing execution for one UPI only skips that UPI; the finally block still closes
			// the statement and run() moves to the next UPI.
			try {
				results = statement.executeQuery();
			} catch (SQLException e) {
				logger.info(e.getMessage());
				logger.info("## Records for UPI: "
						+ nodeObject.getObj().toString()
						+ " are not correct.. skipping data query for this UPI....");
				return;
			}
			int columnCount = results.getMetaData()
					.getColumnCount();
			// Types come from the first successful result set only; dataTypeListForResultProcesor
			// keeps the raw per-column types for processors, while dataTypesList is then adjusted
			// for output attributes and returned to consumers.
			if (populate) {
				CIDERDataQueryExecutionUtil
						.setDataTypesList(results, dataTypesList);
				dataTypeListForResultProcesor = new ArrayList<String>();
				dataTypeListForResultProcesor.addAll(dataTypesList); 
				CIDERDataQueryExecutionUtil.updateDataTypeList(dataTypesList,
						((IParameterizedQuery) ciderQueryObj.getQuery())
								.getOutputAttributeList());
				populate = false;
			}
			List<Object> tempDataList = null;
			boolean isFirst = true;
			while (results.next()) {
				// upiCount counts UPIs that returned at least one row, not rows: a UPI with 5 rows
				// adds 1.
				if (isFirst) {
					upiCount++;
					isFirst = false;
				}
				// producersCount starts at 1 and grows per queued row, so with recordsLimit 100
				// the 100th queued row makes it 101 and every later row returns here; count
				// separately caps rows from this UPI.
				if (count >= recordsLimit || producersCount > recordsLimit) {
					return;
				}
				count++;
				tempDataList = CIDERDataQueryExecutionUtil.createDatalist(
						columnCount, results);
				// Tree-view rows get age and deid values appended before processing.
				if (viewType.equals(ViewType.TREE_VIEW)) {
					CIDERDataQueryExecutionUtil.addAgeAndDeidToDatalist(
							nodeObject, tempDataList,
							ciderQueryObj.getPrivilege().isSecurePrivilege());
				}
				DataProcessorDetails processordetails = getDataProcessorDetails(
						nodeObject, tempDataList);
				// A new processor is built for each row from the view type and the details wrapped
				// around tempDataList.
				processor = ResultProcessotFactory.getResultProcessorInstance(
						viewType, processordetails);
				processor.processData(viewType);
				CIDERDataQueryExecutionUtil.addDeidColumn(deidCol, nodeObject,
						tempDataList);
				if (tempDataList != null) {
					addDataToDatList(tempDataList);
				}
			}
		} catch (DAOException e) {
			// Wrapped with DAO_EXCEPTION so run() marks the whole run as failed.
			throw new QueryModuleException(e.getMessage(), e,
					QueryModuleError.DAO_EXCEPTION);
		} finally {
			// Closed here on every path, including the early returns above; an SQLException from
			// close propagates to the caller.
			if (results != null) {
				results.close();
			}
			if (statement != null) {
				statement.close();
			}
		}
	}

	/**
	 * Get data query processor details.
	 * @param nodeObject
	 *            node object.
	 * @param tempDataList
	 *            data list.
	 * @return DataProcessorDetails data processor details.
	 */
	private DataProcessorDetails getDataProcessorDetails(NodeInfo nodeObject,
			List<Object> tempDataList) {
		DataProcessorDetails processordetails = new DataProcessorDetails();
		processordetails.setCiderQuery(ciderQueryObj);
		processordetails.setDataList(tempDataList);
		// Processors get the unadjusted type list so their indexes match raw column positions in
		// tempDataList.
		processordetails.setDataTypesList(dataTypeListForResultProcesor);
		processordetails.setRulePresent(isSSNRulePresent);
		processordetails.setNodeObject(nodeObject);
		return processordetails;
	}

	/**
	 * Adds the data to the list.
	 * @param tempDataList data list.
	 */
	private void addDataToDatList(List<Object> tempDataList) {
		// A run for one given UPI is governed by buffer size alone; a run over the UPI list also
		// queues rows freely until enough UPIs have data.
		if (this.upi == null) {
			addDataUPINull(tempDataList);
		} else {
			addDataUPINotNull(tempDataList);
		}
	}

	/**
	 * Adds data when UPI is not null.
	 * @param tempDataList data list.
	 */
	private void addDataUPINotNull(List<Object> tempDataList) {
		// When the buffer has reached dataQueryQueueSize the producer waits; afterwards the row is
		// appended unless the run was cancelled, whether or not the buffer was drained.
		if (dataList.size() < Variables.dataQueryQueueSize) {
			dataList.add(tempDataList);
			producersCount++;
		} else {
			waitForConsumer();
			if (executionStatus != DataQueryExecutionStatus.EXECUTION_CANCELLED) {
				dataList.add(tempDataList);
				producersCount++;
			}
		}
	}

	/**
	 * Adds data when UPI is null.
	 * @param tempDataList data list.
	 */
	private void addDataUPINull(List<Object> tempDataList) {
		// With resultLimit 10, rows are queued regardless of buffer size while fewer than 10 UPIs
		// have data, so the minimum-count check in getRecordFromQueue is not held up by a blocked
		// producer.
		if (upiCount < Variables.resultLimit
				|| dataList.size() < Variables.dataQueryQueueSize) {
			dataList.add(tempDataList);
			producersCount++;
		} else {
			waitForConsumer();
			if (executionStatus != DataQueryExecutionStatus.EXECUTION_CANCELLED) {
				dataList.add(tempDataList);
				producersCount++;
			}
		}
	}

	/**
	 * Waits for consumer to consume data.
	 */
	private void waitForConsumer() {
		// Reached only from executeDataQuery inside processUPIResultSet's synchronized block, so
		// the monitor is held; wait releases it so getRecordFromQueue can drain. If after the
		// timed wait the status is still QUEUE_FULL or cancelled, the thread deregisters itself
		// and marks the run cancelled.
		try {
			wait(Variables.dataQueryThreadWaitTime);
			if (executionStatus == DataQueryExecutionStatus.QUEUE_FULL
					|| executionStatus == DataQueryExecutionStatus.EXECUTION_CANCELLED) {
				logger.info("Killing current thread!");
				CiderQueryManager queryManager = new CiderQueryManager();
				queryManager.removeDataQueryThread(ciderQueryObj
						.getDataQueryExecId());
				executionStatus = DataQueryExecutionStatus.EXECUTION_CANCELLED;
				notifyAll();
			}
		} catch (InterruptedException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Generates the query id from table manager.
	 * @throws DAOException
	 * @throws SQLException
	 * @return Long query id.
	 */
	public Long generateQueryId() throws DAOException, SQLException {
		// Stores the query under its execution id through the table manager and returns the id it
		// reports.
		CIDERITableManager manager = CIDERITableManager.getInstance();
		return manager.insertDataQuery(ciderQueryObj,
				ciderQueryObj.getQueryExecId());
	}

	/**
	 * Executes the thread. Gets the UPI list and runs data queries on each UPI.
	 */
	public void run() {
		PreparedStatement statement = null, updateStmt = null;
		ResultSet resultSet = null;
		CIDERITableManager manager = CIDERITableManager.getInstance();
		try {

			// jdbcDao is created here, so executeDataQuery and processUPIResultSet only work once
			// run() has begun.
			jdbcDao = DAOUtil.getJDBCDAO(null);
			manager.changeStatus("In Progress", ciderQueryObj
					.getDataQueryExecId());
			// processUPIResultSet reads four columns from each row: the UPI value, date of birth,
			// patient deid, and the key passed to insertViewFlag.
			resultSet = jdbcDao.getQueryResultSet(CIDERDataQueryExecutionUtil
					.getSQL(upi, ciderQueryObj.getQueryExecId()));
			// The data execution id is embedded directly and ITABLE_PK_ID is the single parameter,
			// so one prepared statement serves every UPI.
			StringBuffer query = new StringBuffer(256);
			query.append("INSERT INTO ")
					.append("VIEWED_DATA_LOG").append(" (")
					.append(
							"DATA_QUERY_EXECUTION_ID")
					.append(",").append("ITABLE_PK_ID").append(
							",").append("VIEW_FLAG").append(
							") VALUES(").append(
							ciderQueryObj.getDataQueryExecId()).append(",")
					.append("?").append(",").append("'Y'").append(")");
			statement = jdbcDao.getPreparedStatement(query.toString());
			// Commits after each UPI so view-log inserts persist as the run goes; a true return
			// breaks before that UPI's commit.
			while (resultSet.next()) {
				if (processUPIResultSet(resultSet, statement, manager)) {
					break;
				}
				jdbcDao.commitConnection();
			}
			// Cancelled runs record "Cancelled" instead of "Completed"; the finally block still
			// runs.
			if (executionStatus == DataQueryExecutionStatus.EXECUTION_CANCELLED) {
				manager.changeStatus("Cancelled", ciderQueryObj
						.getDataQueryExecId());
				return;
			}
			manager.changeStatus("Completed", ciderQueryObj.getDataQueryExecId());
		} catch (DAOException e) {
			// Each of the three failure types marks the run as failed and logs it; none is
			// rethrown.
			CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
					ciderQueryObj);
			logger.error(e.getMessage(), e);
		} catch (SQLException e) {
			CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
					ciderQueryObj);
			logger.error(e.getMessage(), e);
		} catch (QueryModuleException e) {
			CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
					ciderQueryObj);
			logger.error(e.getMessage(), e);
		} finally {
			try {
				// Finish time is written on every exit path.
				manager.updateFinishTime(ciderQueryObj.getDataQueryExecId(), "D");
			} catch (DAOException e) {
				CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
						ciderQueryObj);
			}
			// Any non-cancelled exit, including failure, becomes EXECUTED_FOR_ALL_UPI so getRecord
			// can report the end of data.
			if (executionStatus != DataQueryExecutionStatus.EXECUTION_CANCELLED) {
				executionStatus = DataQueryExecutionStatus.EXECUTED_FOR_ALL_UPI;
			}
			/*
			 * Audit minimum records
			 */
			if (executionStatus == DataQueryExecutionStatus.EXECUTED_FOR_ALL_UPI
					&& upiCount < Variables.resultLimit &&
					upi == null) {
				auditTooFewRecords();
			}
			CIDERDataQueryExecutionUtil.cleanUp(jdbcDao, statement,
					updateStmt, resultSet, manager, ciderQueryObj);
		}
	}

	/**
	 * Processes the result set of UPIs.
	 * @param resultSet result set object.
	 * @param statement prepared statement. 
	 * @param manager CIDER table manager object.
	 * @return whether processing of further UPIs should stop.
	 * @throws QueryModuleException
	 */
	private boolean processUPIResultSet(ResultSet resultSet,
			PreparedStatement statement, CIDERITableManager manager
			) throws QueryModuleException {
		// isBreak becomes true only when a single-UPI run has passed the total row cap.
		boolean isBreak = false;
		try {
			NodeInfo nodeInfo = new NodeInfo();
			nodeInfo.setObj(resultSet.getObject(1));
			nodeInfo.setDob(resultSet.getTimestamp(2));
			nodeInfo.setPatientDeid(resultSet.getLong(3));
			// All per-UPI work runs under the monitor, so getRecordFromQueue blocks until this
			// UPI's rows are queued, unless the producer is in wait.
			synchronized (this) {
				if (producersCount > recordsLimit && upi != null) {
					isBreak = true;
				} else {
					// Backpressure: once the buffer exceeds dataQueryQueueSize and more than
					// resultLimit UPIs have data, the producer marks QUEUE_FULL and waits. A drain
					// resets the status to EXECUTING; if it is still QUEUE_FULL after the timed
					// wait, the consumer is taken as gone and true stops run().
					if (dataList.size() > Variables.dataQueryQueueSize 
							&& upiCount > Variables.resultLimit) {
						try {
							executionStatus = DataQueryExecutionStatus.QUEUE_FULL;
							wait(Variables.dataQueryThreadWaitTime);
							if (executionStatus == DataQueryExecutionStatus.QUEUE_FULL
									|| executionStatus == DataQueryExecutionStatus.EXECUTION_CANCELLED) {
								logger.info("Killing current thread!");
								CiderQueryManager queryManager = new CiderQueryManager();
								queryManager
										.removeDataQueryThread(ciderQueryObj
												.getDataQueryExecId());
								executionStatus = DataQueryExecutionStatus.EXECUTION_CANCELLED;
								notifyAll();
								return true;
							}
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
						}
					}
					if (executionStatus != DataQueryExecutionStatus.EXECUTION_CANCELLED) {
						executeDataQuery(nodeInfo);
						// View flags are logged only for full-list spreadsheet runs, keyed by
						// column 4 of the UPI row.
						if (this.upi == null) {
							if (this.viewType == ViewType.SPREADSHEET_VIEW) {
								manager
										.insertViewFlag(
												resultSet
														.getLong(4),
												statement);
							}
						}
						// Wakes any thread waiting on this instance after this UPI's rows are
						// queued.
						notifyAll();
					}

				}
			}
		} catch (SQLException e) {
			// Wrapped with SQL_EXCEPTION so run() marks the run as failed.
			throw new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
		}
		return isBreak;
	}

	/**
	 * Gets the next record.
	 * @return DataQueryResultsBean data query results.
	 */
	public DataQueryResultsBean getNextRecord() {
		// Once more than recordsLimit batches have been handed out, the answer is NO_MORE_RECORDS
		// without touching the buffer.
		DataQueryResultsBean dataQueryResultsBean = new DataQueryResultsBean(
				null, this.dataTypesList,
				DataQueryResultStatus.NO_MORE_RECORDS);
		if (consumersCount <= recordsLimit) {
			dataQueryResultsBean = getRecord();
		}
		return dataQueryResultsBean;
	}

	/**
	 * Method to get the query execution result.
	 * @return DataQueryResultsBean data query results.
	 */
	private DataQueryResultsBean getRecord() {
		DataQueryResultsBean dataQueryResultsBean = 
			new DataQueryResultsBean(null, this.dataTypesList,
				DataQueryResultStatus.NO_MORE_RECORDS);
		if (!dataList.isEmpty()) {
			dataQueryResultsBean = getRecordFromQueue();
		} else {
			// With an empty buffer the status decides: still running gives WAIT_FOR_NEXT_RECORD;
			// cancelled or queue full gives NO_MORE_RECORDS; finished before any batch was handed
			// out gives NO_RECORDS_FOUND and deregisters the thread.
			switch (executionStatus) {
			case EXECUTION_CANCELLED:
				break;
			case EXECUTION_NOT_STARTED:
			case EXECUTING:
				dataQueryResultsBean.setResultStatus(
						DataQueryResultStatus.WAIT_FOR_NEXT_RECORD);
				break;
			case QUEUE_FULL:
				break;
			case EXECUTED_FOR_ALL_UPI:
				if (consumersCount == 1) {
					dataQueryResultsBean
							.setResultStatus(DataQueryResultStatus.NO_RECORDS_FOUND);
					CiderQueryManager queryManager = CiderQueryManager
							.getInstance();
					queryManager.removeDataQueryThread(ciderQueryObj
							.getDataQueryExecId());
				}
				break;
			default:
				break;
			}
		}
		// After recordsLimit batches the thread is removed from the query manager, even though
		// this call's batch is still returned.
		if (consumersCount >= recordsLimit) {
			CiderQueryManager queryManager = CiderQueryManager.getInstance();
			queryManager.removeDataQueryThread(ciderQueryObj
					.getDataQueryExecId());
		}
		return dataQueryResultsBean;
	}

	/**
	 * Gets the record from the queue.
	 * @return DataQueryResultsBean data query results.
	 */
	private DataQueryResultsBean getRecordFromQueue() {
		DataQueryResultsBean dataQueryResultsBean = null;
		List<List<Object>> dataListInQueue = new ArrayList<List<Object>>();
		synchronized (this) {
			// First drain reports FIRST_RECORD; LAST_RECORD overrides when the cap is near, e.g.
			// limit 100, consumersCount 98 and 5 queued rows gives 103 > 100.
			DataQueryResultStatus dataQueryResultStatus = DataQueryResultStatus.NEXT_RECORD;
			if (consumersCount == 1) {
				dataQueryResultStatus = DataQueryResultStatus.FIRST_RECORD;
			}
			if ((consumersCount + dataList.size()) > recordsLimit) {
				dataQueryResultStatus = DataQueryResultStatus.LAST_RECORD;
			}
			// Secure-privilege full-list runs withhold all rows until enough UPIs have data: WAIT
			// while the producer runs, then TOO_FEW_RECORDS with an empty batch and deregistration
			// if it finished short.
			if (consumersCount == 1
					&& upiCount < Variables.resultLimit 
					&& ciderQueryObj.getPrivilege().isSecurePrivilege()
					&& upi == null) {
				/*
				 * Section where the data is not going to show for first query
				 * itself.
				 */
				if (executionStatus == DataQueryExecutionStatus.EXECUTED_FOR_ALL_UPI) {
					dataQueryResultStatus = DataQueryResultStatus.TOO_FEW_RECORDS;
					CiderQueryManager queryManager = CiderQueryManager.getInstance();
					queryManager.removeDataQueryThread(ciderQueryObj
							.getDataQueryExecId());
				} else {
					dataQueryResultStatus = DataQueryResultStatus.WAIT_FOR_NEXT_RECORD;
				}
			} else {
				/*
				 * Other conditions.
				 */
				while (!dataList.isEmpty() && consumersCount < recordsLimit) {
					dataListInQueue.addAll(dataList);
					dataList.clear();
					consumersCount++;
					// Resetting QUEUE_FULL tells a producer waiting in processUPIResultSet that
					// the consumer is still active.
					if (executionStatus == DataQueryExecutionStatus.QUEUE_FULL) {
						executionStatus = DataQueryExecutionStatus.EXECUTING;
					}
				}
				// Wakes the producer if it is waiting for the buffer to drain.
				notifyAll();
			}
			dataQueryResultsBean = new DataQueryResultsBean(dataListInQueue,
					this.dataTypesList, dataQueryResultStatus);
		}
		return dataQueryResultsBean;
	}

	/**
	 * Gets the current thread.
	 * @return Thread thread instace.
	 */
	public Thread getCurrentThread() {
		// Returns the calling thread, which is not necessarily the one executing run().
		return Thread.currentThread();
	}

	/**
	 * Cancels the execution of this thread.
	 */
	public void cancel() {
		// The stored status is set first; if that throws, the in-memory status stays as it was.
		CIDERITableManager manager = CIDERITableManager.getInstance();
		try {
			manager.changeStatus("Cancelled", ciderQueryObj
					.getDataQueryExecId());
			synchronized (this) {
				// Setting the status and notifying under the monitor wakes a waiting producer,
				// which then deregisters and stops.
				this.executionStatus = DataQueryExecutionStatus.EXECUTION_CANCELLED;
				notifyAll();
			}
		} catch (DAOException e) {
			CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
					ciderQueryObj);
			logger.debug(e.getMessage());
		} catch (SQLException e) {
			CIDERDataQueryExecutionUtil.logStatusAsFailed(manager,
					ciderQueryObj);
			logger.debug(e.getMessage());
		}
	}
	
	/**
	 * Audit the fact that too few records have been returned.
	 */
	private void auditTooFewRecords() {
		CiderSecurityEventHandler securityHandler 
			= new CiderSecurityEventHandler();
		// Records a TOO_FEW_RECORDS security event keyed by the data execution id.
		securityHandler.auditQuery(ciderQueryObj.getDataQueryExecId(),"TOO_FEW_RECORDS");
	}
}
