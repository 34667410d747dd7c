/*
 * Logs in as four roles and checks the dashboard HTML of each: which tab is selected, whether the
 * explorer tree and the audit link appear, and whether the message-board iframe is embedded. The
 * number shown beside My Projects is compared before and after storing one active project, so the
 * check does not depend on the data already present.
 */
package edu.dalremex.cider.action;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * dashboard: explorer tree with its counts and the message board, each shown by privilege, and the
 * default tab of the role, through the deployed application.
 */
public class TestShowDashboardAction extends TestCase
{
	private static int myProjects(String dashboard)
	{
		// Captures the number in parentheses after the My Projects link, allowing whitespace
		// between the two.
		Matcher m = Pattern.compile(">My Projects</a>\\s*\\((\\d+)\\)").matcher(dashboard);
		assertTrue(dashboard, m.find());
		return Integer.parseInt(m.group(1));
	}

	public void testDashboardOfEachRole() throws Exception
	{
		String page = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1").get("ShowDashboard.do");
		assertTrue(page, page.contains("Selected: RecentQueries") && page.contains("<h3>Explorer</h3>")
				&& page.contains(">Audit Reports</a>") && page.contains("<iframe src=\"ShowMessageBoard.do\""));

		int before = myProjects(CiderWebApp.logIn("washupi", "Test_123", "1").get("ShowDashboard.do"));
		TestSearchObjectAction.addProject("Active");
		// A fresh log-in after the insert reads the count again, and it must have risen by exactly
		// one.
		page = CiderWebApp.logIn("washupi", "Test_123", "1").get("ShowDashboard.do");
		assertEquals(before + 1, myProjects(page));
		assertTrue(page, page.contains("Selected: RecentQueries") && !page.contains(">Audit Reports</a>"));

		page = CiderWebApp.logIn("washuaudit", "Test_123", "1").get("ShowDashboard.do");
		assertTrue(page, page.contains("Selected: AuditReports") && page.contains(">Audit Reports</a>")
				&& !page.contains(">My Queries</a>") && page.contains("<iframe src=\"ShowMessageBoard.do\""));

		page = CiderWebApp.logIn("washucall", "Test_123", "1").get("ShowDashboard.do");
		assertTrue(page, !page.contains("<h3>Explorer</h3>") && page.contains("<iframe src=\"ShowMessageBoard.do\""));
	}
}
