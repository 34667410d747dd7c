/*
 * Stand-in for the query engine's data-query generator: selects the query's output attributes for
 * one patient, whose UPI is the single '?' of the SQL; dates as timestamps.
 */
package edu.dalremex.common.query.impl;

import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQuery;

public class PassTwoXQueryGenerator extends XQueryGenerator
{
	@Override
	public String generateQuery(IQuery query) throws MultipleRootsException, SqlException
	{
		getParameterValues().clear();
		StringBuilder columns = new StringBuilder();
		if (query instanceof IParameterizedQuery)
		{
			for (IOutputAttribute outputAttribute : ((IParameterizedQuery) query).getOutputAttributeList())
			{
				String column = column(outputAttribute.getAttribute());
				// dates come as timestamps, as from the warehouse
				if ("Date".equalsIgnoreCase(outputAttribute.getAttribute().getDataType()))
				{
					column = "CAST(" + column + " AS TIMESTAMP)";
				}
				columns.append(columns.length() == 0 ? "" : ", ").append(column);
			}
		}
		if (columns.length() == 0)
		{
			columns.append("UPI");
		}
		return "SELECT " + columns + " FROM " + TABLE + " WHERE UPI = ?";
	}
}
