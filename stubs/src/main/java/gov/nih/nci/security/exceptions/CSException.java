/* Stand-in for the security store's checked exception. */
package gov.nih.nci.security.exceptions;

public class CSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public CSException()
	{
		super();
	}

	public CSException(String message)
	{
		super(message);
	}

	public CSException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
