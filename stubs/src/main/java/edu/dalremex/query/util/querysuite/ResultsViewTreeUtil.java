/*
 * Stand-in for the query engine's ResultsViewTreeUtil: helpers that build the query behind a node of
 * the result tree, over the query model (entities and their associations).
 */
package edu.dalremex.query.util.querysuite;

import edu.common.dynamicextensions.domain.Association;
import edu.common.dynamicextensions.domain.Entity;
import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.common.query.impl.CommonPathFinder;
import edu.dalremex.common.query.queryobject.impl.OutputTreeDataNode;
import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.impl.OutputAttribute;
import edu.dalremex.query.util.global.Utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResultsViewTreeUtil
{
	private ResultsViewTreeUtil()
	{
	}

	/** Every entity reachable from the root mapped to the targets of its associations. */
	public static Map<QueryableObjectInterface, List<QueryableObjectInterface>> getAllParentChildrenMap(
			QueryableObjectInterface rootEntity)
	{
		Map<QueryableObjectInterface, List<QueryableObjectInterface>> map = new LinkedHashMap<QueryableObjectInterface, List<QueryableObjectInterface>>();
		fill(rootEntity, map);
		return map;
	}

	private static void fill(QueryableObjectInterface entity,
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> map)
	{
		if (map.containsKey(entity))
		{
			return;
		}
		List<QueryableObjectInterface> children = new ArrayList<QueryableObjectInterface>();
		map.put(entity, children);
		if (entity.getEntity() instanceof Entity)
		{
			for (Association association : ((Entity) entity.getEntity()).getAssociations())
			{
				QueryableObjectInterface child = QueryableObjectUtility.createQueryableObject(association.getTargetEntity());
				children.add(child);
				fill(child, map);
			}
		}
	}

	/** The entities shown in the result view below the root: in this model every reachable entity. */
	public static Map<QueryableObjectInterface, List<QueryableObjectInterface>> getTaggedEntitiesParentChildMap(
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> parentChildMap,
			QueryableObjectInterface rootEntity)
	{
		return new LinkedHashMap<QueryableObjectInterface, List<QueryableObjectInterface>>(parentChildMap);
	}

	/** For each tagged entity, the entities on the way to it from the root (root first, entity last). */
	public static Map<QueryableObjectInterface, List<QueryableObjectInterface>> getPathsMapForTaggedEntity(
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> taggedEntitiesMap,
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> parentChildMap)
	{
		Map<QueryableObjectInterface, List<QueryableObjectInterface>> paths = new LinkedHashMap<QueryableObjectInterface, List<QueryableObjectInterface>>();
		for (QueryableObjectInterface tagged : taggedEntitiesMap.keySet())
		{
			List<QueryableObjectInterface> path = new ArrayList<QueryableObjectInterface>();
			QueryableObjectInterface current = tagged;
			while (current != null && !path.contains(current))
			{
				path.add(0, current);
				current = parentOf(current, parentChildMap);
			}
			paths.put(tagged, path);
		}
		return paths;
	}

	private static QueryableObjectInterface parentOf(QueryableObjectInterface child,
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> parentChildMap)
	{
		for (Map.Entry<QueryableObjectInterface, List<QueryableObjectInterface>> entry : parentChildMap.entrySet())
		{
			if (entry.getValue().contains(child))
			{
				return entry.getKey();
			}
		}
		return null;
	}

	/** The expressions above the node's expression, nearest first. */
	public static List<IExpression> getAllParentsHierarchy(IConstraints constraints, OutputTreeDataNode node)
	{
		List<IExpression> parents = new ArrayList<IExpression>();
		IExpression current = constraints.getExpression(node.getExpressionId());
		while (current != null)
		{
			List<IExpression> list = constraints.getJoinGraph().getParentList(current);
			current = list.isEmpty() ? null : list.get(0);
			if (current != null && !parents.contains(current))
			{
				parents.add(current);
			}
			else
			{
				current = null;
			}
		}
		return parents;
	}

	/** Adds an expression on the entity (with the rule when given). @return its id */
	public static int addExpressionToIQuery(IClientQueryBuilderInterface queryBuilder,
			QueryableObjectInterface entity, IRule rule)
	{
		IExpression expression = queryBuilder.getQuery().getConstraints().addExpression(
				QueryObjectFactory.createQueryEntity(entity));
		if (rule != null)
		{
			expression.addOperand(rule);
		}
		return expression.getExpressionId();
	}

	/**
	 * Copies the node's child expressions (with their rules) from the original query below their
	 * already copied parents, recording old id -> new id in expressionIdMap.
	 */
	public static void updateGeneratedQuery(IQuery generatedQuery,
			Map<OutputTreeDataNode, List<OutputTreeDataNode>> parentChildrenMap,
			OutputTreeDataNode rootNode, IQuery originalQuery, Map<Integer, Integer> expressionIdMap)
	{
		List<OutputTreeDataNode> children = parentChildrenMap.get(rootNode);
		if (children == null)
		{
			return;
		}
		for (OutputTreeDataNode child : children)
		{
			IExpression oldExpression = originalQuery.getConstraints().getExpression(child.getExpressionId());
			if (oldExpression == null || expressionIdMap.containsKey(child.getExpressionId()))
			{
				continue;
			}
			IExpression newExpression = generatedQuery.getConstraints().addExpression(
					QueryObjectFactory.createQueryEntity(oldExpression.getQueryEntity().getDynamicExtensionsEntity()));
			newExpression.addOperand(Utility.createNewRuleFromOldRule(getRuleFromExpression(oldExpression)));
			expressionIdMap.put(child.getExpressionId(), newExpression.getExpressionId());
			Integer parentId = expressionIdMap.get(rootNode.getExpressionId());
			if (parentId != null)
			{
				IExpression parent = generatedQuery.getConstraints().getExpression(parentId);
				putLink(generatedQuery, parent, newExpression);
			}
			updateGeneratedQuery(generatedQuery, parentChildrenMap, child, originalQuery, expressionIdMap);
		}
	}

	/**
	 * Adds one expression per entity on each tagged entity's path (reusing the root expression for
	 * the root entity). @return entity -> ids of the expressions on its path
	 */
	public static Map<QueryableObjectInterface, List<Integer>> addAllTaggedEntitiesToIQuery(
			Map<QueryableObjectInterface, List<QueryableObjectInterface>> eachTaggedEntityPathMap,
			IClientQueryBuilderInterface queryBuilder, QueryableObjectInterface rootEntity,
			int rootExpressionId, Map<Integer, Integer> expressionIdMap)
	{
		Map<QueryableObjectInterface, List<Integer>> result = new LinkedHashMap<QueryableObjectInterface, List<Integer>>();
		Map<QueryableObjectInterface, Integer> added = new LinkedHashMap<QueryableObjectInterface, Integer>();
		added.put(rootEntity, rootExpressionId);
		for (Map.Entry<QueryableObjectInterface, List<QueryableObjectInterface>> entry : eachTaggedEntityPathMap.entrySet())
		{
			List<Integer> ids = new ArrayList<Integer>();
			for (QueryableObjectInterface entity : entry.getValue())
			{
				Integer id = added.get(entity);
				if (id == null)
				{
					id = addExpressionToIQuery(queryBuilder, entity, null);
					added.put(entity, id);
				}
				ids.add(id);
			}
			result.put(entry.getKey(), ids);
		}
		return result;
	}

	/** Links consecutive expressions of every path. */
	public static void addLinksAmongExpressionsAdded(
			Map<QueryableObjectInterface, List<Integer>> taggedEntityPathExpressionMap,
			IClientQueryBuilderInterface queryBuilder)
	{
		IConstraints constraints = queryBuilder.getQuery().getConstraints();
		for (List<Integer> ids : taggedEntityPathExpressionMap.values())
		{
			for (int i = 1; i < ids.size(); i++)
			{
				IExpression parent = constraints.getExpression(ids.get(i - 1));
				IExpression child = constraints.getExpression(ids.get(i));
				if (parent != child && !constraints.getJoinGraph().containsAssociation(parent, child))
				{
					putLink(queryBuilder.getQuery(), parent, child);
				}
			}
		}
	}

	/** Adds every attribute of each tagged entity (last expression of its path) to the outputs. */
	public static void addTaggedOutputAttributesToQuery(
			Map<QueryableObjectInterface, List<Integer>> taggedEntityPathExpressionMap,
			IClientQueryBuilderInterface queryBuilder)
	{
		IQuery query = queryBuilder.getQuery();
		if (!(query instanceof IParameterizedQuery))
		{
			return;
		}
		for (Map.Entry<QueryableObjectInterface, List<Integer>> entry : taggedEntityPathExpressionMap.entrySet())
		{
			List<Integer> ids = entry.getValue();
			IExpression expression = query.getConstraints().getExpression(ids.get(ids.size() - 1));
			for (QueryableAttributeInterface attribute : entry.getKey().getAllAttributes())
			{
				((IParameterizedQuery) query).getOutputAttributeList().add(new OutputAttribute(expression, attribute));
			}
		}
	}

	/** First rule of the expression, or a new empty rule. */
	public static IRule getRuleFromExpression(IExpression expression)
	{
		for (IExpressionOperand operand : expression)
		{
			if (operand instanceof IRule)
			{
				return (IRule) operand;
			}
		}
		return QueryObjectFactory.createRule();
	}

	public static IPath getIPath(QueryableObjectInterface source, QueryableObjectInterface target)
	{
		return CommonPathFinder.getPathFinder().getPath(source, target);
	}

	public static EntityInterface getEntityFromCache(String name, Collection<EntityGroupInterface> entityGroups)
	{
		for (EntityGroupInterface group : entityGroups)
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

	/** Links child below parent with the last association of the path between their entities. */
	public static void link(IClientQueryBuilderInterface queryBuilder, IExpression parent, IExpression child)
	{
		putLink(queryBuilder.getQuery(), parent, child);
	}

	static void putLink(IQuery query, IExpression parent, IExpression child)
	{
		IPath path = getIPath(parent.getQueryEntity().getDynamicExtensionsEntity(),
				child.getQueryEntity().getDynamicExtensionsEntity());
		IAssociation association = null;
		if (path != null)
		{
			List<IAssociation> associations = path.getIntermediateAssociations();
			association = associations.get(associations.size() - 1);
		}
		try
		{
			query.getConstraints().getJoinGraph().putAssociation(parent, child, association);
		}
		catch (CyclicException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Root expression of the query. */
	static IExpression root(IQuery query) throws MultipleRootsException
	{
		return query.getConstraints().getJoinGraph().getRoot();
	}
}
