/* Stand-in for the query engine's OutputTreeDataNode: a node of the result tree (output entity of an expression). */
package edu.dalremex.common.query.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IOutputEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutputTreeDataNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final IOutputEntity outputEntity;

	private final int expressionId;

	private final List<OutputTreeDataNode> children = new ArrayList<OutputTreeDataNode>();

	public OutputTreeDataNode(IOutputEntity outputEntity, int expressionId)
	{
		this.outputEntity = outputEntity;
		this.expressionId = expressionId;
	}

	public IOutputEntity getOutputEntity()
	{
		return outputEntity;
	}

	public int getExpressionId()
	{
		return expressionId;
	}

	public List<OutputTreeDataNode> getChildren()
	{
		return children;
	}
}
