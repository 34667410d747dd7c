/* Stand-in for the metadata model's entity group interface: a named set of entities. */
package edu.common.dynamicextensions.domaininterface;

import java.util.Collection;

public interface EntityGroupInterface
{
	String getName();

	Collection<EntityInterface> getEntityCollection();
}
