/* Stand-in for the query engine's JoinGraph: parent-to-child edges between expressions, each with an association. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinGraph implements IJoinGraph
{
	private static final long serialVersionUID = 1L;

	private static class Edge implements Serializable
	{
		private static final long serialVersionUID = 1L;

		final IExpression parent;

		final IExpression child;

		final IAssociation association;

		Edge(IExpression parent, IExpression child, IAssociation association)
		{
			this.parent = parent;
			this.child = child;
			this.association = association;
		}
	}

	private final List<IExpression> vertices = new ArrayList<IExpression>();

	private final List<Edge> edges = new ArrayList<Edge>();

	void addVertex(IExpression expression)
	{
		vertices.add(expression);
	}

	public IExpression getRoot() throws MultipleRootsException
	{
		IExpression root = null;
		for (IExpression expression : vertices)
		{
			if (getParentList(expression).isEmpty())
			{
				if (root != null)
				{
					throw new MultipleRootsException("More than one root expression in the query");
				}
				root = expression;
			}
		}
		if (root == null && !vertices.isEmpty())
		{
			throw new MultipleRootsException("No root expression in the query");
		}
		return root;
	}

	public List<IExpression> getChildrenList(IExpression parent)
	{
		List<IExpression> children = new ArrayList<IExpression>();
		for (Edge edge : edges)
		{
			if (edge.parent == parent)
			{
				children.add(edge.child);
			}
		}
		return children;
	}

	public List<IExpression> getParentList(IExpression child)
	{
		List<IExpression> parents = new ArrayList<IExpression>();
		for (Edge edge : edges)
		{
			if (edge.child == child)
			{
				parents.add(edge.parent);
			}
		}
		return parents;
	}

	public IAssociation getAssociation(IExpression parent, IExpression child)
	{
		for (Edge edge : edges)
		{
			if (edge.parent == parent && edge.child == child)
			{
				return edge.association;
			}
		}
		return null;
	}

	public boolean containsAssociation(IExpression parent, IExpression child)
	{
		return getAssociation(parent, child) != null;
	}

	public boolean putAssociation(IExpression parent, IExpression child, IAssociation association)
			throws CyclicException
	{
		if (parent == child || isReachable(child, parent))
		{
			throw new CyclicException("Adding this association would create a cycle");
		}
		for (int i = 0; i < edges.size(); i++)
		{
			Edge edge = edges.get(i);
			if (edge.parent == parent && edge.child == child)
			{
				edges.set(i, new Edge(parent, child, association));
				return false;
			}
		}
		edges.add(new Edge(parent, child, association));
		return true;
	}

	public void removeExpression(IExpression expression)
	{
		vertices.remove(expression);
		for (int i = edges.size() - 1; i >= 0; i--)
		{
			if (edges.get(i).parent == expression || edges.get(i).child == expression)
			{
				edges.remove(i);
			}
		}
	}

	private boolean isReachable(IExpression from, IExpression to)
	{
		if (from == to)
		{
			return true;
		}
		for (IExpression child : getChildrenList(from))
		{
			if (isReachable(child, to))
			{
				return true;
			}
		}
		return false;
	}
}
