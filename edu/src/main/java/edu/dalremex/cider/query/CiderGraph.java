package edu.dalremex.cider.query;

import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.impl.CompositeQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Intersection;
import edu.dalremex.common.querysuite.queryobject.impl.Minus;
import edu.dalremex.common.querysuite.queryobject.impl.Union;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.domain.DirectedGraph;
import edu.dalremex.query.util.global.CompositeQueryOperations;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

/**
 * Dependency graph of the queries of a workflow, which also keeps the queries
 * by their query execution id.
 */
public class CiderGraph extends DirectedGraph
{

	/**
	 * Filled by CiderWorkFlowDetails.createGraph with every workflow query keyed by its query
	 * execution id; a map passed to the setter replaces this one.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(CiderGraph.class);

	private Map<Long, AbstractQuery> queryExecIdNodeMap = new HashMap<Long, AbstractQuery>();

	public Map<Long, AbstractQuery> getQueryExecIdNodeMap()
	{
		return queryExecIdNodeMap;
	}

	public void setQueryExecIdNodeMap(final Map<Long, AbstractQuery> queryExecIdNodeMap)
	{
		this.queryExecIdNodeMap = queryExecIdNodeMap;
	}

	/**
	 * Returns SQL query string
	 * @param query AbstractQuery
	 * @return string
	 */
	public String generateSQL(AbstractQuery query)
	{
		StringBuffer sql = new StringBuffer("");
		try
		{
			StringBuilder innnerSql = new StringBuilder();
			CompositeQuery compQuery = (CompositeQuery) query.getQuery();
			IOperation operation = compQuery.getOperation();
			DefaultDirectedGraph<AbstractQuery, DefaultEdge> graph = (DefaultDirectedGraph<AbstractQuery, DefaultEdge>) this.getDependencyGraph();

			// The query must be a vertex of this graph with at least two outgoing edges, one to
			// each operand; otherwise the exception is caught and an empty string is returned.
			Set<DefaultEdge> edges = graph.outgoingEdgesOf(query);

			Iterator<DefaultEdge> iter = edges.iterator();
			AbstractQuery query1 = graph.getEdgeTarget(iter.next());
			AbstractQuery query2 = graph.getEdgeTarget(iter.next());
			// The first edge target (operand one) goes left of the operator and the second goes
			// right. For MINUS this order decides which set is subtracted from which.
			innnerSql.append(generateDataSqlString(query1.getQueryExecId()));
			innnerSql.append(" ");
			// Both sides select the same columns (UPI, DATE_OF_BIRTH), so the set operators line
			// up column by column.
			if (operation instanceof Union)
			{
				innnerSql.append(CompositeQueryOperations.UNION.getOperation());
			}
			else if (operation instanceof Intersection)
			{
				innnerSql.append("INTERSECT");
			}
			else if (operation instanceof Minus)
			{
				innnerSql.append(CompositeQueryOperations.MINUS.getOperation());
			}
			innnerSql.append(" ");
			innnerSql.append(generateDataSqlString(query2.getQueryExecId()));
			sql.append(innnerSql.toString());
		}
		catch (Exception e)
		{
			// Any failure is only logged, and the caller gets an empty string, not an exception.
			logger.error(e.getMessage());
		}
		return sql.toString();
	}

	/**
	 * Returns the SQL counting the count query entries of the given query execution id.
	 * @param queryExecId query execution id
	 * @return SQL string
	 */
	public StringBuffer generateCountSqlString(int queryExecId)
	{

		// For queryExecId 2 this builds: Select Count(*) from QUERY_EXECUTION_LOG where
		// COUNT_QUERY_EXECUTION_ID=2 and QUERY_TYPE = 'C'
		StringBuffer sql = new StringBuffer("");
		sql.append("Select Count(*) from ");
		String workflowTableName = "QUERY_EXECUTION_LOG";
		sql.append(workflowTableName);
		sql.append(" where ");
		String queryExecIdColumnName = "COUNT_QUERY_EXECUTION_ID";
		sql.append(queryExecIdColumnName);
		sql.append("=" + queryExecId);
		sql.append(" and ");
		sql.append("QUERY_TYPE");
		sql.append(" = ");
		sql.append("'C'");
		return sql;
	}

	/**
	 * Returns the SQL selecting the data rows of the given query execution id.
	 * @param queryExecId query execution id
	 * @return SQL string
	 */
	public StringBuffer generateDataSqlString(Long queryExecId)
	{

		// For queryExecId 2 this builds: Select UPI , DATE_OF_BIRTH from QUERY_ITABLE where
		// COUNT_QUERY_EXECUTION_ID=2
		StringBuffer sql = new StringBuffer("");
		sql.append("Select UPI , DATE_OF_BIRTH from ");
		String workflowTableName = "QUERY_ITABLE";
		sql.append(workflowTableName);
		sql.append(" where ");
		String queryExecIdColumnName = "COUNT_QUERY_EXECUTION_ID";
		sql.append(queryExecIdColumnName);
		sql.append("=" + queryExecId);
		return sql;
	}
}
