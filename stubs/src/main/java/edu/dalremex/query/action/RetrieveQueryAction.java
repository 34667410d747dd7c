/* Stand-in for the query engine's RetrieveQueryAction: counts of the user's saved queries and of shared queries. */
package edu.dalremex.query.action;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.util.HashMap;
import java.util.Map;

public class RetrieveQueryAction
{
	/** Keys "MyQueries" (named queries the user created) and "sharedQueries" (queries shared by anyone). */
	public Map<String, Integer> getMyQueryAndSharedQueryCount(SessionDataBean sessionDataBean)
			throws QueryModuleException
	{
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("MyQueries", Integer.valueOf(RetrieveRecentQueriesAction.QueryCounts.count(
				"SELECT COUNT(*) FROM QUERY_ABSTRACT_QUERY WHERE CREATED_BY = ? AND QUERY_NAME IS NOT NULL",
				sessionDataBean)));
		counts.put("sharedQueries", Integer.valueOf(RetrieveRecentQueriesAction.QueryCounts.count(
				"SELECT COUNT(*) FROM QUERY_ABSTRACT_QUERY WHERE IS_SHARED = TRUE", sessionDataBean)));
		return counts;
	}
}
