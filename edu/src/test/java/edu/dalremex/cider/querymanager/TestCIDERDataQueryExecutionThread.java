/*
 * Integration tests that run CIDER data queries through CiderQueryManager. Each test first runs a
 * count query and keeps its execution id. It then builds a data query and passes that id both into
 * the CiderQuery and into execute, along with a view type. The spreadsheet and tree tests then
 * poll getNextRecord until a terminal status comes back. All of the tests share the static
 * Variables settings.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultStatus;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.util.Date;

/**
 * Tests execution of data queries through the CIDER query manager.
 *
 */
public class TestCIDERDataQueryExecutionThread extends CiderBaseTestCase
{
	/**
	 * Runs once when the class loads, before any test. It sets global page sizes of 15 records for
	 * the spreadsheet and tree views, a data query queue size of 5 and a thread wait time of 1000.
	 */
	static
	{
		Variables.recordsPerPageForSpreadSheet = 15;
		Variables.recordsPerPageForTree = 15;
		Variables.dataQueryQueueSize = 5;
		Variables.dataQueryThreadWaitTime = 1000l;
	}

	/**
	 * Adds a Data Query for the spreadsheet view to the queue and polls its records until none are left.
	 */
    public void testExecute()
    {
    	try
    	{
	    	Long dataQueryExecId = null;
	    	CiderQueryManager ciderQueryManager = new CiderQueryManager();
	    	Long countQueryExecutionId =executeCountQuery();
	    	CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			IParameterizedQuery dataQuery = getDataQuery();
	    	CiderQuery ciderQueryObj = new CiderQuery(dataQuery, countQueryExecutionId, null,
					getSessionData().getUserId(), -1L, null,privilege);

	    	// The count query's execution id goes into execute together with the view type, and
	    	// execute returns the id used for polling.
	    	dataQueryExecId = ciderQueryManager.execute(ciderQueryObj ,null,countQueryExecutionId,ViewType.SPREADSHEET_VIEW);
	    	System.out.println("Data Query Execution Id >>>>>> :: "+dataQueryExecId);
	    	while(true)
	    	{
	    		DataQueryResultsBean dataQueryResultsBean = ciderQueryManager.getNextRecord(dataQueryExecId);
	    		DataQueryResultStatus dataQueryResultStatus = dataQueryResultsBean.getResultStatus();
	    		// NO_MORE_RECORDS, NO_RECORDS_FOUND and LAST_RECORD all end the loop. A bean with
	    		// LAST_RECORD status therefore is not printed.
	    		if(dataQueryResultStatus == DataQueryResultStatus.NO_MORE_RECORDS || dataQueryResultStatus == DataQueryResultStatus.NO_RECORDS_FOUND || dataQueryResultStatus==DataQueryResultStatus.LAST_RECORD)
	    		{
	    			break;
	    		}
	    		else if(dataQueryResultsBean.getAttributeList()!=null)
	    		{
	    			System.out.println("Got records:"+dataQueryResultsBean.getAttributeList().size()+" Status:"+ dataQueryResultStatus);
	    		}
	    		// Waits five seconds between polls so the queued query thread can produce more
	    		// records.
	    		Thread.sleep(5000l);
	    	}
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
			this.fail();
		}
    }

    /**
	 * Adds a Data Query for the tree view to the queue and polls its records until none are left.
	 */
    public void testExecuteForTreeView()
    {
    	try
    	{
	    	Long dataQueryExecId = null;
	    	CiderQueryManager ciderQueryManager = new CiderQueryManager();
	    	Long countQueryExecutionId =executeCountQuery();
	    	CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			IParameterizedQuery dataQuery = getDataQuery();
	    	CiderQuery ciderQueryObj = new CiderQuery(dataQuery, countQueryExecutionId, null,
					getSessionData().getUserId(), -1L, null,privilege);

	    	// The same flow as testExecute, except the query is queued for TREE_VIEW.
	    	dataQueryExecId = ciderQueryManager.execute(ciderQueryObj ,null,countQueryExecutionId,ViewType.TREE_VIEW);
	    	System.out.println("Data Query Execution Id >>>>>> :: "+dataQueryExecId);
	    	while(true)
	    	{
	    		DataQueryResultsBean dataQueryResultsBean = ciderQueryManager.getNextRecord(dataQueryExecId);
	    		DataQueryResultStatus dataQueryResultStatus = dataQueryResultsBean.getResultStatus();
	    		if(dataQueryResultStatus == DataQueryResultStatus.NO_MORE_RECORDS || dataQueryResultStatus == DataQueryResultStatus.NO_RECORDS_FOUND || dataQueryResultStatus==DataQueryResultStatus.LAST_RECORD)
	    		{
	    			break;
	    		}
	    		else if(dataQueryResultsBean.getAttributeList()!=null)
	    		{
	    			System.out.println("Got records:"+dataQueryResultsBean.getAttributeList().size()+" Status:"+ dataQueryResultStatus);
	    		}
	    		Thread.sleep(5000l);
	    	}
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
			this.fail();
		}
    }

    /**
	 * Adds a Data Query to a queue of size one.
	 */
    public void testQueueFull()
    {
    	try
    	{
    		// The queue size is a static global, and nothing restores it here. It stays at 1 for
    		// any test that runs later in the same JVM.
    		Variables.dataQueryQueueSize = 1;
	    	Long dataQueryExecId = null;
	    	CiderQueryManager ciderQueryManager = new CiderQueryManager();
	    	Long countQueryExecutionId=executeCountQuery();
	    	CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			IParameterizedQuery dataQuery = getDataQuery();
	    	CiderQuery ciderQueryObj = new CiderQuery(dataQuery, countQueryExecutionId, null,
					getSessionData().getUserId(), -1L, null,privilege);

	    	dataQueryExecId = ciderQueryManager.execute(ciderQueryObj ,null,countQueryExecutionId,ViewType.TREE_VIEW);
	    	System.out.println("Data Query Execution Id >>>>>> :: "+dataQueryExecId);
	    	// No polling happens in this test. The fixed ten-second sleep gives the queued query
	    	// time to run before the test returns.
	    	Thread.sleep(10000l);
    	}
    	catch (Exception e)
		{
			e.printStackTrace();
			this.fail();
		}
    }

	/**
	 * Executes a count query.
	 * @return execution id of the count query
	 * @throws Exception
	 * @throws MultipleRootsException
	 * @throws SqlException
	 * @throws QueryModuleException
	 */
	private Long executeCountQuery() throws Exception, MultipleRootsException, SqlException,
			QueryModuleException
	{
		// Sets the global query generator class before building and executing the count query.
		Variables.queryGeneratorClassName = "edu.dalremex.common.query.impl.PassOneXQueryGenerator";
		CiderQueryPrivilege privilege = new CiderQueryPrivilege();
		CiderQueryManager manager = new CiderQueryManager();
		IParameterizedQuery query = getCountQuery();
		CiderQuery ciderQueryObj = new CiderQuery(query, -1L, null, -1L, null,
				"10.88.199.224",privilege);
		// The single-argument execute runs the count query. Its returned id is what the data query
		// tests link to.
		Long queryExecId=manager.execute(ciderQueryObj);
		return queryExecId;
	}

    /**
     * Builds a GET_COUNT query over Person, limited to records whose personUpi ends with "7".
     */
    private IParameterizedQuery getCountQuery() throws Exception
    {
    	IParameterizedQuery query = new ParameterizedQuery();
    	IConstraints constraints = QueryObjectFactory.createConstraints();
    	query.setConstraints(constraints);
    	query.setName("TestCountQuery");
		query.setType(QueryType.GET_COUNT.type);
		query.setCreatedBy(getSessionData().getUserId());
		query.setCreatedDate(new Date());
		query.setUpdationDate(new Date());
		query.setUpdatedBy(getSessionData().getUserId());
		IExpression personEx = QueryBuilder.createExpression(constraints, null, "Person", false);
		QueryBuilder.addCondition(personEx, "personUpi", RelationalOperator.EndsWith, new String[]{"7"});
		return query;
    }

    /**
     * Starts from the skeletal demographics query. It finds the Person expression in the join
     * graph, adds a parameterized condition that personUpi equals a value, and makes personUpi an
     * output attribute.
     */
    private IParameterizedQuery getDataQuery() throws Exception
    {
    	IParameterizedQuery query = null;
		query = QueryBuilder.skeletalDemograpihcsQuery();
		query.setCreatedBy(getSessionData().getUserId());
    	query.setCreatedDate(new Date());
    	query.setUpdationDate(new Date());
    	query.setUpdatedBy(getSessionData().getUserId());
		query.setName("TestDataQuery");
		query.setType(QueryType.GET_DATA.type);
		IExpression expression = QueryBuilder.findExpression("Person", query.getConstraints()
				.getRootExpression(), query.getConstraints().getJoinGraph());
		QueryBuilder.addParametrizedCondition(query, expression, "personUpi",
			RelationalOperator.Equals);
		QueryBuilder.addOutputAttribute(query.getOutputAttributeList(),expression,"personUpi");
		return query;
    }

	/**
	 * Returns no login id to the base test case.
	 */
	@Override
	protected String getUserLoginId()
	{
		return null;
	}
}
