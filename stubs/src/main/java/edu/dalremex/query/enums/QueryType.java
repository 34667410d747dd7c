/* Stand-in for the query engine's QueryType: type strings stored on saved queries. */
package edu.dalremex.query.enums;

public enum QueryType
{
	GET_COUNT("Count"), GET_DATA("Data");

	public final String type;

	QueryType(String type)
	{
		this.type = type;
	}
}
