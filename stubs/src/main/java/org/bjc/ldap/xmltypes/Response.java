/* Stand-in for the ClinDesk web service's reply document: <Response> holding <Errors> or <Ldap>. */
package org.bjc.ldap.xmltypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class Response
{
	@XmlElement(name = "Errors")
	private Errors errors;

	@XmlElement(name = "Ldap")
	private Ldap ldap;

	public Errors getErrors()
	{
		return errors;
	}

	public void setErrors(Errors errors)
	{
		this.errors = errors;
	}

	public Ldap getLdap()
	{
		return ldap;
	}

	public void setLdap(Ldap ldap)
	{
		this.ldap = ldap;
	}
}
