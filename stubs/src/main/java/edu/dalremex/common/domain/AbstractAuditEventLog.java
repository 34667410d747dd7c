/* Stand-in for the framework's AbstractAuditEventLog: which object (name, id) an audit event touched. */
package edu.dalremex.common.domain;

public abstract class AbstractAuditEventLog
{
	private Long id;
	private String objectName;
	private Long objectIdentifier;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getObjectName()
	{
		return objectName;
	}

	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}

	public Long getObjectIdentifier()
	{
		return objectIdentifier;
	}

	public void setObjectIdentifier(Long objectIdentifier)
	{
		this.objectIdentifier = objectIdentifier;
	}
}
