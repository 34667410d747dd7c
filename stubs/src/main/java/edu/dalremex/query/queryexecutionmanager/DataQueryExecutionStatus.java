/* Stand-in for the query engine's DataQueryExecutionStatus. */
package edu.dalremex.query.queryexecutionmanager;

public enum DataQueryExecutionStatus
{
	EXECUTION_NOT_STARTED, EXECUTING, QUEUE_FULL, EXECUTION_CANCELLED, EXECUTED_FOR_ALL_UPI;
}
