/* Stand-in for the query engine's SqlException. */
package edu.dalremex.common.querysuite.exceptions;

public class SqlException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SqlException(String message)
	{
		super(message);
	}

	public SqlException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
