/* Stand-in for the query engine's QueryEntity: the entity an expression is about. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IQueryEntity;

public class QueryEntity implements IQueryEntity
{
	private static final long serialVersionUID = 1L;

	private final QueryableObjectInterface entity;

	public QueryEntity(QueryableObjectInterface entity)
	{
		this.entity = entity;
	}

	public QueryableObjectInterface getDynamicExtensionsEntity()
	{
		return entity;
	}
}
