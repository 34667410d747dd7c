/* Stand-in for the framework's NameValueBean: a name/value pair for drop-down lists, ordered by name. */
package edu.dalremex.common.beans;

import java.io.Serializable;

public class NameValueBean implements Comparable<Object>, Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private Long relevanceCounter;

	public NameValueBean()
	{
	}

	public NameValueBean(Object name, Object value)
	{
		setName(name);
		setValue(value);
	}

	public String getName()
	{
		return name;
	}

	public void setName(Object name)
	{
		this.name = name == null ? null : name.toString();
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value == null ? null : value.toString();
	}

	public Long getRelevanceCounter()
	{
		return relevanceCounter;
	}

	public void setRelevanceCounter(Long relevanceCounter)
	{
		this.relevanceCounter = relevanceCounter;
	}

	public int compareTo(Object other)
	{
		String otherName = other instanceof NameValueBean ? ((NameValueBean) other).name : null;
		if (name == null)
		{
			return otherName == null ? 0 : -1;
		}
		if (otherName == null)
		{
			return 1;
		}
		return name.compareToIgnoreCase(otherName);
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof NameValueBean))
		{
			return false;
		}
		NameValueBean other = (NameValueBean) obj;
		return String.valueOf(name).equals(String.valueOf(other.name))
				&& String.valueOf(value).equals(String.valueOf(other.value));
	}

	public int hashCode()
	{
		return (String.valueOf(name) + "\u0000" + String.valueOf(value)).hashCode();
	}

	public String toString()
	{
		return "Name:" + name + " Value:" + value;
	}
}
