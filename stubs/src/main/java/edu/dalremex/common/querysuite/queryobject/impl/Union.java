/* Stand-in for the query engine's Union operation of a composite query. */
package edu.dalremex.common.querysuite.queryobject.impl;

public class Union extends Operation
{
	private static final long serialVersionUID = 1L;
}
