/* Stand-in for the framework's BizLogicException: the business layer's checked exception. */
package edu.dalremex.common.exception;

public class BizLogicException extends ApplicationException
{
	private static final long serialVersionUID = 1L;

	public BizLogicException(ErrorKey errorKey, Throwable cause, String msgValues)
	{
		super(errorKey, cause, msgValues);
	}

	/** Wraps another application exception (e.g. a DAOException), keeping its key and values. */
	public BizLogicException(ApplicationException e)
	{
		super(e == null ? null : e.getErrorKey(), e, e == null ? null : e.getMessage());
	}
}
