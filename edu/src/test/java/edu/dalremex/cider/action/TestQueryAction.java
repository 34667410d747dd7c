/*
 * Drives the query module of the running application over HTTP and checks each answer twice: in
 * the returned page and directly in the database. Each test logs in, posts an operation to
 * Query.do or WorkflowAjaxHandler.do, and reads an id out of the reply with number. It then polls
 * with count or rows until the asynchronous query settles, and reads tables such as QUERY_ITABLE,
 * QUERY_SECURITY_LOG and QUERY_EXECUTION_LOG through column. number and count are also called from
 * TestShowParametersRecentQueriesAction.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.dao.JDBCDAO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * queries run through CiderQueryUIManager on the query module's paths (Query.do,
 * WorkflowAjaxHandler.do) of the deployed application. Project 1 (reference data) has identified
 * data; no project means de-identified results.
 */
public class TestQueryAction extends TestCase
{
	/**
	 * Returns the digits after the first "label: " in the page, as a long; for example, "Query id:
	 * 42" with label "Query id" gives 42. The label is used as a regular expression, so callers
	 * may pass a pattern such as "UNION[^<]*". A missing label fails the test, with the whole page
	 * as the message.
	 */
	static long number(String page, String label)
	{
		Matcher matcher = Pattern.compile(label + ": (\\d+)").matcher(page);
		assertTrue(page, matcher.find());
		return Long.parseLong(matcher.group(1));
	}

	/** Polls the count until the count query has finished. */
	static String count(CiderWebApp.Browser browser, long queryExecutionId) throws Exception
	{
		// At most 100 polls about 100 ms apart, so a count query gets roughly ten seconds before
		// the test fails.
		for (int i = 0; i < 100; i++)
		{
			String page = browser.post("Query.do", "operation", "count", "queryExecutionId",
					String.valueOf(queryExecutionId));
			// Both a finished and a failed query end the wait, so callers tell them apart by
			// asserting on the Count line of the returned page.
			if (page.contains("Status: Completed") || page.contains("Status: Query Failed"))
			{
				return page;
			}
			Thread.sleep(100);
		}
		fail("count query " + queryExecutionId + " did not finish");
		return null;
	}

	/** Reads all batches of a data query. */
	static String rows(CiderWebApp.Browser browser, long dataQueryExecId) throws Exception
	{
		// Every polled page is appended, the last one included, so callers search the
		// concatenation of all batches.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 100; i++)
		{
			String page = browser.post("Query.do", "operation", "next", "dataQueryExecId",
					String.valueOf(dataQueryExecId));
			rows.append(page);
			// A page that still carries a record marker means more batches may follow, and the
			// first page without any marker ends the read. After 100 polls, whatever was gathered
			// is returned instead of failing.
			if (!page.contains("WAIT_FOR_NEXT_RECORD") && !page.contains("FIRST_RECORD")
					&& !page.contains("NEXT_RECORD"))
			{
				return rows.toString();
			}
			Thread.sleep(100);
		}
		return rows.toString();
	}

	/**
	 * Runs the SQL straight against the database and returns the first column of each row as a
	 * string, in result order. An empty result gives an empty list, which prints as "[]" in the
	 * assertions.
	 */
	static List<String> column(String sql) throws Exception
	{
		List<String> values = new ArrayList<String>();
		JDBCDAO dao = DAOUtil.getJDBCDAO(null);
		try
		{
			ResultSet resultSet = dao.getQueryResultSet(sql);
			while (resultSet.next())
			{
				values.add(resultSet.getString(1));
			}
			resultSet.close();
		}
		finally
		{
			// Closing in finally releases the DAO even when the query or a read throws.
			DAOUtil.closeJDBCDAO(dao);
		}
		return values;
	}

	/** Count and data by the project's privilege, small-cell suppression, cancel. */
	public void testCountDataAndCancel() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washuuser", "Test_123", "1");
		// identified project: the women's rows with their names
		String page = browser.post("Query.do", "operation", "execute", "selectedProject", "1",
				"attribute", "gender", "operator", "Equals", "value", "Female");
		// The execute reply carries two ids: the saved query's id, which the data request needs,
		// and the count execution's id, which count polls.
		long queryId = number(page, "Query id");
		long women = number(page, "Query execution id");
		// The count is polled to completion before data is requested for the same execution.
		assertTrue(count(browser, women).contains("Count: 5"));
		page = browser.post("Query.do", "operation", "data", "queryId", String.valueOf(queryId),
				"queryExecutionId", String.valueOf(women));
		String rows = rows(browser, number(page, "Data query execution id"));
		// The excluded name is matched with its angle brackets, so only a whole table cell counts,
		// not a substring of a longer name.
		assertTrue(rows, rows.contains("Mary") && rows.contains("Aisha") && !rows.contains(">John<"));

		// no project (de-identified): the patients of approved facilities, neither the minor nor the
		// patient above 89, names hidden
		page = browser.post("Query.do", "operation", "execute", "selectedProject", "-1", "attribute",
				"personUpi", "operator", "StartsWith", "value", "1000");
		queryId = number(page, "Query id");
		long all = number(page, "Query execution id");
		assertTrue(count(browser, all).contains("Count: 10"));
		// Besides the count of 10, the three excluded UPIs must be absent from the rows stored for
		// this execution in QUERY_ITABLE. This shows the exclusion happens when results are
		// stored, not only in the displayed number.
		assertEquals("[]", column("SELECT UPI FROM QUERY_ITABLE WHERE COUNT_QUERY_EXECUTION_ID = " + all
				+ " AND UPI IN ('100000000004', '100000000005', '100000000006')").toString());
		page = browser.post("Query.do", "operation", "data", "queryId", String.valueOf(queryId),
				"queryExecutionId", String.valueOf(all));
		rows = rows(browser, number(page, "Data query execution id"));
		// De-identified rows show the masked cell "####" and contain neither a name nor a UPI.
		assertTrue(rows, rows.contains("<td>####</td>") && !rows.contains("Mary") && !rows.contains("100000000002"));

		// de-identified count under the result limit: shown as 0 and audited
		page = browser.post("Query.do", "operation", "execute", "attribute", "gender", "operator", "Equals",
				"value", "Male");
		// No selectedProject is posted, so the query runs de-identified. A count below the limit
		// is reported as 0, and the security log for this execution must hold exactly one distinct
		// code.
		long men = number(page, "Query execution id");
		assertTrue(count(browser, men).contains("Count: 0"));
		assertEquals("[TOO_FEW_RECORDS]", column(
				"SELECT DISTINCT SECURITY_CODE FROM QUERY_SECURITY_LOG WHERE QUERY_EXECUTION_ID = " + men).toString());

		// cancel a data query: no rows come, and it is logged cancelled
		browser.post("Query.do", "operation", "execute", "selectedProject", "1", "queryId", String.valueOf(queryId));
		page = browser.post("Query.do", "operation", "data", "queryId", String.valueOf(queryId),
				"queryExecutionId", String.valueOf(all));
		long data = number(page, "Data query execution id");
		// The cancel is posted right after the data query is created and before any batch is read,
		// so rows must end with NO_MORE_RECORDS and contain no table cell.
		browser.post("Query.do", "operation", "cancel", "dataQueryExecId", String.valueOf(data));
		rows = rows(browser, data);
		assertTrue(rows, rows.contains("NO_MORE_RECORDS") && !rows.contains("<td>"));
		// The cancel is also checked in QUERY_EXECUTION_LOG, by the data execution id, where the
		// status must be exactly Cancelled.
		assertEquals("[Cancelled]", column("SELECT QUERY_STATUS FROM QUERY_EXECUTION_LOG WHERE QUERY_EXECUTION_ID = "
				+ data).toString());
	}

	/** The same count in a project with the minors rule (1) and in one without it (2). */
	public void testMinorCountedOnlyWithMinorsRule() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washuuser", "Test_123", "1");
		// Both executions are started before either count is polled, so the two count queries may
		// run at the same time.
		long withRule = number(browser.post("Query.do", "operation", "execute", "selectedProject", "1",
				"attribute", "gender", "operator", "Equals", "value", "Female"), "Query execution id");
		long withoutRule = number(browser.post("Query.do", "operation", "execute", "selectedProject", "2",
				"attribute", "gender", "operator", "Equals", "value", "Female"), "Query execution id");
		assertTrue(count(browser, withRule).contains("Count: 5"));
		// The same filter gives 5 under project 1 and 4 under project 2.
		assertTrue(count(browser, withoutRule).contains("Count: 4"));
		String minor = "SELECT UPI FROM QUERY_ITABLE WHERE UPI = '100000000004' AND COUNT_QUERY_EXECUTION_ID = ";
		// The UPI in minor is checked in QUERY_ITABLE itself: present for the project 1 execution
		// and absent for the project 2 one, which accounts for the difference of one.
		assertEquals("[100000000004]", column(minor + withRule).toString());
		assertEquals("[]", column(minor + withoutRule).toString());
	}

	/** A workflow of two saved queries with their union, intersection and difference. */
	public void testWorkflowSetOperations() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washupi", "Test_123", "1");
		long one = number(browser.post("Query.do", "operation", "save", "queryName", "John or Mary",
				"attribute", "firstName", "operator", "In", "value", "John,Mary"), "Saved query id");
		long two = number(browser.post("Query.do", "operation", "save", "queryName", "Men",
				"attribute", "gender", "operator", "Equals", "value", "Male"), "Saved query id");
		// The two saved query ids serve both as workflow members and as operands in the composite
		// strings "OP:first:second".
		String page = browser.post("WorkflowAjaxHandler.do?AjaxRequest=true", "operation", "save",
				"workflowName", "Cohorts", "queryId", String.valueOf(one), "queryId", String.valueOf(two),
				"composite", "UNION:" + one + ":" + two, "composite", "INTERSECTION:" + one + ":" + two,
				"composite", "MINUS:" + one + ":" + two);
		// The execution reply lists one execution id per member query and per composite, each
		// labelled by its name.
		page = browser.post("WorkflowAjaxHandler.do?AjaxRequest=true", "operation", "execute",
				"workflowId", String.valueOf(number(page, "Workflow id")), "selectedProject", "1");
		// CiderWorkFlowDetails and CiderGraph give "operand one OP operand two"
		String[][] expected = {{"John or Mary", "[100000000001, 100000000002, 100000000009]"},
				{"Men", "[100000000001, 100000000003, 100000000005, 100000000007, 100000000009]"},
				{"UNION", "[100000000001, 100000000002, 100000000003, 100000000005, 100000000007, 100000000009]"},
				{"INTERSECTION", "[100000000001, 100000000009]"},
				{"MINUS", "[100000000002]"}};
		// Each expected value is a sorted UPI list as List.toString prints it. UNION of the two
		// saved results gives six UPIs, INTERSECTION the two they share, and MINUS the one found
		// only in the first.
		for (String[] query : expected)
		{
			// The pattern "name[^<]*" skips any text between the name and the colon, and the first
			// match on the page is taken.
			long execution = number(page, query[0] + "[^<]*");
			// Splitting the printed list on commas gives its size; for example, "[100000000001,
			// 100000000009]" splits into 2 pieces, so "Count: 2" is expected.
			String[] upis = query[1].split(",");
			assertTrue(count(browser, execution).contains("Count: " + upis.length));
			assertEquals(query[1], column("SELECT UPI FROM QUERY_ITABLE WHERE COUNT_QUERY_EXECUTION_ID = "
					+ execution + " ORDER BY UPI").toString());
		}
	}
}
