package edu.dalremex.cider.action;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * Parameters of a recent query, and saved and recent queries: a saved query counts on the dashboard,
 * its execution is among the recent queries, and ShowParamRecentQueries.do shows its parameters.
 */
public class TestShowParametersRecentQueriesAction extends TestCase
{
	private static int myQueries(String dashboard)
	{
		Matcher matcher = Pattern.compile("My Queries</a>\\s*\\((\\d+)\\)").matcher(dashboard);
		assertTrue(dashboard, matcher.find());
		return Integer.parseInt(matcher.group(1));
	}

	public void testSavedQueryOnDashboardAndRecentQueries() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washupi", "Test_123", "1");
		int before = myQueries(browser.get("ShowDashboard.do"));
		long queryId = TestQueryAction.number(browser.post("Query.do", "operation", "save", "queryName",
				"Women of Clayton", "attribute", "gender", "operator", "Equals", "value", "Female"),
				"Saved query id");
		assertEquals(before + 1, myQueries(browser.get("ShowDashboard.do")));

		long execution = TestQueryAction.number(browser.post("Query.do", "operation", "execute",
				"selectedProject", "1", "queryId", String.valueOf(queryId)), "Query execution id");
		TestQueryAction.count(browser, execution);
		String recent = browser.post("Query.do", "operation", "recent");
		assertTrue(recent, recent.contains("queryExecutionId=" + execution + "\">" + execution
				+ "</a></td><td>Women of Clayton</td><td>Completed</td><td>5</td>"));

		// the finish time is stored as the count query thread ends, just after its status
		Pattern finished = Pattern.compile("Execution finished on</label></td><td class=\"content_txt\">"
				+ ":&nbsp;&nbsp;&nbsp;\\d\\d/\\d\\d/\\d{4}");
		String show = "ShowParamRecentQueries.do?AjaxRequest=true&queryExecutionId=" + execution;
		String parameters = browser.get(show);
		for (int i = 0; i < 50 && !finished.matcher(parameters).find(); i++)
		{
			Thread.sleep(100);
			parameters = browser.get(show);
		}
		assertTrue(parameters, parameters.contains("Women of Clayton") && parameters.contains("Outcomes Study")
				&& parameters.contains("Execution started on") && finished.matcher(parameters).find());
	}
}
