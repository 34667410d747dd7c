/* Stand-in for the query engine's IJoinGraph: parent/child links between expressions with their associations. */
package edu.dalremex.common.querysuite.queryobject;

import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;

import java.io.Serializable;
import java.util.List;

public interface IJoinGraph extends Serializable
{
	IExpression getRoot() throws MultipleRootsException;

	List<IExpression> getChildrenList(IExpression parent);

	List<IExpression> getParentList(IExpression child);

	IAssociation getAssociation(IExpression parent, IExpression child);

	boolean putAssociation(IExpression parent, IExpression child, IAssociation association)
			throws CyclicException;

	boolean containsAssociation(IExpression parent, IExpression child);

	void removeExpression(IExpression expression);
}
