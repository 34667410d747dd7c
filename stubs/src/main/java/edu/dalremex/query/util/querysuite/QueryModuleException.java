/* Stand-in for the query engine's QueryModuleException: a failure with its QueryModuleError kind. */
package edu.dalremex.query.util.querysuite;

public class QueryModuleException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final QueryModuleError key;

	public QueryModuleException(String message, QueryModuleError key)
	{
		super(message);
		this.key = key;
	}

	public QueryModuleException(String message, Exception cause, QueryModuleError key)
	{
		super(message, cause);
		this.key = key;
	}

	public QueryModuleError getKey()
	{
		return key;
	}
}
