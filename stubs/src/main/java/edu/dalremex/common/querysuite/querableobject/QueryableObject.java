/* Stand-in for the query engine's queryable object implementation: wraps one metadata entity. */
package edu.dalremex.common.querysuite.querableobject;

import edu.common.dynamicextensions.domain.Entity;
import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryableObject implements QueryableObjectInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final EntityInterface entity;

	QueryableObject(EntityInterface entity)
	{
		this.entity = entity;
	}

	public Long getId()
	{
		return entity.getId();
	}

	public String getName()
	{
		return entity.getName();
	}

	public EntityInterface getEntity()
	{
		return entity;
	}

	public QueryableAttributeInterface getAttributeByName(String name)
	{
		for (AttributeInterface attribute : entity.getAllAttributes())
		{
			if (attribute.getName().equals(name))
			{
				return QueryableObjectUtility.createQueryableAttribute(attribute, entity);
			}
		}
		return null;
	}

	public Collection<QueryableAttributeInterface> getAllAttributes()
	{
		List<QueryableAttributeInterface> list = new ArrayList<QueryableAttributeInterface>();
		for (AttributeInterface attribute : entity.getAllAttributes())
		{
			list.add(QueryableObjectUtility.createQueryableAttribute(attribute, entity));
		}
		return list;
	}

	public boolean isTagPresent(String tagName)
	{
		return entity instanceof Entity && ((Entity) entity).getTaggedValues().containsKey(tagName);
	}

	public String getTaggedValue(String tagName)
	{
		String value = entity instanceof Entity ? ((Entity) entity).getTaggedValues().get(tagName) : null;
		return value == null ? "" : value;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof QueryableObject && ((QueryableObject) obj).entity.getName().equals(entity.getName());
	}

	@Override
	public int hashCode()
	{
		return entity.getName().hashCode();
	}

	@Override
	public String toString()
	{
		return entity.getName();
	}
}
