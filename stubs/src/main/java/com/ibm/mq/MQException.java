/* Stand-in for the MQ client's exception: completion code and reason code. */
package com.ibm.mq;

public class MQException extends Exception
{
	private static final long serialVersionUID = 1L;

	public static final int MQCC_FAILED = 2;

	/** Reason used by the stand-in when a message cannot be written. */
	public static final int MQRC_RESOURCE_PROBLEM = 2102;

	public final int completionCode;

	public final int reasonCode;

	public MQException(int completionCode, int reasonCode, String message, Throwable cause)
	{
		super(message, cause);
		this.completionCode = completionCode;
		this.reasonCode = reasonCode;
	}
}
