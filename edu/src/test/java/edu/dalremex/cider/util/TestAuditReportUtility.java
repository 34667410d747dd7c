/*
 * Checks that AuditReportUtility.configureReportGeneratorThreads loads the report generator
 * definitions from the given XML file into CiderVariables.auditReportGeneratorThrds. The test
 * expects a non-empty map whose "Active Users Report" entry names ActiveUserReportGeneratorThread.
 * Any exception fails the test with the same message.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.auditreport.AuditReportParameters;
import edu.dalremex.cider.bizlogic.CiderBaseTestCase;

public class TestAuditReportUtility  extends  CiderBaseTestCase{
	protected String getUserLoginId()
	{
		return null;
	}

	public void testConfigureReportGeneratorThreads() 
	{
		
		try
		{
		final String configurationFilePath = "cider-properties/AuditReportGeneratorDetails.xml";
		AuditReportUtility.configureReportGeneratorThreads(configurationFilePath);
		System.out.println("CiderVariables.auditReportGeneratorThrds="+CiderVariables.auditReportGeneratorThrds);
		
		assertNotNull("Error Occurred While Configuring of Report Generator Threads",CiderVariables.auditReportGeneratorThrds); 
		assertTrue("Error Occurred While Configuring of Report Generator Threads",!CiderVariables.auditReportGeneratorThrds.isEmpty());
		
		// If the key is absent, get returns null and the next line throws NullPointerException,
		// which the catch turns into a failure.
		final AuditReportParameters auditReportParameters= CiderVariables.auditReportGeneratorThrds.get("Active Users Report");
		
		if(!auditReportParameters.getThreadClassName().equals("edu.dalremex.cider.auditreport.ActiveUserReportGeneratorThread"))
				{
			 fail("Error Occurred While Configuring of Report Generator Threads");
				}
		
		
		}
		catch (final Exception e) {
			fail("Error Occurred While Configuring of Report Generator Threads");
	
		}
		
	}

}
