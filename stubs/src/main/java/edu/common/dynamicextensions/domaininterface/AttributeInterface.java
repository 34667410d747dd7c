/* Stand-in for the metadata model's attribute interface: one attribute (column) of an entity. */
package edu.common.dynamicextensions.domaininterface;

public interface AttributeInterface
{
	Long getId();

	String getName();

	EntityInterface getEntity();
}
