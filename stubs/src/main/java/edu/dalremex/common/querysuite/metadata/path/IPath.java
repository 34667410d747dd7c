/* Stand-in for the query engine's IPath: a chain of associations from a source entity to a target entity. */
package edu.dalremex.common.querysuite.metadata.path;

import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;
import java.util.List;

public interface IPath extends Serializable
{
	QueryableObjectInterface getSourceEntity();

	QueryableObjectInterface getTargetEntity();

	List<IAssociation> getIntermediateAssociations();
}
