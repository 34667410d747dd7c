/* Stand-in for the query engine's test entity manager: makes the query model available to tests. */
package edu.dalremex.common.query.util;

import edu.common.dynamicextensions.domain.MetadataRegistry;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

public class XQueryEntityManagerMock
{
	public XQueryEntityManagerMock()
	{
		MetadataRegistry.getEntityGroups();
	}

	public EntityInterface getEntityByName(String name)
	{
		return MetadataRegistry.getEntity(name);
	}
}
