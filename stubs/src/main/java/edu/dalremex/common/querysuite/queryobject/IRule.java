/* Stand-in for the query engine's IRule: conditions on the attributes of one expression's entity. */
package edu.dalremex.common.querysuite.queryobject;

public interface IRule extends IExpressionOperand, Iterable<ICondition>
{
	void addCondition(ICondition condition);

	void removeAllConditions();

	int size();

	IExpression getContainingExpression();

	void setContainingExpression(IExpression expression);
}
