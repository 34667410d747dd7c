/*
 * Integration tests that save a person query for the session user, run it through
 * CiderQueryManager, then read that user's recent queries back through the recent-queries business
 * logic. Each test passes only if at least one bean comes back. The two tests repeat the same
 * steps and differ only in the fifth CiderQuery constructor argument, null in the first and 1L in
 * the second. Session data comes from the base test case, and this class supplies null as its
 * login id.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.querymanager.CiderQueryManager;
import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.common.beans.RecentQueriesBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.query.bizlogic.QueryBizLogic;
import edu.dalremex.query.bizlogic.RecentQueriesBizlogic;

import java.util.Date;
import java.util.List;

public class TestRecentQueryBizLogic extends CiderBaseTestCase
{

	/*
	 * (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId()
	{

		return null;
	}

	/**
	 * For this case there is no defined anything project.
	 */
	public void testRetrieveRecentQueriesForUnSpecifiedProject()
	{
		try
		{
			final SessionDataBean sessionDataBean = getSessionData();
			final QueryBizLogic queryBizLogic = new QueryBizLogic();
			final IParameterizedQuery queryOperandOne = QueryBuilder.skeletalPersonQuery();
			// The millisecond timestamp gives each run a distinct query name, so repeated runs do
			// not insert queries with the same name.
			queryOperandOne.setName("PQ1 FOR RECENT QUERIES " + System.currentTimeMillis());
			queryOperandOne.setCreatedDate(new Date());
			// Creator and updater are both the session user, the same user whose recent queries
			// are read back below.
			queryOperandOne.setCreatedBy(this.getSessionData().getUserId());
			queryOperandOne.setUpdationDate(new Date());
			queryOperandOne.setUpdatedBy(this.getSessionData().getUserId());
			// The query is stored before it is wrapped and executed, so the execution below works
			// on a saved query.
			queryBizLogic.insert(queryOperandOne, this.getSessionData());

			final CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			// The fifth argument is null here; it is the only value that differs from
			// testRetrieveRecentQueriesForProject.
			final CiderQuery ciderQueryObj = new CiderQuery(queryOperandOne, -1L, "", 1L, null,
			"10.88.199.224", privilege);
			ciderQueryObj.setWorkFlowId(null);
			final CiderQueryManager manager = new CiderQueryManager();
			// The test relies on this execution to make the query show up in the recent list read
			// next.
			final Long queryExecId = manager.execute(ciderQueryObj);

			assertTrue(" query executed successfuly with execution id  "+queryExecId,true);

			// The business logic is looked up from the configured factory by the number 102 and
			// cast, so a mapping to another type throws ClassCastException, which the catch below
			// turns into a failure.
			final RecentQueriesBizlogic bizLogic = (RecentQueriesBizlogic) AbstractFactoryConfig.getInstance().getBizLogicFactory()
					.getBizLogic(102);
			final List<List<String>> queryResultList = bizLogic.retrieveQueries(sessionDataBean, 25);
			// The rows fetched for the session user with the argument 25 are turned into beans,
			// with an empty string as the last argument.
			final List<RecentQueriesBean> recentQueriesBeanList = bizLogic.populateRecentQueryBean(
					sessionDataBean, queryResultList, "");

			// An empty bean list is the only retrieval outcome that fails the test.
			if (recentQueriesBeanList.size() != 0)
			{
				assertTrue("recent query retrieved successfuly ",true);
			}
			else
			{
				assertTrue("Failed to retrieve recent query",false);
			}

		}
		catch (final Exception e)
		{
			// Any exception from insert, execution or retrieval is printed and reported as a
			// failure that carries its message, rather than as a test error.
			e.printStackTrace();
			assertTrue("Failed to retrieve recent query: " + e.getMessage(),false);
		}
	}


	/**
	 * user has defined the project.
	 */
	public void testRetrieveRecentQueriesForProject()
	{
		try
		{
			final SessionDataBean sessionDataBean = getSessionData();
			final QueryBizLogic queryBizLogic = new QueryBizLogic();
			final IParameterizedQuery queryOperandOne = QueryBuilder.skeletalPersonQuery();
			queryOperandOne.setName("PQ1 FOR RECENT QUERIES " + System.currentTimeMillis());
			queryOperandOne.setCreatedDate(new Date());
			queryOperandOne.setCreatedBy(this.getSessionData().getUserId());
			queryOperandOne.setUpdationDate(new Date());
			queryOperandOne.setUpdatedBy(this.getSessionData().getUserId());
			queryBizLogic.insert(queryOperandOne, this.getSessionData());

			final CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			// Same steps as the first test, except that the fifth argument is 1L instead of null.
			final CiderQuery ciderQueryObj = new CiderQuery(queryOperandOne, -1L, "", 1L, 1L,
			"10.88.199.224", privilege);
			ciderQueryObj.setWorkFlowId(null);
			final CiderQueryManager manager = new CiderQueryManager();
			final Long queryExecId = manager.execute(ciderQueryObj);

			assertTrue(" query executed successfuly with execution id  "+queryExecId,true);

			final RecentQueriesBizlogic bizLogic = (RecentQueriesBizlogic) AbstractFactoryConfig.getInstance().getBizLogicFactory()
					.getBizLogic(102);
			final List<List<String>> queryResultList = bizLogic.retrieveQueries(sessionDataBean, 25);
			final List<RecentQueriesBean> recentQueriesBeanList = bizLogic.populateRecentQueryBean(
					sessionDataBean, queryResultList, "");

			if (recentQueriesBeanList.size() != 0)
			{
				assertTrue("recent query retrieved successfuly ",true);
			}
			else
			{
				assertTrue("Failed to retrieve recent query",false);
			}

		}
		catch (final Exception e)
		{
			e.printStackTrace();
			assertTrue("Failed to retrieve recent query: " + e.getMessage(),false);
		}
	}

}
