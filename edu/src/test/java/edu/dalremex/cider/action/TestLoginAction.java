/*
 * Exercises logging in and out of the deployed application over HTTP, judging each step only by
 * text in the returned page. Each test builds its own CiderWebApp.Browser; where one browser is
 * reused across requests, the session it carries decides what the later page shows. userDomain 1
 * is used with the WASHU users and 2 with the BJC users.
 */
package edu.dalremex.cider.action;

import junit.framework.TestCase;

/**
 * login page, log in (WASHU by the security store, BJC by LDAP), log out, access denied,
 * through the deployed application.
 */
public class TestLoginAction extends TestCase
{
	public void testLoginPageListsBothDomains() throws Exception
	{
		String page = new CiderWebApp.Browser().get("RedirectHome.do");
		assertTrue(page, page.contains("Washington University") && page.contains("BJC HealthCare"));
	}

	public void testWashuAdministratorLogsInAndOut() throws Exception
	{
		CiderWebApp.Browser browser = new CiderWebApp.Browser();
		String page = browser.post("Login.do", "loginName", "admin@admin.com", "password", "Admin_123",
				"userDomain", "1");
		assertTrue(page, page.contains("Dashboard") && page.contains("Search Users"));
		// The same browser that logged in logs out, so the next request runs with the ended
		// session.
		page = browser.get("Logout.do");
		assertTrue(page, page.contains("CIDER log in"));
		// Asking for the dashboard after logout must no longer show the administrator's Search
		// Users link, which proves the session is gone and not just that a different page was
		// shown.
		page = browser.get("ShowDashboard.do");
		assertFalse(page, page.contains("Search Users"));
	}

	public void testBjcUserLogsInThroughTheDirectory() throws Exception
	{
		String page = new CiderWebApp.Browser().post("Login.do", "loginName", "bjcpi", "password", "bjcpi-pw",
				"userDomain", "2");
		assertTrue(page, page.contains("User: bjcpi"));
	}

	public void testWrongPasswordAndEmptyLoginComeBack() throws Exception
	{
		String page = new CiderWebApp.Browser().post("Login.do", "loginName", "bjcpi", "password", "wrong",
				"userDomain", "2");
		assertTrue(page, page.contains("The login name or password is not correct."));
		// A fresh browser posts a blank login name, which gets its own message instead of the
		// wrong-password one tested above.
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "", "password", "x", "userDomain", "1");
		assertTrue(page, page.contains("Please enter your login name."));
	}

	public void testRoleWithoutPrivilegeIsDenied() throws Exception
	{
		CiderWebApp.Browser browser = new CiderWebApp.Browser();
		// The login result is not asserted; only the page for the later request, which this role
		// may not see, is checked.
		browser.post("Login.do", "loginName", "washupi", "password", "Test_123", "userDomain", "1");
		String page = browser.get("ShowDomainUserSearch.do");
		assertTrue(page, page.contains("Access denied"));
	}
}
