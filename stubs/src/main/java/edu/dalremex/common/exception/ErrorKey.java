/* Stand-in for the framework's ErrorKey: a named error key that exceptions carry. */
package edu.dalremex.common.exception;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorKey
{
	private static String separator = "~";
	private static final Map<String, ErrorKey> KEYS = new ConcurrentHashMap<String, ErrorKey>();

	private final String errorKeyName;

	private ErrorKey(String errorKeyName)
	{
		this.errorKeyName = errorKeyName;
	}

	/** Sets the separator used between message values. */
	public static void init(String sep)
	{
		separator = sep;
	}

	public static String getSeparator()
	{
		return separator;
	}

	public static ErrorKey getErrorKey(String name)
	{
		ErrorKey key = KEYS.get(name);
		if (key == null)
		{
			key = new ErrorKey(name);
			KEYS.put(name, key);
		}
		return key;
	}

	public String getErrorKeyName()
	{
		return errorKeyName;
	}

	public String toString()
	{
		return errorKeyName;
	}
}
