package edu.dalremex.cider.query;

import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.impl.CompositeQuery;
import edu.dalremex.query.domain.Workflow;
import edu.dalremex.query.domain.WorkflowDetails;
import edu.dalremex.query.domain.WorkflowItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CiderWorkFlowDetails extends WorkflowDetails
{

	private Long userId;

	private Long projectId;

	private transient final CiderQueryPrivilege privilege;

	private static final Long UNDEFINED_PROJECT_ID = -1L;
	/**
	 *
	 * @param projectIdVal project id
	 * @param userIdVal user id
	 * @param workflowObj workflow
	 * @param privilegeObj query privilege
	 */
	public CiderWorkFlowDetails(final Long projectIdVal, final Long userIdVal,
			final Workflow workflowObj, final CiderQueryPrivilege privilegeObj)
	{
		super(workflowObj);
		this.projectId = projectIdVal;
		this.userId = userIdVal;
		this.privilege = privilegeObj;
		// The fields must be assigned first, because createGraph reads userId, projectId and
		// privilege for every query it wraps.
		createGraph(workflowObj);
	}

	/**
	 * Returns project id
	 * @return Long
	 */
	public Long getProjectId()
	{
		return projectId;
	}

	/**
	 * Sets the project id
	 * @param projectIdVal Long
	 */
	public void setProjectId(final Long projectIdVal)
	{
		this.projectId = projectIdVal;
	}

	/**
	 * Returns the user id
	 * @return Long
	 */
	public Long getUserId()
	{
		return userId;
	}

	/**
	 * Sets the user id
	 * @param userIdVal Long
	 */
	public void setUserId(final Long userIdVal)
	{
		this.userId = userIdVal;
	}

	/**
	 * Builds the dependency graph: one vertex per workflow query, and an edge
	 * from each composite query to both of its operands.
	 * @param workflow workflow
	 */
	protected void createGraph(Workflow workflow)
	{
		dependencyGraph = new CiderGraph();
		Map<Long, AbstractQuery> queryMap = new HashMap<Long, AbstractQuery>();
		List<WorkflowItem> workflowItemList = workflow.getWorkflowItemList();
		Map<Long, AbstractQuery> queryExecIdNodeMap = ((CiderGraph)dependencyGraph).getQueryExecIdNodeMap();

		for (WorkflowItem workflowItem : workflowItemList)
		{
			// userId is unboxed here, so it must not be null.
			Long userIdVal = Long.valueOf(this.userId.longValue());
			Long projectIdVal = null;
			// projectId must not be null. A value of -1 or below means no project, and the query
			// then gets a null project id.
			if(this.projectId > UNDEFINED_PROJECT_ID)
			{
				projectIdVal = Long.valueOf(this.projectId.longValue());
			}
			AbstractQuery query = new CiderQuery(workflowItem.getQuery(),
					0L, "", userIdVal, projectIdVal,
					"", this.workflow.getId(), privilege);
			dependencyGraph.getDependencyGraph().addVertex(query);
			// Queries that share an execution id overwrite each other, and the map keeps the last
			// one.
			queryExecIdNodeMap.put(query.getQueryExecId(), query);
			// Keyed by the workflow query's own id, so composite operands can be found by operand
			// id below.
			queryMap.put(workflowItem.getQuery().getId(), query);
		}

		// Edges are added in a second pass because both ends must already be vertices. Each
		// operand must itself be a workflow item of this workflow.
		Set<Long> keySet = queryMap.keySet();
		for (Long queryId : keySet)
		{
			IAbstractQuery queryInstance = queryMap.get(queryId).getQuery();
			if (queryInstance instanceof CompositeQuery)
			{
				final IOperation operation = ((CompositeQuery) queryInstance).getOperation();
				// Edges point from the composite to its operands, and generateSQL reads them back
				// with outgoingEdgesOf.
				dependencyGraph.getDependencyGraph().addEdge(queryMap.get(queryId),
						queryMap.get(operation.getOperandOne().getId()));
				dependencyGraph.getDependencyGraph().addEdge(queryMap.get(queryId),
						queryMap.get(operation.getOperandTwo().getId()));
			}
		}
	}
}
