/* Stand-in for the MQ client's connection settings. The stand-in queue manager does not use them. */
package com.ibm.mq;

import java.util.Hashtable;

public final class MQEnvironment
{
	public static String hostname;

	public static String channel;

	public static int port = 1414;

	public static Hashtable<Object, Object> properties = new Hashtable<Object, Object>();

	private MQEnvironment()
	{
	}
}
