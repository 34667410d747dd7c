/* Stand-in for the query engine's IQueryUpdationUtil: main (top-level) expressions and containments of a query. */
package edu.dalremex.query.util.querysuite;

import edu.common.dynamicextensions.domain.Association;
import edu.common.dynamicextensions.domain.Entity;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IQuery;

import java.util.ArrayList;
import java.util.List;

public final class IQueryUpdationUtil
{
	private IQueryUpdationUtil()
	{
	}

	/** Expressions with no parent in the join graph. */
	public static List<IExpression> getAllMainExpressionList(IQuery query)
	{
		List<IExpression> main = new ArrayList<IExpression>();
		for (IExpression expression : query.getConstraints())
		{
			if (query.getConstraints().getJoinGraph().getParentList(expression).isEmpty())
			{
				main.add(expression);
			}
		}
		return main;
	}

	/** Entities of the main expressions. */
	public static List<QueryableObjectInterface> getAllMainObjects(IQuery query)
	{
		List<QueryableObjectInterface> objects = new ArrayList<QueryableObjectInterface>();
		for (IExpression expression : getAllMainExpressionList(query))
		{
			QueryableObjectInterface entity = expression.getQueryEntity().getDynamicExtensionsEntity();
			if (!objects.contains(entity))
			{
				objects.add(entity);
			}
		}
		return objects;
	}

	/** Entities contained in the entity (association targets) that carry the tag. */
	public static List<QueryableObjectInterface> getContainmentsForDefaultConditions(
			QueryableObjectInterface entity, String tagName)
	{
		List<QueryableObjectInterface> list = new ArrayList<QueryableObjectInterface>();
		if (entity.getEntity() instanceof Entity)
		{
			for (Association association : ((Entity) entity.getEntity()).getAssociations())
			{
				QueryableObjectInterface target = QueryableObjectUtility.createQueryableObject(association.getTargetEntity());
				if (target.isTagPresent(tagName))
				{
					list.add(target);
				}
			}
		}
		return list;
	}
}
