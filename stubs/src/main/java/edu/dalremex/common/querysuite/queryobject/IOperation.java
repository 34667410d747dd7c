/* Stand-in for the query engine's IOperation: the two operands of a composite query. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IOperation extends Serializable
{
	IAbstractQuery getOperandOne();

	void setOperandOne(IAbstractQuery operandOne);

	IAbstractQuery getOperandTwo();

	void setOperandTwo(IAbstractQuery operandTwo);
}
