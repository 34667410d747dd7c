/* Stand-in for the query builder: builds a parameterized query expression by expression. */
package edu.dalremex.cab2b.client.ui.query;

import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IJoinGraph;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;

import java.util.ArrayList;
import java.util.List;

public class ClientQueryBuilder implements IClientQueryBuilderInterface
{
	private IQuery query = QueryObjectFactory.createParameterizedQuery();

	public IQuery getQuery()
	{
		return query;
	}

	public void setQuery(IQuery query)
	{
		this.query = query;
	}

	public int addRule(List<QueryableAttributeInterface> attributes, List<String> operators,
			List<List<String>> values, QueryableObjectInterface entity)
	{
		IExpression expression = query.getConstraints().addExpression(
				QueryObjectFactory.createQueryEntity(entity));
		List<ICondition> conditions = new ArrayList<ICondition>();
		for (int i = 0; i < attributes.size(); i++)
		{
			conditions.add(QueryObjectFactory.createCondition(attributes.get(i),
					RelationalOperator.getOperatorForStringRepresentation(operators.get(i)),
					values.get(i)));
		}
		expression.addOperand(QueryObjectFactory.createRule(conditions));
		return expression.getExpressionId();
	}

	/** True when the destination already reaches the source, so the new link would close a cycle. */
	public boolean isPathCreatesCyclicGraph(int sourceExpressionId, int destinationExpressionId, IPath path)
	{
		IJoinGraph graph = query.getConstraints().getJoinGraph();
		IExpression source = query.getConstraints().getExpression(sourceExpressionId);
		IExpression destination = query.getConstraints().getExpression(destinationExpressionId);
		return source == destination || reaches(graph, destination, source);
	}

	private static boolean reaches(IJoinGraph graph, IExpression from, IExpression to)
	{
		if (from == to)
		{
			return true;
		}
		for (IExpression child : graph.getChildrenList(from))
		{
			if (reaches(graph, child, to))
			{
				return true;
			}
		}
		return false;
	}
}
