/* Stand-in for the query engine's QueryObjectFactory: creates the query objects. */
package edu.dalremex.common.querysuite.factory;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IConnector;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IParameter;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQueryEntity;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.Condition;
import edu.dalremex.common.querysuite.queryobject.impl.Connector;
import edu.dalremex.common.querysuite.queryobject.impl.Constraints;
import edu.dalremex.common.querysuite.queryobject.impl.Parameter;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.QueryEntity;
import edu.dalremex.common.querysuite.queryobject.impl.Rule;

import java.util.List;

public final class QueryObjectFactory
{
	private QueryObjectFactory()
	{
	}

	public static IConstraints createConstraints()
	{
		return new Constraints();
	}

	public static IParameterizedQuery createParameterizedQuery()
	{
		return new ParameterizedQuery();
	}

	public static IQueryEntity createQueryEntity(QueryableObjectInterface entity)
	{
		return new QueryEntity(entity);
	}

	public static IRule createRule()
	{
		return new Rule();
	}

	public static IRule createRule(List<ICondition> conditions)
	{
		return new Rule(conditions);
	}

	public static ICondition createCondition(QueryableAttributeInterface attribute,
			RelationalOperator relationalOperator, List<String> values)
	{
		return new Condition(attribute, relationalOperator, values);
	}

	public static IParameter<ICondition> createParameter(ICondition condition, String name)
	{
		return new Parameter<ICondition>(condition, name);
	}

	public static IConnector<LogicalOperator> createLogicalConnector(LogicalOperator operator)
	{
		return new Connector(operator);
	}
}
