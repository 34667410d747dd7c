/*
 * Stand-in for the query engine's ViewIQueryGenerator: builds the data query behind a result view.
 * The base shows the data query unchanged; the application overrides these methods.
 */
package edu.dalremex.query.viewmanager;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.query.util.querysuite.QueryDetails;
import edu.dalremex.query.util.querysuite.QueryModuleException;

public class ViewIQueryGenerator
{
	public IQuery createIQueryForTreeView(QueryDetails queryDetails, boolean hasSecurePrivilege)
			throws QueryModuleException
	{
		return queryDetails.getQuery();
	}

	public IQuery createQueryForSpreadSheetView(NodeId node, QueryDetails queryDetails)
			throws QueryModuleException
	{
		return queryDetails.getQuery();
	}

	public StringBuffer getFormattedOutputForTreeView(StringBuffer output,
			QueryableObjectInterface entity, boolean hasSecurePrivilege)
	{
		return output;
	}
}
