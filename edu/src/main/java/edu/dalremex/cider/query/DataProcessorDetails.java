/*
 * Holds the inputs of one data processing step: a list of data values, a NodeInfo, a list of data
 * type names, the CiderQuery the step acts on and a flag telling whether a rule is present. Each
 * setter stores the given reference as it is, with no checks or copies.
 */
package edu.dalremex.cider.query;

import edu.dalremex.common.beans.NodeInfo;

import java.util.List;

public class DataProcessorDetails
{
	private List<Object> dataList;
	private NodeInfo nodeObject;
	private List<String> dataTypesList;
	/**
	 * The query on which the data processing operations are performed.
	 */
	private CiderQuery ciderQuery;
	/**
	 * Starts false and stays false until setRulePresent(true) is called.
	 */
	private boolean isRulePresent;

	public List<Object> getDataList()
	{
		return dataList;
	}

	public void setDataList(List<Object> dataListVal)
	{
		this.dataList = dataListVal;
	}

	public NodeInfo getNodeObject()
	{
		return nodeObject;
	}

	public void setNodeObject(NodeInfo nodeObjectVal)
	{
		this.nodeObject = nodeObjectVal;
	}

	public List<String> getDataTypesList()
	{
		return dataTypesList;
	}

	public void setDataTypesList(List<String> dataTypesListVal)
	{
		this.dataTypesList = dataTypesListVal;
	}

	public CiderQuery getCiderQuery()
	{
		return ciderQuery;
	}

	public void setCiderQuery(CiderQuery ciderQueryVal)
	{
		this.ciderQuery = ciderQueryVal;
	}

	public boolean isRulePresent()
	{
		return isRulePresent;
	}

	public void setRulePresent(boolean isRulePresentVal)
	{
		this.isRulePresent = isRulePresentVal;
	}

}
