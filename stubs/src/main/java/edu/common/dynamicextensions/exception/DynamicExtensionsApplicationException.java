/* Stand-in for the metadata model's DynamicExtensionsApplicationException. */
package edu.common.dynamicextensions.exception;

public class DynamicExtensionsApplicationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DynamicExtensionsApplicationException(String message)
	{
		super(message);
	}

	public DynamicExtensionsApplicationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
