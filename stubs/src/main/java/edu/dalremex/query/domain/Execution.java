/* Stand-in for the query engine's Execution: constraints, output terms and parameters of one execution. */
package edu.dalremex.query.domain;

import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IOutputTerm;
import edu.dalremex.common.querysuite.queryobject.IParameter;

import java.io.Serializable;
import java.util.List;

public class Execution implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long id;

	private IConstraints constraints;

	private List<IOutputTerm> outputTerms;

	private List<IParameter<?>> parameters;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public IConstraints getConstraints()
	{
		return constraints;
	}

	public void setConstraints(IConstraints constraints)
	{
		this.constraints = constraints;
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
}
