/* Stand-in for the ClinDesk reply's <Ldap> element: a list of <ClinicalPerson>. */
package org.bjc.ldap.xmltypes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Ldap")
@XmlAccessorType(XmlAccessType.FIELD)
public class Ldap
{
	@XmlElement(name = "ClinicalPerson")
	private List<ClinicalPerson> clinicalPersonList = new ArrayList<ClinicalPerson>();

	public List<ClinicalPerson> getClinicalPersonList()
	{
		return clinicalPersonList;
	}
}
