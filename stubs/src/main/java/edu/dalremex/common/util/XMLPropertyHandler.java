/*
 * Stand-in for the framework's XMLPropertyHandler: settings read from an XML properties file
 * (<properties><property><name>k</name><value>v</value></property>...</properties>).
 */
package edu.dalremex.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class XMLPropertyHandler
{
	private static final Map<String, String> PROPERTIES = new ConcurrentHashMap<String, String>();

	private XMLPropertyHandler()
	{
	}

	/** Loads the file (a file path, or else a classpath resource). */
	public static void init(String path) throws Exception
	{
		InputStream in;
		File file = new File(path);
		if (file.isFile())
		{
			in = new FileInputStream(file);
		}
		else
		{
			String resource = path.startsWith("/") ? path.substring(1) : path;
			in = Thread.currentThread().getContextClassLoader() == null ? null
					: Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
			if (in == null)
			{
				in = XMLPropertyHandler.class.getClassLoader().getResourceAsStream(resource);
			}
			if (in == null)
			{
				throw new java.io.FileNotFoundException(path);
			}
		}
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			NodeList properties = document.getElementsByTagName("property");
			for (int i = 0; i < properties.getLength(); i++)
			{
				Element property = (Element) properties.item(i);
				String name = text(property, "name");
				if (name != null)
				{
					String value = text(property, "value");
					PROPERTIES.put(name.trim(), value == null ? "" : value.trim());
				}
			}
		}
		finally
		{
			in.close();
		}
	}

	private static String text(Element parent, String tag)
	{
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	/** The value of the key, or null when the key is not set. */
	public static String getValue(String key)
	{
		return key == null ? null : PROPERTIES.get(key);
	}
}
