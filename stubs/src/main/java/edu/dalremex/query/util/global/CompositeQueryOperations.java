/* Stand-in for the query engine's CompositeQueryOperations: SQL set operators of composite queries. */
package edu.dalremex.query.util.global;

public enum CompositeQueryOperations
{
	UNION("UNION"), INTERSECTION("INTERSECT"), MINUS("EXCEPT");

	private final String operation;

	CompositeQueryOperations(String operation)
	{
		this.operation = operation;
	}

	public String getOperation()
	{
		return operation;
	}
}
