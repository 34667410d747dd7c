package edu.dalremex.cider.action;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * register for an account, the PI approves or rejects it, the administrator activates it,
 * a pending or inactive user at login, through the deployed application.
 */
public class TestActivateUserAction extends TestCase
{
	/** The text of the newest mail in the outbox sent to the address with the subject, or null. */
	static String mail(String to, String subject) throws Exception
	{
		File[] files = new File(System.getProperty("cider.mail.outbox")).listFiles();
		String found = null;
		long newest = 0;
		for (int i = 0; files != null && i < files.length; i++)
		{
			String text = new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
			if (text.matches("(?s).*\\nTo: [^\\n]*" + Pattern.quote(to) + ".*") && text.contains(subject)
					&& files[i].lastModified() >= newest)
			{
				newest = files[i].lastModified();
				found = text;
			}
		}
		return found;
	}

	/** Opens the first message-board item of the request type and returns its page. */
	static String openBoardItem(CiderWebApp.Browser browser, String requestType, String userText) throws Exception
	{
		String board = browser.get("ShowMessageBoard.do");
		Matcher m = Pattern.compile("href=\"(SearchObject\\.do\\?id=\\d+&amp;requestType="
				+ requestType.replace(" ", "\\+") + ")\">Open</a></td><td>" + userText).matcher(board);
		assertTrue(board, m.find());
		return browser.get(m.group(1).replace("&amp;", "&"));
	}

	public void testBjcUserRegistersPiApprovesAdminActivates() throws Exception
	{
		// a directory user without an account logs in and requests one
		CiderWebApp.Browser user = new CiderWebApp.Browser();
		user.get("ShowMessageBoard.do");
		String page = user.post("Login.do", "loginName", "bjcnew", "password", "bjcnew-pw", "userDomain", "2");
		assertTrue(page, page.contains("Request a CIDER account") && page.contains("bjcnew@example.org"));
		page = user.post("SubmitUserRequest.do", "operation", "add", "pageOf", "pageOfApproveUserByUser", "status", "Pending",
				"id", "0", "domainID", "2", "userLoginId", "bjcnew", "firstName", "Nina", "lastName", "Newman",
				"emailAddress", "bjcnew@example.org", "principalInvestigatorID", "8", "hipaaID", "BJ30012",
				"additionalInformation", "Cardiology study");
		assertTrue(page, page.contains("Account request submitted"));
		String mail = mail("bjcnew@example.org", "CIDER account request submitted");
		assertTrue(String.valueOf(mail), mail != null && mail.contains("bjcpi@example.org"));

		// the pending user logs in
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "bjcnew", "password", "bjcnew-pw",
				"userDomain", "2");
		assertTrue(page, page.contains("Account pending"));

		// the PI approves it from the message board
		CiderWebApp.Browser pi = CiderWebApp.logIn("bjcpi", "bjcpi-pw", "2");
		page = openBoardItem(pi, "Approve User", "");
		assertTrue(page, page.contains("Approve an account request") && page.contains("value=\"Nina\""));
		page = pi.post("SubmitApproveUser.do", "operation", "edit", "pageOf", "pageOfApproveUserByPI", "status", "Pending",
				"id", value(page, "id"), "domainID", "2", "userLoginId", "bjcnew", "firstName", "Nina",
				"lastName", "Newman", "principalInvestigatorID", "8", "hipaaID", "BJ30012",
				"requestStatus", "Completed", "PIcomment", "fine");
		assertTrue(page, page.contains("Account saved"));
		mail = mail("cider-admin@example.org", "CIDER account to activate");
		assertTrue(String.valueOf(mail), mail != null && mail.contains("Paula"));

		// the administrator activates it
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		page = openBoardItem(admin, "Activate User", "");
		assertTrue(page, page.contains("Activate an account request"));
		page = admin.post("SubmitActivateUser.do", "operation", "edit", "pageOf", "pageOfActivateUser", "status", "Pending",
				"id", value(page, "id"), "domainID", "2", "userLoginId", "bjcnew", "firstName", "Nina",
				"lastName", "Newman", "principalInvestigatorID", "8", "role", "3", "isVerified", "true",
				"hipaaID", "BJ30012", "isHIPAACertified", "true", "requestStatus", "Completed");
		assertTrue(page, page.contains("Account saved"));
		mail = mail("bjcnew@example.org", "CIDER account activated");
		assertNotNull(mail);

		// the user logs in as Active (first log-in: terms and conditions)
		user = new CiderWebApp.Browser();
		page = user.post("Login.do", "loginName", "bjcnew", "password", "bjcnew-pw", "userDomain", "2");
		assertTrue(page, page.contains("Terms and conditions") && page.contains("pageOfNonFacultyMember"));
		page = user.post("TermsConditions.do", "pageOf", "pageOfNonFacultyMember", "accepted", "y");
		assertTrue(page, page.contains("Dashboard") && page.contains("User: bjcnew"));
	}

	public void testRejectedRequestEndsRejectedAndUserIsInactive() throws Exception
	{
		// a request with a required field left empty, then complete
		CiderWebApp.Browser user = CiderWebApp.logIn("washunew", "Test_123", "1");
		String[] request = {"operation", "add", "pageOf", "pageOfApproveUserByUser", "status", "Pending", "id", "0",
				"domainID", "1", "userLoginId", "washunew", "firstName", "Wendy", "lastName", "Newman",
				"emailAddress", "washunew@washu.example.org", "hipaaID", "", "principalInvestigatorID", ""};
		String page = user.post("SubmitUserRequest.do", request);
		assertTrue(page, page.contains("Please select Supervisor."));
		request[request.length - 1] = "2";
		page = user.post("SubmitUserRequest.do", request);
		assertTrue(page, page.contains("Account request submitted"));

		// the PI rejects it; a rejection needs a reason
		CiderWebApp.Browser pi = CiderWebApp.logIn("washupi", "Test_123", "1");
		page = openBoardItem(pi, "Approve User", "");
		String[] decision = {"operation", "edit", "pageOf", "pageOfApproveUserByPI", "status", "Pending",
				"id", value(page, "id"), "domainID", "1", "userLoginId", "washunew", "firstName", "Wendy",
				"lastName", "Newman", "hipaaID", "", "principalInvestigatorID", "2", "requestStatus", "Rejected",
				"reasonForRejection", ""};
		page = pi.post("SubmitApproveUser.do", decision);
		assertTrue(page, page.contains("Reason for Rejection is required."));
		decision[decision.length - 1] = "Not on my study team";
		page = pi.post("SubmitApproveUser.do", decision);
		assertTrue(page, page.contains("Account saved"));
		String mail = mail("washunew@washu.example.org", "CIDER account request rejected");
		assertTrue(String.valueOf(mail), mail != null && mail.contains("Reason: Not on my study team")
				&& mail.contains("Walter Irwin"));
		page = pi.get("PendingRequest.do?requestType=APPROVE_USER");
		assertFalse(page, page.contains("Wendy"));

		// the rejected user is inactive at login
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washunew", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("Account not active"));
	}

	/** The value attribute of the input field of that name in the page. */
	static String value(String page, String name)
	{
		Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*value=\"([^\"]*)\"").matcher(page);
		return m.find() ? m.group(1) : "";
	}
}
