/* Stand-in for the query engine's Connector: logical operator between two operands. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IConnector;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;

public class Connector implements IConnector<LogicalOperator>
{
	private static final long serialVersionUID = 1L;

	private LogicalOperator operator = LogicalOperator.And;

	public Connector()
	{
	}

	public Connector(LogicalOperator operator)
	{
		this.operator = operator;
	}

	public LogicalOperator getOperator()
	{
		return operator;
	}

	public void setOperator(LogicalOperator operator)
	{
		this.operator = operator;
	}
}
