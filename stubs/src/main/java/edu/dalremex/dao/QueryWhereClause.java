/* Stand-in for the framework's QueryWhereClause: column/condition/value triples joined by AND or OR. */
package edu.dalremex.dao;

import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.dao.exception.DAOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QueryWhereClause
{
	private final String className;
	private final StringBuilder clause = new StringBuilder();
	private final List<Object> values = new ArrayList<Object>();

	public QueryWhereClause(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	/**
	 * Adds the conditions; each column is a property (path) of the class, compared with its value
	 * using the given operator. join is "AND" or "OR" (null means AND).
	 */
	public QueryWhereClause getWhereCondition(String[] columnNames, String[] conditions, Object[] values,
			String join) throws DAOException
	{
		if (columnNames == null || conditions == null || values == null
				|| columnNames.length != conditions.length || columnNames.length != values.length)
		{
			throw new DAOException(ErrorKey.getErrorKey("dao.error"), null,
					"Where columns, conditions and values differ in number");
		}
		String joinWord = join == null || join.trim().length() == 0 ? "AND" : join.trim();
		for (int i = 0; i < columnNames.length; i++)
		{
			if (clause.length() > 0)
			{
				clause.append(' ').append(joinWord).append(' ');
			}
			addCondition(columnNames[i], conditions[i].trim(), values[i]);
		}
		return this;
	}

	private void addCondition(String column, String condition, Object value)
	{
		String path = QUERY_ALIAS + "." + column;
		if (value == null)
		{
			clause.append(path).append("!=".equals(condition) || "<>".equals(condition)
					? " is not null" : " is null");
		}
		else if ("in".equalsIgnoreCase(condition) || "not in".equalsIgnoreCase(condition))
		{
			Collection<?> items = value instanceof Collection ? (Collection<?>) value
					: value instanceof Object[] ? java.util.Arrays.asList((Object[]) value)
							: java.util.Collections.singletonList(value);
			clause.append(path).append(' ').append(condition).append(" (");
			boolean first = true;
			for (Object item : items)
			{
				clause.append(first ? "?" : ",?");
				values.add(item);
				first = false;
			}
			clause.append(')');
		}
		else
		{
			clause.append(path).append(' ').append(condition).append(" ?");
			values.add(value);
		}
	}

	/** Alias of the queried class in the HQL this clause is part of. */
	public static final String QUERY_ALIAS = "obj";

	/** The HQL condition text with positional parameters (empty when no condition was added). */
	public String toWhereClause()
	{
		return clause.toString();
	}

	public List<Object> getValues()
	{
		return values;
	}
}
