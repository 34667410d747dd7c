/*
 * Stand-in for the query engine's QueryUIManager: base of the application's manager that runs the
 * query of the query screens (count, data, paging, cancel).
 */
package edu.dalremex.query.util.querysuite;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.query.QueryPrivilege;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.query.bizlogic.QueryBizLogic;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.querymanager.Count;
import edu.dalremex.query.viewmanager.ViewType;

import javax.servlet.http.HttpServletRequest;

public abstract class QueryUIManager
{
	protected IQuery query;

	protected SessionDataBean sessionDataBean;

	protected boolean isSavedQuery;

	public QueryUIManager()
	{
	}

	public QueryUIManager(SessionDataBean sessionDataBean, IQuery query)
	{
		this.sessionDataBean = sessionDataBean;
		this.query = query;
	}

	public QueryUIManager(HttpServletRequest request, IQuery query) throws QueryModuleException
	{
		this.query = query;
		this.sessionDataBean = (SessionDataBean) request.getSession().getAttribute("sessionData");
	}

	/** Saves the (not yet saved) query so that it has an id before it runs. */
	protected void insertDefinedQueries() throws QueryModuleException
	{
		try
		{
			new QueryBizLogic().insert(query, sessionDataBean);
		}
		catch (BizLogicException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
		}
	}

	public abstract AbstractQuery getAbstractQuery();

	public abstract void setAbstractQuery(AbstractQuery abstractQuery);

	/** Starts the count query. @return its execution id */
	public abstract Long processQuery() throws QueryModuleException;

	public abstract Count getCount(Long queryExecutionId, QueryPrivilege privilege) throws QueryModuleException;

	/** Audits a count the user may not see. */
	public abstract void auditTooFewRecords(Count count, QueryPrivilege privilege) throws QueryModuleException;

	public abstract Long executeDataQuery(Long countQueryExecId, ViewType viewType) throws QueryModuleException;

	public abstract DataQueryResultsBean getNextRecord(Long dataQueryExecutionId) throws QueryModuleException;

	public abstract void cancelDataQuery(Long dataQueryExecutionId);

	public abstract QueryPrivilege getPrivilege(HttpServletRequest request);
}
