/* Stand-in for the query engine's Constraints: numbered expressions (ids from 1) and their join graph. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IQueryEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Constraints implements IConstraints
{
	private static final long serialVersionUID = 1L;

	private final Map<Integer, IExpression> expressions = new LinkedHashMap<Integer, IExpression>();

	private final JoinGraph joinGraph = new JoinGraph();

	private int nextExpressionId = 1;

	public IExpression addExpression(IQueryEntity queryEntity)
	{
		Expression expression = new Expression(queryEntity, nextExpressionId++);
		expressions.put(expression.getExpressionId(), expression);
		joinGraph.addVertex(expression);
		return expression;
	}

	public IExpression getExpression(int expressionId)
	{
		return expressions.get(expressionId);
	}

	/** The root of the join graph; null when there is no single root. */
	public IExpression getRootExpression()
	{
		try
		{
			return joinGraph.getRoot();
		}
		catch (MultipleRootsException e)
		{
			return null;
		}
	}

	public IJoinGraph getJoinGraph()
	{
		return joinGraph;
	}

	public int size()
	{
		return expressions.size();
	}

	public Iterator<IExpression> iterator()
	{
		return new ArrayList<IExpression>(expressions.values()).iterator();
	}
}
