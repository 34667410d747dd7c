/* Stand-in for the query engine's Query: a query made of constraints. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IQuery;

public class Query extends AbstractQuery implements IQuery
{
	private static final long serialVersionUID = 1L;

	private IConstraints constraints = new Constraints();

	public IConstraints getConstraints()
	{
		return constraints;
	}

	public void setConstraints(IConstraints constraints)
	{
		this.constraints = constraints;
	}
}
