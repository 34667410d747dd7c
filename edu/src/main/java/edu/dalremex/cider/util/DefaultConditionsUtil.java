/*
 * Adds automatic filter conditions and output columns to a query tree, driven by tags on the
 * entities, attributes and associations of its expressions. addDefaultConditionToIquery starts at
 * the join graph's root and recurses through addDefaultConditions into each child expression. For
 * each node, attributes carrying the tag have a tag value that is turned into a value list by
 * getConditions, then into a rule condition by addRuleToExpression. Count queries also get every
 * attribute tagged ITABLE_ATTRIBUTES as an output attribute. addContainmentsToIquery separately
 * adds new expressions for tagged containment entities and links them to their parents.
 */
package edu.dalremex.cider.util;

import edu.common.dynamicextensions.domaininterface.AssociationInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.dalremex.cab2b.client.ui.query.ClientQueryBuilder;
import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.CiderInterface;
import edu.dalremex.cider.util.global.CiderInterfaceImpl;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.associations.IIntraModelAssociation;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IConnector;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.IQueryEntity;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.OutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Rule;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.util.global.DEUtility;
import edu.dalremex.query.util.querysuite.IQueryUpdationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DefaultConditionsUtil
{

	/**
	 * logger Logger - Generic logger.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(DefaultConditionsUtil.class);

	/**
	 * 
	 * @param ciderQuery
	 * @param tagName
	 * @param isCountQuery
	 * @throws MultipleRootsException
	 */
	public static void addDefaultConditionToIquery(CiderQuery ciderQuery,
													final String tagName, boolean isCountQuery)
			throws MultipleRootsException
	{
		// The cast to ParameterizedQuery is needed because output attributes are added through
		// getOutputAttributeList, which the plain query interface is not used for here.
		ParameterizedQuery query = (ParameterizedQuery) ciderQuery.getQuery();
		IConstraints constraints = query.getConstraints();
		IJoinGraph joinGraph = constraints.getJoinGraph();

		final IExpression root = joinGraph.getRoot();
		QueryableObjectInterface queryableObject = root.getQueryEntity()
				.getDynamicExtensionsEntity();

		// Only count queries receive the ITABLE_ATTRIBUTES output columns, and the root is handled
		// here because the recursion below only visits children.
		if (isCountQuery)
		{
			addItableAttributes(query, root, queryableObject);
		}
		//add conditions on attributes of Root Node.
		if (queryableObject.isTagPresent(tagName))
		{
			addConditionsOnAttributes(ciderQuery, tagName, root, queryableObject);
		}

		// The recursion starts from the root so the timestamp update in addDefaultConditions also
		// runs on the root itself.
		addDefaultConditions(ciderQuery, tagName, root, isCountQuery);
	}

	/**
	 * Recursively adds the conditions of the given tag (and, for count queries,
	 * the itable attributes) to the child expressions of the given expression.
	 * @param ciderQuery the query
	 * @param tagName the tag name
	 * @param firstexpresstion the parent expression
	 * @param isCountQuery whether this is a count query
	 */
	private static void addDefaultConditions(CiderQuery ciderQuery, final String tagName,
			final IExpression firstexpresstion, boolean isCountQuery)
	{
		ParameterizedQuery query = (ParameterizedQuery) ciderQuery.getQuery();
		IConstraints constraints = query.getConstraints();
		IJoinGraph joinGraph = constraints.getJoinGraph();
		// The operand count is read once, so operands that helpers add to this expression while
		// the loop runs are not visited.
		int numberOfOperands = firstexpresstion.numberOfOperands();

		// Runs on every visited expression, the root included, before its children are visited,
		// giving a depth-first pre-order pass.
		Utility.updateExpressionForTimeStampConditions(firstexpresstion);

		for (int i = 0; i < numberOfOperands; i++)
		{
			IExpressionOperand top_view_sub_exptrioin = firstexpresstion.getOperand(i);
			if (top_view_sub_exptrioin instanceof IExpression)
			{
				IExpression secondExpression = (IExpression) (top_view_sub_exptrioin);
				IAssociation association = joinGraph.getAssociation(firstexpresstion,
						secondExpression);
				// Each child edge must be an IIntraModelAssociation, or this cast throws
				// ClassCastException; the queryable object is built from the association's target
				// entity.
				AssociationInterface deAssociation = ((IIntraModelAssociation) association)
						.getDynamicExtensionsAssociation();
				EntityInterface dynamicExtensionsEntity = deAssociation.getTargetEntity();
				QueryableObjectInterface queryableObject = QueryableObjectUtility
						.createQueryableObject(dynamicExtensionsEntity);
				if (isCountQuery)
				{
					addItableAttributes(query, secondExpression, queryableObject);
				}

				// For child nodes, the tag is looked up on the association that leads to them,
				// while the root uses the tag on its own entity.
				if(DEUtility.istagPresent(deAssociation,tagName))
				{
					addConditionsOnAttributes(ciderQuery, tagName, secondExpression, queryableObject);
				}
				// Recurses into the child whether or not it received conditions, so tagged nodes
				// deeper in the tree are still reached.
				addDefaultConditions(ciderQuery, tagName, secondExpression, isCountQuery);
			}

		}
	}

	/**
	 * For each attribute of the entity, builds a value list from its tag and adds it as a
	 * condition on the given expression.
	 */
	private static void addConditionsOnAttributes(CiderQuery ciderQuery, String tagName,
			IExpression secondExpression, QueryableObjectInterface queryableObject)
	{
		Collection<QueryableAttributeInterface> allAttributes = queryableObject
				.getAllAttributes();
		for (QueryableAttributeInterface attribute : allAttributes)
		{
			List<String> values = getConditions(ciderQuery, tagName, attribute);
			// The list holds the values followed by the operator as its last element, so a size of
			// 1 means an operator with no values and no rule is added.
			if (values.size() > 1)
			{
				// Example: a tag value "op!=!ABC" yields ["ABC", "op"]; "op" is removed here and
				// ["ABC"] becomes the condition's values.
				String operator = values.get(values.size() - 1);
				values.remove(values.size() - 1);
				addRuleToExpression(secondExpression, attribute, operator, values);
			}
		}
	}

	/**
	 * Gets the conditions.
	 *
	 * @param tagName the tag Name
	 * @param attribute the attribute
	 * @return the conditions
	 */
	private static List<String> getConditions(CiderQuery ciderQuery, String tagName,
			QueryableAttributeInterface attribute)
	{
		// Any tag name other than the three handled below returns this empty list, which adds no
		// condition.
		List<String> values = new ArrayList<String>();
		String tagValue="";
		if (tagName.equals("DEFAULT_CONDITION"))
		{
			tagValue = attribute
					.getTaggedValue("DEFAULT_CONDITION");
			values = getConditionValues(tagValue,ciderQuery.getProjectId(), attribute);
		}
		else if (tagName.equals("SECURE_CONDITION"))
		{
			tagValue = attribute
					.getTaggedValue("SECURE_CONDITION");
			values = getSecureConditionValues(tagValue,ciderQuery);
		}
		else if (tagName.equals("DEFAULT_CONDITION_DATA"))
		{
			tagValue =attribute
					.getTaggedValue("DEFAULT_CONDITION_DATA");
			values = getConditionValues(tagValue,ciderQuery.getProjectId(), attribute);
		}
		return values;
	}

	/**
	 * Skips the whole entity unless it carries ITABLE_ATTRIBUTES itself; after that each attribute
	 * must carry the same tag to be added.
	 */
	private static void addItableAttributes(ParameterizedQuery query, IExpression expression,
			QueryableObjectInterface dynamicExtensionsEntity)
	{
		boolean isPresent;
		if(dynamicExtensionsEntity.isTagPresent("ITABLE_ATTRIBUTES"))
		{
		Collection<QueryableAttributeInterface> entityAttributes = dynamicExtensionsEntity
				.getAllAttributes();
		for (QueryableAttributeInterface attribute : entityAttributes)
		{
			if (attribute.isTagPresent("ITABLE_ATTRIBUTES"))
			{
				// Attributes already in the output list for this expression are skipped, so
				// repeated calls add no duplicate columns.
				isPresent = edu.dalremex.query.util.global.Utility
						.isPresentInOutputAttrList(query, attribute, expression);
				if (!isPresent)
				{
					OutputAttribute outputAttribute = new OutputAttribute(expression, attribute);
					query.getOutputAttributeList().add(outputAttribute);
				}
			}
		}
		} 
	}

	/**
	 * @param tagValue tag Value
	 * @return values in list
	 */
	private static List<String> getConditionValues(String tagValue,Long projectId, QueryableAttributeInterface attribute)
	{
		List<String> values = new ArrayList<String>();
		// The tag value is in the form "<operator>!=!<value>"; split yields the operator at index
		// 0 and the value at index 1.
		String[] operatorAndValues = tagValue.split("!=!");
		if (!"".equals(tagValue))
		{
			// With a value part present, it is resolved by getValuesForAttributes; without one,
			// the choice depends on the DEFAULT_CONDITION tag of the attribute's query entity.
			if (operatorAndValues.length > 1)
			{
				getValuesForAttributes(projectId, values, operatorAndValues);
			}
			else if (attribute.getQueryEntity().getTaggedValue("DEFAULT_CONDITION").equals("Facility"))
			{
				// The facility ids become the values and In the operator, limiting rows to those
				// facilities.
				getFacilityIdValues(projectId, values);
				values.add(RelationalOperator.In.getStringRepresentation());
			}
			else if(attribute.getQueryEntity().getTaggedValue("DEFAULT_CONDITION").equals("Status"))
			{	
				// A tag value without a value part on a "Status" entity gives a single fixed value
				// excluded with NotIn.
				values.add("3599");
				values.add(RelationalOperator.NotIn.getStringRepresentation());	
			}
		}
		return values;
	}

	/**
	 * Appends the resolved value or values first and the operator last, matching the order that
	 * addConditionsOnAttributes expects.
	 */
	private static void getValuesForAttributes(Long projectId, List<String> values,
			String[] operatorAndValues)
	{
		if (operatorAndValues[1].equals("CURRENT_DATE"))
		{
			getValueAsCurrentDate(values);
		}
		else if (operatorAndValues[1].equals("RULES_OPT_OUT"))
		{
			// "N" is always a value here, and getRulesResearchOptOut adds "Y" too when the project
			// has the opt-out rule, so both values match.
			values.add("N");
			getRulesResearchOptOut(projectId, values);
		}
		else if(operatorAndValues[1].equals("RULES_MINOR"))
		{
			getRulesMinor(projectId, values);
		}
		else
		{
			values.add(operatorAndValues[1]);
		}
		// The operator, index 0 of the split, is appended last.
		if(operatorAndValues[0]!=null)
		values.add(operatorAndValues[0]);
	}

	/**
	 * @param projectId
	 * @param values
	 */
	private static void getRulesMinor(Long projectId, List<String> values)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		Date currentDate = new Date();
		String date = formatter.format(currentDate);
		
		// The formatter's own calendar is set to now and shifted, so the cutoff date keeps the
		// same format.
		Calendar calendar = formatter.getCalendar();
		calendar.setTime(currentDate);
		//If rule for include minor is not present then go back 18 years
		if(!Utility.isRulePresent(projectId, CiderConstants.RULE_ID_MINOR))
		calendar.add(Calendar.YEAR, -18);
		// Without the minor rule the result is the date 18 years before today; with the rule it
		// stays today's date.
		date = formatter.format(calendar.getTime());
		values.add(date);
	}

	/**
	 * @param projectId
	 * @param values
	 */
	private static void getRulesResearchOptOut(Long projectId, List<String> values)
	{
		// Adds nothing when the rule is absent, leaving "N" as the only value.
		if (Utility.isRulePresent(projectId, CiderConstants.RULE_ID_RESEARCH_OPT_OUT))
		{
			values.add("Y");
		}
	}

	/**
	 * 
	 * @param projectId Long
	 * @param values List String
	 */
	private static void getFacilityIdValues(Long projectId, List<String> values)
	{
		CiderInterface ciderInterface = new CiderInterfaceImpl();
		try
		{
			Collection<Facility> facilities;
			List<Object> approvedFacilityIds;
			// Without a project, every approved facility id is used; with a project, only the ids
			// of its applicable facilities.
			if (projectId == null)
			{
			   approvedFacilityIds = ciderInterface.getApprovedFacilityIds();
					for(Object facility :approvedFacilityIds )
					{
			           values.add(facility.toString());
					}

			}
			else
			{
				 facilities = ciderInterface.getApplicableFacilities(projectId);

					for (Facility facility : facilities)
					{
						values.add(facility.getId().toString());
					}
			}
		}
		catch (CiderSystemException e)
		{
			// The error is logged and rethrown, so the query does not run without its facility
			// condition.
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * @param values List String
	 */
	private static void getValueAsCurrentDate(List<String> values)
	{
		// Unlike the date rules, this value includes the time of day.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		Date currentDate = new Date();
		String date = formatter.format(currentDate);
		values.add(date);
	}

	/**
	 * Adds the containment expressions carrying the given tag to every main expression of the query.
	 * @param query the query
	 * @param tagName the tag name
	 **/
	public static void addContainmentsToIquery(IQuery query, String tagName)
	{
		// For each main expression, the tagged containments are added first, and then the
		// containments of those new expressions, working outward.
		List<IExpression> mainExpressionList = IQueryUpdationUtil.getAllMainExpressionList(query);
		Map<IExpression, List<IExpression>> expressionVsChildExprListMap = new HashMap<IExpression, List<IExpression>>();
		List<IExpression> containmentExpressionList = null;
		List<IExpression> childExpressionList=null;

		for (IExpression mainExpression : mainExpressionList)
		{
			childExpressionList = getChildExpressionList(mainExpression);
			expressionVsChildExprListMap.put(mainExpression, childExpressionList);
			// This is the same list object as the one stored in the map for the main expression,
			// so expressions appended to it are also seen as that expression's children by
			// isExpressionPresent.
			containmentExpressionList = childExpressionList;
			addContainmentsOfExpression(mainExpression, expressionVsChildExprListMap, tagName,
				query, containmentExpressionList);
			// The size is read again on each pass, so containment expressions added inside this
			// loop are also visited and can gain their own containments.
			for (int i = 0; i < containmentExpressionList.size(); i++)
			{
				expressionVsChildExprListMap.put(containmentExpressionList.get(i),
					getChildExpressionList(containmentExpressionList.get(i)));
				addContainmentsOfExpression(containmentExpressionList.get(i),
					expressionVsChildExprListMap, tagName, query, containmentExpressionList);
			}
		}
	}

	/**
	 * @param mainExpression IExpression
	 * @param expressionVsChildExprListMap Map
	 * @param tagName String
	 * @param query IQuery
	 * @param containmentExpressionList List IExpression
	 */
	private static void addContainmentsOfExpression(IExpression mainExpression,
		Map<IExpression, List<IExpression>> expressionVsChildExprListMap, String tagName,
		IQuery query, List<IExpression> containmentExpressionList)
	{
		IExpression contExpression;
		// The helper supplies the candidate containment entities of this expression's entity; each
		// is checked again for the tag below.
		List<QueryableObjectInterface> list = IQueryUpdationUtil.getContainmentsForDefaultConditions(
				mainExpression.getQueryEntity().getDynamicExtensionsEntity(), tagName);
		// The builder wraps the same query so that addPath can link expressions by their ids.
		IClientQueryBuilderInterface queryObject = new ClientQueryBuilder();
		queryObject.setQuery(query);
		for (QueryableObjectInterface containmentEntity : list)
		{
			boolean hasDefaultCondition = containmentEntity.isTagPresent(tagName);
			if (hasDefaultCondition)
			{
				// The check uses the parent's child list from the map, so an entity already under
				// this parent is not added a second time.
				if (!isExpressionPresent(expressionVsChildExprListMap.get(mainExpression),
					containmentEntity))
				{
					IQueryEntity queryEntity = QueryObjectFactory
							.createQueryEntity(containmentEntity);
					contExpression = query.getConstraints().addExpression(queryEntity);
					// The new expression is appended to the shared list so the caller's loop will
					// later visit it.
					containmentExpressionList.add(contExpression);
					edu.dalremex.query.util.global.Utility.addPath(mainExpression.getExpressionId(),
						contExpression.getExpressionId(), queryObject);
				}
			}
		}
	}

	/**
	 * Linear scan comparing each expression's entity with equals; an empty list yields false.
	 */
	private static boolean isExpressionPresent(List<IExpression> containmentExpressionList,
			QueryableObjectInterface containmentEntity)
	{
		boolean isPresent = false;
		for (IExpression expression : containmentExpressionList)
		{
			if (expression.getQueryEntity().getDynamicExtensionsEntity().equals(containmentEntity))
			{
				isPresent = true;
				break;
			}
		}
		return isPresent;
	}

	/**
	 * @param mainExpression Iexpression
	 * @return List<IExpression>
	 */
	private static List<IExpression> getChildExpressionList(IExpression mainExpression)
	{
		// Rules and other non-expression operands are skipped, so only sub-expressions are
		// returned.
		List<IExpression> childExpressionList = new ArrayList<IExpression>();
		for (int i = 0; i < mainExpression.numberOfOperands(); i++)
		{
			IExpressionOperand operand = mainExpression.getOperand(i);
			IExpression expression;
			if (operand instanceof IExpression)
			{
				expression = (IExpression) operand;
				childExpressionList.add(expression);
			}
		}
		return childExpressionList;
	}

	/** 
	 * Add Rule to query expression
	 * @param expression
	 * @param attribute
	 * @param operator
	 * @param values
	 */
	public static void addRuleToExpression(IExpression expression,
			QueryableAttributeInterface attribute, String operator, List<String> values)
	{
		// The operator string must match a string representation known to RelationalOperator.
		RelationalOperator relationalOp = RelationalOperator
				.getOperatorForStringRepresentation(operator);
		ICondition condition = QueryObjectFactory.createCondition(attribute,
				relationalOp, values);
		// add the condition to an existing rule, or a new rule at 0 index with AND connector
		boolean isRulePresent = false;
		int operandCounter = 0;
		// After break, operandCounter holds the index of the first Rule operand; the condition
		// joins that rule rather than creating a second one.
		for (operandCounter = 0; operandCounter < expression.numberOfOperands(); operandCounter++)
		{
			if (expression.getOperand(operandCounter) instanceof Rule)
			{
				isRulePresent = true;
				break;
			}
		}

		if (isRulePresent)
		{
			Rule rule = (Rule) expression.getOperand(operandCounter);
			rule.addCondition(condition);
		}
		else
		{
			IRule rule = QueryObjectFactory.createRule();
			rule.addCondition(condition);
			IConnector<LogicalOperator> logicalConnector = QueryObjectFactory
					.createLogicalConnector(LogicalOperator.And);
			// A new rule is placed at index 0 and joined with AND to the operands that follow it.
			expression.addOperand(0, rule, logicalConnector);
		}
	}

	/**
	 * @param tagValue
	 * @param ciderQuery
	 * @return values
	 */
	private static List<String> getSecureConditionValues(String tagValue, CiderQuery ciderQuery)
	{
		List<String> values = new ArrayList<String>();
		// Same "<operator>!=!<value>" form as getConditionValues; only the value AGE produces a
		// date.
		String[] operatorAndValues = tagValue.split("!=!");

		if (!"".equals(tagValue))
		{
			// A non-empty tag value must contain the separator, or index 1 does not exist.
			if (operatorAndValues[1].equals("AGE"))
			{
				if (!Utility.isRulePresent(ciderQuery.getProjectId(), CiderConstants.RULE_INCLUDE_PATIENTS_ABOVE_89))
				{
					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
					Date currentDate = new Date();
					String date = formatter.format(currentDate);

					Calendar calendar = formatter.getCalendar();
					calendar.setTime(currentDate);
					//If rule for include Age above 89 is not present then exclude Age above 89
					calendar.add(Calendar.YEAR, -89);
					date = formatter.format(calendar.getTime());
					values.add(date);
				}
			}
		}
		// When the project has the above-89 rule, the list holds only the operator, so
		// addConditionsOnAttributes adds no condition; otherwise the date 89 years before today is
		// the value.
		if(operatorAndValues[0]!=null)
			values.add(operatorAndValues[0]);
		return values;
	}
}
