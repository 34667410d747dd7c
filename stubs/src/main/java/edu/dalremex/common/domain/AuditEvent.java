/* Stand-in for the framework's AuditEvent: one audited action (who, when, what, from where) with its logs. */
package edu.dalremex.common.domain;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class AuditEvent
{
	private Long id;
	private Long userId;
	private Date timestamp;
	private String eventType;
	private String ipAddress;
	private Collection<AbstractAuditEventLog> auditEventLogCollection = new HashSet<AbstractAuditEventLog>();

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public Date getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getEventType()
	{
		return eventType;
	}

	public void setEventType(String eventType)
	{
		this.eventType = eventType;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public Collection<AbstractAuditEventLog> getAuditEventLogCollection()
	{
		return auditEventLogCollection;
	}

	public void setAuditEventLogCollection(Collection<AbstractAuditEventLog> auditEventLogCollection)
	{
		this.auditEventLogCollection = auditEventLogCollection;
	}
}
