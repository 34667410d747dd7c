/* Stand-in for the query engine's IQueryEntity: the entity an expression is about. */
package edu.dalremex.common.querysuite.queryobject;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;

public interface IQueryEntity extends Serializable
{
	QueryableObjectInterface getDynamicExtensionsEntity();
}
