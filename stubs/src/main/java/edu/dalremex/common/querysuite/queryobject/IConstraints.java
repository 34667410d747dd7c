/* Stand-in for the query engine's IConstraints: the expressions of a query and their join graph. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IConstraints extends Iterable<IExpression>, Serializable
{
	IExpression addExpression(IQueryEntity queryEntity);

	IExpression getExpression(int expressionId);

	IExpression getRootExpression();

	IJoinGraph getJoinGraph();

	int size();
}
