/* Stand-in for the query engine's QueryExecIdNotGeneratedException (no execution id was generated). */
package edu.dalremex.common.query.exeptions;

public class QueryExecIdNotGeneratedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public QueryExecIdNotGeneratedException(String message)
	{
		super(message);
	}
}
