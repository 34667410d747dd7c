/* Stand-in for the query engine's OutputTerm: a named computed output column. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IOutputTerm;

public class OutputTerm implements IOutputTerm
{
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
