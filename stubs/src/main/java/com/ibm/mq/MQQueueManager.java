/*
 * Stand-in for the MQ client's queue manager: a folder
 * <system property cider.mq.outdir, default ${java.io.tmpdir}/cider-mq>/<queue manager>.
 */
package com.ibm.mq;

import java.io.File;

public class MQQueueManager
{
	private final File directory;

	public MQQueueManager(String queueManagerName) throws MQException
	{
		String root = System.getProperty("cider.mq.outdir",
				new File(System.getProperty("java.io.tmpdir"), "cider-mq").getPath());
		directory = new File(root, queueManagerName);
	}

	/**
	 * @param queueName name of the queue
	 * @param openOptions open options (not used by the stand-in)
	 * @return the queue, a sub-folder of this queue manager's folder
	 */
	public MQQueue accessQueue(String queueName, int openOptions) throws MQException
	{
		File queueDirectory = new File(directory, queueName);
		if (!queueDirectory.isDirectory() && !queueDirectory.mkdirs())
		{
			throw new MQException(MQException.MQCC_FAILED, MQException.MQRC_RESOURCE_PROBLEM,
					"Cannot create queue folder " + queueDirectory, null);
		}
		return new MQQueue(queueDirectory);
	}

	public void disconnect() throws MQException
	{
	}
}
