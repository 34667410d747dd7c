/* Stand-in for the JAXB object factory of the ClinDesk reply types (lets JAXBContext load the package). */
package org.bjc.ldap.xmltypes;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{
	public Response createResponse()
	{
		return new Response();
	}

	public Errors createErrors()
	{
		return new Errors();
	}

	public ErrorMessage createErrorMessage()
	{
		return new ErrorMessage();
	}

	public Ldap createLdap()
	{
		return new Ldap();
	}

	public ClinicalPerson createClinicalPerson()
	{
		return new ClinicalPerson();
	}
}
