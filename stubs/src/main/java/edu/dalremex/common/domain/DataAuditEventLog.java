/* Stand-in for the framework's DataAuditEventLog: an audit log of a data change with its changed values. */
package edu.dalremex.common.domain;

import java.util.Collection;
import java.util.HashSet;

public class DataAuditEventLog extends AbstractAuditEventLog
{
	private Collection<AuditEventDetails> auditEventDetailsCollcetion = new HashSet<AuditEventDetails>();
	/** Logs of objects contained in the logged object (not stored: changes are logged one object each). */
	private Collection<DataAuditEventLog> containedObjectLogs = new HashSet<DataAuditEventLog>();

	public Collection<AuditEventDetails> getAuditEventDetailsCollcetion()
	{
		return auditEventDetailsCollcetion;
	}

	public void setAuditEventDetailsCollcetion(Collection<AuditEventDetails> auditEventDetailsCollcetion)
	{
		this.auditEventDetailsCollcetion = auditEventDetailsCollcetion;
	}

	public Collection<DataAuditEventLog> getContainedObjectLogs()
	{
		return containedObjectLogs;
	}

	public void setContainedObjectLogs(Collection<DataAuditEventLog> containedObjectLogs)
	{
		this.containedObjectLogs = containedObjectLogs;
	}
}
