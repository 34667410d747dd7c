/* Stand-in for the query engine's IIntraModelAssociation: an association backed by a metadata association. */
package edu.dalremex.common.querysuite.metadata.associations;

import edu.common.dynamicextensions.domaininterface.AssociationInterface;

public interface IIntraModelAssociation extends IAssociation
{
	AssociationInterface getDynamicExtensionsAssociation();
}
