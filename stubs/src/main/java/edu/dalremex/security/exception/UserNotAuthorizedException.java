/* Stand-in for the framework's exception for an operation the user may not perform. */
package edu.dalremex.security.exception;

public class UserNotAuthorizedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UserNotAuthorizedException()
	{
		super();
	}

	public UserNotAuthorizedException(String message)
	{
		super(message);
	}
}
