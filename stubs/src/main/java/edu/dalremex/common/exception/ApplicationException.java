/* Stand-in for the framework's ApplicationException: an error key, a cause and message values. */
package edu.dalremex.common.exception;

public class ApplicationException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final ErrorKey errorKey;
	private final String msgValues;

	public ApplicationException(ErrorKey errorKey, Throwable cause, String msgValues)
	{
		super(buildMessage(errorKey, cause, msgValues), cause);
		this.errorKey = errorKey;
		this.msgValues = msgValues;
	}

	private static String buildMessage(ErrorKey errorKey, Throwable cause, String msgValues)
	{
		if (msgValues != null && msgValues.length() > 0)
		{
			return msgValues;
		}
		if (errorKey != null)
		{
			return errorKey.getErrorKeyName();
		}
		return cause == null ? null : cause.getMessage();
	}

	public ErrorKey getErrorKey()
	{
		return errorKey;
	}

	public String getErrorKeyName()
	{
		return errorKey == null ? null : errorKey.getErrorKeyName();
	}

	public String getMsgValues()
	{
		return msgValues;
	}

	/** The message values split at the ErrorKey separator (the message when there are none). */
	public String[] toMsgValuesArray()
	{
		String values = msgValues == null ? getMessage() : msgValues;
		if (values == null)
		{
			return new String[0];
		}
		return values.split(java.util.regex.Pattern.quote(ErrorKey.getSeparator()));
	}
}
