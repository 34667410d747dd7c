/* Stand-in for the query engine's test helper QueryBuilder: builds queries over the query model in tests. */
package edu.dalremex.common.query.util;

import edu.common.dynamicextensions.domain.MetadataRegistry;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.common.dynamicextensions.exception.DynamicExtensionsApplicationException;
import edu.common.dynamicextensions.exception.DynamicExtensionsSystemException;
import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.OutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.query.impl.CommonPathFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QueryBuilder
{
	private QueryBuilder()
	{
	}

	public static EntityInterface getEntityByName(String name) throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException
	{
		EntityInterface entity = MetadataRegistry.getEntity(name);
		if (entity == null)
		{
			throw new DynamicExtensionsApplicationException("No entity " + name);
		}
		return entity;
	}

	public static QueryableAttributeInterface findAttribute(QueryableObjectInterface entity, String name)
	{
		return entity.getAttributeByName(name);
	}

	/**
	 * Adds an expression on the named entity, below the parent expression when one is given.
	 * @param inView whether the expression is shown in the result view
	 */
	public static IExpression createExpression(IConstraints constraints, IExpression parent,
			String entityName, boolean inView) throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException, CyclicException
	{
		QueryableObjectInterface entity = QueryableObjectUtility.createQueryableObject(getEntityByName(entityName));
		IExpression expression = constraints.addExpression(QueryObjectFactory.createQueryEntity(entity));
		expression.setInView(inView);
		if (parent != null)
		{
			IPath path = CommonPathFinder.getPathFinder().getPath(
					parent.getQueryEntity().getDynamicExtensionsEntity(), entity);
			IAssociation association = null;
			if (path != null)
			{
				List<IAssociation> associations = path.getIntermediateAssociations();
				association = associations.get(associations.size() - 1);
			}
			constraints.getJoinGraph().putAssociation(parent, expression, association);
			parent.addOperand(expression);
		}
		return expression;
	}

	/** Adds a condition to the expression's first rule (a new rule when it has none). */
	public static ICondition addCondition(IExpression expression, String attributeName,
			RelationalOperator operator, String[] values)
	{
		QueryableAttributeInterface attribute = expression.getQueryEntity().getDynamicExtensionsEntity()
				.getAttributeByName(attributeName);
		ICondition condition = QueryObjectFactory.createCondition(attribute, operator,
				values == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(values)));
		IRule rule = null;
		for (IExpressionOperand operand : expression)
		{
			if (operand instanceof IRule)
			{
				rule = (IRule) operand;
				break;
			}
		}
		if (rule == null)
		{
			rule = QueryObjectFactory.createRule();
			expression.addOperand(rule);
		}
		rule.addCondition(condition);
		return condition;
	}

	/** Adds a condition without values and makes it a parameter of the query, named after the attribute. */
	public static void addParametrizedCondition(IParameterizedQuery query, IExpression expression,
			String attributeName, RelationalOperator operator)
	{
		ICondition condition = addCondition(expression, attributeName, operator, null);
		query.getParameters().add(QueryObjectFactory.createParameter(condition, attributeName));
	}

	public static void addOutputAttribute(List<IOutputAttribute> outputAttributes, IExpression expression,
			String attributeName)
	{
		outputAttributes.add(new OutputAttribute(expression, expression.getQueryEntity()
				.getDynamicExtensionsEntity().getAttributeByName(attributeName)));
	}

	/** The expression on the named entity, searching from the root through the join graph. */
	public static IExpression findExpression(String entityName, IExpression root, IJoinGraph joinGraph)
	{
		if (root == null)
		{
			return null;
		}
		if (root.getQueryEntity().getDynamicExtensionsEntity().getName().equals(entityName))
		{
			return root;
		}
		for (IExpression child : joinGraph.getChildrenList(root))
		{
			IExpression found = findExpression(entityName, child, joinGraph);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** A query on Person (expression 1) showing personUpi. */
	public static IParameterizedQuery skeletalPersonQuery() throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException, CyclicException
	{
		IParameterizedQuery query = new ParameterizedQuery();
		IExpression person = createExpression(query.getConstraints(), null, "Person", true);
		addOutputAttribute(query.getOutputAttributeList(), person, "personUpi");
		return query;
	}

	/**
	 * A query on Person (expression 1) with its Demographics (expression 2), showing personUpi,
	 * first and last name and date of birth.
	 */
	public static IParameterizedQuery skeletalDemograpihcsQuery() throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException, CyclicException
	{
		IParameterizedQuery query = new ParameterizedQuery();
		IExpression person = createExpression(query.getConstraints(), null, "Person", true);
		IExpression demographics = createExpression(query.getConstraints(), person, "Demographics", true);
		addOutputAttribute(query.getOutputAttributeList(), person, "personUpi");
		addOutputAttribute(query.getOutputAttributeList(), demographics, "firstName");
		addOutputAttribute(query.getOutputAttributeList(), demographics, "lastName");
		addOutputAttribute(query.getOutputAttributeList(), demographics, "dateOfBirth");
		return query;
	}
}
