/*
 * Exercises each audit report type end to end: where the pages cannot create the rows a report
 * needs, a test inserts them straight into the application's in-memory H2 database through jdbc.
 * generate posts the report form under a unique title and polls the mail outbox directory for the
 * message whose subject ends with that title. report builds on generate and, for a report that
 * must succeed, checks the message board, the request page, the mailed download link and the zip
 * written under audit.reports.path, then returns the CSV text for the test's own assertions. Date
 * parameters use TODAY so rows inserted with CURRENT_TIMESTAMP fall inside the range.
 */
package edu.dalremex.cider.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import junit.framework.TestCase;

/**
 * audit reports, through the deployed application: each report type generated from the page for
 * today's date range, its request on the board and in the outbox mail, the mailed link downloading
 * the zip whose CSV holds the rows the run created.
 */
public class TestAuditReportAction extends TestCase
{
	/**
	 * Month/day/four-digit-year text, computed once when the class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

	public void testActiveUsersReport() throws Exception
	{
		String csv = report(auditor(), "Active Users Report");
		assertTrue(csv, csv.contains("Domain,User Id,User Name,User Role"));
		// the auditor's own log-in is the last successful one
		assertTrue(csv, Pattern.compile("\r\nWASHU,washuaudit,.*,Auditor,.*,\\d{4}-\\d\\d-\\d\\d \\d\\d:").matcher(csv)
				.find());
	}

	public void testLoginFailureReport() throws Exception
	{
		// A wrong password from a fresh browser makes the failure row the report must list; the
		// auditor's successful log-in must not appear in it.
		new CiderWebApp.Browser().post("Login.do", "loginName", "washuuser", "password", "wrong", "userDomain",
				"1");
		String csv = report(auditor(), "Login Failure Report", "Start_Date", TODAY, "End_Date", TODAY);
		// the display name comes as "last,first" or "last, first", as the name caches hold it
		assertTrue(csv, Pattern.compile("\r\nwashuuser,\"Usher, ?Nathan\",WASHU,127.0.0.1,").matcher(csv).find());
		assertFalse(csv, csv.contains("washuaudit"));
	}

	public void testUserActivityReport() throws Exception
	{
		long queryId = savedQuery("Activity count");
		// A count execution (type C) for user 3, whose generated id must appear as a row of that
		// user's report.
		long execId = queryExecution("C", queryId, 3L, null);
		String csv = report(auditor(), "User Activity Report", "User_Id", "3", "Start_Date", TODAY, "End_Date",
				TODAY);
		assertTrue(csv, csv.contains("\r\n" + execId + ",Activity count,C,"));
		assertTrue(csv, csv.contains(",Unspecified,Unspecified,Unspecified"));
	}

	public void testQueryExecutionDetailsReport() throws Exception
	{
		long execId = queryExecution("C", savedQuery("Details count"), 9L, null);
		String csv = report(auditor(), "Query Execution Details", "Query_Execution_Identifier", "" + execId);
		assertTrue(csv, csv.contains("User Id,bjcuser") && csv.contains("Query Type,Get Count")
				&& csv.contains("Query Status,Completed"));
		// a data query needs the DB2 warehouse statement, which H2 cannot prepare
		execId = queryExecution("D", savedQuery("Details data"), 9L, null);
		// generate, not report, because report asserts success; index 0 is the subject and body.
		String mail = generate(auditor(), "Query Execution Details", "Query_Execution_Identifier", "" + execId)[0];
		assertTrue(mail, mail.startsWith("CIDER audit report failed"));
	}

	public void testProjectBasedQueryAndIrbReports() throws Exception
	{
		long projectId = project("Audit Cohort");
		// This execution is tied to the project, which the project report selects on.
		long execId = queryExecution("D", savedQuery("Cohort data"), 2L, projectId);
		String csv = report(auditor(), "Project Based Query Report", "Project_Name", "Audit Cohort", "Start_Date",
				TODAY, "End_Date", TODAY);
		assertTrue(csv, csv.contains("Project Privilege,Identified"));
		// The regex allows one or more spaces between the two name parts.
		assertTrue(csv, Pattern.compile("\r\nwashupi,Irwin +Walter,WASHU,2," + execId + ",Cohort data,D,").matcher(csv)
				.find());
		csv = report(auditor(), "IRB Report", "Project_Id", "" + projectId);
		assertTrue(csv, csv.contains("\r\nIRB-AUD-1,01-01-2020,12-31-2030,Active,Identified,Barnes-Jewish Hospital; "));

		// the IRB dates may be left out of a project
		jdbc("UPDATE IRB_PROTOCOL SET START_DATE = NULL, END_DATE = NULL WHERE PROJECT_ID = ?", projectId);
		csv = report(auditor(), "IRB Report", "Project_Id", "" + projectId);
		// With both dates NULL, the two date columns come out empty.
		assertTrue(csv, csv.contains("\r\nIRB-AUD-1,,,Active,"));
		csv = report(auditor(), "Project Based Query Report", "Project_Name", "Audit Cohort", "Start_Date", TODAY,
				"End_Date", TODAY);
		assertTrue(csv, csv.contains("Project Start Date,\r\n"));
	}

	public void testPatientBasedActivityReport() throws Exception
	{
		CiderWebApp.Browser auditor = auditor();
		String page = auditor.get("AuditReport.do?reportType=PatientReport");
		assertTrue(page, page.contains("Barnes-Jewish Hospital"));
		// The optional search fields are sent as empty strings rather than left out.
		page = auditor.post("ProcessPatientDetails.do", "newRequest", "true", "Title", "Smiths", "Description", "",
				"UI_Last_Name", "smith", "UI_First_Name", "john", "UI_Date_Of_Birth", "",
				"UI_Medical_Record_Number", "", "UI_Facility_Id", "");
		assertTrue(page, page.contains("Patients (2)") && page.contains("100000000009"));
		long execId = queryExecution("C", savedQuery("Smith count"), 3L, null);
		// This row ties the count execution to the patient's UPI, which is how the patient report
		// finds it.
		jdbc("INSERT INTO QUERY_ITABLE (COUNT_QUERY_EXECUTION_ID, UPI) VALUES (?, ?)", execId, "100000000009");
		String csv = report(auditor, "Patient Based Activity Report", "UI_Last_Name", "smith", "UPI_Id",
				"100000000009");
		assertTrue(csv, Pattern.compile("\r\nwashuuser,\"Usher, ?Nathan\",WASHU," + execId + ",Smith count,Get Count,")
				.matcher(csv).find());
	}

	public void testAdministratorActivityAndEventReports() throws Exception
	{
		CiderWebApp.Browser auditor = auditor();
		// A first report makes sure the auditor has requested at least one report today, so her
		// activity report has an AUDIT_REPORT_REQUEST insert row.
		String first = report(auditor, "Active Users Report");
		assertNotNull(first);
		String csv = report(auditor, "Administrator Activity Report", "User_Id", "4", "Start_Date", TODAY,
				"End_Date", TODAY);
		// the auditor's own report requests are the data changes she made today
		Matcher row = Pattern.compile("\r\n(\\d+),AUDIT_REPORT_REQUEST,Insert AuditReportRequest,").matcher(csv);
		assertTrue(csv, row.find());
		// The first captured group, the event log identifier of that row, selects the event for
		// the detail report.
		csv = report(auditor, "Administrative Activity Event Report", "Event_Log_Identifier", row.group(1));
		assertTrue(csv, csv.contains("Event Object :,AUDIT_REPORT_REQUEST")
				&& csv.contains("\r\nrequestType,,Generate Audit Report"));
	}

	public void testUserApprovalReport() throws Exception
	{
		// bjcadmin, a directory user without an account, asks for one; the PI bjcpi (user 8) approves it
		CiderWebApp.Browser user = CiderWebApp.logIn("bjcadmin", "bjcadmin-pw", "2");
		// Only the fields the request needs are posted; the page response is not checked here.
		user.post("SubmitUserRequest.do", "operation", "add", "pageOf", "pageOfApproveUserByUser", "status", "Pending",
				"id", "0", "domainID", "2", "userLoginId", "bjcadmin", "principalInvestigatorID", "8", "hipaaID",
				"BJ40001");
		CiderWebApp.Browser pi = CiderWebApp.logIn("bjcpi", "bjcpi-pw", "2");
		// The row is picked by the requesting user's display name, since other approve-user items
		// may be on the board.
		String page = TestActivateUserAction.openBoardItem(pi, "Approve User", "Adam Adler");
		pi.post("SubmitApproveUser.do", "operation", "edit", "pageOf", "pageOfApproveUserByPI", "status", "Pending",
				"id", TestActivateUserAction.value(page, "id"), "domainID", "2", "userLoginId", "bjcadmin",
				"principalInvestigatorID", "8", "hipaaID", "BJ40001", "requestStatus", "Completed");
		String csv = report(auditor(), "User Approval with HIPAAIds", "User_Id", "8", "Start_Date", TODAY,
				"End_Date", TODAY);
		assertTrue(csv, csv.contains("\r\nBJC,bjcadmin,") && csv.contains(",BJ40001,"));
	}

	public void testReportWithoutItsParametersFails() throws Exception
	{
		CiderWebApp.Browser auditor = auditor();
		String mail = generate(auditor, "Login Failure Report", "Start_Date", "", "End_Date", "")[0];
		assertTrue(mail, mail.startsWith("CIDER audit report failed"));
		// The title is cut from the mail's first line after ": "; the tempered token
		// (?:(?!</tr>).)* keeps the id and the title inside one table row.
		Matcher item = Pattern.compile("id=(\\d+)&amp;requestType=Generate\\+Audit\\+Report\">Open</a>(?:(?!</tr>).)*"
				+ mail.substring(mail.indexOf(": ") + 2, mail.indexOf('\n'))).matcher(auditor.get("ShowMessageBoard.do"));
		assertTrue(item.find());
		assertTrue(auditor.get("SearchObject.do?requestType=Generate+Audit+Report&id=" + item.group(1)).contains("Failed"));
	}

	private static CiderWebApp.Browser auditor() throws Exception
	{
		return CiderWebApp.logIn("washuaudit", "Test_123", "1");
	}

	/** Generates a report that must succeed; checks board, request page, mail and link; gives the CSV. */
	private static String report(CiderWebApp.Browser auditor, String type, String... params) throws Exception
	{
		String[] sent = generate(auditor, type, params);
		// sent[1] is the title, so the subject must name this very request.
		assertTrue(sent[0], sent[0].startsWith("CIDER audit report ready: " + sent[1]));
		// Group 1 is the whole link, group 2 the zip file name up to & or whitespace, group 3 the
		// request id.
		Matcher link = Pattern.compile("(http\\S+/DownloadAuditExportFile\\.do\\?name=([^&\\s]+)\\S*requestID=(\\d+))")
				.matcher(sent[0]);
		assertTrue(sent[0], link.find());
		assertTrue(auditor.get("ShowMessageBoard.do").contains(sent[1]));
		String page = auditor.get("SearchObject.do?requestType=Generate+Audit+Report&id=" + link.group(3));
		assertTrue(page, page.contains("Ready to Download") && page.contains(link.group(2)));
		// A zip stream begins with the bytes PK; the download is checked this way, then the file
		// on disk is opened directly.
		assertTrue(auditor.get(link.group(1)).startsWith("PK"));
		ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(
				System.getProperty("audit.reports.path"), link.group(2))));
		assertEquals(link.group(2).replace(".zip", ".csv"), zip.getNextEntry().getName());
		// The \A delimiter makes the rest of the first entry a single token, so this reads the
		// whole CSV.
		String csv = new Scanner(zip, "UTF-8").useDelimiter("\\A").next();
		zip.close();
		assertTrue(csv, csv.startsWith("Title :, " + sent[1]));
		return csv;
	}

	/** Posts the report form with a unique title and waits for its mail: {subject + body, title}. */
	private static String[] generate(CiderWebApp.Browser auditor, String type, String... params) throws Exception
	{
		// The nanoTime suffix makes the title unique, so the search of the shared outbox matches
		// only this request.
		String title = type.replace(' ', '-') + System.nanoTime();
		List<String> form = new ArrayList<String>(Arrays.asList("Report_Type", type, "Title", title,
				"Description", "test"));
		form.addAll(Arrays.asList(params));
		String page = auditor.post("GenerateAuditReport.do", form.toArray(new String[0]));
		assertTrue(page, page.contains("Audit report requested"));
		File outbox = new File(System.getProperty("cider.mail.outbox"));
		// Up to 300 passes with a 100 ms sleep each, about 30 seconds, before the test fails.
		for (int wait = 0; wait < 300; wait++)
		{
			File[] mails = outbox.listFiles();
			for (int i = 0; mails != null && i < mails.length; i++)
			{
				InputStream in = new FileInputStream(mails[i]);
				MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()), in);
				in.close();
				// Matching on the subject's ending catches both the ready and the failed mail.
				if (mail.getSubject() != null && mail.getSubject().endsWith(": " + title))
				{
					return new String[] {mail.getSubject() + "\n" + mail.getContent(), title};
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no mail for " + title);
	}

	private static long savedQuery(String name) throws Exception
	{
		// The generated key of the abstract query becomes the IDENTIFIER of the parameterized
		// query, so both rows share one id.
		long id = jdbc("INSERT INTO QUERY_ABSTRACT_QUERY (QUERY_NAME, IS_SHARED) VALUES (?, FALSE)", name);
		jdbc("INSERT INTO QUERY_PARAMETERIZED_QUERY (IDENTIFIER) VALUES (?)", id);
		return id;
	}

	/** A finished query execution as the query manager logs it. */
	private static long queryExecution(String type, long queryId, Long userId, Long projectId) throws Exception
	{
		// Placeholders bind in order type, projectId, queryId, userId; a null projectId leaves the
		// execution without a project.
		return jdbc("INSERT INTO QUERY_EXECUTION_LOG (XQUERY_STRING, QUERY_TYPE, CREATION_TIME, IP_ADDRESS,"
				+ " PROJECT_ID, QUERY_ID, USER_ID, QUERY_STATUS) VALUES ('select 1', ?, CURRENT_TIMESTAMP,"
				+ " '127.0.0.1', ?, ?, ?, 'Completed')", type, projectId, queryId, userId);
	}

	private static long project(String name) throws Exception
	{
		long id = jdbc("INSERT INTO PROJECT (NAME, DESCRIPTION, STATUS, CREATED_ON, CREATED_BY) VALUES"
				+ " (?, 'audit test', 'Active', CURRENT_TIMESTAMP, 2)", name);
		// The IRB protocol takes the new project's id, and its own generated key links the
		// facility row below.
		long irb = jdbc("INSERT INTO IRB_PROTOCOL (IRBID, START_DATE, END_DATE, STATUS, DATA_VIEW_PRIVILEGE,"
				+ " PRINCIPAL_INVESTIGATOR, PROJECT_ID) VALUES ('IRB-AUD-1', DATE '2020-01-01', DATE '2030-12-31',"
				+ " 'Active', 'Identified', 2, ?)", id);
		jdbc("INSERT INTO IRB_PROTOCOL_FACILITY (IRB_PROTOCOL_ID, FACILITY_ID) VALUES (?, 5572)", irb);
		return id;
	}

	/** Runs an insert on the application's database; gives the generated key, if any. */
	private static long jdbc(String sql, Object... values) throws Exception
	{
		// The server is started first, so the rows go into the in-memory database the running
		// application has already opened in this JVM.
		CiderWebApp.start();
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after this connection closes;
		// MODE=DB2 is H2's DB2 compatibility mode.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:cider;MODE=DB2;DB_CLOSE_DELAY=-1;DB_CLOSE_ON_EXIT=FALSE", "sa", "");
		try
		{
			PreparedStatement statement = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < values.length; i++)
			{
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
			ResultSet keys = statement.getGeneratedKeys();
			// Gives 0 when the statement produced no key, as for the UPDATE in the IRB test.
			return keys.next() ? keys.getLong(1) : 0;
		}
		finally
		{
			con.close();
		}
	}
}
