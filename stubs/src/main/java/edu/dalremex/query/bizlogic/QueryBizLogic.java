/* Stand-in for the query engine's QueryBizLogic: saves and updates saved queries (Hibernate, QUERY_ABSTRACT_QUERY). */
package edu.dalremex.query.bizlogic;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.impl.AbstractQuery;

import java.util.Date;

public class QueryBizLogic extends DefaultBizLogic
{
	/** Saves the query for the session's user, shared with every user when isPublic. */
	public void insertSavedQueries(IParameterizedQuery query, SessionDataBean sessionDataBean,
			boolean isPublic) throws BizLogicException
	{
		Date now = new Date();
		if (query.getCreatedBy() == null && sessionDataBean != null)
		{
			query.setCreatedBy(sessionDataBean.getUserId());
		}
		if (query.getCreatedDate() == null)
		{
			query.setCreatedDate(now);
		}
		query.setUpdationDate(now);
		if (sessionDataBean != null)
		{
			query.setUpdatedBy(sessionDataBean.getUserId());
		}
		setShared(query, isPublic);
		insert(query, sessionDataBean);
	}

	public void updateSavedQueries(IParameterizedQuery query, SessionDataBean sessionDataBean,
			boolean isPublic) throws BizLogicException
	{
		query.setUpdationDate(new Date());
		if (sessionDataBean != null)
		{
			query.setUpdatedBy(sessionDataBean.getUserId());
		}
		setShared(query, isPublic);
		update(query, null, sessionDataBean);
	}

	private static void setShared(IParameterizedQuery query, boolean isPublic)
	{
		if (query instanceof AbstractQuery)
		{
			((AbstractQuery) query).setShared(Boolean.valueOf(isPublic));
		}
	}
}
