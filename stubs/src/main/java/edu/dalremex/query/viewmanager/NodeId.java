/*
 * Stand-in for the query engine's NodeId: identifies a node of the result tree. The id text is
 * "<rootData>::<uniqueCurrentNodeId>::<label|data>::<value1,value2,...>".
 */
package edu.dalremex.query.viewmanager;

public class NodeId
{
	private static final String SEPARATOR = "::";

	private final String rootData;

	private final String uniqueCurrentNodeId;

	private final boolean labelNode;

	private final String[] currentNodeData;

	public NodeId(String id)
	{
		String[] parts = id.split(SEPARATOR, -1);
		rootData = parts.length > 0 ? parts[0] : "NULL";
		uniqueCurrentNodeId = parts.length > 1 ? parts[1] : "";
		labelNode = parts.length > 2 && "label".equals(parts[2]);
		currentNodeData = parts.length > 3 && parts[3].length() > 0 ? parts[3].split(",") : new String[0];
	}

	public String getRootData()
	{
		return rootData;
	}

	public String getUniqueCurrentNodeId()
	{
		return uniqueCurrentNodeId;
	}

	public boolean isLabelNode()
	{
		return labelNode;
	}

	public String[] getCurrentNodeData()
	{
		return currentNodeData;
	}
}
