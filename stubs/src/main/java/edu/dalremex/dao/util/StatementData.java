/* Stand-in for the framework's StatementData: outcome of an executed update (row count, generated keys). */
package edu.dalremex.dao.util;

import java.sql.ResultSet;

public class StatementData
{
	private final int rowCount;
	private final ResultSet generatedKeys;

	public StatementData(int rowCount, ResultSet generatedKeys)
	{
		this.rowCount = rowCount;
		this.generatedKeys = generatedKeys;
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public ResultSet getGeneratedKeys()
	{
		return generatedKeys;
	}
}
