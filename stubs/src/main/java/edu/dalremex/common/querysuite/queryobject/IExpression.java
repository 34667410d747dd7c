/* Stand-in for the query engine's IExpression: operands (rules, child expressions) on one entity. */
package edu.dalremex.common.querysuite.queryobject;

public interface IExpression extends IExpressionOperand, Iterable<IExpressionOperand>
{
	int getExpressionId();

	IQueryEntity getQueryEntity();

	int numberOfOperands();

	IExpressionOperand getOperand(int index);

	boolean addOperand(IExpressionOperand operand);

	void addOperand(IConnector<LogicalOperator> connector, IExpressionOperand operand);

	void addOperand(int index, IExpressionOperand operand, IConnector<LogicalOperator> connector);

	IConnector<LogicalOperator> getConnector(int leftOperandIndex, int rightOperandIndex);

	boolean removeOperand(IExpressionOperand operand);

	boolean isInView();

	void setInView(boolean inView);
}
