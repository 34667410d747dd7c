/* Stand-in for the query engine's ICompositeQuery: a set operation over two queries. */
package edu.dalremex.common.querysuite.queryobject;

public interface ICompositeQuery extends IAbstractQuery
{
	IOperation getOperation();

	void setOperation(IOperation operation);
}
