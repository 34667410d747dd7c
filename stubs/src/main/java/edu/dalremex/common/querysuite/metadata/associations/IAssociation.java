/* Stand-in for the query engine's IAssociation: a link between two queryable entities. */
package edu.dalremex.common.querysuite.metadata.associations;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;

public interface IAssociation extends Serializable
{
	QueryableObjectInterface getSourceEntity();

	QueryableObjectInterface getTargetEntity();
}
