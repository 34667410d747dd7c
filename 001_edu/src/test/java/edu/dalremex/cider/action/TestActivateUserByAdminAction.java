package edu.dalremex.cider.action;

import junit.framework.TestCase;

/**
 * J13 search domain users, J14 the administrator edits and deactivates an account, J15 a user edits
 * the own profile, through the deployed application.
 */
public class TestActivateUserByAdminAction extends TestCase
{
	private static CiderWebApp.Browser admin() throws Exception
	{
		return CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
	}

	public void testSearchDomainUsersByNameAndStatus() throws Exception
	{
		CiderWebApp.Browser admin = admin();
		String page = admin.get("ShowDomainUserSearch.do");
		assertTrue(page, page.contains("Search users") && page.contains("lastName"));
		page = admin.post("DomainUserSearch.do", "value(domainName)", "BJC", "value(whereColumnName)", "lastName",
				"value(whereColumnCondition)", "1", "value(whereColumnValue)", "Pier");
		assertTrue(page, page.contains("bjcpi") && !page.contains("bjcuser"));
		page = admin.post("DomainUserSearch.do", "value(domainName)", "WASHU", "value(whereColumnName)", "status",
				"value(whereColumnCondition)", "4", "value(whereColumnValue)", "Active");
		assertTrue(page, page.contains("washupi") && page.contains("washuuser") && !page.contains("bjcpi"));
		page = admin.get("DomainUserSearch.do?requestFor=nextPage&pageNum=1");
		assertTrue(page, page.contains("Page 1 of 1") && page.contains("washupi") && !page.contains("bjcpi"));
	}

	public void testAdministratorEditsAndDeactivatesUser() throws Exception
	{
		CiderWebApp.Browser admin = admin();
		String page = admin.get("ActivateUserByAdmin.do?pageOf=pageOfActivateUserByAdmin&userLoginId=washutech"
				+ "&domainName=WASHU&id=5");
		assertTrue(page, page.contains("Manage a user") && page.contains("value=\"Tom\""));
		String[] user = {"operation", "edit", "pageOf", "pageOfActivateUserByAdmin", "domainName", "WASHU", "id", "5",
				"domainID", "1", "userLoginId", "washutech", "firstName", "Tom", "lastName", "Tesch",
				"role", "5", "principalInvestigatorID", "-1",
				"isHIPAACertified", "true", "hipaaID", "WU10555", "isVerified", "true", "status", "Active",
				"reasonForDeactivate", ""};
		page = admin.post("SaveUser.do", user);
		assertTrue(page, page.contains("Account saved"));
		page = admin.get("ActivateUserByAdmin.do?pageOf=pageOfActivateUserByAdmin&userLoginId=washutech"
				+ "&domainName=WASHU&id=5");
		assertTrue(page, page.contains("value=\"WU10555\""));

		user[user.length - 3] = "Inactive";
		page = admin.post("SaveUser.do", user);
		assertTrue(page, page.contains("Reason for Deactivation is required."));
		user[user.length - 1] = "Left the team";
		page = admin.post("SaveUser.do", user);
		assertTrue(page, page.contains("Account saved"));
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washutech", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("Account not active"));
	}

	public void testUserEditsOwnProfileWithSftp() throws Exception
	{
		CiderWebApp.Browser user = CiderWebApp.logIn("bjcuser", "bjcuser-pw", "2");
		String page = user.get("ActivateUserByAdmin.do?pageOf=pageOfViewUserByUser");
		assertTrue(page, page.contains("My profile") && page.contains("value=\"Ben\""));
		String[] profile = {"operation", "edit", "pageOf", "pageOfViewUserByUser", "status", "Active", "isVerified", "true", "id", "9",
				"domainID", "2", "userLoginId", "bjcuser", "firstName", "Ben", "lastName", "Ulrich",
				"phoneNumber", "314-555-0299", "role", "3", "principalInvestigatorID", "8",
				"isHIPAACertified", "true", "hipaaID", "BJ20009", "sftpserver", "sftp.example.org",
				"sftpdirectory", "/data/ben", "sftpuserid", "ben", "sftppassword", ""};
		page = user.post("UpdateUserByUser.do", profile);
		assertTrue(page, page.contains("The SFTP user information is not valid."));
		profile[profile.length - 1] = "s3cret";
		page = user.post("UpdateUserByUser.do", profile);
		assertTrue(page, page.contains("User Profile has been saved successfully.")
				&& page.contains("value=\"sftp.example.org\"") && page.contains("Change SFTP password"));
		// a later save keeps the stored password, which the page carries
		profile[profile.length - 3] = "/data/ben2";
		profile[profile.length - 1] = TestActivateUserAction.value(page, "sftppassword");
		page = user.post("UpdateUserByUser.do", profile);
		assertTrue(page, page.contains("value=\"/data/ben2\"") && page.contains("Change SFTP password"));
	}
}
