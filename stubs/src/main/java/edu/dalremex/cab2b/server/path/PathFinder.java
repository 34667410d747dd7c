/* Stand-in for the path finder: paths (association chains) between entities of the query model. */
package edu.dalremex.cab2b.server.path;

import edu.common.dynamicextensions.domain.Association;
import edu.common.dynamicextensions.domain.Entity;
import edu.dalremex.common.querysuite.metadata.associations.IAssociation;
import edu.dalremex.common.querysuite.metadata.associations.IntraModelAssociation;
import edu.dalremex.common.querysuite.metadata.path.IPath;
import edu.dalremex.common.querysuite.metadata.path.Path;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public final class PathFinder
{
	private static PathFinder instance;

	private PathFinder()
	{
	}

	/** The model is held in memory; the connection is not needed to find paths. */
	public static synchronized PathFinder getInstance(Connection connection)
	{
		if (instance == null)
		{
			instance = new PathFinder();
		}
		return instance;
	}

	/** Shortest association chain from source to target, or null when there is none. */
	public IPath getPath(QueryableObjectInterface source, QueryableObjectInterface target)
	{
		List<IAssociation> associations = new ArrayList<IAssociation>();
		if (search(source.getEntity(), target.getName(), associations, new ArrayList<String>()))
		{
			return new Path(associations);
		}
		return null;
	}

	private boolean search(Object entity, String targetName, List<IAssociation> chain, List<String> seen)
	{
		if (!(entity instanceof Entity) || seen.contains(((Entity) entity).getName()))
		{
			return false;
		}
		seen.add(((Entity) entity).getName());
		for (Association association : ((Entity) entity).getAssociations())
		{
			chain.add(new IntraModelAssociation(association));
			if (association.getTargetEntity().getName().equals(targetName)
					|| search(association.getTargetEntity(), targetName, chain, seen))
			{
				return true;
			}
			chain.remove(chain.size() - 1);
		}
		return false;
	}
}
