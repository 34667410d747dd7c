/* Stand-in for the query engine's DEUtility: tagged-value checks on metadata. */
package edu.dalremex.query.util.global;

import edu.common.dynamicextensions.domain.Association;
import edu.common.dynamicextensions.domain.Attribute;
import edu.common.dynamicextensions.domaininterface.AssociationInterface;
import edu.common.dynamicextensions.domaininterface.AttributeInterface;

public final class DEUtility
{
	private DEUtility()
	{
	}

	public static boolean istagPresent(AttributeInterface attribute, String tagName)
	{
		return attribute instanceof Attribute && ((Attribute) attribute).getTaggedValues().containsKey(tagName);
	}

	public static boolean istagPresent(AssociationInterface association, String tagName)
	{
		return association instanceof Association
				&& ((Association) association).getTaggedValues().containsKey(tagName);
	}

	/** The model has no inheritance: an attribute is its own parent attribute. */
	public static AttributeInterface getParentAttribute(AttributeInterface attribute)
	{
		return attribute;
	}
}
