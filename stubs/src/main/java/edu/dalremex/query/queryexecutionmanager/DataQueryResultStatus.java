/* Stand-in for the query engine's DataQueryResultStatus: state of a batch handed to the reader. */
package edu.dalremex.query.queryexecutionmanager;

public enum DataQueryResultStatus
{
	FIRST_RECORD, NEXT_RECORD, LAST_RECORD, WAIT_FOR_NEXT_RECORD, NO_MORE_RECORDS, NO_RECORDS_FOUND, TOO_FEW_RECORDS;
}
