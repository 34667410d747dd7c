/* Stand-in for the query engine's RelationalOperator: operators with their display strings. */
package edu.dalremex.common.querysuite.queryobject;

public enum RelationalOperator
{
	Equals("Equals"), NotEquals("Not Equals"), LessThan("Less than"), LessThanOrEquals(
			"Less than or Equal to"), GreaterThan("Greater than"), GreaterThanOrEquals(
			"Greater than or Equal to"), In("In"), NotIn("Not In"), Between("Between"), StartsWith(
			"Starts With"), EndsWith("Ends With"), Contains("Contains"), IsNull("Is Null"), IsNotNull(
			"Is Not Null");

	private final String stringRepresentation;

	RelationalOperator(String stringRepresentation)
	{
		this.stringRepresentation = stringRepresentation;
	}

	public String getStringRepresentation()
	{
		return stringRepresentation;
	}

	/** Accepts the display string or the constant name, ignoring case; null when unknown. */
	public static RelationalOperator getOperatorForStringRepresentation(String value)
	{
		for (RelationalOperator operator : values())
		{
			if (operator.stringRepresentation.equalsIgnoreCase(value)
					|| operator.name().equalsIgnoreCase(value))
			{
				return operator;
			}
		}
		return null;
	}
}
