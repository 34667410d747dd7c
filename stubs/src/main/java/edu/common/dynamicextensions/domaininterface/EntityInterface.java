/* Stand-in for the metadata model's entity interface: an entity of the query model (a class over a table). */
package edu.common.dynamicextensions.domaininterface;

import java.util.Collection;
import java.util.List;

public interface EntityInterface
{
	Long getId();

	String getName();

	List<AttributeInterface> getPrimaryKeyAttributeCollection();

	Collection<AttributeInterface> getAllAttributes();
}
