/*
 * Stand-in for the query engine's query generator base. The engine translated the query model into
 * DB2 SQL/XML; here the model is the plain patient table PATIENT_DEMOGRAPHICS, and every attribute
 * is one of its columns. Condition values become JDBC parameters ('?'), returned by
 * getParameterValues() in order.
 */
package edu.dalremex.common.query.impl;

import edu.common.dynamicextensions.domain.MetadataRegistry;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.querableobject.QueryableAttribute;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.LogicalOperator;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class XQueryGenerator
{
	protected static final String TABLE = MetadataRegistry.PATIENT_TABLE;

	private final List<Object> parameterValues = new ArrayList<Object>();

	/**
	 * @param query query to translate
	 * @return SQL text with '?' for each value of getParameterValues()
	 */
	public abstract String generateQuery(IQuery query) throws MultipleRootsException, SqlException;

	/** Values of the '?' of the last generated SQL, in order. */
	public List<Object> getParameterValues()
	{
		return parameterValues;
	}

	/** Column of the patient table that holds the attribute. */
	protected static String column(QueryableAttributeInterface attribute)
	{
		if (attribute instanceof QueryableAttribute)
		{
			return ((QueryableAttribute) attribute).getColumnName();
		}
		return attribute.getName();
	}

	/**
	 * Where clause of all conditions: the root expression with its sub-expressions (joined by the
	 * expressions' connectors), ANDed with any expression not reached from the root.
	 */
	protected String whereClause(IQuery query) throws MultipleRootsException, SqlException
	{
		parameterValues.clear();
		IConstraints constraints = query.getConstraints();
		List<String> parts = new ArrayList<String>();
		Set<IExpression> visited = new HashSet<IExpression>();
		if (constraints != null && constraints.size() > 0)
		{
			IExpression root = constraints.getJoinGraph().getRoot();
			addPart(parts, expressionClause(root, visited));
			for (IExpression expression : constraints)
			{
				if (!visited.contains(expression))
				{
					addPart(parts, expressionClause(expression, visited));
				}
			}
		}
		if (parts.isEmpty())
		{
			return "1=1";
		}
		StringBuilder where = new StringBuilder();
		for (String part : parts)
		{
			if (where.length() > 0)
			{
				where.append(" AND ");
			}
			where.append(part);
		}
		return where.toString();
	}

	private static void addPart(List<String> parts, String clause)
	{
		if (clause.length() > 0)
		{
			parts.add(clause);
		}
	}

	private String expressionClause(IExpression expression, Set<IExpression> visited)
			throws SqlException
	{
		visited.add(expression);
		StringBuilder sql = new StringBuilder();
		int previous = -1;
		for (int i = 0; i < expression.numberOfOperands(); i++)
		{
			IExpressionOperand operand = expression.getOperand(i);
			String clause = "";
			if (operand instanceof IRule)
			{
				clause = ruleClause((IRule) operand);
			}
			else if (operand instanceof IExpression && !visited.contains(operand))
			{
				clause = expressionClause((IExpression) operand, visited);
			}
			if (clause.length() == 0)
			{
				continue;
			}
			if (previous >= 0)
			{
				LogicalOperator operator = expression.getConnector(i - 1, i).getOperator();
				sql.append(operator == LogicalOperator.Or ? " OR " : " AND ");
			}
			sql.append(clause);
			previous = i;
		}
		return sql.length() == 0 ? "" : "(" + sql + ")";
	}

	private String ruleClause(IRule rule) throws SqlException
	{
		StringBuilder sql = new StringBuilder();
		for (ICondition condition : rule)
		{
			String clause = conditionClause(condition);
			if (clause.length() == 0)
			{
				continue;
			}
			if (sql.length() > 0)
			{
				sql.append(" AND ");
			}
			sql.append(clause);
		}
		return sql.length() == 0 ? "" : "(" + sql + ")";
	}

	/** One condition; a condition still waiting for its parameter values gives "". */
	private String conditionClause(ICondition condition) throws SqlException
	{
		RelationalOperator operator = condition.getRelationalOperator();
		String column = column(condition.getAttribute());
		boolean isDate = "Date".equalsIgnoreCase(condition.getAttribute().getDataType());
		List<String> values = condition.getValues() == null ? new ArrayList<String>() : condition.getValues();
		if (operator == RelationalOperator.IsNull)
		{
			return column + " IS NULL";
		}
		if (operator == RelationalOperator.IsNotNull)
		{
			return column + " IS NOT NULL";
		}
		if (values.isEmpty())
		{
			return "";
		}
		switch (operator)
		{
			case In :
			case NotIn :
				StringBuilder list = new StringBuilder();
				for (String value : values)
				{
					list.append(list.length() == 0 ? "?" : ",?");
					parameterValues.add(value(value, isDate));
				}
				return column + (operator == RelationalOperator.In ? " IN (" : " NOT IN (") + list + ")";
			case Between :
				if (values.size() < 2)
				{
					throw new SqlException("Between needs two values for " + column);
				}
				parameterValues.add(value(values.get(0), isDate));
				parameterValues.add(value(values.get(1), isDate));
				return column + " BETWEEN ? AND ?";
			case StartsWith :
				parameterValues.add(values.get(0) + "%");
				return column + " LIKE ?";
			case EndsWith :
				parameterValues.add("%" + values.get(0));
				return column + " LIKE ?";
			case Contains :
				parameterValues.add("%" + values.get(0) + "%");
				return column + " LIKE ?";
			default :
				parameterValues.add(value(values.get(0), isDate));
				return column + " " + sqlOperator(operator) + " ?";
		}
	}

	private static String sqlOperator(RelationalOperator operator) throws SqlException
	{
		switch (operator)
		{
			case Equals :
				return "=";
			case NotEquals :
				return "<>";
			case LessThan :
				return "<";
			case LessThanOrEquals :
				return "<=";
			case GreaterThan :
				return ">";
			case GreaterThanOrEquals :
				return ">=";
			default :
				throw new SqlException("Operator not supported: " + operator);
		}
	}

	/** Date values come as MM-dd-yyyy (query screens) or yyyy-MM-dd. */
	private static Object value(String value, boolean isDate) throws SqlException
	{
		if (!isDate)
		{
			return value;
		}
		String[] patterns = {"MM-dd-yyyy", "yyyy-MM-dd", "MM/dd/yyyy"};
		for (String pattern : patterns)
		{
			try
			{
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setLenient(false);
				return new java.sql.Date(format.parse(value).getTime());
			}
			catch (ParseException e)
			{
				// try the next pattern
			}
		}
		throw new SqlException("Not a date: " + value);
	}
}
