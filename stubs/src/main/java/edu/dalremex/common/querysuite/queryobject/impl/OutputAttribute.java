/* Stand-in for the query engine's OutputAttribute: an attribute of an expression shown in the results. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;

public class OutputAttribute implements IOutputAttribute
{
	private static final long serialVersionUID = 1L;

	private IExpression expression;

	private QueryableAttributeInterface attribute;

	private boolean systemGenerated;

	public OutputAttribute()
	{
	}

	public OutputAttribute(IExpression expression, QueryableAttributeInterface attribute)
	{
		this.expression = expression;
		this.attribute = attribute;
	}

	public IExpression getExpression()
	{
		return expression;
	}

	public QueryableAttributeInterface getAttribute()
	{
		return attribute;
	}

	public boolean getIsSystemGenerated()
	{
		return systemGenerated;
	}

	public void setIsSystemGenerated(boolean systemGenerated)
	{
		this.systemGenerated = systemGenerated;
	}
}
