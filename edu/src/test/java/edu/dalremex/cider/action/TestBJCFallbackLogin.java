package edu.dalremex.cider.action;

import edu.dalremex.cider.bizlogic.BJCAuthenticationManager;

import junit.framework.TestCase;

/**
 * log in for BJC users whom the BJC directory does not know: BJCAuthenticationManager falls
 * back to the ClinDesk web service, then to the Boone directory; the user look-ups (name and
 * e-mail synchronised at log-in, shown on the profile) follow the same order.
 */
public class TestBJCFallbackLogin extends TestCase
{
	public void testClinDeskUserLogsInOnlyWithHisPassword() throws Exception
	{
		assertLogsIn("clindesk1", "value=\"Clara\"", "value=\"clindesk1@example.org\"");
	}

	public void testBooneUserLogsInOnlyWithHisPassword() throws Exception
	{
		assertLogsIn("boone1", "value=\"Bonnie\"", "value=\"boone1@example.org\"");
	}

	/** A configuration file without the BJC element stops the start. */
	public void testDomainConfigurationWithoutTheBJCElement()
	{
		try
		{
			new BJCAuthenticationManager().initializeDomain("src/main/config/Email_Contents.xml");
			fail("A half configured domain was accepted");
		}
		catch (RuntimeException e)
		{
			assertNotNull(e.getCause());
		}
	}

	private static void assertLogsIn(String login, String firstName, String eMail) throws Exception
	{
		String page = new CiderWebApp.Browser().post("Login.do", "loginName", login, "password", "bjcpi-pw",
				"userDomain", "2");
		assertTrue(page, page.contains("The login name or password is not correct."));
		CiderWebApp.Browser browser = new CiderWebApp.Browser();
		page = browser.post("Login.do", "loginName", login, "password", login + "-pw", "userDomain", "2");
		assertTrue(page, page.contains("User: " + login));
		page = browser.get("ActivateUserByAdmin.do?pageOf=pageOfViewUserByUser");
		assertTrue(page, page.contains(firstName) && page.contains(eMail));
	}
}
