package edu.dalremex.cider.util;

import edu.dalremex.cider.auditreport.AuditReportParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * CiderVariables class contains variables that can be used globally for the application.
 *
 */
public class CiderVariables
{
	/**
	 * These static maps are shared application-wide. HashMap has no synchronization, so writers on
	 * several threads must coordinate.
	 */
	public static Map<String,Object> domainAuthenticationMap=new HashMap<String, Object>(); 
	public static Map<String,Object> emailContentsMap=new HashMap<String, Object>();
	public static final HashMap<String, AuditReportParameters> auditReportGeneratorThrds = new HashMap<String, AuditReportParameters>();

	public static String HELP_DESK = "";
}
