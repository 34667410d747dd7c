/* Stand-in for the framework's Logger holder: the shared log4j logger "out" and a per-class lookup. */
package edu.dalremex.common.util.logger;

public final class Logger
{
	/** The framework-wide logger. */
	public static final org.apache.log4j.Logger out = org.apache.log4j.Logger.getLogger("edu.dalremex.common");

	private Logger()
	{
	}

	public static org.apache.log4j.Logger getLogger(Class<?> type)
	{
		return org.apache.log4j.Logger.getLogger(type);
	}
}
