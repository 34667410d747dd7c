/* Stand-in for the query engine's QueryAddContainmentsUtil: links two expressions of a query along a path. */
package edu.dalremex.query.util.querysuite;

import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.queryobject.IConstraints;

import java.util.List;

public final class QueryAddContainmentsUtil
{
	private QueryAddContainmentsUtil()
	{
	}

	public static void linkTwoNodes(int parentExpressionId, int childExpressionId, IPath path,
			IClientQueryBuilderInterface queryBuilder)
	{
		IConstraints constraints = queryBuilder.getQuery().getConstraints();
		IAssociation association = null;
		if (path != null)
		{
			List<IAssociation> associations = path.getIntermediateAssociations();
			association = associations.get(associations.size() - 1);
		}
		try
		{
			constraints.getJoinGraph().putAssociation(constraints.getExpression(parentExpressionId),
					constraints.getExpression(childExpressionId), association);
		}
		catch (CyclicException e)
		{
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
