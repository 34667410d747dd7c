package edu.dalremex.cider.action;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  Struts action class for the Project data request while dynamic load of a long Project list data.
 *
 */
public class ProjectComboDataAction extends AbstractCiderSecureAction
{
	/**
	 * Logger use in application.
	 */
	private static final Logger LOGGER = LoggerConfig
			.getConfiguredLogger(ProjectComboDataAction.class);

	/**
	 * Method called for the loading ProjectList.
	 * @param mapping
	 *            : mapping
	 * @param form
	 *            : form
	 * @param request
	 *            : request
	 * @param response
	 *            : response
	 * @throws edu.dalremex.cider.exception.CiderSystemException
	 * @return ActionForward
	 */
	@Override
	public ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws CiderSystemException
			{

		try
		{
			final String limit = request.getParameter("limit");
			final String query = request.getParameter("query");
			final String start = request.getParameter("start");
			// Without both limit and start nothing is written. Null is returned because the
			// response is written directly rather than forwarded.
			if (limit != null && start != null)
			{
				// A non-numeric limit or start throws NumberFormatException.
				final Integer limitFetch = Integer.parseInt(limit);
				Integer startFetch = Integer.parseInt(start);
				String pId = null;
				if(request.getParameter("principalInvestigatorID") != null)
				{
					pId = request.getParameter("principalInvestigatorID");
				}
				final JSONObject jsonObject = getActiveProjectList(limitFetch, startFetch, query,pId);
				// The body is JSON even though it is sent as text/javascript.
				response.setContentType("text/javascript");
				final PrintWriter out = response.getWriter();
				out.write(jsonObject.toString());
			}
		}
		catch (final IOException e)
		{
			LOGGER.debug(e.getMessage(), e);
		}
		return null;
			}

	/**
	 *
	 * @param limitFetch : number of projects to be fetched
	 * @param startFetch : starting position
	 * @param query : set of query should be fetched
	 * @param pId : PI for which project list is to be fetched
	 * @return : jsonObject
	 * @throws CiderSystemException : CiderSystemException
	 */
	private JSONObject getActiveProjectList(Integer limitFetch,Integer startFetch,String query,String pId) throws CiderSystemException
	{
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try
		{
			jsonArray = new JSONArray();
			jsonObject = new JSONObject();
			List<NameValueBean> projectList = null;
			projectList = getProjectList(pId);
			if (query != null)
			{
				final List<NameValueBean> matches = new ArrayList<NameValueBean>();
				for (NameValueBean bean : projectList)
				{
					if (bean.getName().toLowerCase().contains(query.toLowerCase()))
					{
						matches.add(bean);
					}
				}
				projectList = matches;
			}
			jsonObject.put("totalCount", projectList.size());
			// Skips the first start matching entries. A start beyond their number throws
			// IndexOutOfBoundsException.
			final ListIterator<NameValueBean> iterator = projectList.listIterator(startFetch);
			boolean flag = false;
			// From here startFetch counts emitted rows. For example, start 20 and limit 10 give
			// total 30; the counter runs 21 to 30, so at most 10 matching rows follow the first 20
			// matches.
			final Integer total = limitFetch+startFetch;
			startFetch = startFetch+1;
			while(startFetch < total+1 && iterator.hasNext())
			{
				NameValueBean nameValueBean = iterator.next();
				// Case-insensitive substring match. A null query matches every project.
				if(query == null || nameValueBean.getName().toLowerCase().contains(query.toLowerCase()))
				{
					setJSONArry(jsonArray, nameValueBean);
					startFetch = startFetch+1;
					flag = true;
				}
				else if(flag && startFetch >= (total+1))
				{
					break;
				}
			}
			jsonObject.put("row", jsonArray);
		}
		catch (JSONException e)
		{
			// JSON and business errors are only logged. The object is returned with whatever was
			// put so far, possibly without totalCount or row.
			LOGGER.debug(e.getMessage());
		}
		catch (BizLogicException e) 
		{
			LOGGER.debug(e.getMessage());
		}
		return jsonObject;
	}

	/**
	 *
	 * @param pId : Id of the PI
	 * @return : projectList
	 * @throws BizLogicException : BizLogicException
	 * @throws CiderSystemException : CiderSystemException
	 */
	private List<NameValueBean> getProjectList(String pId) throws BizLogicException, CiderSystemException 
	{
		List<NameValueBean> projectList;
		// An empty PI id lists all active projects. Otherwise the id must parse as a long.
		if(Validator.isEmpty(pId))
		{
			projectList = getActiveProjectList();
		}
		else
		{
			projectList = getProjectsForPI(Long.parseLong(pId));
		}
		return projectList;
	}

	/**
	 *
	 * @param jsonArray : jsonArray
	 * @param nameValueBean : nameValueBean
	 * @throws JSONException : JSONException
	 */
	private void setJSONArry(JSONArray jsonArray, NameValueBean nameValueBean) throws JSONException {
		JSONObject innerJsonObject = new JSONObject();
		innerJsonObject.put("id", nameValueBean.getValue());
		innerJsonObject.put("field",nameValueBean.getName());
		jsonArray.put(innerJsonObject);
	}

	/**
	 *
	 * @return : projectList
	 * @throws CiderSystemException : CiderSystemException
	 */
	private List<NameValueBean> getActiveProjectList() throws CiderSystemException {
		// Every element is cast to Project. This list keeps the order it was returned in; only the
		// per-PI list is sorted.
		final List<Object> projectList = ProjectProcessor.getAllActiveProject();
		final List<NameValueBean> projectNameValueList =
				new ArrayList< NameValueBean>();
		for(final Object prj :projectList )
		{
			final Project project = (Project)prj;
			projectNameValueList.add(new NameValueBean(project.getName(),project.getId()));
		}
		return projectNameValueList;
	}

	/**
	 * @param piId ID of the PI
	 * @return List of Projects for the given PI
	 *
	 * @throws BizLogicException if the query fails
	 */
	public static List<NameValueBean> getProjectsForPI(final Long piId) throws BizLogicException
	{
		HibernateDAO hibernateDAO = null;
		final List<NameValueBean> projectNameValueList = new ArrayList<NameValueBean>();
		List<Project> projectList;
		try
		{
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			final StringBuffer sqlBuff = new StringBuffer(256);
			sqlBuff.append("select project from edu.dalremex.cider.domain.Project project ");
			sqlBuff.append("left outer join project.irbProtocols as irb ");
			// The not-null test keeps only projects with at least one protocol whose PI is set,
			// even though the join is an outer join.
			sqlBuff.append("where irb.principalInvestigator is not null ");
			sqlBuff.append("and irb.principalInvestigator.id =");
			// Appended as a number; the caller in this class passes a parsed long.
			sqlBuff.append(piId);
			projectList = hibernateDAO.executeQuery(sqlBuff.toString());
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			// Close failures are only logged, so they never replace the query result or its
			// exception.
			try
			{
				DAOUtil.closeHibernateDAO(hibernateDAO);
			} 
			catch (DAOException e) 
			{
				LOGGER.debug(e.getMessage());
			}
		}
		for (final Project project : projectList)
		{
			projectNameValueList.add(new NameValueBean(project.getName(), project.getId()));
		}
		// Sorted by NameValueBean's natural ordering.
		Collections.sort(projectNameValueList);
		return projectNameValueList;
	}

}
