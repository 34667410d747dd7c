package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.global.AuditReportType;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;

import java.util.Map;

/**
 * This is a factory class which returns the Thread that has to executed to 
 * generate audit report.
 */
public final class AuditReportGeneratorThreadFactory {

	/**
	 * private constructor.
	 */
	private AuditReportGeneratorThreadFactory() {

	}
	
	/**
	 * Method returns a fully initialized thread implementation object that has to be executed to
	 * generate the specified kind of audit report. The thread implementation class name is
	 * looked up from the parameters registered for the report type.
	 * @param auditReportType Type of audit report to be generated
	 * @param reportInputParams Map in which the runtime parameters required by Threads has to be added
	 * @param auditRequest the {@link AuditReportRequest} which is inserted by the user
	 * @return AbstractAuditReportGeneratorThread fully initialized thread implementation object that has to be
	 * executed to generate the specified kind of audit report
	 * @throws CiderSystemException If the report type or the input parameters are missing.
	 */
	public static AbstractAuditReportGeneratorThread getAuditReportGeneratorThread(AuditReportType auditReportType, 
	 Map<String, String> reportInputParams, AuditReportRequest auditRequest) throws CiderSystemException
	{
		AbstractAuditReportGeneratorThread auditGenThread = null;
		// A null parameter map and a null report type both give the same missing-report-type
		// message.
		if (reportInputParams == null || auditReportType == null)
		{
			throw new CiderSystemException(ApplicationProperties.getValue("error.reporttype.missing"));
		}
		
		
		// Look up the parameters registered for the report type.
		AuditReportParameters auditReportParam = CiderVariables.auditReportGeneratorThrds.get(auditReportType.toString());
		// An unregistered type raises IllegalArgumentException, not the declared
		// CiderSystemException.
		if (auditReportParam == null)
		{
			final String strBuffer = "'" + auditReportType.toString() + "' is not a valid AuditReportType.";
			throw new IllegalArgumentException(strBuffer);
		}
		
		// The registered class name must name a subclass of AbstractAuditReportGeneratorThread, or
		// this cast throws ClassCastException.
		auditGenThread = (AbstractAuditReportGeneratorThread)Utility.getObject(auditReportParam.getThreadClassName());
		// All three setters run before the object is returned, so it is configured before anyone
		// starts it.
		auditGenThread.setAuditReportParams(reportInputParams);
		auditGenThread.setReportType(auditReportType.toString());
		auditGenThread.setAuditReportRequest(auditRequest);
		return auditGenThread;
	}
}
