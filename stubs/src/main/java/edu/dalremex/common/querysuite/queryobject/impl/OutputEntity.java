/* Stand-in for the query engine's OutputEntity: an entity of the result tree with its selected attributes. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IOutputEntity;

import java.util.ArrayList;
import java.util.List;

public class OutputEntity implements IOutputEntity
{
	private static final long serialVersionUID = 1L;

	private final QueryableObjectInterface entity;

	private final List<QueryableAttributeInterface> selectedAttributes = new ArrayList<QueryableAttributeInterface>();

	public OutputEntity(QueryableObjectInterface entity)
	{
		this.entity = entity;
	}

	public QueryableObjectInterface getDynamicExtensionsEntity()
	{
		return entity;
	}

	public List<QueryableAttributeInterface> getSelectedAttributes()
	{
		return selectedAttributes;
	}
}
