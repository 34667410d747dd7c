package edu.dalremex.cider.optout.mq;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

/**
 * It is outgoing message queue utility to send the message to queue.
 */

public final class SenderMessageQueue extends AbstractMessageQueue
{

	/**
	 * Log4j Logger - Utility class to write messages to the log file.
	 */
	private static final Logger logger =
		LoggerConfig.getConfiguredLogger(SenderMessageQueue.class);

	/**
	 * MQ Server host name.
	 */
	private static final String MQ_HOST = "inbound.optoutqueue.wmq.host";

	/**
	 * MQ Port name.
	 */
	private static final String MQ_HOST_PORT = "inbound.optoutqueue.wmq.port";

	/**
	 * MQ Channel name.
	 */
	private static final String MQ_CHANNEL = "inbound.optoutqueue.wmq.channel";

	/**
	 * MQ Queue Manager name.
	 */
	private static final String MQ_QUEUE_MANAGER =
		"inbound.optoutqueue.wmq.queuemanager";

	/**
	 * MQ Queue Name.
	 */
	private static final String MQ_QUEUE_NAME = "inbound.optoutqueue.wmq.queue";

	/**
	 * MQQueue Instance .
	 */
	private MQQueue queueSender;

	/**
	 * MQQueueManager Instance.
	 */
	private MQQueueManager mqManager;

	/**
	 *  SenderMessageQueue Instance.
	 */

	private static SenderMessageQueue senderMsgQueueInstance;
	/**
	 * Initializes all the required MQ properties.
	 */
	private void init()
	{
		try
		{
			Properties mqProperties = getProperties(System.getProperty("cider.messagequeue.properties"));
			host = mqProperties.getProperty(MQ_HOST);
			channel = mqProperties.getProperty(MQ_CHANNEL);
			queueManager = mqProperties.getProperty(MQ_QUEUE_MANAGER);
			queueName = mqProperties.getProperty(MQ_QUEUE_NAME);
			String portNum = mqProperties.getProperty(MQ_HOST_PORT);

			if (portNum != null && !"".equals(portNum.trim()))
			{
				port = Integer.parseInt(portNum);
			}
		}
		catch (FileNotFoundException fileNotFoundException)
		{
			logger.debug("Not able to initialize   Inbound WMQ properties.",
					fileNotFoundException);
		}
		catch (IOException ioException)
		{
			logger.debug("Not able to initialize Inbound WMQ properties.",
					ioException);
		}

	}

	/**
	 * This method is singleton.
	 *
	 * @return SenderMessageQueue
	 * @throws JMSException jms exception.
	 */
	public static SenderMessageQueue getInstance() throws JMSException
	{
		synchronized (SenderMessageQueue.class)
		{
			if (senderMsgQueueInstance == null)
			{
				senderMsgQueueInstance = new SenderMessageQueue();
			}
		}
		return senderMsgQueueInstance;
	}

	/**
	 * Constructor.
	 *
	 * @throws JMSException when jms exception occurss.
	 */
	private SenderMessageQueue() throws JMSException
	{
		init();
		MQEnvironment.hostname = host;
		MQEnvironment.channel = channel;
		MQEnvironment.port = port;
		MQEnvironment.properties.put("transport", "MQSeries");
	}

	/**
	 * opens the queue.
	 * @throws MQException if error occurs while pushing messages into queue.
	 */
	private void openConnection() throws MQException
	{
		mqManager = new MQQueueManager(queueManager);
		// input as queue default plus output
		int openOptions = 17;
		queueSender = mqManager.accessQueue(queueName, openOptions);
	}

	/**
	 * This method puts message into queue.
	 * @param messageContent content of message.
	 * @throws JMSException if error occurs while pushing messages into queue.
	 */
	public void send(String messageContent) throws JMSException
	{
		try
		{
			queueSender = null;
			mqManager = null;
			openConnection();
			MQMessage message = new MQMessage();
			message.format = "MQSTR   ";
			message.expiry = -1;
			message.writeString(messageContent);
			queueSender.put(message);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Can not write message to the queue" + e);
		}
		catch (MQException e)
		{
			logger.debug(e);
			JMSException jmsException =
				new JMSException("Can not put message to the queue: " + e.getMessage());
			jmsException.setLinkedException(e);
			throw jmsException;
		}
		finally
		{
			close();
		}
	}

	/**
	 * This method will close the queue.
	 * @throws JMSException when error occurs while disconnection to queue.
	 */
	public void close() throws JMSException
	{
		try
		{
			if (queueSender != null)
			{
				queueSender.close();
			}
			if (mqManager != null)
			{
				mqManager.disconnect();
			}
		}
		catch (MQException mqException)
		{
			logger.debug(mqException);
		}
	}

	public static void main(String[] args) throws JMSException, IOException
	{
	}

}
