/*
 * Stand-in for the framework's simple query form: a map-backed Struts form whose fields are the
 * mapped property value(key), e.g. value(whereColumnName), value(whereColumnValue).
 */
package edu.dalremex.simplequery.actionForm;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionForm;

public class SimpleQueryInterfaceForm extends ActionForm
{
	private static final long serialVersionUID = 1L;

	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * @param key field name
	 * @return the value of the field, or null
	 */
	public Object getValue(String key)
	{
		return values.get(key);
	}

	public void setValue(String key, Object value)
	{
		values.put(key, value);
	}

	public Map<String, Object> getValues()
	{
		return values;
	}
}
