package edu.dalremex.cider.util;

import edu.dalremex.cider.auditreport.AuditReportParameters;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;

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
	public static DomainAuthMap domainAuthenticationMap=new DomainAuthMap(); 
	public static Map<String,Object> emailContentsMap=new HashMap<String, Object>();
	public static final HashMap<String, AuditReportParameters> auditReportGeneratorThrds = new HashMap<String, AuditReportParameters>();

	public static String HELP_DESK = "";

	/**
	 * Map of domain name to its authentication manager; get returns the manager type.
	 */
	public static class DomainAuthMap extends HashMap<String, Object>
	{
		private static final long serialVersionUID = 1L;

		@Override
		public DomainAuthenticationManager get(Object key)
		{
			return (DomainAuthenticationManager) super.get(key);
		}
	}
}
