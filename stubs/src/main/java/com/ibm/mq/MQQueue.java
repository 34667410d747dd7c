/* Stand-in for the MQ client's queue: each message put is written as a new file in the queue's folder. */
package com.ibm.mq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class MQQueue
{
	private static final AtomicLong SEQUENCE = new AtomicLong();

	private final File directory;

	MQQueue(File directory)
	{
		this.directory = directory;
	}

	public void put(MQMessage message) throws MQException
	{
		File file = new File(directory, "msg-" + System.currentTimeMillis() + "-"
				+ SEQUENCE.incrementAndGet() + ".txt");
		try
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				out.write(message.getBody());
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM,
					"Cannot write message to " + file, e);
		}
	}

	public void close() throws MQException
	{
	}
}
