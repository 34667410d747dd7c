/* Stand-in for the framework's XMLParserUtility: text of a child element. */
package edu.dalremex.common.util.global;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class XMLParserUtility
{
	private XMLParserUtility()
	{
	}

	/** Trimmed text of the first child element with the tag, or null when there is none. */
	public static String getElementValue(Element element, String childTagName)
	{
		NodeList nodes = element.getElementsByTagName(childTagName);
		if (nodes.getLength() == 0)
		{
			return null;
		}
		String text = nodes.item(0).getTextContent();
		return text == null ? null : text.trim();
	}
}
