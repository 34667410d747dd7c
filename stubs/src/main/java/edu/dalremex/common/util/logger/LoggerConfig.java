/*
 * Stand-in for the framework's LoggerConfig: configures log4j from <dir>/log4j.properties, or with
 * log4j's basic console set-up when no configuration is found; hands out class loggers.
 */
package edu.dalremex.common.util.logger;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class LoggerConfig
{
	private LoggerConfig()
	{
	}

	public static void configureLogger(String propertiesDirectory)
	{
		File file = propertiesDirectory == null ? null : new File(propertiesDirectory, "log4j.properties");
		if (file != null && file.isFile())
		{
			PropertyConfigurator.configure(file.getAbsolutePath());
		}
		else if (!LogManager.getRootLogger().getAllAppenders().hasMoreElements())
		{
			BasicConfigurator.configure();
		}
	}

	public static Logger getConfiguredLogger(Class<?> type)
	{
		return Logger.getLogger(type);
	}
}
