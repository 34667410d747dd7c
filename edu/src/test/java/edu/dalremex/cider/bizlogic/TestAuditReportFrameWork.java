/*
 * Tests for the audit-report framework. The first test loads the generator thread settings from an
 * XML file into CiderVariables.auditReportGeneratorThrds. The other two build a request with the
 * base case's helpers; one inserts it, and the other inserts it and then moves it to
 * READY_TO_DOWNLOAD. Each test fails when it catches an exception and prints the stack trace
 * first.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.auditreport.AuditReportParameters;
import edu.dalremex.cider.auditreport.AuditReportProcessor;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.AuditReportUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.AuditReportType;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;

import java.util.Map;

public class TestAuditReportFrameWork extends CiderBaseTestCase 
{

	@Override
	protected String getUserLoginId() 
	{
		return null;
	}

	public void testconfigureReportGeneratorThreadsMap() 
	{
		try
		{
			final String xmlFileName = "cider-properties/AuditReportGeneratorDetails.xml";
			AuditReportUtility.configureReportGeneratorThreads(xmlFileName);
			Map<String, AuditReportParameters> auditReportGeneratorThrds = CiderVariables.auditReportGeneratorThrds;
			// Only a null map fails; an empty map passes.
			if(auditReportGeneratorThrds == null)
			{
				fail();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			fail();
		}
	}
	public void testinsertAuditReportRequest()
	{
		AuditReportRequest auditReportRequest = createAuditReportRequest();
		SessionDataBean ciderSessionDataBean=getSessionData();

		try 
		{
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest,ciderSessionDataBean);
		} catch (BizLogicException e) {
			e.printStackTrace();
			fail();
		}
	}
	public void testupdateAuditReportRequest()
	{
		AuditReportRequest auditReportRequest = createAuditReportRequest();
		SessionDataBean sessionDataBean=getSessionData();
		try {
			// The same object is inserted first, so the update acts on the request just stored.
			// The download file name is the report type's name plus ".zip".
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest,sessionDataBean);
			AuditReportProcessor.updateAuditReportRequest(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.toString(), auditReportRequest, AuditReportType.ACTIVE_USERS_REPORT.toString(),AuditReportType.ACTIVE_USERS_REPORT.toString()+".zip");
		} 
		catch (BizLogicException e) 
		{
			e.printStackTrace();
			fail();
		} 
		catch (CiderSystemException e) 
		{
			e.printStackTrace();
			fail();
		}
	}

}
