/* Stand-in for the query engine's MultipleRootsException. */
package edu.dalremex.common.querysuite.exceptions;

public class MultipleRootsException extends Exception
{
	private static final long serialVersionUID = 1L;

	public MultipleRootsException(String message)
	{
		super(message);
	}

	public MultipleRootsException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
