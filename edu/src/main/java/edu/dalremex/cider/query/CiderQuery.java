package edu.dalremex.cider.query;

import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;

/**
 * A query as CIDER executes it: the saved query with the execution's user, project, workflow,
 * privilege and execution ids. Two CiderQuery objects are equal when they wrap queries with the
 * same id.
 */
public class CiderQuery extends AbstractQuery
{

	private static final long serialVersionUID = 1L;

	private Long projectId;

	private CiderQueryPrivilege privilege;

	private Long dataQueryExecId;

	public CiderQuery()
	{
		super();
	}

	/**
	 * @param query the query to execute
	 * @param queryExecId count query execution id
	 * @param queryString generated SQL
	 * @param userId user running the query
	 * @param projectId project the query runs for, null for none
	 * @param ipAddress address of the user
	 * @param privilege query privilege of the user for the project
	 */
	public CiderQuery(IAbstractQuery query, Long queryExecId, String queryString, Long userId,
			Long projectId, String ipAddress, CiderQueryPrivilege privilege)
	{
		this(query, queryExecId, queryString, userId, projectId, ipAddress, null, privilege);
	}

	/**
	 * @param query the query to execute
	 * @param queryExecId count query execution id
	 * @param queryString generated SQL
	 * @param userId user running the query
	 * @param projectId project the query runs for, null for none
	 * @param ipAddress address of the user
	 * @param workflowId workflow the query runs in, null for none
	 * @param privilege query privilege of the user for the project
	 */
	public CiderQuery(IAbstractQuery query, Long queryExecId, String queryString, Long userId,
			Long projectId, String ipAddress, Long workflowId, CiderQueryPrivilege privilege)
	{
		super(query, queryExecId, queryString, userId, ipAddress);
		this.projectId = projectId;
		this.privilege = privilege;
		setWorkFlowId(workflowId);
	}

	public Long getProjectId()
	{
		return projectId;
	}

	public void setProjectId(Long projectId)
	{
		this.projectId = projectId;
	}

	public CiderQueryPrivilege getPrivilege()
	{
		return privilege;
	}

	public void setPrivilege(CiderQueryPrivilege privilege)
	{
		this.privilege = privilege;
	}

	public Long getDataQueryExecId()
	{
		return dataQueryExecId;
	}

	public void setDataQueryExecId(Long dataQueryExecId)
	{
		this.dataQueryExecId = dataQueryExecId;
	}

	/**
	 * Equal when both wrap queries with the same, non-null id.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof CiderQuery))
		{
			return false;
		}
		Long id = getWrappedQueryId();
		return id != null && id.equals(((CiderQuery) obj).getWrappedQueryId());
	}

	@Override
	public int hashCode()
	{
		Long id = getWrappedQueryId();
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	private Long getWrappedQueryId()
	{
		return getQuery() == null ? null : getQuery().getId();
	}
}
