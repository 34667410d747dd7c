/* Stand-in for the query engine's IParameterizedQuery: a query with parameters and output attributes. */
package edu.dalremex.common.querysuite.queryobject;

import java.util.List;

public interface IParameterizedQuery extends IQuery
{
	List<IParameter<?>> getParameters();

	List<IOutputAttribute> getOutputAttributeList();

	void setOutputAttributeList(List<IOutputAttribute> outputAttributeList);

	List<IOutputTerm> getOutputTerms();
}
