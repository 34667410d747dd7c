/* Stand-in for the query engine's DataQueryResultsBean: a batch of data-query rows, column types and status. */
package edu.dalremex.query.queryexecutionmanager;

import java.util.List;

public class DataQueryResultsBean
{
	private final List<List<Object>> dataList;

	private final List<String> attributeList;

	private DataQueryResultStatus resultStatus;

	public DataQueryResultsBean(List<List<Object>> dataList, List<String> attributeList,
			DataQueryResultStatus resultStatus)
	{
		this.dataList = dataList;
		this.attributeList = attributeList;
		this.resultStatus = resultStatus;
	}

	public List<List<Object>> getDataList()
	{
		return dataList;
	}

	public List<String> getAttributeList()
	{
		return attributeList;
	}

	public DataQueryResultStatus getResultStatus()
	{
		return resultStatus;
	}

	public void setResultStatus(DataQueryResultStatus resultStatus)
	{
		this.resultStatus = resultStatus;
	}
}
