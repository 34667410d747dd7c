/* Stand-in for the query builder interface: builds a query expression by expression. */
package edu.dalremex.cab2b.client.ui.query;

import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IQuery;

import java.util.List;

public interface IClientQueryBuilderInterface
{
	IQuery getQuery();

	void setQuery(IQuery query);

	/**
	 * Adds an expression on the entity with one rule: condition i is attribute i, operator i
	 * (display string) and values i.
	 * @return id of the new expression
	 */
	int addRule(List<QueryableAttributeInterface> attributes, List<String> operators,
			List<List<String>> values, QueryableObjectInterface entity);

	boolean isPathCreatesCyclicGraph(int sourceExpressionId, int destinationExpressionId, IPath path);
}
