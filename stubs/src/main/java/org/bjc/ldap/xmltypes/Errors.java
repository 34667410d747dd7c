/* Stand-in for the ClinDesk reply's <Errors> element: a list of <ErrorMessage>. */
package org.bjc.ldap.xmltypes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Errors")
@XmlAccessorType(XmlAccessType.FIELD)
public class Errors
{
	@XmlElement(name = "ErrorMessage")
	private List<ErrorMessage> errorList = new ArrayList<ErrorMessage>();

	public List<ErrorMessage> getErrorList()
	{
		return errorList;
	}
}
