/* Stand-in for the query engine's queryable attribute: an attribute as the query builder sees it. */
package edu.dalremex.common.querysuite.querableobjectInterface;

import edu.common.dynamicextensions.domaininterface.AttributeInterface;

public interface QueryableAttributeInterface
{
	Long getId();

	String getName();

	String getDataType();

	Boolean getIsIdentified();

	QueryableObjectInterface getQueryEntity();

	QueryableObjectInterface getActualEntity();

	AttributeInterface getAttribute();

	boolean isTagPresent(String tagName);

	String getTaggedValue(String tagName);
}
