/*
 * Stand-in for the query engine's start-up: reads the class-path file query-module.properties
 * (keys exportDataThread, dataQueryExecution, queryUIManager, queryManager, workflowDetails, exportFolder, resultLimit, dataQueryQueueSize,
 * dataQueryThreadWaitTime, recordsPerPageForSpreadSheet, recordsPerPageForTree) into Variables
 * and loads the query model. The data source is reached through the DAO factory.
 */
package edu.dalremex.query.util.listener;

import edu.dalremex.cab2b.server.cache.EntityCache;
import edu.dalremex.query.util.global.Variables;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContextEvent;

public final class QueryServletContextListenerUtil
{
	private QueryServletContextListenerUtil()
	{
	}

	public static void initializeQuery(ServletContextEvent sce, String datasourceJndiName) throws IOException
	{
		Properties properties = new Properties();
		InputStream in = QueryServletContextListenerUtil.class.getClassLoader().getResourceAsStream(
				"query-module.properties");
		if (in != null)
		{
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
		Variables.exportDataThreadClassName = properties.getProperty("exportDataThread",
				Variables.exportDataThreadClassName);
		Variables.dataQueryExecutionClassName = properties.getProperty("dataQueryExecution",
				Variables.dataQueryExecutionClassName);
		Variables.queryUIManagerClassName = properties.getProperty("queryUIManager");
		Variables.queryManagerClassName = properties.getProperty("queryManager");
		Variables.workflowDetailsClassName = properties.getProperty("workflowDetails");
		Variables.exportFolder = properties.getProperty("exportFolder", Variables.exportFolder);
		Variables.resultLimit = Integer.parseInt(properties.getProperty("resultLimit",
				String.valueOf(Variables.resultLimit)));
		Variables.dataQueryQueueSize = Integer.parseInt(properties.getProperty("dataQueryQueueSize",
				String.valueOf(Variables.dataQueryQueueSize)));
		Variables.dataQueryThreadWaitTime = Long.parseLong(properties.getProperty(
				"dataQueryThreadWaitTime", String.valueOf(Variables.dataQueryThreadWaitTime)));
		Variables.recordsPerPageForSpreadSheet = Integer.parseInt(properties.getProperty(
				"recordsPerPageForSpreadSheet", String.valueOf(Variables.recordsPerPageForSpreadSheet)));
		Variables.recordsPerPageForTree = Integer.parseInt(properties.getProperty("recordsPerPageForTree",
				String.valueOf(Variables.recordsPerPageForTree)));
		EntityCache.getCache().getEntityGroups();
	}
}
