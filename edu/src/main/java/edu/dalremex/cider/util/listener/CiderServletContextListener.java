/*
 * Prepares the application when the servlet context starts and resets stale job statuses both at
 * startup and at shutdown. Startup runs in order: it reads file paths from system properties, sets
 * up error keys, domain authenticators, audit report threads, the properties bundle and logging,
 * then loads XML properties and global variables, query infrastructure and caches. After setup,
 * and again in contextDestroyed, two UPDATE statements mark in-progress query executions as
 * Cancelled and in-progress requests as Failed. Database errors in those updates are only logged,
 * while any other startup exception is rethrown as a RuntimeException.
 */
package edu.dalremex.cider.util.listener;

import edu.dalremex.cider.util.AuditReportUtility;
import edu.dalremex.cider.util.AuthorizeUrlAccessValidator;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.MessageBoradQueryLocator;
import edu.dalremex.cider.util.ProjectPrivilegeCache;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.listener.QueryServletContextListenerUtil;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class CiderServletContextListener implements ServletContextListener
{
	/**
	 * Logger object.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(CiderServletContextListener.class);

	/* Now the context is getting initialized. so perform all such activities which are necessary 
	 * to be 	done before actual start of the application. 
	 */
	public void contextInitialized(ServletContextEvent sce)
	{
		try
		{
			logger.info("Initializing CIDER application");
			
			final String path = System.getProperty("app.domainPropertiesFile");
			ErrorKey.init("~");
			CiderUtility.initializeDomainAuthenticatorMap(path);
			final String configFilePath = System.getProperty("app.auditReportConfigFile");
			AuditReportUtility.configureReportGeneratorThreads(configFilePath);
			ApplicationProperties
					.initBundle(sce.getServletContext().getInitParameter("applicationproperties"));
			
			//This method is called to initialize the logger with the required  logger properties. 
			final String propDirPath = sce.getServletContext().getRealPath("WEB-INF")
			+System.getProperty("file.separator") + "classes";
			LoggerConfig.configureLogger(propDirPath);
			
			setGlobalVariable();
			// The logger is fetched again after configureLogger, so later messages go through the
			// newly configured logging.
			logger = LoggerConfig.getConfiguredLogger(CiderServletContextListener.class);
			
			QueryServletContextListenerUtil.initializeQuery(sce, "java:/cider");
			UserNameCache.init();
			CiderUtility.initializeUerRoleIds();
			ProjectPrivilegeCache.init();
			AuthorizeUrlAccessValidator.init();
			MessageBoradQueryLocator.init();
			logger.info("Initialization complete");
			CiderVariables.HELP_DESK = XMLPropertyHandler.getValue("email.admin.support.emailAddress");
			
			// A DAOException here is only logged, so startup still completes. If the first reset
			// throws, the second is skipped.
			try
			{
				setStatusToCancelForInProgressQueries();
				setStatusForAuditAndExport();
			}
			catch (DAOException e)
			{
				logger.error("An error has occured....", e);
			}
		}
		catch (Exception e)
		{
			logger.error("Application failed to initialize");
			// The cause is kept when it is wrapped, so the container reports the original startup
			// failure.
			throw new RuntimeException(e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Loads the XML properties file named by the app.propertiesFile system property and copies
	 * resultView.maximumTreeNodeLimit into Variables. If that value is not a decimal integer,
	 * parseInt throws, and contextInitialized turns that into a RuntimeException.
	 */
	private void setGlobalVariable() throws Exception
	{
		final String path = System.getProperty("app.propertiesFile");
	
		XMLPropertyHandler.init(path);
		int maximumTreeNodeLimit =
			Integer.parseInt(XMLPropertyHandler.getValue("resultView.maximumTreeNodeLimit"));
		Variables.maximumTreeNodeLimit = maximumTreeNodeLimit;
	}
	
	/* Now the context is  destroyed. so perform all cleanup operations  
	 * which are necessary to be done before shutting down the application. 
	 */
	public void contextDestroyed(ServletContextEvent sce)
	{
		logger.info("#### In contextDestroyed..........");
		// Runs the same resets as startup, so jobs cut off by shutdown are not left In Progress.
		// If the first reset throws, the second is skipped.
		try
		{
			setStatusToCancelForInProgressQueries();
			setStatusForAuditAndExport();
		}
		catch (DAOException e)
		{
			logger.error("An error has occured....", e);
		}
	}

	//Replaces all the 'In Progress' status forAuditQuery and ExportData with 'Failed'
	private void setStatusForAuditAndExport() throws DAOException
	{
		JDBCDAO jdbcDao = null;
		try
		{

			jdbcDao = DAOUtil.getJDBCDAO(null);
			String query = "UPDATE REQUEST set STATUS = 'Failed' where STATUS = 'In Progress'";
			jdbcDao.executeUpdate(query);			
		}
		catch (DAOException ex)
		{
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
		finally
		{
			// Commit runs even when executeUpdate failed. The null check covers the case where
			// getJDBCDAO itself threw.
			if (jdbcDao != null)
			{
				jdbcDao.commit();
				DAOUtil.closeJDBCDAO(jdbcDao);
			}
		}
	}
	
	/**
	 * This method replace all the 'In Progress' status with 'Cancelled'
	 * @throws DAOException 
	 */
	private void setStatusToCancelForInProgressQueries() throws DAOException
	{
		JDBCDAO jdbcDao = null;
		try
		{
			jdbcDao = DAOUtil.getJDBCDAO(null);
			// Rows in either 'In Progress' or 'Generating Query' become Cancelled. FINISH_TIME
			// gets the current time as a string in Timestamp.toString form, for example 2000-01-01
			// 12:00:00.0.
			String query = "UPDATE QUERY_EXECUTION_LOG set QUERY_STATUS = '"
					+ "Cancelled" + "'  , FINISH_TIME = '"+new Timestamp(new Date().getTime())+"' " + " where "
					+ "QUERY_STATUS" + " = " + "'" + "In Progress" + "'" +
						" OR " + "QUERY_STATUS" + " = " + "'" + "Generating Query" + "'" ;
			jdbcDao.executeUpdate(query);
		}
		catch (DAOException ex)
		{
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
		finally
		{
			if (jdbcDao != null)
			{
				jdbcDao.commit();
				DAOUtil.closeJDBCDAO(jdbcDao);
			}
		}
	}
}
