/* Stand-in for the query engine's QueryDetails: the data query and result-tree state a view is built from. */
package edu.dalremex.query.util.querysuite;

import edu.dalremex.common.query.queryobject.impl.OutputTreeDataNode;
import edu.dalremex.common.querysuite.queryobject.IQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryDetails
{
	private IQuery query;

	private OutputTreeDataNode currentSelectedObject;

	private List<OutputTreeDataNode> rootOutputTreeNodeList = new ArrayList<OutputTreeDataNode>();

	private Map<String, OutputTreeDataNode> uniqueIdNodesMap = new HashMap<String, OutputTreeDataNode>();

	private Map<OutputTreeDataNode, List<OutputTreeDataNode>> parentChildrenMap = new HashMap<OutputTreeDataNode, List<OutputTreeDataNode>>();

	public IQuery getQuery()
	{
		return query;
	}

	public void setQuery(IQuery query)
	{
		this.query = query;
	}

	public OutputTreeDataNode getCurrentSelectedObject()
	{
		return currentSelectedObject;
	}

	public void setCurrentSelectedObject(OutputTreeDataNode currentSelectedObject)
	{
		this.currentSelectedObject = currentSelectedObject;
	}

	public List<OutputTreeDataNode> getRootOutputTreeNodeList()
	{
		return rootOutputTreeNodeList;
	}

	public void setRootOutputTreeNodeList(List<OutputTreeDataNode> rootOutputTreeNodeList)
	{
		this.rootOutputTreeNodeList = rootOutputTreeNodeList;
	}

	public Map<String, OutputTreeDataNode> getUniqueIdNodesMap()
	{
		return uniqueIdNodesMap;
	}

	public void setUniqueIdNodesMap(Map<String, OutputTreeDataNode> uniqueIdNodesMap)
	{
		this.uniqueIdNodesMap = uniqueIdNodesMap;
	}

	public Map<OutputTreeDataNode, List<OutputTreeDataNode>> getParentChildrenMap()
	{
		return parentChildrenMap;
	}

	public void setParentChildrenMap(Map<OutputTreeDataNode, List<OutputTreeDataNode>> parentChildrenMap)
	{
		this.parentChildrenMap = parentChildrenMap;
	}
}
