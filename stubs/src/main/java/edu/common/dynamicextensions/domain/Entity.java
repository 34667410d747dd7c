/* Stand-in for the metadata model's entity: name, table, attributes, associations and tagged values. */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Entity implements EntityInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final Long id;

	private final String name;

	private final String tableName;

	private final List<AttributeInterface> attributes = new ArrayList<AttributeInterface>();

	private final List<AttributeInterface> primaryKeys = new ArrayList<AttributeInterface>();

	private final List<Association> associations = new ArrayList<Association>();

	private final Map<String, String> taggedValues = new HashMap<String, String>();

	public Entity(Long id, String name, String tableName)
	{
		this.id = id;
		this.name = name;
		this.tableName = tableName;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getTableName()
	{
		return tableName;
	}

	public List<AttributeInterface> getPrimaryKeyAttributeCollection()
	{
		return primaryKeys;
	}

	public Collection<AttributeInterface> getAllAttributes()
	{
		return attributes;
	}

	public void addAttribute(Attribute attribute, boolean primaryKey)
	{
		attributes.add(attribute);
		if (primaryKey)
		{
			primaryKeys.add(attribute);
		}
	}

	public List<Association> getAssociations()
	{
		return associations;
	}

	public Map<String, String> getTaggedValues()
	{
		return taggedValues;
	}

	/** Metadata is shared: a deserialised copy resolves to the loaded entity of the same name. */
	protected Object readResolve() throws ObjectStreamException
	{
		EntityInterface loaded = MetadataRegistry.getEntity(name);
		return loaded == null ? this : loaded;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
