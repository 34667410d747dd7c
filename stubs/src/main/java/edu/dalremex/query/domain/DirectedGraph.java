/* Stand-in for the query engine's DirectedGraph: holds a jgrapht directed graph of executable queries. */
package edu.dalremex.query.domain;

import edu.dalremex.common.query.AbstractQuery;

import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

public class DirectedGraph
{
	private DefaultDirectedGraph<AbstractQuery, DefaultEdge> dependencyGraph = new DefaultDirectedGraph<AbstractQuery, DefaultEdge>(
			DefaultEdge.class);

	public DefaultDirectedGraph<AbstractQuery, DefaultEdge> getDependencyGraph()
	{
		return dependencyGraph;
	}

	public void setDependencyGraph(DefaultDirectedGraph<AbstractQuery, DefaultEdge> dependencyGraph)
	{
		this.dependencyGraph = dependencyGraph;
	}
}
