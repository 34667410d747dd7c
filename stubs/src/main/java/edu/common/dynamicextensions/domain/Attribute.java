/* Stand-in for the metadata model's attribute: name, column, data type, identified flag, tagged values. */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Attribute implements AttributeInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final Long id;

	private final String name;

	private final String columnName;

	private final String dataType;

	private final boolean identified;

	private final Entity entity;

	private final Map<String, String> taggedValues = new HashMap<String, String>();

	public Attribute(Long id, Entity entity, String name, String columnName, String dataType,
			boolean identified)
	{
		this.id = id;
		this.entity = entity;
		this.name = name;
		this.columnName = columnName;
		this.dataType = dataType;
		this.identified = identified;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public EntityInterface getEntity()
	{
		return entity;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public String getDataType()
	{
		return dataType;
	}

	public boolean isIdentified()
	{
		return identified;
	}

	public Map<String, String> getTaggedValues()
	{
		return taggedValues;
	}

	protected Object readResolve() throws ObjectStreamException
	{
		EntityInterface loaded = MetadataRegistry.getEntity(entity.getName());
		if (loaded != null)
		{
			for (AttributeInterface attribute : loaded.getAllAttributes())
			{
				if (attribute.getName().equals(name))
				{
					return attribute;
				}
			}
		}
		return this;
	}

	@Override
	public String toString()
	{
		return entity.getName() + "." + name;
	}
}
