/* Stand-in for the query engine's Count: count and status of a count-query execution. */
package edu.dalremex.query.querymanager;

public class Count
{
	private Long count;

	private String status;

	private Long queryExectionId;

	public Long getCount()
	{
		return count;
	}

	public void setCount(Long count)
	{
		this.count = count;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public Long getQueryExectionId()
	{
		return queryExectionId;
	}

	public void setQueryExectionId(Long queryExectionId)
	{
		this.queryExectionId = queryExectionId;
	}
}
