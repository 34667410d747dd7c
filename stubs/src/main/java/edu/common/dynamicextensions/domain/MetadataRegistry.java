/*
 * Stand-in for the metadata store of the query engine: holds the query model over the patient table
 * PATIENT_DEMOGRAPHICS. Entity Person (personUpi = UPI) and its contained entity Demographics (the
 * other columns), linked by the association "demographicsCollection". The project rules that the
 * application adds to a query (DefaultConditionsUtil) are tagged on Demographics as it reads them:
 * "operator!=!value", or for the facility a value without separator (the project's facilities).
 */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	/** Tags DEFAULT_CONDITION, SECURE_CONDITION and DEFAULT_CONDITION_DATA; a null value leaves that tag out. */
	private static void tag(Map<String, String> taggedValues, String... values)
	{
		String[] names = {"DEFAULT_CONDITION", "SECURE_CONDITION", "DEFAULT_CONDITION_DATA"};
		for (int i = 0; i < names.length; i++)
		{
			if (values[i] != null)
			{
				taggedValues.put(names[i], values[i]);
			}
		}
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
		Map<String, Attribute> attributes = new HashMap<String, Attribute>();
		for (String[] column : columns)
		{
			attributes.put(column[0], new Attribute(id++, demographics, column[0], column[1], column[2],
					"Y".equals(column[3])));
			demographics.addAttribute(attributes.get(column[0]), false);
		}
		Association demographicsCollection = new Association("demographicsCollection", person, demographics);
		person.getAssociations().add(demographicsCollection);
		// minors only with the minors rule; patients above 89 only with that rule (non-identified data)
		tag(demographicsCollection.getTaggedValues(), "", "", "");
		tag(demographics.getTaggedValues(), "Facility", "", "");
		tag(attributes.get("dateOfBirth").getTaggedValues(), "Less than!=!RULES_MINOR", "Greater than!=!AGE",
				"Less than!=!RULES_MINOR");
		tag(attributes.get("facility").getTaggedValues(), "Facility", null, "Facility");

		group.getEntityCollection().add(person);
		group.getEntityCollection().add(demographics);
		List<EntityGroupInterface> groups = new ArrayList<EntityGroupInterface>();
		groups.add(group);
		return groups;
	}
}
