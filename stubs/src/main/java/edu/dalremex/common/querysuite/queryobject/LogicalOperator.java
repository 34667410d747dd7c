/* Stand-in for the query engine's LogicalOperator. */
package edu.dalremex.common.querysuite.queryobject;

public enum LogicalOperator
{
	And, Or;
}
