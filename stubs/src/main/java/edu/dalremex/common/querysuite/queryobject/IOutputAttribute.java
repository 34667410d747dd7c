/* Stand-in for the query engine's IOutputAttribute: an attribute of an expression shown in the results. */
package edu.dalremex.common.querysuite.queryobject;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;

import java.io.Serializable;

public interface IOutputAttribute extends Serializable
{
	IExpression getExpression();

	QueryableAttributeInterface getAttribute();

	boolean getIsSystemGenerated();

	void setIsSystemGenerated(boolean systemGenerated);
}
