/*
 * Tests CiderGraph's SQL builders. For each of union, minus and intersection, a test builds a
 * plain DirectedGraph in which a composite query vertex points to its two operand vertices. It
 * puts that jgrapht graph into a new CiderGraph and calls generateSQL with a separate CiderQuery
 * that wraps a composite query built the same way. Two further tests call the data and count SQL
 * builders directly. Every test passes only when it gets back a non-empty string.
 */
package edu.dalremex.cider.query;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.ICompositeQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.impl.CompositeQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Intersection;
import edu.dalremex.common.querysuite.queryobject.impl.Minus;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Union;
import edu.dalremex.query.domain.DirectedGraph;

import java.util.Date;
import java.util.HashMap;

public class TestCiderGraph extends CiderBaseTestCase
{

	/**
	 * Returns user login id
	 * @return string
	 */
	@Override
	protected String getUserLoginId()
	{
		// Appends the counter and then increments it, so successive calls give distinct ids: with
		// the counter at 0, the first call gives TestUser-70 and the next gives TestUser-71.
		return new StringBuilder("TestUser-7").append(userCounts++).toString();
	}

	public void testGenerateSQLUNIONOperation()
	{
		try
		{

			final DirectedGraph dependancyGraph = getDependancyGraph(new Union());
			// A second composite query with the same ids 3, 1 and 2, so the CiderQuery handed to
			// generateSQL is not the vertex object that getDependancyGraph added.
			final ICompositeQuery compositeQuery = getCompositeQuery(new Union());

			final CiderGraph ciderGraph = new CiderGraph();
			// Only this test sets the node map, and generateSQL never reads it, so the other tests
			// leave it out.
			ciderGraph.setQueryExecIdNodeMap(new HashMap<Long, AbstractQuery>());
			// generateSQL casts this graph to DefaultDirectedGraph and reads the outgoing edges of
			// the query it is given.
			ciderGraph.setDependencyGraph(dependancyGraph.getDependencyGraph());

			final CiderQuery query = new CiderQuery();
			query.setQuery(compositeQuery);
			query.setProjectId(Long.valueOf(1));
			query.setWorkFlowId(Long.valueOf(1));

			final String sql = ciderGraph.generateSQL(query);
			// generateSQL catches every Exception, logs it and returns an empty string, so a zero
			// length here is the only sign that it failed.
			if (sql.length() == 0)
			{
				fail();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	public void testGenerateSQLMINUSOperation()
	{
		try
		{

			// Same steps as the union test, but with a Minus operation and no node map.
			final DirectedGraph dependancyGraph = getDependancyGraph(new Minus());
			final ICompositeQuery compositeQuery = getCompositeQuery(new Minus());

			final CiderGraph ciderGraph = new CiderGraph();
			ciderGraph.setDependencyGraph(dependancyGraph.getDependencyGraph());

			final CiderQuery query = new CiderQuery();
			query.setQuery(compositeQuery);
			query.setProjectId(Long.valueOf(1));
			query.setWorkFlowId(Long.valueOf(1));

			final String sql = ciderGraph.generateSQL(query);
			if (sql.length() == 0)
			{
				fail();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	public void testGenerateSQLINTERSECTIONOperation()
	{
		try
		{

			// Same steps as the union test, but with an Intersection operation.
			final DirectedGraph dependancyGraph = getDependancyGraph(new Intersection());
			final ICompositeQuery compositeQuery = getCompositeQuery(new Intersection());

			final CiderGraph ciderGraph = new CiderGraph();
			ciderGraph.setDependencyGraph(dependancyGraph.getDependencyGraph());

			final CiderQuery query = new CiderQuery();
			query.setQuery(compositeQuery);
			query.setProjectId(Long.valueOf(1));
			query.setWorkFlowId(Long.valueOf(1));

			final String sql = ciderGraph.generateSQL(query);
			if (sql.length() == 0)
			{
				fail();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Tests the generation of data SQL string
	 */
	public void testGenerateDataSqlString()
	{
		try
		{
			final CiderGraph ciderGraph = new CiderGraph();
			// For id 2 the expected text is Select UPI , DATE_OF_BIRTH from QUERY_ITABLE where
			// COUNT_QUERY_EXECUTION_ID=2.
			final StringBuffer sql = ciderGraph.generateDataSqlString(Long.valueOf(2));
			if (sql.length() == 0)
			{
				fail();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Tests the generation of count SQL string
	 */
	public void testGenerateCountSqlString()
	{
		try
		{
			final CiderGraph ciderGraph = new CiderGraph();
			// For id 2 the expected text is Select Count(*) from QUERY_EXECUTION_LOG where
			// COUNT_QUERY_EXECUTION_ID=2 and QUERY_TYPE = 'C'.
			final StringBuffer sql = ciderGraph.generateCountSqlString(2);
			if (sql.length() == 0)
			{
				fail();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	/**
	 * Builds a composite query with id 3 over two parameterized queries with ids 1 and 2.
	 * @param operation operation combining the two operands
	 * @return composite query
	 */
	private ICompositeQuery getCompositeQuery(IOperation operation)
	{
		final ParameterizedQuery queryOperandOne = new ParameterizedQuery();
		queryOperandOne.setName("PQ1 for workflow");
		queryOperandOne.setCreatedDate(new Date());
		queryOperandOne.setCreatedBy(1L);
		queryOperandOne.setUpdationDate(new Date());
		queryOperandOne.setUpdatedBy(getSessionData().getUserId());
		queryOperandOne.setId(1L);
		final ParameterizedQuery queryOperandTwo = new ParameterizedQuery();
		queryOperandTwo.setName("PQ2 for workflow");
		queryOperandTwo.setCreatedDate(new Date());
		queryOperandTwo.setCreatedBy(1L);
		queryOperandTwo.setUpdationDate(new Date());
		queryOperandTwo.setUpdatedBy(getSessionData().getUserId());
		queryOperandTwo.setId(2L);

		final IAbstractQuery query = new CompositeQuery();
		// Changes the passed operation in place, so every call needs its own instance, and every
		// caller passes a freshly made one.
		operation.setOperandOne(queryOperandOne);
		operation.setOperandTwo(queryOperandTwo);
		query.setId(3L);
		((CompositeQuery) query).setOperation(operation);
		return (ICompositeQuery) query;

	}

	/**
	 * Builds a graph with the composite query pointing to both of its operands.
	 * @param operation operation of the composite query
	 * @return dependency graph
	 */
	private DirectedGraph getDependancyGraph(IOperation operation)
	{
		// The operand queries here are new objects, separate from the ones the calling test
		// builds, although their ids match.
		final ICompositeQuery compositeQuery = getCompositeQuery(operation);

		final DirectedGraph dependencyGraph = new DirectedGraph();

		final CiderQuery query1 = new CiderQuery();
		query1.setQuery(compositeQuery);
		query1.setWorkFlowId(Long.valueOf(1));
		query1.setProjectId(Long.valueOf(1));
		final CiderQuery query2 = new CiderQuery();
		query2.setQuery(compositeQuery.getOperation().getOperandOne());
		query2.setWorkFlowId(Long.valueOf(1));
		query2.setProjectId(Long.valueOf(1));
		final CiderQuery query3 = new CiderQuery();
		query3.setQuery(compositeQuery.getOperation().getOperandTwo());
		query3.setWorkFlowId(Long.valueOf(1));
		query3.setProjectId(Long.valueOf(1));

		// All three vertices must be in the graph before addEdge runs, since jgrapht's addEdge
		// rejects a vertex the graph does not contain.
		dependencyGraph.getDependencyGraph().addVertex(query1);
		dependencyGraph.getDependencyGraph().addVertex(query2);
		dependencyGraph.getDependencyGraph().addVertex(query3);

		// Edges go from the composite query to each operand, so query1 has two outgoing edges, and
		// generateSQL needs both because it calls iter.next() twice.
		dependencyGraph.getDependencyGraph().addEdge(query1, query2);

		dependencyGraph.getDependencyGraph().addEdge(query1, query3);

		return dependencyGraph;
	}

}
