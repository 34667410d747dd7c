/* Stand-in for the framework's ApplicationProperties: message texts from a resource bundle. */
package edu.dalremex.common.util.global;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ApplicationProperties
{
	private static ResourceBundle bundle;

	private ApplicationProperties()
	{
	}

	/** Loads the named resource bundle (e.g. "ApplicationResources") from the classpath. */
	public static void initBundle(String baseName)
	{
		if (baseName != null)
		{
			bundle = ResourceBundle.getBundle(baseName);
		}
	}

	/** The text of the key; null when no bundle is loaded or the key is missing. */
	public static String getValue(String key)
	{
		if (bundle == null || key == null)
		{
			return null;
		}
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}
}
