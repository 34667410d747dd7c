package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.CiderGraph;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.util.DefaultConditionsUtil;
import edu.dalremex.common.query.impl.PassTwoXQueryGenerator;
import edu.dalremex.common.query.impl.XQueryGenerator;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.ICompositeQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultStatus;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.querymanager.Count;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

/**
 * Runs CIDER queries: count queries (and composite queries over them) in count threads that fill
 * QUERY_ITABLE, and data queries in data threads read batch by batch. Threads are kept by execution
 * id for the whole application, so any instance of this class sees them.
 */
public class CiderQueryManager
{

	private static final Logger logger = LoggerConfig.getConfiguredLogger(CiderQueryManager.class);

	private static final CiderQueryManager INSTANCE = new CiderQueryManager();

	/** Count query threads by count query execution id. */
	private static final Map<Long, CIDERQueryExecutionThread> COUNT_THREADS = new HashMap<Long, CIDERQueryExecutionThread>();

	/** Data query threads by data query execution id. */
	private static final Map<Long, CiderDataQueryExecutionThread> DATA_THREADS = new HashMap<Long, CiderDataQueryExecutionThread>();

	public CiderQueryManager()
	{
		super();
	}

	public static CiderQueryManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Starts the count query (a composite query runs its operands first).
	 * @param ciderQuery query to count; its query string and execution id are set here
	 * @return count query execution id
	 */
	public Long execute(CiderQuery ciderQuery) throws MultipleRootsException, SqlException,
			QueryModuleException
	{
		if (ciderQuery.getQuery() instanceof ICompositeQuery)
		{
			return executeComposite(ciderQuery);
		}
		updateQuery(ciderQuery, true);
		XQueryGenerator generator = getCountQueryGenerator();
		ciderQuery.setQueryString(generator.generateQuery((IQuery) ciderQuery.getQuery()));
		Long queryExecId = insertCountQuery(ciderQuery);
		CIDERQueryExecutionThread thread = new CIDERQueryExecutionThread(copyOf(ciderQuery));
		thread.setQueryParameters(new ArrayList<Object>(generator.getParameterValues()));
		startCountThread(thread, queryExecId);
		return queryExecId;
	}

	/**
	 * Counts both operands, then the set operation over their results in QUERY_ITABLE.
	 */
	private Long executeComposite(CiderQuery ciderQuery) throws MultipleRootsException, SqlException,
			QueryModuleException
	{
		final IOperation operation = ((ICompositeQuery) ciderQuery.getQuery()).getOperation();
		final CiderQuery operandOne = operandQuery(ciderQuery, operation.getOperandOne());
		final CiderQuery operandTwo = operandQuery(ciderQuery, operation.getOperandTwo());
		final Long operandOneExecId = execute(operandOne);
		final Long operandTwoExecId = execute(operandTwo);

		// Edges in the order CiderWorkFlowDetails.createGraph adds them (operand one, then operand
		// two); CiderGraph puts the first edge's target left, so the SQL reads "operand one OP
		// operand two".
		final CiderGraph graph = new CiderGraph();
		final DefaultDirectedGraph<edu.dalremex.common.query.AbstractQuery, DefaultEdge> dependencyGraph = graph
				.getDependencyGraph();
		dependencyGraph.addVertex(ciderQuery);
		dependencyGraph.addVertex(operandOne);
		dependencyGraph.addVertex(operandTwo);
		dependencyGraph.addEdge(ciderQuery, operandOne);
		dependencyGraph.addEdge(ciderQuery, operandTwo);
		final String sql = graph.generateSQL(ciderQuery);
		if (sql.length() == 0)
		{
			throw new QueryModuleException("Could not build the composite query "
					+ ciderQuery.getQuery().getId(), QueryModuleError.SQL_EXCEPTION);
		}
		ciderQuery.setQueryString(sql);
		final Long queryExecId = insertCountQuery(ciderQuery);
		final List<Long> dependentQueryExecIds = new ArrayList<Long>();
		dependentQueryExecIds.add(operandOneExecId);
		dependentQueryExecIds.add(operandTwoExecId);
		startCountThread(new CIDERCompositeQueryExecutionThread(copyOf(ciderQuery),
				dependentQueryExecIds), queryExecId);
		return queryExecId;
	}

	/**
	 * Starts the data query of the given count query execution.
	 * @param ciderQuery data query; its query string and count execution id are set here
	 * @param upi the one patient to read, or null for every patient of the count query
	 * @param countQueryExecId count query execution whose patients are read
	 * @param viewType view the rows are for
	 * @return data query execution id
	 */
	public Long execute(CiderQuery ciderQuery, String upi, Long countQueryExecId, ViewType viewType)
			throws DAOException, SQLException, QueryModuleException
	{
		try
		{
			ciderQuery.setQueryString(new PassTwoXQueryGenerator().generateQuery((IQuery) ciderQuery.getQuery()));
		}
		catch (MultipleRootsException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.MULTIPLE_ROOT);
		}
		catch (SqlException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.SQL_EXCEPTION);
		}
		ciderQuery.setQueryExecId(countQueryExecId);
		final CiderQuery dataQuery = copyOf(ciderQuery);
		final CiderDataQueryExecutionThread thread = new CiderDataQueryExecutionThread(dataQuery,
				viewType, upi);
		final Long dataQueryExecId = thread.generateQueryId();
		dataQuery.setDataQueryExecId(dataQueryExecId);
		synchronized (DATA_THREADS)
		{
			DATA_THREADS.put(dataQueryExecId, thread);
		}
		new Thread(thread, "data-query-" + dataQueryExecId).start();
		return dataQueryExecId;
	}

	/**
	 * Next batch of rows of a data query; NO_MORE_RECORDS once its thread is gone.
	 */
	public DataQueryResultsBean getNextRecord(Long dataQueryExecId)
	{
		final CiderDataQueryExecutionThread thread;
		synchronized (DATA_THREADS)
		{
			thread = DATA_THREADS.get(dataQueryExecId);
		}
		if (thread == null)
		{
			return new DataQueryResultsBean(null, null, DataQueryResultStatus.NO_MORE_RECORDS);
		}
		return thread.getNextRecord();
	}

	public void cancelDataQuery(Long dataQueryExecId)
	{
		final CiderDataQueryExecutionThread thread;
		synchronized (DATA_THREADS)
		{
			thread = DATA_THREADS.remove(dataQueryExecId);
		}
		if (thread != null)
		{
			thread.cancel();
		}
	}

	public Count getQueryCount(Long queryExecId) throws DAOException, SQLException
	{
		return CIDERITableManager.getInstance().getCount(queryExecId);
	}

	/**
	 * Adds the conditions and result-table outputs the model's tags ask for: DEFAULT_CONDITION,
	 * and SECURE_CONDITION for de-identified access (count queries); DEFAULT_CONDITION_DATA for
	 * data queries.
	 */
	public void updateQuery(CiderQuery ciderQuery, boolean isCountQuery) throws QueryModuleException
	{
		try
		{
			if (isCountQuery)
			{
				DefaultConditionsUtil.addDefaultConditionToIquery(ciderQuery, "DEFAULT_CONDITION", true);
				if (ciderQuery.getPrivilege() == null || ciderQuery.getPrivilege().isSecurePrivilege())
				{
					DefaultConditionsUtil.addDefaultConditionToIquery(ciderQuery, "SECURE_CONDITION", true);
				}
			}
			else
			{
				DefaultConditionsUtil.addDefaultConditionToIquery(ciderQuery, "DEFAULT_CONDITION_DATA", false);
			}
		}
		catch (MultipleRootsException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.MULTIPLE_ROOT);
		}
	}

	public void removeDataQueryThread(Long dataQueryExecId)
	{
		synchronized (DATA_THREADS)
		{
			DATA_THREADS.remove(dataQueryExecId);
		}
	}

	public CIDERQueryExecutionThread getCurrentThreadForQuery(Long queryExecId)
	{
		synchronized (COUNT_THREADS)
		{
			return COUNT_THREADS.get(queryExecId);
		}
	}

	public void removeThreadFromMap(Long queryExecId)
	{
		synchronized (COUNT_THREADS)
		{
			COUNT_THREADS.remove(queryExecId);
		}
	}

	private XQueryGenerator getCountQueryGenerator() throws QueryModuleException
	{
		try
		{
			return (XQueryGenerator) Class.forName(Variables.queryGeneratorClassName).newInstance();
		}
		catch (Exception e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.GENERIC_EXCEPTION);
		}
	}

	private Long insertCountQuery(CiderQuery ciderQuery) throws QueryModuleException
	{
		final Long queryExecId;
		try
		{
			queryExecId = CIDERITableManager.getInstance().insertCountQuery(ciderQuery);
		}
		catch (SQLException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.SQL_EXCEPTION);
		}
		catch (DAOException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
		}
		if (queryExecId == null || queryExecId.longValue() <= 0)
		{
			throw new QueryModuleException("No execution id was generated", QueryModuleError.DAO_EXCEPTION);
		}
		ciderQuery.setQueryExecId(queryExecId);
		return queryExecId;
	}

	/**
	 * Registers the thread before it starts, so composite queries can wait for it at once.
	 */
	private void startCountThread(CIDERQueryExecutionThread thread, Long queryExecId)
	{
		thread.ciderQueryObj.setQueryExecId(queryExecId);
		thread.setGenerateDEID(thread.ciderQueryObj.getPrivilege() == null
				|| thread.ciderQueryObj.getPrivilege().isSecurePrivilege());
		final Thread runner = new Thread(thread, "count-query-" + queryExecId);
		thread.currentThread = runner;
		synchronized (COUNT_THREADS)
		{
			COUNT_THREADS.put(queryExecId, thread);
		}
		logger.debug("Starting count query execution " + queryExecId);
		runner.start();
	}

	private static CiderQuery operandQuery(CiderQuery composite, IAbstractQuery operand)
	{
		return new CiderQuery(operand, Long.valueOf(-1L), null, composite.getUserId(),
				composite.getProjectId(), composite.getIpAddress(), composite.getWorkFlowId(),
				composite.getPrivilege());
	}

	/**
	 * A copy for a thread, so later changes to the caller's query do not reach a running thread.
	 */
	private static CiderQuery copyOf(CiderQuery ciderQuery)
	{
		final CiderQuery copy = new CiderQuery(ciderQuery.getQuery(), ciderQuery.getQueryExecId(),
				ciderQuery.getQueryString(), ciderQuery.getUserId(), ciderQuery.getProjectId(),
				ciderQuery.getIpAddress(), ciderQuery.getWorkFlowId(), ciderQuery.getPrivilege());
		copy.setDataQueryExecId(ciderQuery.getDataQueryExecId());
		return copy;
	}
}
