/* Stand-in for the query engine's CreateQueryObjectBizLogic: checks the conditions of a query before it runs. */
package edu.dalremex.query.bizlogic;

import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IParameter;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;

public class CreateQueryObjectBizLogic
{
	/**
	 * Every condition that is not a parameter must have an operator and, unless it tests for
	 * null, a value.
	 */
	public void validateConditions(ParameterizedQuery query) throws QueryModuleException
	{
		for (IExpression expression : query.getConstraints())
		{
			for (IExpressionOperand operand : expression)
			{
				if (operand instanceof IRule)
				{
					for (ICondition condition : (IRule) operand)
					{
						validate(query, condition);
					}
				}
			}
		}
	}

	private static void validate(ParameterizedQuery query, ICondition condition) throws QueryModuleException
	{
		for (IParameter<?> parameter : query.getParameters())
		{
			if (parameter.getParameterizedObject() == condition)
			{
				return;
			}
		}
		RelationalOperator operator = condition.getRelationalOperator();
		if (operator == null)
		{
			throw new QueryModuleException("Condition on " + condition.getAttribute().getName()
					+ " has no operator", QueryModuleError.GENERIC_EXCEPTION);
		}
		if (operator != RelationalOperator.IsNull && operator != RelationalOperator.IsNotNull
				&& (condition.getValues() == null || condition.getValues().isEmpty()))
		{
			throw new QueryModuleException("Condition on " + condition.getAttribute().getName()
					+ " has no value", QueryModuleError.GENERIC_EXCEPTION);
		}
	}
}
