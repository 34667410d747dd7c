/*
 * Connects the web query interface to CiderQueryManager. The request constructor reads the
 * project, workflow, privilege and saved-query settings from request parameters and session
 * attributes, then wraps a clone of the query in a CiderQuery. The other methods use that
 * CiderQuery to run, count, validate and page through results. processQuery and executeDataQuery
 * start executions whose ids go to getCount, getNextRecord or cancelDataQuery. getPrivilege and
 * the constructor share the session attribute queryPrivilege, so a getPrivilege call made earlier
 * decides the privilege a later constructor uses.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.querymanager.CiderQueryManager;
import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.cider.util.global.CiderInterface;
import edu.dalremex.cider.util.global.CiderInterfaceImpl;
import edu.dalremex.cider.util.querysuite.CiderSecurityEventHandler;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.hibernate.HibernateCleanser;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.query.QueryPrivilege;
import edu.dalremex.common.querysuite.exceptions.MultipleRootsException;
import edu.dalremex.common.querysuite.exceptions.SqlException;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IConstraints;
import edu.dalremex.common.querysuite.queryobject.IOutputTerm;
import edu.dalremex.common.querysuite.queryobject.IParameter;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.metadata.util.DyExtnObjectCloner;
import edu.dalremex.query.bizlogic.CreateQueryObjectBizLogic;
import edu.dalremex.query.bizlogic.WorkflowBizLogic;
import edu.dalremex.query.domain.Execution;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.queryexecutionmanager.DataQueryResultsBean;
import edu.dalremex.query.querymanager.Count;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.util.querysuite.QueryUIManager;
import edu.dalremex.query.viewmanager.ViewType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * This class is responsible to handle query user interface.
 * 
 */
public class CiderQueryUIManager extends QueryUIManager
{
	private static final Logger logger = LoggerConfig.getConfiguredLogger(CiderQueryUIManager.class);
	/**
	 * Wraps the cloned query together with user, project, workflow and privilege; built in the
	 * request constructor and read or replaced through getAbstractQuery and setAbstractQuery.
	 */
	private CiderQuery ciderQuery;

    //holds the workflow id for which the query is executed, so that a new query is added to that workflow
	private Long executedForWF=null;

	/**
	 * This constructor creates CiderQueryUIManager instance
	 */
	public CiderQueryUIManager()
	{
		super();
	}

	/**
	 * This constructor creates CiderQueryUIManager instance
	 * @param sessionDataBean
	 * @param query
	 */
	public CiderQueryUIManager(SessionDataBean sessionDataBean, IQuery query)
	{
		super(sessionDataBean, query);
	}

	/**
	 * This constructor creates CiderQueryUIManager instance
	 * @param request
	 * @param query
	 * @throws QueryModuleException 
	 */
	public CiderQueryUIManager(HttpServletRequest request, IQuery query) throws QueryModuleException
	{
		super(request, query);
		this.query = query;
        HttpSession session = request.getSession();
        // The CiderQuery gets a clone, so later changes made through it leave this.query alone;
        // processQuery copies the id across by hand for that reason.
        IParameterizedQuery queryClone = (IParameterizedQuery)new DyExtnObjectCloner().clone((IParameterizedQuery)query);
        Long projectId = null;
        // Throws NullPointerException at the next line if the session holds no sessionData bean.
        sessionDataBean = (SessionDataBean) session.getAttribute("sessionData");
        long userId = sessionDataBean.getUserId();
        String selectedProject = null;
        request.getParameter("selectedProject");
        String ipAddress = sessionDataBean.getIpAddress();
        // A project chosen in the request is also saved in the session, so later requests without
        // the parameter fall back to it.
        if (request.getParameter("selectedProject") != null)
        {
        	selectedProject = request.getParameter("selectedProject");
        	session.setAttribute("selectedProject",selectedProject);
        }
        if (selectedProject == null)
        {
        	selectedProject = (String)session.getAttribute("selectedProject");
        }
        // An empty string or "-1" means no project, so projectId stays null; any other non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        if (selectedProject!=null && !"".equals(selectedProject)&&!"-1".equals(selectedProject))
        {
        	projectId = Long.valueOf(selectedProject);
        }
        String workflowIdStr = request.getParameter("workflowId");
        Long workflowId = null;
        // A blank or missing workflowId parameter falls back to the session value, which is stored
        // as a String and parsed here.
        if ((workflowIdStr != null) && (!"".equals(workflowIdStr.trim())))
        {
        	workflowId = Long.valueOf(workflowIdStr);
        }
        else if (workflowId == null)
        {
        	if(session.getAttribute("workflowId")!= null)
        		workflowId = Long.valueOf((String)session.getAttribute("workflowId"));	
        }
        CiderQueryPrivilege privilege = null;
        // Reuses the privilege that getPrivilege stored in the session; only when none is stored
        // is one built from the project and user read above.
        if(session.getAttribute("queryPrivilege") == null) 
        {
        	privilege = new CiderQueryPrivilege(projectId, Long.valueOf(userId));
        }
        else
        {
        	privilege = (CiderQueryPrivilege)session.getAttribute("queryPrivilege"); 
        }
        if(session.getAttribute("wfId")!= null && !session.getAttribute("wfId").equals(""))
        	executedForWF = Long.valueOf((String)session.getAttribute("wfId"));
        // The execution id starts at -1 and the query id is copied in later by processQuery or the
        // GET_DATA branch below.
        ciderQuery = new CiderQuery(queryClone, Long.valueOf(-1L), null, Long.valueOf(userId),
        		projectId, ipAddress, workflowId, privilege);
        // Boolean.valueOf gives false when the session has no isSavedQuery value or it is anything
        // other than "true" in any case.
        isSavedQuery = Boolean.valueOf((String) session.getAttribute("isSavedQuery"));
        if (this.query.getType().equals(QueryType.GET_DATA.type))
        {
        	// For a data query, the clone takes the query id kept in the session instead of the
        	// original's id.
        	Long iqueryId = (Long)session.getAttribute("dataQueryId ");
        	ciderQuery.getQuery().setId(iqueryId);
        }
	}
	/**
	 * This method uses query manager to execute the query. 
	 * @return identifier of query execution
	 * @throws QueryModuleException Query module exception
	 */
	public Long processQuery() throws QueryModuleException
	{
		CiderQueryManager queryManager = new CiderQueryManager();
		Long query_execution_id;
		try
		{
			// A query with no id has not been stored yet, so it is inserted first; only such newly
			// inserted queries are added to the workflow from the session's wfId.
			if(query.getId()==null)
			{
				insertDefinedQueries();

				if(executedForWF!=null)
				{
					WorkflowBizLogic wfbzlogic = new WorkflowBizLogic();
					wfbzlogic.addWorkflowItem(executedForWF,query);
				}
			}
			// The clone does not see the id given to the original query, so it is copied before
			// execution.
			ciderQuery.getQuery().setId(query.getId());
			query_execution_id = queryManager.execute(ciderQuery);
		}
		catch (MultipleRootsException e)
		{
			// Each checked failure is wrapped in QueryModuleException with an error code: multiple
			// roots map to MULTIPLE_ROOT, while SQL and business-logic failures both map to
			// SQL_EXCEPTION.
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.MULTIPLE_ROOT);
			throw queryModExp;
		}
		catch (SqlException e)
		{
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
			throw queryModExp;
		}
		catch (BizLogicException e)
		{
			logger.error(e.getMessage(), e);
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
			throw queryModExp;
		}
		return query_execution_id;
	}

	/**
	 * Inserts parameters of query into database.
	 * @param id Identifier
	 * @param abstractQuery abstract query object
	 * @throws DAOException DAO exception
	 */
	public void insertParametersForExecution(final Long id, final IAbstractQuery abstractQuery)
			throws DAOException
	{
		// Cleansing happens before the DAO is opened, so the objects inserted below are the
		// cleaned ones.
		HibernateCleanser cleanser = new HibernateCleanser(abstractQuery);
		cleanser.clean();
		HibernateDAO queryDao = null;
		Execution execution = new Execution();
		boolean inserted = false;
		try
		{
			queryDao = edu.dalremex.query.util.querysuite.DAOUtil.getHibernateDAO(null);
			// Assumes the query is a ParameterizedQuery; any other IAbstractQuery throws
			// ClassCastException here.
			IConstraints constraints = ((ParameterizedQuery) abstractQuery).getConstraints();
			// Constraints, output terms and parameters are inserted before the Execution row that
			// refers to them; empty lists insert nothing and the Execution keeps the empty lists.
			queryDao.insert(constraints, false);
			execution.setConstraints(constraints);
			List<IOutputTerm> outputTermList = ((ParameterizedQuery) abstractQuery).getOutputTerms();
			for (IOutputTerm outputTerm : outputTermList)
			{
				queryDao.insert(outputTerm, false);
			}
			execution.setOutputTerms(outputTermList);
			List<IParameter<?>> iParameterList = ((ParameterizedQuery) abstractQuery).getParameters();
			for (IParameter<?> parameter : iParameterList)
			{
				queryDao.insert(parameter, false);
			}
			execution.setParameters(iParameterList);
			// The Execution takes the caller's id rather than one generated here.
			execution.setId(id);
			queryDao.insert(execution, false);
			inserted = true;
		}
		catch (DAOException e)
		{
			logger.error(e.getMessage());
			throw e;
		}
		finally
		{
			// Commit runs whether or not an insert failed. A commit failure is rethrown when all
			// inserts succeeded, otherwise only logged so the insert failure is kept.
			try
			{
				if (queryDao != null)
				{
					queryDao.commit();
				}
			}
			catch (DAOException e)
			{
				logger.error(e.getMessage());
				if (inserted)
				{
					throw e;
				}
			}
		}
	}

	/**
	 * Returns count for query excecution
	 * @param queryExecutionId Query execution identifier
	 * @return count for query execution
	 * @throws QueryModuleException 
	 */
	public Count getCount(Long queryExecutionId, QueryPrivilege privilege) throws QueryModuleException
	{
		CiderQueryManager queryManager = new CiderQueryManager();
		try
		{
			Count queryCount = queryManager.getQueryCount(queryExecutionId);
			// For a secure privilege, a count below the result limit is hidden as zero. For
			// example, with a limit of 5, a count of 3 is returned as 0 and a count of 7
			// unchanged.
			if(queryCount.getCount() < Variables.resultLimit && privilege.isSecurePrivilege() )
			{
				queryCount.setCount(0L);
			}
			return queryCount;
		}
		catch (DAOException e)
		{
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
			throw queryModExp;
		}
		catch (SQLException e)
		{
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
			throw queryModExp;
		}
	}

	/**
	 * This method used to populate scientist field in query interface.
	 * @param userId
	 * @return
	 * @throws QueryModuleException Query module exception
	 */
	public List<NameValueBean> getObjects(Long userId) throws QueryModuleException
	{
		CiderInterface ciderInterface = new CiderInterfaceImpl();
		List<NameValueBean> projectList = new ArrayList<NameValueBean>();
		try
		{
			// Each project the user belongs to becomes a name and id pair; the list is sorted
			// after a successful load, and a lookup failure is wrapped in SQL_EXCEPTION.
			Collection<Project> myProjects = ciderInterface.getMyProjects(userId);
			for (Project project : myProjects)
			{
				projectList.add(new NameValueBean(project.getName(), project.getId()));
			}
		}
		catch (CiderSystemException e)
		{
			QueryModuleException queryModExp = new QueryModuleException(e.getMessage(), e,
					QueryModuleError.SQL_EXCEPTION);
			throw queryModExp;
		}
		Collections.sort(projectList);
		return projectList;
	}
	/* If the query is of type count, it is updated through the query manager;
	 * then the conditions of the query are validated.
	 */
	public void updateQueryForValidation() throws QueryModuleException
	{
		// Only a query whose type equals "Count" is updated through the manager before validation;
		// conditions are validated for every type.
		if(ciderQuery.getQuery().getType().equals("Count"))
		{
			CiderQueryManager quertyManager = new CiderQueryManager();
			quertyManager.updateQuery(ciderQuery,true);
		}

		CreateQueryObjectBizLogic createQueryObjectBizLogic = new CreateQueryObjectBizLogic();
		// Assumes the wrapped query is a ParameterizedQuery; another type throws
		// ClassCastException.
		createQueryObjectBizLogic.validateConditions((ParameterizedQuery)ciderQuery.getQuery());
	}
	@Override
	public CiderQuery getAbstractQuery()
	{
		return ciderQuery;
	}

	@Override
	public void setAbstractQuery(AbstractQuery ciderQuery2)
	{
		// Accepts only a CiderQuery at run time; any other AbstractQuery throws
		// ClassCastException.
		ciderQuery = (CiderQuery) ciderQuery2;
	}

	/* This method is used to execute data query of data CB
	 * after getting query count.
	 */
	public Long executeDataQuery(Long countQueryExecId, ViewType viewType)
	throws QueryModuleException
	{
		Long dataQueryExecId = null;
		try
		{
			CiderQueryManager ciderManager = new CiderQueryManager();
			// Records the count execution on the CiderQuery before the data run and stores the new
			// data execution id afterwards; the UPI overload below does neither.
			ciderQuery.setQueryExecId(countQueryExecId);
			// Passing null as the UPI runs the data query without a UPI filter.
			dataQueryExecId = ciderManager.execute(ciderQuery,null,countQueryExecId,viewType);
			ciderQuery.setDataQueryExecId(dataQueryExecId);
		}
		catch (DAOException ex)
		{
			throw new QueryModuleException(ex.getMessage(),ex,QueryModuleError.DAO_EXCEPTION);
		}
		catch (SQLException ex)
		{
			throw new QueryModuleException(ex.getMessage(),ex,QueryModuleError.SQL_EXCEPTION);
		}
		return dataQueryExecId;
	}

	public Long executeDataQuery(Long countQueryExecId, String upi, ViewType viewType)
	throws QueryModuleException
	{
		Long dataQueryExecId = null;
		try
		{
			CiderQueryManager ciderManager = new CiderQueryManager();
			//executes the data query on the basis of the given UPI
			dataQueryExecId = ciderManager.execute(ciderQuery,upi,countQueryExecId,viewType);
		}
		catch (DAOException ex)
		{
			throw new QueryModuleException(ex.getMessage(),ex,QueryModuleError.DAO_EXCEPTION);
		}
		catch (SQLException ex)
		{
			throw new QueryModuleException(ex.getMessage(),ex,QueryModuleError.SQL_EXCEPTION);
		}
		return dataQueryExecId;
	}

	/* This method is used to audit logs if count of query result is less
	 * than the result limit
	 */
	public void auditTooFewRecords(final Count countObject, QueryPrivilege privilege) throws QueryModuleException
	{
		// Uses the same test as getCount plus a Completed status. A Count already zeroed by
		// getCount still passes the count test whenever the limit is above zero.
		if(countObject.getCount() < Variables.resultLimit && privilege.isSecurePrivilege()
				&& countObject.getStatus().equals("Completed"))
		{
			CiderSecurityEventHandler securityHandler = new CiderSecurityEventHandler();
			securityHandler.auditQuery(countObject.getQueryExectionId(),"TOO_FEW_RECORDS");
		}
	}
	/* This method is used to get QueryPrivilage depending upon project_id 
	 * selected in query interface
	 */
	public QueryPrivilege getPrivilege(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		String projectId = "";
		// The request parameter wins; the session value is used only when the parameter is absent
		// or empty.
		if(request.getParameter("selectedProject")!=null)
			projectId = request.getParameter("selectedProject");
		if(projectId!=null && projectId.equals("") && session.getAttribute("selectedProject")!=null)
			projectId = (String)session.getAttribute("selectedProject");
		// Throws NullPointerException if the session has no sessionData bean.
		Long userId = ((SessionDataBean)session.getAttribute
				("sessionData")).getUserId();
		// Replaces any stored privilege so that the request constructor picks up this one.
		session.removeAttribute("queryPrivilege");
		CiderQueryPrivilege privilege = getQueryPrivilege(projectId,userId);
		session.setAttribute("queryPrivilege",privilege);
		return privilege;
	}

	private CiderQueryPrivilege getQueryPrivilege(String projectId, Long userId)
	{
		CiderQueryPrivilege privilege = new CiderQueryPrivilege();
		// Only a positive project id gives a project-specific privilege. "-1", "0" or "" give the
		// default no-argument privilege, while "12" gives one for project 12 and this user.
		if(projectId!=null && !projectId.equals(""))
		{
			Long project = Long.valueOf(projectId);
			if(project>0)
			{
				privilege = new CiderQueryPrivilege(project,userId);
			}
		}
		return privilege;
	}

	/**
	 * Each call uses a new manager, so paging state must live behind the data execution id and not
	 * in this object.
	 */
	public DataQueryResultsBean getNextRecord(Long dataQueryExecutionId) throws QueryModuleException
	{
		CiderQueryManager queryManager = new CiderQueryManager();
		return queryManager.getNextRecord(dataQueryExecutionId);
	}

	public void cancelDataQuery(Long dataQueryExecutionId)
	{
		CiderQueryManager queryManager = new CiderQueryManager();
		// Cancels by data execution id alone, so it can stop an execution started by another
		// CiderQueryUIManager instance.
		queryManager.cancelDataQuery(dataQueryExecutionId);
	}

}
