/* Stand-in for the query engine's IParameter: a named placeholder for an object (condition) of a query. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IParameter<T> extends Serializable
{
	String getName();

	void setName(String name);

	T getParameterizedObject();

	void setParameterizedObject(T parameterizedObject);
}
