/* Stand-in for the query engine's QueryableObjectUtility: wraps metadata entities/attributes for queries. */
package edu.dalremex.common.querysuite.querableobject;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

public final class QueryableObjectUtility
{
	private QueryableObjectUtility()
	{
	}

	public static QueryableObjectInterface createQueryableObject(EntityInterface entity)
	{
		return new QueryableObject(entity);
	}

	public static QueryableAttributeInterface createQueryableAttribute(AttributeInterface attribute,
			EntityInterface entity)
	{
		return new QueryableAttribute(attribute, entity);
	}
}
