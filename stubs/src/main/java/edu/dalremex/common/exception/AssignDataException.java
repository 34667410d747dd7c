/* Stand-in for the framework's AssignDataException: thrown when form values cannot be copied to a domain object. */
package edu.dalremex.common.exception;

public class AssignDataException extends ApplicationException
{
	private static final long serialVersionUID = 1L;

	public AssignDataException(ErrorKey errorKey, Throwable cause, String msgValues)
	{
		super(errorKey, cause, msgValues);
	}
}
