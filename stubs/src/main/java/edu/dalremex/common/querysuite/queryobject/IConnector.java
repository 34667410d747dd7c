/* Stand-in for the query engine's IConnector: the operator joining two operands. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IConnector<T> extends Serializable
{
	T getOperator();

	void setOperator(T operator);
}
