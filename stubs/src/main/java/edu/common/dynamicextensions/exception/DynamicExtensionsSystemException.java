/* Stand-in for the metadata model's DynamicExtensionsSystemException. */
package edu.common.dynamicextensions.exception;

public class DynamicExtensionsSystemException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DynamicExtensionsSystemException(String message)
	{
		super(message);
	}

	public DynamicExtensionsSystemException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
