/* Stand-in for the query engine's IOutputEntity: an entity shown in the result tree. */
package edu.dalremex.common.querysuite.queryobject;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.io.Serializable;
import java.util.List;

public interface IOutputEntity extends Serializable
{
	QueryableObjectInterface getDynamicExtensionsEntity();

	List<QueryableAttributeInterface> getSelectedAttributes();
}
