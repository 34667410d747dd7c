/*
 * Stand-in for the query engine's ParameterizedQuery (persisted, table QUERY_PARAMETERIZED_QUERY):
 * constraints, output attributes, output terms and parameters are stored together as one serialised
 * value, so parameters keep pointing at the conditions of the stored constraints.
 */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IOutputTerm;
import edu.dalremex.common.querysuite.queryobject.IParameter;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParameterizedQuery extends Query implements IParameterizedQuery
{
	private static final long serialVersionUID = 1L;

	private List<IOutputAttribute> outputAttributeList = new ArrayList<IOutputAttribute>();

	private List<IOutputTerm> outputTerms = new ArrayList<IOutputTerm>();

	private List<IParameter<?>> parameters = new ArrayList<IParameter<?>>();

	public ParameterizedQuery()
	{
		super();
	}

	public ParameterizedQuery(IConstraints constraints)
	{
		super();
		setConstraints(constraints);
	}

	public List<IOutputAttribute> getOutputAttributeList()
	{
		return outputAttributeList;
	}

	public void setOutputAttributeList(List<IOutputAttribute> outputAttributeList)
	{
		this.outputAttributeList = outputAttributeList;
	}

	public List<IOutputTerm> getOutputTerms()
	{
		return outputTerms;
	}

	public void setOutputTerms(List<IOutputTerm> outputTerms)
	{
		this.outputTerms = outputTerms;
	}

	public List<IParameter<?>> getParameters()
	{
		return parameters;
	}

	public void setParameters(List<IParameter<?>> parameters)
	{
		this.parameters = parameters;
	}

	/** Persistence only: the query body as one serialisable value. */
	@SuppressWarnings("unused")
	private Serializable getQueryBody()
	{
		return new Object[]{getConstraints(), outputAttributeList, outputTerms, parameters};
	}

	@SuppressWarnings({"unchecked", "unused"})
	private void setQueryBody(Serializable body)
	{
		if (body instanceof Object[])
		{
			Object[] parts = (Object[]) body;
			setConstraints((IConstraints) parts[0]);
			outputAttributeList = (List<IOutputAttribute>) parts[1];
			outputTerms = (List<IOutputTerm>) parts[2];
			parameters = (List<IParameter<?>>) parts[3];
		}
	}
}
