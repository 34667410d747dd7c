/* Stand-in for the query engine's AbstractSecurityEventHandler: records security events of query executions. */
package edu.dalremex.query.util.querysuite;

public abstract class AbstractSecurityEventHandler
{
	public abstract void auditQuery(Long queryExecId, String securityCode);
}
