/* Stand-in for the query engine's ExportDataObject: named details of one export ("abstractQuery", "exportURL", ...). */
package edu.dalremex.query.exportmanager;

import java.util.HashMap;
import java.util.Map;

public class ExportDataObject
{
	private final Map<String, Object> exportObjectDetails = new HashMap<String, Object>();

	public Map<String, Object> getExportObjectDetails()
	{
		return exportObjectDetails;
	}
}
