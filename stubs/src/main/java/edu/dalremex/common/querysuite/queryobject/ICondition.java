/* Stand-in for the query engine's ICondition: attribute, relational operator and values. */
package edu.dalremex.common.querysuite.queryobject;

import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;

import java.io.Serializable;
import java.util.List;

public interface ICondition extends Serializable
{
	QueryableAttributeInterface getAttribute();

	void setAttribute(QueryableAttributeInterface attribute);

	RelationalOperator getRelationalOperator();

	void setRelationalOperator(RelationalOperator relationalOperator);

	List<String> getValues();

	void setValues(List<String> values);

	String getValue();

	void setValue(String value);

	void addValue(String value);
}
