package edu.dalremex.cider.action;

import edu.dalremex.query.util.global.Variables;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import junit.framework.TestCase;

/**
 * export of an executed data query: options page, export thread, request Ready To Download,
 * mail with the link, the link's page and its file.
 */
public class TestCiderExportDataAction extends TestCase
{
	public void testExportOfIdentifiedQuery() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washuuser", "Test_123", "1");
		String name = "Women " + System.nanoTime();
		long queryId = TestQueryAction.number(browser.post("Query.do", "operation", "save", "queryName",
				name, "attribute", "gender", "operator", "Equals", "value", "Female"), "Saved query id");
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
		String viewed = "SELECT COUNT(*) - 5 FROM VIEWED_DATA_LOG WHERE DATA_QUERY_EXECUTION_ID = " + data;
		List<String> before = TestQueryAction.column(viewed);
		String[] export = export(browser, queryId, data, "CIDER data export ready: " + name);
		assertTrue(export[0], export[0].startsWith("Ready To Download "));
		String id = export[0].substring("Ready To Download ".length());
		String mail = export[1];
		String board = browser.get("ShowMessageBoard.do");
		assertTrue(board, board.contains("SearchObject.do?id=" + id + "&amp;requestType=Download+Data"));

		// the mailed link's page names the file and links to it; the link gives that file
		Matcher link = Pattern.compile("http\\S+/SearchObject\\.do\\?\\S+id=" + id + "&requestType=Download\\S+")
				.matcher(mail);
		assertTrue(mail, link.find());
		page = browser.get(link.group());
		Matcher file = Pattern.compile("DownloadExportFile\\.do\\?name=([^\"]+)").matcher(page);
		assertTrue(page, page.contains("Ready To Download") && file.find());
		File exported = new File(Variables.exportFolder, URLDecoder.decode(file.group(1), "UTF-8"));
		assertEquals("Query_Identified_" + id + ".zip", exported.getName());
		assertEquals(new String(Files.readAllBytes(exported.toPath()), "UTF-8"), browser.get(file.group()));
		// identified project: the five women with their names, one more viewed-data row each
		ZipInputStream zip = new ZipInputStream(new FileInputStream(exported));
		zip.getNextEntry();
		String csv = new Scanner(zip, "UTF-8").useDelimiter("\\A").next().replace("\r", "");
		zip.close();
		assertTrue(csv, csv.startsWith("Data Query Id : ,"  + queryId + "\nData Query Name : ," + name));
		String rows = csv.substring(csv.indexOf("personUpi:Person"));
		assertEquals(rows, 6, rows.split("\n").length);
		assertTrue(rows, rows.contains("\n100000000002,Mary,Johnson,") && rows.contains("\n100000000010,Aisha,"));
		assertEquals(before.get(0), String.valueOf(Long.parseLong(TestQueryAction.column(viewed).get(0)) - 5));
	}

	/**
	 * A data query run over a query execution that does not exist: the export finds no count query
	 * for it, so the request ends Failed with the failure mail, and nothing is flagged downloaded.
	 */
	public void testExportWithoutExecution() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washuuser", "Test_123", "1");
		String name = "Never run " + System.nanoTime();
		long queryId = TestQueryAction.number(browser.post("Query.do", "operation", "save", "queryName",
				name, "attribute", "gender", "operator", "Equals", "value", "Female"), "Saved query id");
		long data = TestQueryAction.number(browser.post("Query.do", "operation", "data", "queryId",
				String.valueOf(queryId), "queryExecutionId", "0"), "Data query execution id");
		String[] export = export(browser, queryId, data, "CIDER data export failed: " + name);
		assertTrue(export[0] + export[1], export[0].startsWith("Failed ") && export[1].length() > 0);
		assertEquals("[N]", TestQueryAction.column("SELECT DOWNLOAD_FLAG FROM DATA_QUERY_EXECUTION_LOG"
				+ " WHERE DATA_QUERY_EXECUTION_ID = " + data).toString());
	}

	/**
	 * Starts the export, waits for its mail and the request's end (Failed, or the download flag that
	 * is set last): {request status and id, mail}.
	 */
	private static String[] export(CiderWebApp.Browser browser, long queryId, long data, String subject)
			throws Exception
	{
		String page = browser.post("CiderExportData.do", "projectId", "1", "queryId", String.valueOf(queryId));
		assertTrue(page, page.contains("Export started"));
		String[] result = {"", ""};
		for (int i = 0; i < 100 && !(result[1].length() > 0 && (result[0].startsWith("Failed") || TestQueryAction
				.column("SELECT DOWNLOAD_FLAG FROM DATA_QUERY_EXECUTION_LOG WHERE DOWNLOAD_FLAG = 'Y'"
						+ " AND DATA_QUERY_EXECUTION_ID = " + data).size() == 1)); i++)
		{
			Thread.sleep(100);
			result[0] = TestQueryAction.column("SELECT r.STATUS || ' ' || r.REQUEST_ID FROM REQUEST r,"
					+ " DOWNLOAD_DATA_REQUEST d WHERE d.REQUEST_ID = r.REQUEST_ID AND d.DATA_QUERY_EXECUTION_ID = "
					+ data + " AND r.SUBJECT = '" + queryId + "'").toString().replaceAll("[\\[\\]]", "");
			for (File file : new File("target/outbox").listFiles())
			{
				String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
				result[1] = text.contains("Subject: " + subject + "\r") ? text : result[1];
			}
		}
		return result;
	}
}
