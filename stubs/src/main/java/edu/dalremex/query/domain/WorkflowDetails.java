/*
 * Stand-in for the query engine's WorkflowDetails: a workflow and the dependency graph of its
 * queries. The constructor only stores the workflow; subclasses build the graph in createGraph
 * once their own fields are set.
 */
package edu.dalremex.query.domain;

public abstract class WorkflowDetails
{
	protected Workflow workflow;

	protected DirectedGraph dependencyGraph;

	public WorkflowDetails(Workflow workflow)
	{
		this.workflow = workflow;
	}

	protected abstract void createGraph(Workflow workflow);

	public Workflow getWorkflow()
	{
		return workflow;
	}

	public DirectedGraph getDependencyGraph()
	{
		return dependencyGraph;
	}
}
