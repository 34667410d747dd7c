/*
 * Loads the resource bundle named by the "applicationproperties" context init parameter when the
 * web context starts. It then serves that bundle's entries to the whole application through a
 * static lookup. getValue works only after contextInitialized has loaded the bundle.
 */
package edu.dalremex.cider.listener;

import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class ResourceManagerListener extends HttpServlet implements ServletContextListener {

	private static final Logger logger = LoggerConfig
	.getConfiguredLogger(ResourceManagerListener.class);
/**
	 * Default serial version id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Static and set once at startup; it stays unset if loading fails.
	 */
	private static ResourceBundle bundle;

	public void contextDestroyed(ServletContextEvent sce) {
		//Not yet implemented.
	}

	public void contextInitialized(ServletContextEvent sce)
	{
		ServletContext context=sce.getServletContext();
		String resourceName =context.getInitParameter("applicationproperties");
		try
		{
			bundle=ResourceBundle.getBundle(resourceName);
		}
		catch(MissingResourceException e)
		{
			// A missing bundle is only logged at debug level, and startup goes on.
			logger.debug("Configuration exception " + e.getMessage()+e);
		}
	}

	public static String getValue(String theKey)
	{
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return bundle.getString(theKey);
	}
}
