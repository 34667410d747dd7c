/*
 * Stand-in for the query engine's count-query generator: selects UPI and date of birth (as a
 * timestamp) of every patient matching the query's conditions.
 */
package edu.dalremex.common.query.impl;

import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.queryobject.IQuery;

public class PassOneXQueryGenerator extends XQueryGenerator
{
	@Override
	public String generateQuery(IQuery query) throws MultipleRootsException, SqlException
	{
		return "SELECT UPI, CAST(DOB AS TIMESTAMP) FROM " + TABLE + " WHERE " + whereClause(query);
	}
}
