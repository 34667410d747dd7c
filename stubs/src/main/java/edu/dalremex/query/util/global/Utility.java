/* Stand-in for the query engine's Utility: small helpers on rules, output attributes, sessions and LIKE patterns. */
package edu.dalremex.query.util.global;

import edu.dalremex.cab2b.client.ui.query.IClientQueryBuilderInterface;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.querysuite.factory.QueryObjectFactory;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.query.util.querysuite.ResultsViewTreeUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class Utility
{
	private Utility()
	{
	}

	/** A new rule with copies of the old rule's conditions. */
	public static IRule createNewRuleFromOldRule(IRule oldRule)
	{
		List<ICondition> conditions = new ArrayList<ICondition>();
		for (ICondition condition : oldRule)
		{
			conditions.add(QueryObjectFactory.createCondition(condition.getAttribute(),
					condition.getRelationalOperator(), new ArrayList<String>(condition.getValues())));
		}
		return QueryObjectFactory.createRule(conditions);
	}

	public static boolean isPresentInOutputAttrList(ParameterizedQuery query,
			QueryableAttributeInterface attribute, IExpression expression)
	{
		for (IOutputAttribute outputAttribute : query.getOutputAttributeList())
		{
			if (outputAttribute.getExpression() == expression
					&& outputAttribute.getAttribute().equals(attribute))
			{
				return true;
			}
		}
		return false;
	}

	/** Links the child expression below the parent expression along the model's path between their entities. */
	public static void addPath(int parentExpressionId, int childExpressionId,
			IClientQueryBuilderInterface queryBuilder)
	{
		IExpression parent = queryBuilder.getQuery().getConstraints().getExpression(parentExpressionId);
		IExpression child = queryBuilder.getQuery().getConstraints().getExpression(childExpressionId);
		ResultsViewTreeUtil.link(queryBuilder, parent, child);
	}

	/** The session bean stored under "sessionData", or null. */
	public static SessionDataBean getSessionData(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		return session == null ? null : (SessionDataBean) session.getAttribute("sessionData");
	}

	/**
	 * Escapes the LIKE wildcards of value with '\' and, when any was escaped, appends the
	 * " ESCAPE '\'" clause to escapeClause.
	 */
	public static String setSpecialCharacters(StringBuffer escapeClause, String value)
	{
		StringBuilder escaped = new StringBuilder();
		boolean any = false;
		for (char c : value.toCharArray())
		{
			if (c == '%' || c == '_' || c == '\\')
			{
				escaped.append('\\');
				any = true;
			}
			escaped.append(c);
		}
		if (any)
		{
			escapeClause.append(" ESCAPE '\\'");
		}
		return escaped.toString();
	}
}
