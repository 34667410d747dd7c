/* Stand-in for the query engine's WorkflowBizLogic: saves workflows, adds queries to them, counts a user's workflows. */
package edu.dalremex.query.bizlogic;

import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.domain.Workflow;
import edu.dalremex.query.domain.WorkflowItem;
import edu.dalremex.query.util.querysuite.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WorkflowBizLogic extends DefaultBizLogic
{
	private static final Logger LOGGER = Logger.getLogger(WorkflowBizLogic.class);

	/** Appends the (already saved) query as the last item of the workflow. */
	public void addWorkflowItem(Long workflowId, IQuery query) throws BizLogicException
	{
		HibernateDAO dao = null;
		try
		{
			dao = DAOUtil.getHibernateDAO(null);
			Workflow workflow = (Workflow) dao.retrieveById(Workflow.class.getName(), workflowId);
			if (workflow.getWorkflowItemList() == null)
			{
				workflow.setWorkflowItemList(new ArrayList<WorkflowItem>());
			}
			WorkflowItem item = new WorkflowItem();
			item.setPosition(workflow.getWorkflowItemList().size() + 1);
			item.setQuery(query);
			workflow.getWorkflowItemList().add(item);
			dao.update(workflow);
			dao.commit();
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	/** Number of workflows the user created. */
	public int setWorkflowCount(Long userId, String workflowName)
	{
		HibernateDAO dao = null;
		try
		{
			dao = DAOUtil.getHibernateDAO(null);
			List<Object> params = new ArrayList<Object>();
			params.add(userId);
			List<?> result = dao.executeQuery("select count(w.id) from " + Workflow.class.getName()
					+ " w where w.createdBy = ?", null, null, params);
			return result.isEmpty() ? 0 : ((Number) result.get(0)).intValue();
		}
		catch (DAOException e)
		{
			LOGGER.error(e.getMessage(), e);
			return 0;
		}
		finally
		{
			close(dao);
		}
	}

	private static void close(HibernateDAO dao)
	{
		try
		{
			DAOUtil.closeHibernateDAO(dao);
		}
		catch (DAOException e)
		{
			LOGGER.debug(e.getMessage(), e);
		}
	}
}
