/* Stand-in for the query engine's queryable attribute implementation: wraps one metadata attribute. */
package edu.dalremex.common.querysuite.querableobject;

import edu.common.dynamicextensions.domain.Attribute;
import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;

public class QueryableAttribute implements QueryableAttributeInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final AttributeInterface attribute;

	private final EntityInterface entity;

	QueryableAttribute(AttributeInterface attribute, EntityInterface entity)
	{
		this.attribute = attribute;
		this.entity = entity;
	}

	public Long getId()
	{
		return attribute.getId();
	}

	public String getName()
	{
		return attribute.getName();
	}

	public String getDataType()
	{
		return attribute instanceof Attribute ? ((Attribute) attribute).getDataType() : "String";
	}

	public Boolean getIsIdentified()
	{
		return Boolean.valueOf(attribute instanceof Attribute && ((Attribute) attribute).isIdentified());
	}

	public QueryableObjectInterface getQueryEntity()
	{
		return QueryableObjectUtility.createQueryableObject(entity);
	}

	public QueryableObjectInterface getActualEntity()
	{
		return QueryableObjectUtility.createQueryableObject(attribute.getEntity());
	}

	public AttributeInterface getAttribute()
	{
		return attribute;
	}

	/** Column of the patient table that holds this attribute. */
	public String getColumnName()
	{
		return attribute instanceof Attribute ? ((Attribute) attribute).getColumnName() : attribute.getName();
	}

	public boolean isTagPresent(String tagName)
	{
		return attribute instanceof Attribute && ((Attribute) attribute).getTaggedValues().containsKey(tagName);
	}

	public String getTaggedValue(String tagName)
	{
		String value = attribute instanceof Attribute ? ((Attribute) attribute).getTaggedValues().get(tagName) : null;
		return value == null ? "" : value;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof QueryableAttribute
				&& ((QueryableAttribute) obj).attribute.getId().equals(attribute.getId());
	}

	@Override
	public int hashCode()
	{
		return attribute.getId().hashCode();
	}

	@Override
	public String toString()
	{
		return attribute.toString();
	}
}
