/*
 * Walks a first-time user through the terms page. Refusing returns to the log-in page, and logging
 * in again shows the terms once more. Accepting opens the dashboard, and a later log-in from a
 * fresh browser skips the terms.
 */
package edu.dalremex.cider.action;

import junit.framework.TestCase;

/** terms and conditions on the first log-in, through the deployed application. */
public class TestTermsConditionsAction extends TestCase
{
	public void testRefuseThenAcceptTermsOnFirstLogin() throws Exception
	{
		CiderWebApp.Browser browser = new CiderWebApp.Browser();
		String page = browser.post("Login.do", "loginName", "washufirst", "password", "Test_123", "userDomain", "1");
		assertTrue(page, page.contains("Terms and conditions") && page.contains("pageOfFacultyMember"));
		// pageOf is posted back with the value the terms page was checked to contain.
		page = browser.post("TermsConditions.do", "pageOf", "pageOfFacultyMember", "accepted", "n");
		assertTrue(page, page.contains("CIDER log in"));

		page = browser.post("Login.do", "loginName", "washufirst", "password", "Test_123", "userDomain", "1");
		assertTrue(page, page.contains("Terms and conditions"));
		page = browser.post("TermsConditions.do", "pageOf", "pageOfFacultyMember", "accepted", "y");
		assertTrue(page, page.contains("Dashboard") && page.contains("User: washufirst"));

		// accepted once: the next log-in goes straight to the role's page
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washufirst", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("Dashboard") && !page.contains("Terms and conditions"));
	}
}
