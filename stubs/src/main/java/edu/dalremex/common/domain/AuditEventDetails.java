/* Stand-in for the framework's AuditEventDetails: one changed property (name, old value, new value). */
package edu.dalremex.common.domain;

public class AuditEventDetails
{
	private Long id;
	private String elementName;
	private String previousValue;
	private String currentValue;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getElementName()
	{
		return elementName;
	}

	public void setElementName(String elementName)
	{
		this.elementName = elementName;
	}

	public String getPreviousValue()
	{
		return previousValue;
	}

	public void setPreviousValue(String previousValue)
	{
		this.previousValue = previousValue;
	}

	public String getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue(String currentValue)
	{
		this.currentValue = currentValue;
	}
}
