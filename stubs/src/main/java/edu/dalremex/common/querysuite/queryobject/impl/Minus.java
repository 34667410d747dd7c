/* Stand-in for the query engine's Minus operation of a composite query. */
package edu.dalremex.common.querysuite.queryobject.impl;

public class Minus extends Operation
{
	private static final long serialVersionUID = 1L;
}
