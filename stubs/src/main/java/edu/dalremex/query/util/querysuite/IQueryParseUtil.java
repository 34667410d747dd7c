/* Stand-in for the query engine's IQueryParseUtil: parent -> children map of a result-tree node's subtree. */
package edu.dalremex.query.util.querysuite;

import edu.dalremex.common.query.queryobject.impl.OutputTreeDataNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IQueryParseUtil
{
	private IQueryParseUtil()
	{
	}

	public static Map<OutputTreeDataNode, List<OutputTreeDataNode>> getParentChildrensForaMainNode(
			OutputTreeDataNode node)
	{
		Map<OutputTreeDataNode, List<OutputTreeDataNode>> map = new LinkedHashMap<OutputTreeDataNode, List<OutputTreeDataNode>>();
		fill(node, map);
		return map;
	}

	private static void fill(OutputTreeDataNode node, Map<OutputTreeDataNode, List<OutputTreeDataNode>> map)
	{
		if (map.containsKey(node))
		{
			return;
		}
		map.put(node, node.getChildren());
		for (OutputTreeDataNode child : node.getChildren())
		{
			fill(child, map);
		}
	}
}
