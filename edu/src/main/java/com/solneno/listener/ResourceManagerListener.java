package com.solneno.listener;

import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * This class loads the Application settings from the resource bundle named by the
 * "applicationproperties" context parameter and provides the getter method to get the requested key.
 */
public class ResourceManagerListener extends HttpServlet implements ServletContextListener {

    private static Logger logger = LoggerConfig.getConfiguredLogger(ResourceManagerListener.class);
    private static final long serialVersionUID = 6097566823954577199L;
    private static ResourceBundle bundle;

    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    }

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        ServletContext context = sce.getServletContext();
        String resourceName = context.getInitParameter("applicationproperties");
        try {
            bundle = ResourceBundle.getBundle(resourceName);
        } catch (MissingResourceException e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * This method gets the values from app properties file.
     * @param theKey the key
     * @return the value corresponding to key.
     */
    public static String getValue(String theKey) {
        return bundle.getString(theKey);
    }
}
