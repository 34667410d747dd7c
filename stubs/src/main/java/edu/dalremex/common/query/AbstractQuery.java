/* Stand-in for the query engine's executable-query holder: a saved query plus one execution's details. */
package edu.dalremex.common.query;

import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;

import java.io.Serializable;

public abstract class AbstractQuery implements Serializable
{
	private static final long serialVersionUID = 1L;

	private IAbstractQuery query;

	private Long queryExecId;

	private String queryString;

	private Long userId;

	private String ipAddress;

	private Long workFlowId;

	protected AbstractQuery()
	{
	}

	protected AbstractQuery(IAbstractQuery query, Long queryExecId, String queryString, Long userId,
			String ipAddress)
	{
		this.query = query;
		this.queryExecId = queryExecId;
		this.queryString = queryString;
		this.userId = userId;
		this.ipAddress = ipAddress;
	}

	public IAbstractQuery getQuery()
	{
		return query;
	}

	public void setQuery(IAbstractQuery query)
	{
		this.query = query;
	}

	public Long getQueryExecId()
	{
		return queryExecId;
	}

	public void setQueryExecId(Long queryExecId)
	{
		this.queryExecId = queryExecId;
	}

	public String getQueryString()
	{
		return queryString;
	}

	public void setQueryString(String queryString)
	{
		this.queryString = queryString;
	}

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public Long getWorkFlowId()
	{
		return workFlowId;
	}

	public void setWorkFlowId(Long workFlowId)
	{
		this.workFlowId = workFlowId;
	}
}
