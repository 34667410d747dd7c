/*
 * Picks the processor that handles query results for a given view type: spreadsheet and export
 * views get their own processor classes, and tree view gets the base ResultDataProcessor. Every
 * choice is built from the same processor details.
 */
package edu.dalremex.cider.factory;

import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.cider.querymanager.ExportResultProcessor;
import edu.dalremex.cider.querymanager.ResultDataProcessor;
import edu.dalremex.cider.querymanager.SpreadsheetResultProcessor;
import edu.dalremex.query.viewmanager.ViewType;

public class ResultProcessotFactory {
	public static ResultDataProcessor getResultProcessorInstance(ViewType viewType,DataProcessorDetails  processordetails)
	{
		ResultDataProcessor resultProcessor = null ;
		switch (viewType) {
		case SPREADSHEET_VIEW:
			resultProcessor = new SpreadsheetResultProcessor(processordetails);
			break;
		case TREE_VIEW:
			resultProcessor = new ResultDataProcessor(processordetails);
			break;
		case EXPORT_VIEW:
			resultProcessor = new ExportResultProcessor(processordetails);
			break;

		// Any other view type falls through here, so the method returns null and callers must
		// handle that.
		default:
			break;
		}
		return resultProcessor;
	}
}
