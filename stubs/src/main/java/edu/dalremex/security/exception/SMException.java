/* Stand-in for the framework's security-manager exception. */
package edu.dalremex.security.exception;

public class SMException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SMException(String message)
	{
		super(message);
	}

	public SMException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
