/* Stand-in for the metadata model's association interface: a link from one entity to another. */
package edu.common.dynamicextensions.domaininterface;

public interface AssociationInterface
{
	String getName();

	EntityInterface getEntity();

	EntityInterface getTargetEntity();
}
