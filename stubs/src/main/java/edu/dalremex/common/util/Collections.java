/* Stand-in for the framework's common Collections helper: the operands of a query expression as a list. */
package edu.dalremex.common.util;

import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;

import java.util.ArrayList;
import java.util.List;

public final class Collections
{
	private Collections()
	{
	}

	public static List<IExpressionOperand> list(IExpression expression)
	{
		List<IExpressionOperand> operands = new ArrayList<IExpressionOperand>();
		for (int i = 0; i < expression.numberOfOperands(); i++)
		{
			operands.add(expression.getOperand(i));
		}
		return operands;
	}
}
