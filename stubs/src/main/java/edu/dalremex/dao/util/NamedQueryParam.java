/* Stand-in for the framework's NamedQueryParam: a typed value for a named query (21 String, 22 Long). */
package edu.dalremex.dao.util;

public class NamedQueryParam
{
	private final int type;
	private final Object value;

	public NamedQueryParam(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public int getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}
}
