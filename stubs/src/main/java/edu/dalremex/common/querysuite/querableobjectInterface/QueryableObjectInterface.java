/* Stand-in for the query engine's queryable object: an entity as the query builder sees it. */
package edu.dalremex.common.querysuite.querableobjectInterface;

import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.util.Collection;

public interface QueryableObjectInterface
{
	Long getId();

	String getName();

	EntityInterface getEntity();

	QueryableAttributeInterface getAttributeByName(String name);

	Collection<QueryableAttributeInterface> getAllAttributes();

	boolean isTagPresent(String tagName);

	String getTaggedValue(String tagName);
}
