/*
 * Extends the query bizlogic so that saving or updating a query also adjusts the explorer counts
 * kept for the session. Insert calls the parent save, then raises the session's my-queries count
 * and, for a public query, the shared-queries count. Update raises only the shared count. Counts
 * change only after the parent call returns, so a save that throws leaves them as they were.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.util.global.ExplorerItemKeys;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.query.bizlogic.QueryBizLogic;

/**
 * Query bizlogic that also keeps the query counts in the session up to date
 * when queries are saved or updated.
 */
public class CiderQueryBizLogic extends QueryBizLogic
{
	/**
	 * After saving the query details it also updates the corresponding session.
	 * {@inheritDoc}
	 */
	@Override
	public void insertSavedQueries(IParameterizedQuery query,
			SessionDataBean sessionDataBean, boolean isPublic)
			throws BizLogicException
	{
		super.insertSavedQueries(query, sessionDataBean, isPublic);
		updateExplorerCounts(sessionDataBean, isPublic);
	}

	protected String getRole(SessionDataBean sessionDataBean)
	{
		String role = null;
		// Session beans of any other type give a null role.
		if (sessionDataBean instanceof CiderSessionDataBean)
		{
			role = ((CiderSessionDataBean)sessionDataBean).getRole();
		}
		return role;
	}
	
	private void updateExplorerCounts(SessionDataBean sessionDataBean, boolean isPublic)
	{
		if(sessionDataBean instanceof CiderSessionDataBean)
		{
			CiderSessionDataBean ciderSessionDataBean = (CiderSessionDataBean)sessionDataBean;
			// The count is read, incremented and written back, so a stored count of 4 becomes 5.
			int myQueriesCount = ciderSessionDataBean.getItemCount(ExplorerItemKeys.MY_QUERIES.getKey());
			ciderSessionDataBean.setItemCount(ExplorerItemKeys.MY_QUERIES.getKey(),
					++myQueriesCount);
			if(isPublic)
			{
				CiderSessionDataBean.incrementSharedQueriesCount();
			}
		}
	}
	
	@Override
	public void updateSavedQueries(IParameterizedQuery query,
			SessionDataBean sessionDataBean, boolean isPublic) throws BizLogicException
	{
		super.updateSavedQueries(query, sessionDataBean, isPublic);
		// The my-queries count is not touched on update, and unlike the insert path this branch
		// runs whatever the session bean type.
		if(isPublic)
		{
			CiderSessionDataBean.incrementSharedQueriesCount();
		}
	}
}
