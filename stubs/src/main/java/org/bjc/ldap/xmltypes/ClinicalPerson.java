/* Stand-in for the ClinDesk reply's <ClinicalPerson> element: one directory person. */
package org.bjc.ldap.xmltypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ClinicalPerson")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClinicalPerson
{
	@XmlElement(name = "uid")
	private String uid;

	@XmlElement(name = "givenName")
	private String givenName;

	@XmlElement(name = "sn")
	private String sn;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "displayName")
	private String displayName;

	@XmlElement(name = "userPrincipalName")
	private String userPrincipalName;

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getGivenName()
	{
		return givenName;
	}

	public void setGivenName(String givenName)
	{
		this.givenName = givenName;
	}

	public String getSn()
	{
		return sn;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getUserPrincipalName()
	{
		return userPrincipalName;
	}

	public void setUserPrincipalName(String userPrincipalName)
	{
		this.userPrincipalName = userPrincipalName;
	}
}
