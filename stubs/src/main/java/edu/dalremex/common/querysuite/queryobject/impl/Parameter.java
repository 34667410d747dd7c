/* Stand-in for the query engine's Parameter: a named placeholder for a condition of the query. */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IParameter;

public class Parameter<T> implements IParameter<T>
{
	private static final long serialVersionUID = 1L;

	private String name;

	private T parameterizedObject;

	public Parameter()
	{
	}

	public Parameter(T parameterizedObject, String name)
	{
		this.parameterizedObject = parameterizedObject;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public T getParameterizedObject()
	{
		return parameterizedObject;
	}

	public void setParameterizedObject(T parameterizedObject)
	{
		this.parameterizedObject = parameterizedObject;
	}
}
