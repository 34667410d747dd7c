/* Stand-in for the ClinDesk reply's <ErrorMessage> element: <Type> and <Message>. */
package org.bjc.ldap.xmltypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ErrorMessage")
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorMessage
{
	@XmlElement(name = "Type")
	private String type;

	@XmlElement(name = "Message")
	private String message;

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
