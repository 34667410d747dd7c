/* Stand-in for the query engine's Path: associations leading from a source entity to a target entity. */
package edu.dalremex.common.querysuite.metadata.path;

import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.util.ArrayList;
import java.util.List;

public class Path implements IPath
{
	private static final long serialVersionUID = 1L;

	private final List<IAssociation> associations;

	public Path(List<IAssociation> associations)
	{
		this.associations = new ArrayList<IAssociation>(associations);
	}

	public QueryableObjectInterface getSourceEntity()
	{
		return associations.get(0).getSourceEntity();
	}

	public QueryableObjectInterface getTargetEntity()
	{
		return associations.get(associations.size() - 1).getTargetEntity();
	}

	public List<IAssociation> getIntermediateAssociations()
	{
		return associations;
	}
}
