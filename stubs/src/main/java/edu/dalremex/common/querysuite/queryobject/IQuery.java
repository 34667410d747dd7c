/* Stand-in for the query engine's IQuery: a query over the model, made of constraints. */
package edu.dalremex.common.querysuite.queryobject;

public interface IQuery extends IAbstractQuery
{
	IConstraints getConstraints();

	void setConstraints(IConstraints constraints);
}
