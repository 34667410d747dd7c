/* Stand-in for the framework's DAOException: the persistence layer's checked exception. */
package edu.dalremex.dao.exception;

import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.ErrorKey;

public class DAOException extends ApplicationException
{
	private static final long serialVersionUID = 1L;

	public DAOException(ErrorKey errorKey, Throwable cause, String msgValues)
	{
		super(errorKey, cause, msgValues);
	}
}
