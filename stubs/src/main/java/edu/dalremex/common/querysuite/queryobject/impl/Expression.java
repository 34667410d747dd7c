/* Stand-in for the query engine's Expression: operands on one entity, joined by logical connectors. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IConnector;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IQueryEntity;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Expression implements IExpression
{
	private static final long serialVersionUID = 1L;

	private final int expressionId;

	private final IQueryEntity queryEntity;

	private final List<IExpressionOperand> operands = new ArrayList<IExpressionOperand>();

	/** connectors.get(i) joins operands i and i+1. */
	private final List<IConnector<LogicalOperator>> connectors = new ArrayList<IConnector<LogicalOperator>>();

	private boolean inView = true;

	public Expression(IQueryEntity queryEntity, int expressionId)
	{
		this.queryEntity = queryEntity;
		this.expressionId = expressionId;
	}

	public int getExpressionId()
	{
		return expressionId;
	}

	public IQueryEntity getQueryEntity()
	{
		return queryEntity;
	}

	public int numberOfOperands()
	{
		return operands.size();
	}

	public IExpressionOperand getOperand(int index)
	{
		return operands.get(index);
	}

	public boolean addOperand(IExpressionOperand operand)
	{
		addOperand(new Connector(LogicalOperator.And), operand);
		return true;
	}

	public void addOperand(IConnector<LogicalOperator> connector, IExpressionOperand operand)
	{
		if (!operands.isEmpty())
		{
			connectors.add(connector);
		}
		operands.add(operand);
		adopt(operand);
	}

	public void addOperand(int index, IExpressionOperand operand, IConnector<LogicalOperator> connector)
	{
		if (!operands.isEmpty())
		{
			connectors.add(Math.min(index, connectors.size()), connector);
		}
		operands.add(index, operand);
		adopt(operand);
	}

	public IConnector<LogicalOperator> getConnector(int leftOperandIndex, int rightOperandIndex)
	{
		return connectors.get(leftOperandIndex);
	}

	public boolean removeOperand(IExpressionOperand operand)
	{
		int index = operands.indexOf(operand);
		if (index < 0)
		{
			return false;
		}
		operands.remove(index);
		if (!connectors.isEmpty())
		{
			connectors.remove(index == 0 ? 0 : index - 1);
		}
		return true;
	}

	public boolean isInView()
	{
		return inView;
	}

	public void setInView(boolean inView)
	{
		this.inView = inView;
	}

	public Iterator<IExpressionOperand> iterator()
	{
		return new ArrayList<IExpressionOperand>(operands).iterator();
	}

	private void adopt(IExpressionOperand operand)
	{
		if (operand instanceof IRule)
		{
			((IRule) operand).setContainingExpression(this);
		}
	}

	@Override
	public String toString()
	{
		return expressionId + ":" + queryEntity.getDynamicExtensionsEntity().getName();
	}
}
