/* Stand-in for the query engine's CyclicException. */
package edu.dalremex.common.querysuite.exceptions;

public class CyclicException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CyclicException(String message)
	{
		super(message);
	}

	public CyclicException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
