/* Stand-in for the query engine's Intersection operation of a composite query. */
package edu.dalremex.common.querysuite.queryobject.impl;

public class Intersection extends Operation
{
	private static final long serialVersionUID = 1L;
}
