/* Stand-in for the query engine's WorkflowItem (persisted, table QUERY_WORKFLOW_ITEM): a query at a position of a workflow. */
package edu.dalremex.query.domain;

import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;

import java.io.Serializable;

public class WorkflowItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long id;

	private Integer position;

	private IAbstractQuery query;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Integer getPosition()
	{
		return position;
	}

	public void setPosition(Integer position)
	{
		this.position = position;
	}

	public IAbstractQuery getQuery()
	{
		return query;
	}

	public void setQuery(IAbstractQuery query)
	{
		this.query = query;
	}
}
