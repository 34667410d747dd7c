package edu.dalremex.cider.optout.mq;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.jms.QueueConnection;
import javax.jms.QueueSession;

/**
 * It is basic message queue to send and receive message from queue.
 */

public class AbstractMessageQueue 
{

	/**
	 * Host name of MQ server.
	 */
	protected static String host;

	/**
	 * Port number to access MQ server.
	 */
	protected static int port;

	/**
	 * Channel name to access MQ server.
	 */
	protected static String channel;

	/**
	 * Queue Manager name.
	 */
	protected static String queueManager;

	/**
	 * WMQ message queue name.
	 */
	protected static String queueName;

	/**
	 * QueueSession .
	 */
	protected QueueSession session;

	/**
	 * QueueConnection .
	 */
	protected QueueConnection connection;

	
	/**
	 * This method returns the properties.
	 * @param fileName path of the properties file.
	 * @return Properties
	 * @throws IOException when io exception occurs.
	 */
	 public static Properties getProperties(String fileName) throws IOException
	    {
		   
				File file = new File(fileName);
				InputStream inputStream = null;
				inputStream = new FileInputStream(file);
			
			Properties mqProperties = new Properties();
			try
			{
				mqProperties.load(inputStream);
			}
			finally
			{
				inputStream.close();
			}
			return mqProperties;
	    }
}
