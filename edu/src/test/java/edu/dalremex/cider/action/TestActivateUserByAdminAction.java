/*
 * Drives the deployed application over HTTP as the administrator and as an ordinary user: each
 * test logs in through CiderWebApp, which starts the embedded server on first use, then fetches a
 * page, posts a form back and asserts on the text of the page that comes back. The editing tests
 * read the form's fields from the page with CiderWebApp.form and change only the fields under test
 * with CiderWebApp.set, so every other field is posted back as the page showed it. The server and
 * its data are shared by the whole test JVM, and the two editing tests change different accounts.
 */
package edu.dalremex.cider.action;

import java.util.List;

import junit.framework.TestCase;

/**
 * search domain users, the administrator edits and deactivates an account, a user edits
 * the own profile, through the deployed application.
 */
public class TestActivateUserByAdminAction extends TestCase
{
	/**
	 * Each call builds a new Browser, so the caller gets its own session cookie.
	 */
	private static CiderWebApp.Browser admin() throws Exception
	{
		return CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
	}

	public void testSearchDomainUsersByNameAndStatus() throws Exception
	{
		CiderWebApp.Browser admin = admin();
		String page = admin.get("ShowDomainUserSearch.do");
		assertTrue(page, page.contains("Search users") && page.contains("lastName"));
		// The value(...) field names are posted as written; Browser.post URL-encodes the
		// parentheses.
		page = admin.post("DomainUserSearch.do", "value(domainName)", "BJC", "value(whereColumnName)", "lastName",
				"value(whereColumnCondition)", "1", "value(whereColumnValue)", "Pier");
		assertTrue(page, page.contains("bjcpi") && !page.contains("bjcuser"));
		page = admin.post("DomainUserSearch.do", "value(domainName)", "WASHU", "value(whereColumnName)", "status",
				"value(whereColumnCondition)", "4", "value(whereColumnValue)", "Active");
		assertTrue(page, page.contains("washupi") && page.contains("washuuser") && !page.contains("bjcpi"));
		// The paging request names no domain or condition, so it can only show the WASHU results
		// if the session kept the previous search.
		page = admin.get("DomainUserSearch.do?requestFor=nextPage&pageNum=1");
		assertTrue(page, page.contains("Page 1 of 1") && page.contains("washupi") && !page.contains("bjcpi"));
		// clindesk1 is known only to ClinDesk, which gives his details
		page = admin.post("DomainUserSearch.do", "value(domainName)", "BJC", "value(whereColumnName)", "status",
				"value(whereColumnCondition)", "4", "value(whereColumnValue)", "Active");
		// The page is HTML, so the link's query string carries the escaped &amp; separator.
		assertTrue(page, page.contains("userLoginId=clindesk1&amp;domainName=BJC"));
	}

	public void testAdministratorEditsAndDeactivatesUser() throws Exception
	{
		CiderWebApp.Browser admin = admin();
		// The same URL is opened again after the save to read back the stored value.
		String open = "ActivateUserByAdmin.do?pageOf=pageOfActivateUserByAdmin&userLoginId=washutech&domainName=WASHU&id=5";
		String page = admin.get(open);
		assertTrue(page, page.contains("Manage a user") && page.contains("value=\"Tom\""));
		// set returns the whole list as name, value pairs, so this posts the page's own form with
		// only hipaaID replaced.
		page = admin.post("SaveUser.do", CiderWebApp.set(CiderWebApp.form(page, "SaveUser.do"), "hipaaID", "WU10555"));
		assertTrue(page, page.contains("Account saved"));
		page = admin.get(open);
		assertTrue(page, page.contains("value=\"WU10555\""));

		// deactivated with the reason left empty, then given
		List<String> user = CiderWebApp.form(page, "SaveUser.do");
		// set changes the list in place, so status stays Inactive in the next post, which adds
		// only the reason.
		page = admin.post("SaveUser.do", CiderWebApp.set(user, "status", "Inactive"));
		assertTrue(page, page.contains("Reason for Deactivation is required."));
		page = admin.post("SaveUser.do", CiderWebApp.set(user, "reasonForDeactivate", "Left the team"));
		assertTrue(page, page.contains("Account saved"));
		// A fresh Browser has no session, so this is a new log-in by the deactivated user.
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washutech", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("Account not active"));
	}

	public void testUserEditsOwnProfileWithSftp() throws Exception
	{
		CiderWebApp.Browser user = CiderWebApp.logIn("bjcuser", "bjcuser-pw", "2");
		String page = user.get("ActivateUserByAdmin.do?pageOf=pageOfViewUserByUser");
		assertTrue(page, page.contains("My profile") && page.contains("value=\"Ben\""));
		List<String> profile = CiderWebApp.form(page, "UpdateUserByUser.do");
		// These calls add to the same list in place; the post below sends server, directory and
		// user id without a new password, and the page rejects it.
		CiderWebApp.set(profile, "sftpserver", "sftp.example.org");
		CiderWebApp.set(profile, "sftpdirectory", "/data/ben");
		page = user.post("UpdateUserByUser.do", CiderWebApp.set(profile, "sftpuserid", "ben"));
		assertTrue(page, page.contains("The SFTP user information is not valid."));
		// The same list now also carries the password, so this post sends all four SFTP fields.
		page = user.post("UpdateUserByUser.do", CiderWebApp.set(profile, "sftppassword", "s3cret"));
		assertTrue(page, page.contains("User Profile has been saved successfully.")
				&& page.contains("value=\"sftp.example.org\"") && page.contains("Change SFTP password"));
		// a later save keeps the stored password, which the page carries
		profile = CiderWebApp.form(page, "UpdateUserByUser.do");
		page = user.post("UpdateUserByUser.do", CiderWebApp.set(profile, "sftpdirectory", "/data/ben2"));
		assertTrue(page, page.contains("value=\"/data/ben2\"") && page.contains("Change SFTP password"));
		// the saves keep the accepted terms and the start-page choice
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "bjcuser", "password", "bjcuser-pw",
				"userDomain", "2");
		// A new session checks what the saves left on the stored user, not what the current
		// session holds.
		assertTrue(page, page.contains("Getting started"));
	}
}
