package edu.dalremex.cider.util;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectSimpleSearchProcessor;
import edu.dalremex.cider.util.global.ExplorerItemKeys;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.action.RetrieveQueryAction;
import edu.dalremex.query.action.RetrieveRecentQueriesAction;
import edu.dalremex.query.bizlogic.WorkflowBizLogic;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.security.exception.SMException;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The Class ExplorerUtil.
 */
public final class ExplorerUtil
{
	/**
	 * Private constructor.
	 */
	private ExplorerUtil()
	{
		// Do Nothing
	}
	
	/** The Constant logger. */
	public static final Logger logger = LoggerConfig.getConfiguredLogger(ExplorerUtil.class);
	
	/**
	 * This Function returns the count of MyProjects of the logged in user.
	 * @param sessionDataBean is the session bean
	 * @return myProjectsCount
	 * @throws CiderSystemException 
	 */
	public static int getMyProjectsCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int myProjectsCount = 0;
		// Uses the count cached on a CiderSessionDataBean first and falls back to a search only
		// when none is cached. A null bean or a bean without a user id yields 0.
		if(sessionDataBean!=null && sessionDataBean instanceof CiderSessionDataBean 
				&& ((CiderSessionDataBean)sessionDataBean).getItemCount(ExplorerItemKeys.MY_PROJECTS.getKey()) != null)
		{
			// The cached Integer is unboxed here; the condition above has already ruled out null.
			myProjectsCount = ((CiderSessionDataBean)sessionDataBean).getItemCount(ExplorerItemKeys.MY_PROJECTS.getKey());
		}
		else if(sessionDataBean!=null && sessionDataBean.getUserId() != null)
		{
			String[] selectColName = {"name" , "description" , "status" , "id"};
			// Only the count is used from this search, made with these columns and an empty string
			// as the last argument.
			myProjectsCount = ProjectSimpleSearchProcessor.getMyProjectsCount(selectColName, sessionDataBean.getUserId(), "");
		}
		
		return myProjectsCount;
	}
	
	/**
	 * This function returns the count of MyQueries of the loggedIn user.
	 * @param sessionDataBean is the session bean
	 * @return queryCount
	 * @throws CiderSystemException 
	 */
	public static int getMyQueriesCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int queryCount = 0;
		if(sessionDataBean!=null && sessionDataBean instanceof CiderSessionDataBean 
				&& ((CiderSessionDataBean)sessionDataBean).getItemCount(ExplorerItemKeys.MY_QUERIES.getKey()) != null)
		{
			queryCount = ((CiderSessionDataBean)sessionDataBean).getItemCount(ExplorerItemKeys.MY_QUERIES.getKey());
		}
		else if(sessionDataBean!=null && sessionDataBean.getUserId() != null)
		{
			// getCount also caches both the my-queries and shared-queries counts on the session
			// bean, so the next call takes the first branch.
			queryCount =  getCount(sessionDataBean, 
					"MyQueries");
		}
		return queryCount;
	}
	
	/**
	 * This function returns the count of MyWorkflows of the loggedIn user.
	 * @param sessionDataBean is the session bean
	 * @return myWorkflowsCount
	 * @throws CiderSystemException 
	 */
	public static int getMyWorkflowsCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int myWorkflowsCount = 0;
		
		// There is no session cache for workflows, so every call with a user id queries again.
		if(sessionDataBean!=null && sessionDataBean.getUserId() != null)
		{
			WorkflowBizLogic workflowBizLogic = new WorkflowBizLogic();
			myWorkflowsCount = workflowBizLogic.setWorkflowCount(sessionDataBean.getUserId(), "");
		}
		
		return myWorkflowsCount;
	}
	
	/**
	 * This function returns the count of recently executed queries.
	 * @param sessionDataBean is the session bean
	 * @return queryCount
	 * @throws CiderSystemException 
	 */
	public static int getRecentQueriesCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int queryCount = 0;
		// Both checked failures are wrapped so callers handle only CiderSystemException.
		try 
		{
			RetrieveRecentQueriesAction retrieveRecentQueriesAction = new RetrieveRecentQueriesAction();
			queryCount = retrieveRecentQueriesAction.setRecentQueriesCount(sessionDataBean);
		} 
		catch (QueryModuleException moduleException)
		{
			logger.debug(moduleException.getMessage(), moduleException);
			throw new CiderSystemException(moduleException.getMessage(), moduleException);
		}
		catch (SMException moduleException)
		{
			logger.debug(moduleException.getMessage(), moduleException);
			throw new CiderSystemException(moduleException.getMessage(), moduleException);
		}
		return queryCount;
	}
	
	/**
	 * This Function returns the count of SharedQueries
	 * @param sessionDataBean is the session bean
	 * @return queryCount
	 * @throws CiderSystemException 
	 */
	public static int getSharedQueriesCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int queryCount = 0;
		// sharedQueriesCount is static, so one value is seen by every session; -1 is treated as
		// not yet loaded and forces the query below.
		if(sessionDataBean!=null && sessionDataBean instanceof CiderSessionDataBean 
				&& CiderSessionDataBean.sharedQueriesCount != -1)
		{
			queryCount = CiderSessionDataBean.sharedQueriesCount;
		}
		else if(sessionDataBean!=null && sessionDataBean.getUserId() != null)
		{
			queryCount =  getCount(
					sessionDataBean, 
					"sharedQueries");
		}
		return queryCount;
	}
	
	/**
	 * This functionn returns the count of Shared workflows.
	 * @param sessionDataBean is the session bean
	 * @return sharedWorkflowCount
	 * @throws CiderSystemException 
	 */
	public static int getSharedWorkflowsCount(SessionDataBean sessionDataBean) throws CiderSystemException
	{
		int sharedWorkflowCount = 0;
		// Always returns 0.
		return sharedWorkflowCount;
	}
	
	/**
	 * This function returns the count of queries for modules given as parameter.
	 * @param sessionDataBean is the session bean
	 * @param countFor is the count to be fetched
	 * @return the count
	 * @throws CiderSystemException 
	 */
	public static int getCount(SessionDataBean sessionDataBean, String countFor) throws CiderSystemException
	{
		// countFor must be "MyQueries" or "sharedQueries", the only keys this method reads from
		// the map.
		RetrieveQueryAction retrieveQueryAction = new RetrieveQueryAction();
        Map<String, Integer> countsMap = null;
		
		try 
		{
	        // One fetch returns both counts, so both are cached together whichever one was asked
	        // for.
	        countsMap = 
	        retrieveQueryAction.getMyQueryAndSharedQueryCount(sessionDataBean);
	        if(sessionDataBean instanceof CiderSessionDataBean)
	        {
	        	((CiderSessionDataBean)sessionDataBean).setItemCount(
	        			ExplorerItemKeys.MY_QUERIES.getKey(), 
	        			countsMap.get("MyQueries"));
	        	((CiderSessionDataBean)sessionDataBean).setItemCount(
	        			ExplorerItemKeys.SHARED_QUERIES.getKey(), 
	        			countsMap.get("sharedQueries"));
	        	// Sets the static field, so the first session to fetch fills it for all others.
	        	CiderSessionDataBean.sharedQueriesCount = 
	        		countsMap.get("sharedQueries").intValue();
	        }
		}
		catch (Exception exception) 
		{
			// Any exception in the block, including a missing map key, reaches the caller as
			// CiderSystemException.
			logger.debug(exception.getMessage(), exception);
			throw new CiderSystemException(exception.getMessage(), exception);
		}
		
        // This lookup sits outside the try, so an unknown countFor fails here unwrapped.
        return countsMap.get(countFor).intValue();
	}
}
