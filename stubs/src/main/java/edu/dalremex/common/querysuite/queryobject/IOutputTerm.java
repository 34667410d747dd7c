/* Stand-in for the query engine's IOutputTerm: a computed output column (name and expression text). */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IOutputTerm extends Serializable
{
	String getName();

	void setName(String name);
}
