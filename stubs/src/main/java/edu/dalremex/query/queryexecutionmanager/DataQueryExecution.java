/* Stand-in for the query engine's DataQueryExecution: base of the application's export data query. */
package edu.dalremex.query.queryexecutionmanager;

import edu.dalremex.common.datahandler.DataHandlerParameter;
import edu.dalremex.common.datahandler.HandlerTypeEnum;

public abstract class DataQueryExecution
{
	/** Logs the data query and returns its execution id. */
	public abstract Long generateQueryId() throws Exception;

	/** Writes the results into the file through a data handler of the given type. */
	public abstract void executeForExport(HandlerTypeEnum handlerType, DataHandlerParameter parameter,
			String fileName) throws Exception;
}
