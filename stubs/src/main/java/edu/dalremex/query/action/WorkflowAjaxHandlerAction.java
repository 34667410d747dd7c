/*
 * Stand-in for the query engine's workflow handler (WorkflowAjaxHandler.do, an AJAX request). Answers
 * with a plain HTML fragment. Operations ("operation"):
 *   save     workflowName, queryId (repeated: saved queries), composite (repeated: UNION|INTERSECTION|
 *            MINUS:operandOneQueryId:operandTwoQueryId, operands among the queryIds): saves the workflow with its composite queries
 *            (BizLogicFactory id 101)
 *   execute  workflowId [+ selectedProject]: builds the workflow's dependency graph with the
 *            application's WorkflowDetails (Variables.workflowDetailsClassName) and runs every query
 *            of it with the application's query manager (Variables.queryManagerClassName)
 */
package edu.dalremex.query.action;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.query.QueryPrivilege;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.impl.CompositeQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Intersection;
import edu.dalremex.common.querysuite.queryobject.impl.Minus;
import edu.dalremex.common.querysuite.queryobject.impl.Operation;
import edu.dalremex.common.querysuite.queryobject.impl.Union;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.query.domain.Workflow;
import edu.dalremex.query.domain.WorkflowDetails;
import edu.dalremex.query.domain.WorkflowItem;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.DAOUtil;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkflowAjaxHandlerAction extends Action
{
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		SessionDataBean sessionData = (SessionDataBean) request.getSession().getAttribute("sessionData");
		StringBuilder html = new StringBuilder();
		if ("save".equals(request.getParameter("operation")))
		{
			Workflow workflow = new Workflow();
			workflow.setName(request.getParameter("workflowName"));
			workflow.setCreatedBy(sessionData.getUserId());
			workflow.setCreatedOn(new Date());
			workflow.setWorkflowItemList(new ArrayList<WorkflowItem>());
			// each saved query loaded once, as one object in the workflow's session
			Map<String, IAbstractQuery> queries = new HashMap<String, IAbstractQuery>();
			for (String queryId : values(request, "queryId"))
			{
				queries.put(queryId, QueryAction.loadQuery(Long.valueOf(queryId)));
				addItem(workflow, queries.get(queryId));
			}
			for (String composite : values(request, "composite"))
			{
				String[] parts = composite.split(":");
				Operation operation = "UNION".equals(parts[0]) ? new Union()
						: "INTERSECTION".equals(parts[0]) ? new Intersection() : new Minus();
				operation.setOperandOne(queries.get(parts[1]));
				operation.setOperandTwo(queries.get(parts[2]));
				CompositeQuery query = new CompositeQuery();
				query.setOperation(operation);
				query.setName(composite);
				query.setType(QueryType.GET_COUNT.type);
				query.setCreatedBy(sessionData.getUserId());
				query.setCreatedDate(new Date());
				addItem(workflow, query);
			}
			((DefaultBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(101))
					.insert(workflow, sessionData);
			html.append("Workflow id: ").append(workflow.getId());
			for (WorkflowItem item : workflow.getWorkflowItemList())
			{
				html.append("<br>").append(item.getQuery().getName()).append(": ").append(item.getQuery().getId());
			}
		}
		else if ("execute".equals(request.getParameter("operation")))
		{
			Workflow workflow;
			HibernateDAO dao = DAOUtil.getHibernateDAO(null);
			try
			{
				workflow = (Workflow) dao.retrieveById(Workflow.class.getName(),
						Long.valueOf(request.getParameter("workflowId")));
			}
			finally
			{
				DAOUtil.closeHibernateDAO(dao);
			}
			QueryPrivilege privilege = QueryAction.uiManager(null, null).getPrivilege(request);
			String project = request.getParameter("selectedProject");
			Long projectId = Long.valueOf(project == null || project.length() == 0 ? "-1" : project);
			WorkflowDetails details = null;
			for (Constructor<?> constructor : Class.forName(Variables.workflowDetailsClassName).getConstructors())
			{
				if (constructor.getParameterTypes().length == 4)
				{
					details = (WorkflowDetails) constructor.newInstance(projectId, sessionData.getUserId(),
							workflow, privilege);
				}
			}
			Object queryManager = Class.forName(Variables.queryManagerClassName).newInstance();
			for (AbstractQuery query : details.getDependencyGraph().getDependencyGraph().vertexSet())
			{
				Method execute = null;
				for (Method method : queryManager.getClass().getMethods())
				{
					if ("execute".equals(method.getName()) && method.getParameterTypes().length == 1)
					{
						execute = method;
					}
				}
				Object queryExecutionId = execute.invoke(queryManager, query);
				html.append(query.getQuery().getName()).append(": ").append(queryExecutionId).append("<br>\n");
			}
		}
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.write("<html><body>" + html + "</body></html>");
		out.flush();
		return null;
	}

	private static String[] values(HttpServletRequest request, String name)
	{
		String[] values = request.getParameterValues(name);
		return values == null ? new String[0] : values;
	}

	private static void addItem(Workflow workflow, IAbstractQuery query)
	{
		WorkflowItem item = new WorkflowItem();
		item.setPosition(workflow.getWorkflowItemList().size() + 1);
		item.setQuery(query);
		workflow.getWorkflowItemList().add(item);
	}
}
