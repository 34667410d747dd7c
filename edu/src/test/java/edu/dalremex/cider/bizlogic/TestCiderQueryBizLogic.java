package edu.dalremex.cider.bizlogic;

import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.query.enums.QueryType;

import java.util.Date;

/**
 * Builds the queries the CIDER query tests save and run. Not a test case itself.
 */
public class TestCiderQueryBizLogic
{
	/**
	 * Identifier of the test session user (see CiderBaseTestCase).
	 */
	private static final Long TEST_USER_ID = 1L;

	/**
	 * @return a data query on the demographics skeleton: personUpi equals a parameter, with
	 *         personUpi as output
	 * @throws Exception if the query cannot be built
	 */
	public IParameterizedQuery getDataQuery() throws Exception
	{
		IParameterizedQuery query = QueryBuilder.skeletalDemograpihcsQuery();
		query.setCreatedBy(TEST_USER_ID);
		query.setCreatedDate(new Date());
		query.setUpdationDate(new Date());
		query.setUpdatedBy(TEST_USER_ID);
		query.setName("TestDataQuery" + System.currentTimeMillis());
		query.setType(QueryType.GET_DATA.type);
		IExpression expression = QueryBuilder.findExpression("Person", query.getConstraints()
				.getRootExpression(), query.getConstraints().getJoinGraph());
		QueryBuilder.addParametrizedCondition(query, expression, "personUpi",
				RelationalOperator.Equals);
		QueryBuilder.addOutputAttribute(query.getOutputAttributeList(), expression, "personUpi");
		return query;
	}
}
