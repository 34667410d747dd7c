/* Stand-in for the query engine's Operation base (persisted, table QUERY_OPERATION): two operand queries. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;

public abstract class Operation implements IOperation
{
	private static final long serialVersionUID = 1L;

	private Long id;

	private IAbstractQuery operandOne;

	private IAbstractQuery operandTwo;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public IAbstractQuery getOperandOne()
	{
		return operandOne;
	}

	public void setOperandOne(IAbstractQuery operandOne)
	{
		this.operandOne = operandOne;
	}

	public IAbstractQuery getOperandTwo()
	{
		return operandTwo;
	}

	public void setOperandTwo(IAbstractQuery operandTwo)
	{
		this.operandTwo = operandTwo;
	}
}
