/*
 * Zeroes a recent-query entry's result count when the privilege built from the query's stored
 * project and user ids is secure and the count is under the result limit.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.common.beans.RecentQueriesBean;
import edu.dalremex.query.bizlogic.RecentQueriesBizlogic;
import edu.dalremex.query.util.global.Variables;

import java.util.List;

public class CiderRecentQueriesBizlogic extends RecentQueriesBizlogic
{
	
	protected void setPrivilege(List<String> parameterizedQuery, RecentQueriesBean recentQueriesBean, Long count)
	{
		CiderQueryPrivilege privilege = new CiderQueryPrivilege();
		// Elements 5 and 6 hold the project and user ids as text; Long.valueOf throws
		// NumberFormatException if either is not numeric.
		if(!parameterizedQuery.get(5).equals(""))
		{
			Long userId = Long.valueOf(parameterizedQuery.get(6));
			Long projectId = Long.valueOf(parameterizedQuery.get(5));
			privilege = new CiderQueryPrivilege(projectId, userId);
		}
		if(privilege.isSecurePrivilege() && count < Variables.resultLimit)
		{
			recentQueriesBean.setResultCount(0l);
		}
	}
}
