/* Stand-in for the query engine's Condition: attribute, operator and values. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;

import java.util.ArrayList;
import java.util.List;

public class Condition implements ICondition
{
	private static final long serialVersionUID = 1L;

	private QueryableAttributeInterface attribute;

	private RelationalOperator relationalOperator;

	private List<String> values = new ArrayList<String>();

	public Condition()
	{
	}

	public Condition(QueryableAttributeInterface attribute, RelationalOperator relationalOperator,
			List<String> values)
	{
		this.attribute = attribute;
		this.relationalOperator = relationalOperator;
		if (values != null)
		{
			this.values.addAll(values);
		}
	}

	public QueryableAttributeInterface getAttribute()
	{
		return attribute;
	}

	public void setAttribute(QueryableAttributeInterface attribute)
	{
		this.attribute = attribute;
	}

	public RelationalOperator getRelationalOperator()
	{
		return relationalOperator;
	}

	public void setRelationalOperator(RelationalOperator relationalOperator)
	{
		this.relationalOperator = relationalOperator;
	}

	public List<String> getValues()
	{
		return values;
	}

	public void setValues(List<String> values)
	{
		this.values = values;
	}

	/** First value, or null when there is none. */
	public String getValue()
	{
		return values.isEmpty() ? null : values.get(0);
	}

	/** Replaces the values with this single value. */
	public void setValue(String value)
	{
		values = new ArrayList<String>();
		values.add(value);
	}

	public void addValue(String value)
	{
		values.add(value);
	}
}
