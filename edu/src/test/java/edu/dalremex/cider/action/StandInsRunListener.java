package edu.dalremex.cider.action;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test support: starts the stand-in services (BJC and Boone LDAP directories, ClinDesk) before the
 * test run, as the README run command does, for the first-commit tests that call the directories
 * directly. Registered in the surefire configuration of edu/pom.xml.
 */
public class StandInsRunListener extends RunListener
{
	@Override
	public void testRunStarted(Description description) throws Exception
	{
		CiderWebApp.startStandIns();
	}
}
