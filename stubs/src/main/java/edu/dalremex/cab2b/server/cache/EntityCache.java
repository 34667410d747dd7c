/* Stand-in for the metadata cache: gives the entity groups of the query model (patient table model). */
package edu.dalremex.cab2b.server.cache;

import edu.common.dynamicextensions.domain.MetadataRegistry;
import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;

import java.util.Collection;

public final class EntityCache
{
	private static final EntityCache CACHE = new EntityCache();

	private EntityCache()
	{
	}

	public static EntityCache getCache()
	{
		return CACHE;
	}

	public Collection<EntityGroupInterface> getEntityGroups()
	{
		return MetadataRegistry.getEntityGroups();
	}
}
