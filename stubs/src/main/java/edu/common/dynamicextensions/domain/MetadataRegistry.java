/*
 * Stand-in for the metadata store of the query engine: holds the query model over the patient table
 * PATIENT_DEMOGRAPHICS. Entity Person (personUpi = UPI) and its contained entity Demographics (the
 * other columns), linked by the association "demographicsCollection".
 */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MetadataRegistry
{
	public static final String PATIENT_TABLE = "PATIENT_DEMOGRAPHICS";

	private static List<EntityGroupInterface> entityGroups;

	private MetadataRegistry()
	{
	}

	public static synchronized Collection<EntityGroupInterface> getEntityGroups()
	{
		if (entityGroups == null)
		{
			entityGroups = load();
		}
		return entityGroups;
	}

	public static EntityInterface getEntity(String name)
	{
		for (EntityGroupInterface group : getEntityGroups())
		{
			for (EntityInterface entity : group.getEntityCollection())
			{
				if (entity.getName().equals(name))
				{
					return entity;
				}
			}
		}
		return null;
	}

	private static List<EntityGroupInterface> load()
	{
		EntityGroup group = new EntityGroup("cider");
		Entity person = new Entity(1L, "Person", PATIENT_TABLE);
		person.addAttribute(new Attribute(1L, person, "personUpi", "UPI", "String", true), true);

		Entity demographics = new Entity(2L, "Demographics", PATIENT_TABLE);
		long id = 2L;
		String[][] columns = {
				{"firstName", "FIRST_NAME", "String", "Y"}, {"middleName", "MIDDLE_NAME", "String", "Y"},
				{"lastName", "LAST_NAME", "String", "Y"}, {"gender", "GENDER", "String", "N"},
				{"dateOfBirth", "DOB", "Date", "Y"}, {"socialSecurityNumber", "SSN", "String", "Y"},
				{"medicalRecordNumber", "MRN", "String", "Y"}, {"facility", "FACILITY", "String", "N"},
				{"street", "STREET", "String", "Y"}, {"city", "CITY", "String", "Y"},
				{"state", "STATE", "String", "N"}, {"zipcode", "ZIPCODE", "String", "Y"},
				{"lastVisitDate", "LAST_VISIT", "Date", "Y"}, {"deceased", "DECEASED", "String", "N"}};
		for (String[] column : columns)
		{
			demographics.addAttribute(new Attribute(id++, demographics, column[0], column[1],
					column[2], "Y".equals(column[3])), false);
		}
		person.getAssociations().add(new Association("demographicsCollection", person, demographics));

		group.getEntityCollection().add(person);
		group.getEntityCollection().add(demographics);
		List<EntityGroupInterface> groups = new ArrayList<EntityGroupInterface>();
		groups.add(group);
		return groups;
	}
}
