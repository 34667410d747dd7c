/* Stand-in for the query engine's Rule: conditions ANDed together. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IRule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Rule implements IRule
{
	private static final long serialVersionUID = 1L;

	private final List<ICondition> conditions = new ArrayList<ICondition>();

	private IExpression containingExpression;

	public Rule()
	{
	}

	public Rule(List<ICondition> conditions)
	{
		if (conditions != null)
		{
			this.conditions.addAll(conditions);
		}
	}

	public void addCondition(ICondition condition)
	{
		conditions.add(condition);
	}

	public void removeAllConditions()
	{
		conditions.clear();
	}

	public int size()
	{
		return conditions.size();
	}

	public IExpression getContainingExpression()
	{
		return containingExpression;
	}

	public void setContainingExpression(IExpression expression)
	{
		this.containingExpression = expression;
	}

	public Iterator<ICondition> iterator()
	{
		return conditions.iterator();
	}
}
