package edu.dalremex.cider.action;

import java.util.List;

import junit.framework.TestCase;

/**
 * J22: export of an executed data query: options page, export thread, request Ready To Download,
 * mail with the link, the link's page.
 */
public class TestCiderExportDataAction extends TestCase
{
	public void testExportOfIdentifiedQuery() throws Exception
	{
		CiderWebApp.Browser browser = TestQueryAction.login("washuuser");
		long queryId = TestQueryAction.number(browser.post("Query.do", "operation", "save", "queryName",
				"Women", "attribute", "gender", "operator", "Equals", "value", "Female"), "Saved query id");
		String page = browser.post("Query.do", "operation", "execute", "selectedProject", "1", "queryId",
				String.valueOf(queryId));
		long execution = TestQueryAction.number(page, "Query execution id");
		TestQueryAction.count(browser, execution);
		page = browser.post("Query.do", "operation", "data", "queryId", String.valueOf(queryId),
				"queryExecutionId", String.valueOf(execution));
		long data = TestQueryAction.number(page, "Data query execution id");
		TestQueryAction.rows(browser, data);

		page = browser.get("DisplayCiderExportData.do?pageOf=pageOfExportData&projectId=1");
		assertTrue(page, page.contains("Export query data"));
		page = browser.post("CiderExportData.do", "projectId", "1", "queryId", String.valueOf(queryId));
		assertTrue(page, page.contains("Export started"));

		List<String> status = null;
		for (int i = 0; i < 100; i++)
		{
			status = TestQueryAction.column("SELECT r.STATUS || ' ' || r.REQUEST_ID FROM REQUEST r, DOWNLOAD_DATA_REQUEST d"
					+ " WHERE d.REQUEST_ID = r.REQUEST_ID AND d.DATA_QUERY_EXECUTION_ID = " + data);
			// the download flag is set last
			if (!status.isEmpty() && !status.get(0).startsWith("In Progress") && TestQueryAction.column(
					"SELECT DOWNLOAD_FLAG FROM DATA_QUERY_EXECUTION_LOG WHERE DOWNLOAD_FLAG = 'Y'"
							+ " AND DATA_QUERY_EXECUTION_ID = " + data).size() == 1)
			{
				break;
			}
			Thread.sleep(100);
		}
		assertTrue(String.valueOf(status), status.get(0).startsWith("Ready To Download"));
		String id = status.get(0).substring("Ready To Download ".length());
		String mail = "";
		for (java.io.File file : new java.io.File("target/outbox").listFiles())
		{
			String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
			mail = text.contains("id=" + id + "&") ? text : mail;
		}
		assertTrue(mail, mail.contains("SearchObject.do?") && mail.contains("requestType=Download"));
	}
}
