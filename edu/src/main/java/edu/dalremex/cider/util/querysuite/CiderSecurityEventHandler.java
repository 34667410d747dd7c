/*
 * Handles security audit events by creating a new CiderSecurityLogManager for each call and
 * passing it the query execution id and security code.
 */
package edu.dalremex.cider.util.querysuite;

import edu.dalremex.cider.querymanager.CiderSecurityLogManager;
import edu.dalremex.query.util.querysuite.AbstractSecurityEventHandler;

public class CiderSecurityEventHandler extends AbstractSecurityEventHandler
{
	public CiderSecurityEventHandler()
	{

	}

	public void auditQuery(Long queryExecId, String securityCode)
	{
		CiderSecurityLogManager securityManager = new CiderSecurityLogManager();
		securityManager.insertSecurityLog(queryExecId, securityCode);
	}
	
}
