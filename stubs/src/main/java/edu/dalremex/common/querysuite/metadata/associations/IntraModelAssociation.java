/* Stand-in for the query engine's IntraModelAssociation: wraps one metadata association. */
package edu.dalremex.common.querysuite.metadata.associations;

import edu.common.dynamicextensions.domaininterface.AssociationInterface;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

public class IntraModelAssociation implements IIntraModelAssociation
{
	private static final long serialVersionUID = 1L;

	private final AssociationInterface association;

	public IntraModelAssociation(AssociationInterface association)
	{
		this.association = association;
	}

	public AssociationInterface getDynamicExtensionsAssociation()
	{
		return association;
	}

	public QueryableObjectInterface getSourceEntity()
	{
		return QueryableObjectUtility.createQueryableObject(association.getEntity());
	}

	public QueryableObjectInterface getTargetEntity()
	{
		return QueryableObjectUtility.createQueryableObject(association.getTargetEntity());
	}
}
