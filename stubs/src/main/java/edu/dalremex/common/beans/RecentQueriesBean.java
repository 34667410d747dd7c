/* Stand-in for the framework's RecentQueriesBean: one row of the recent-queries list. */
package edu.dalremex.common.beans;

import java.util.Date;

public class RecentQueriesBean
{
	private Long queryId;
	private Long queryExecutionId;
	private String queryTitle;
	private Date queryCreationDate;
	private Long resultCount;
	private String status;

	public Long getQueryId()
	{
		return queryId;
	}

	public void setQueryId(Long queryId)
	{
		this.queryId = queryId;
	}

	public Long getQueryExecutionId()
	{
		return queryExecutionId;
	}

	public void setQueryExecutionId(Long queryExecutionId)
	{
		this.queryExecutionId = queryExecutionId;
	}

	public String getQueryTitle()
	{
		return queryTitle;
	}

	public void setQueryTitle(String queryTitle)
	{
		this.queryTitle = queryTitle;
	}

	public Date getQueryCreationDate()
	{
		return queryCreationDate;
	}

	public void setQueryCreationDate(Date queryCreationDate)
	{
		this.queryCreationDate = queryCreationDate;
	}

	public Long getResultCount()
	{
		return resultCount;
	}

	public void setResultCount(Long resultCount)
	{
		this.resultCount = resultCount;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}
