package edu.dalremex.cider.action.search;

import edu.dalremex.cider.action.AbstractCiderSecureAction;
import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.DomainUserSearchProcessor;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.simplequery.actionForm.SimpleQueryInterfaceForm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that searches users either in CIDER through HQL or in an authentication domain,
 * and pages the results. Paging state lives in session attributes shared across requests: pageNum,
 * numResultsPerPage, totalPages, totalResults, allUsersList, searchedUsersList and
 * simpleQueryInterfaceForm.
 */
public class DomainUserSearchAction extends AbstractCiderSecureAction
{
	
	/** Logger instance. */
	private static Logger logger = LoggerConfig
			.getConfiguredLogger(DomainUserSearchAction.class);

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		List<UserDisplayBean> users = null;
		String whereColumnName = "";
		String requestFor = request.getParameter("requestFor");
		
		SimpleQueryInterfaceForm  queryInterfaceForm = null;
		// A nextPage request reuses the form stored in the session by the previous search, so the
		// same criteria are applied again. A prior search in the same session is required.
		if (requestFor != null && requestFor.trim().equals("nextPage"))
		{
			queryInterfaceForm = (SimpleQueryInterfaceForm)request.getSession().getAttribute(
					"simpleQueryInterfaceForm");
		}
		else
		{
			queryInterfaceForm = (SimpleQueryInterfaceForm) form;
		}
			
		whereColumnName = queryInterfaceForm.getValue("whereColumnName").toString();
		users = getUsers(request, queryInterfaceForm, isCiderSearch(whereColumnName));
		List<String> displayAttList = getDisplayAttributes();
		request.setAttribute("columnDisplayNames", Utility.getcolumns(displayAttList));
		request.setAttribute("colWidth", Utility.getcolWidth(displayAttList, true));
		request.setAttribute("isWidthInPercent", true);
		// There are ten entries, one for each name in getDisplayAttributes. Keep both lists the
		// same length.
		request.setAttribute("colTypes", "\"str,str,str,str,str,str,str,str,str,str\"");
		request.setAttribute("userList", CiderUtility.getmyData(getUserList(users)));
		// getUsers never returns null, so this is the row count of the current page.
		request.setAttribute("users", users != null ? getUserList(users).size(): null);

		List<NameValueBean> resultsPerPageOptions = new ArrayList<NameValueBean>();
		resultsPerPageOptions.add(new NameValueBean("50", "50"));      
		resultsPerPageOptions.add(new NameValueBean("100", "100"));
		resultsPerPageOptions.add(new NameValueBean("200", "200"));
		request.setAttribute("resultsPerPageOptions", resultsPerPageOptions);		
		// This must run after getUsers, because it unboxes "pageNum" and "totalPages" from the
		// session, which getUsers stores.
		setPaginationVars(request);
		return mapping.findForward("success");
	}

	/**
	 * Search users in cider and other authentication domain.
	 * @param request HttpServletRequest
	 * @param form ActionForm
	 * @param isCiderSearch boolean
	 * @return List list of searched in users.
	 * @throws CiderSystemException The exception.
	 */
	private List<UserDisplayBean> getUsers(HttpServletRequest request, ActionForm form,
			boolean isCiderSearch) throws CiderSystemException
	{
		String requestFor = request.getParameter("requestFor");
		List<UserDisplayBean> searchedUsers = new ArrayList<UserDisplayBean>();
		String whereColumnName = "";
		String whereColumnValue = "";
		String whereColumnCondition = "";
		String userDomain = "";
		StringBuffer sqlBuff = new StringBuffer();
		int startIndex = 0;
		/* get pageNum from session if request is from pagination click*/
		int pageNum = getPageNumber(request, requestFor);
		int maxRecords = getRecordsPerPage(request, requestFor);
		int totalRecords = 0;
		// For example, page 3 with 50 per page gives startIndex 100, which covers rows 101 to 150.
		startIndex = maxRecords*(pageNum-1);
		
		/* Store in session for subsequent pagination requests.*/
		request.getSession().setAttribute("numResultsPerPage", maxRecords);
		request.getSession().setAttribute("pageNum", pageNum);		

		if (form instanceof SimpleQueryInterfaceForm)
		{
			whereColumnName = ((SimpleQueryInterfaceForm)form).getValue("whereColumnName")
					.toString();

			// Only the value is null-checked. whereColumnName, whereColumnCondition and domainName
			// must be present, or toString throws.
			if (((SimpleQueryInterfaceForm)form).getValue("whereColumnValue") != null)
			{
				whereColumnValue = ((SimpleQueryInterfaceForm)form).getValue("whereColumnValue")
						.toString().trim();
			}
			whereColumnCondition = ((SimpleQueryInterfaceForm)form).getValue("whereColumnCondition")
					.toString();
			userDomain = ((SimpleQueryInterfaceForm)form).getValue("domainName")
					.toString();
		}
		if (isCiderSearch)
		{
			sqlBuff = createUserHql(whereColumnName, whereColumnValue,
					whereColumnCondition, userDomain);	
			// The database applies the paging, so only up to maxRecords rows from startIndex come
			// back. For this branch, "allUsersList" and "searchedUsersList" therefore hold the
			// same current-page rows.
			searchedUsers = searchInCider(sqlBuff, maxRecords, startIndex);
			
			/* Put all users matching search criteria in session. This would be used to paginate results. */
			request.getSession().setAttribute("allUsersList", searchedUsers);
			/* Put searched users in session. */
			request.getSession().setAttribute("searchedUsersList", searchedUsers);
			// This runs the same HQL again without limits, only to count the matches.
			totalRecords = getTotalCount(sqlBuff);
			// The domain name must have an entry in CiderVariables.domainAuthenticationMap. Domain
			// details are added only to the current page rows.
			DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap
					.get(userDomain);
			domainAuthenticationManager.populateDomainInfo(searchedUsers);
		}
		else if(!isCiderSearch)
		{
			// The flag is always false, so domain searches are always paged in memory from the
			// session cache.
			boolean isPagenationSupported = false;
			if (!isPagenationSupported)
			{
				List<UserDisplayBean> allUsers = new ArrayList<UserDisplayBean>();
				// A nextPage request reuses the list cached by the earlier search instead of
				// querying the domain again. It requires "allUsersList" in the session, and
				// totalRecords becomes the cached size.
				if (requestFor != null && requestFor.trim().equals("nextPage"))
				{
					allUsers = (List<UserDisplayBean>)request.getSession().getAttribute("allUsersList");
					totalRecords = allUsers.size();
					getSearchedUsers(allUsers, startIndex, maxRecords, searchedUsers );
				}
				else
				{
					// A fresh domain search queries the domain once. Every match from startIndex
					// onward goes into searchedUsers, and the count of those matches becomes
					// totalRecords.
					allUsers = searchInDomain(whereColumnName, whereColumnValue, whereColumnCondition, userDomain);
					totalRecords = searchUsers(searchedUsers, allUsers, whereColumnName,whereColumnCondition, whereColumnValue, startIndex, maxRecords );			
					// The cache is replaced by the filtered matches, so later nextPage requests
					// only slice it and never filter again.
					allUsers.clear();
					allUsers.addAll(searchedUsers);
					/* Put all users matching search criteria in session. This would be used to paginate results. */
					request.getSession().setAttribute("allUsersList", allUsers);
					// searchedUsers still holds every match at this point. It is cleared and
					// refilled with just the page slice, so the page does not show all matches.
					searchedUsers.clear();
					getSearchedUsers(allUsers, startIndex, maxRecords, searchedUsers );					
				}
				/* Put searched users in session. */
				request.getSession().setAttribute("searchedUsersList", searchedUsers);
				// When requestFor is present and the session already has "totalResults", that
				// stored total replaces the count computed above.
				totalRecords = getTotalRecords(request, requestFor, totalRecords);			
	
				if(!searchedUsers.isEmpty())
				{
					// CIDER details are fetched only for the rows on the displayed page, and not
					// at all when the page is empty.
					DomainUserSearchProcessor.getCIDERDetails(searchedUsers);
				}
			}
		}
		int totalPages = getTotalPages(searchedUsers, maxRecords, totalRecords);
		// The form is stored so a later nextPage request can repeat this search.
		request.getSession().setAttribute("simpleQueryInterfaceForm", form);
		request.getSession().setAttribute("totalPages", totalPages);
		request.getSession().setAttribute("totalResults", totalRecords);				
		request.setAttribute("totalRecords", totalRecords);		
		return searchedUsers;		
	}
	
	
	/**
	 * This method returns list of users matching search criteria and to be displayed on UI.
	 * @param allUsers All search users
	 * @param startIndex The start index
	 * @param maxRecords Max number of records.
	 * @param searchedUsers List of search users
	 */
	private void getSearchedUsers(List<UserDisplayBean> allUsers, int startIndex,
			int maxRecords, List<UserDisplayBean> searchedUsers)
	{
		
		// This stops at the end of the list. For example, startIndex 100, maxRecords 50 and 120
		// users copy indices 100 to 119.
		for (int i = startIndex; i < allUsers.size() && i < (startIndex + maxRecords) ; i++)
		{
			searchedUsers.add(allUsers.get(i));
		}	
	}
	

	/**
	 * This method returns total number of pages.
	 * @param searchedUsers searched users
	 * @param maxRecords Max number of results to display in a page.
	 * @param totalRecords Total number of results.
	 * @return totalPages total number of pages.
	 */
	private int getTotalPages(List<UserDisplayBean> searchedUsers, int maxRecords,
			int totalRecords)
	{
		int totalPages = 0;
		if (searchedUsers.size() > 0)
		{
			// This rounds up: 120 records at 50 per page gives 3 pages, and 100 records gives 2.
			// When the current page is empty the result is 0, whatever totalRecords is.
			totalPages = ((totalRecords % maxRecords) == 0) ? totalRecords / maxRecords
					: (totalRecords / maxRecords) + 1;
		}
		return totalPages;
	}

	/**
	 * Search users in authentication domain.
	 * @param whereColumnName search attribute.
	 * @param whereColumnValue search attribute value.
	 * @param whereColumnCondition search condition.
	 * @param userDomain domain name.
	 * @return users search results.
	 * @throws CiderSystemException
	 */
	private List<UserDisplayBean> searchInDomain(String whereColumnName,
			String whereColumnValue, String whereColumnCondition, String userDomain)
			throws CiderSystemException
	{
		List<UserDisplayBean> users = new ArrayList<UserDisplayBean>();
		users.addAll(DomainUserSearchProcessor.getUsers(userDomain, whereColumnName,
				whereColumnValue, whereColumnCondition));
		return users;
	}

	/**
	 * Executes query against number of records to find the total count.
	 * @param sqlBuff The query
	 * @return the total count of records.
	 */
	@SuppressWarnings("unchecked")
	private int getTotalCount(StringBuffer sqlBuff)
	{
		List<User> userList = null;
		int totalRecords = 0;
		HibernateDAO hibernateDAO = null;
		try
		{
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			if (sqlBuff != null)
			{
				// The whole result list is loaded just to take its size. On DAOException the count
				// stays 0.
				userList = hibernateDAO.executeQuery(sqlBuff.toString());
				if (userList != null)
				{
					totalRecords = userList.size();
				}
			}
		}
		catch (DAOException e)
		{
			logger.error(e.getMessage(), e);
		}
		finally
		{
			closeHibernateDAO(hibernateDAO);
		}
		return totalRecords;
	}

	/**
	 *  This method generates the HQL to search users.
	 * @param whereColumnName search attribute name.
	 * @param whereColumnValue search attribute value.
	 * @param whereColumnCondition search condition.
	 * @param userDomain domain name.
	 * @return HQL to search users.
	 * @throws CiderSystemException cider System Exception.
	 */
	private  StringBuffer createUserHql(String whereColumnName,
			String whereColumnValue, String whereColumnCondition, String userDomain)
			throws CiderSystemException
	{
		// The condition must be a numeric string. Codes 1 to 7 select the clauses in
		// checkConditionForHql.
		int whereColumnConditionCode = Integer.parseInt(whereColumnCondition);
		Long domainId = CiderUtility.getDomainId(userDomain);
		StringBuffer sqlBuff = new StringBuffer();
		sqlBuff.append("from ");
		sqlBuff.append(User.class.getName());
		sqlBuff.append(" ");
		sqlBuff.append("user ");
		sqlBuff.append("where ");
		String supervisorIds = "";
		// A principal investigator search with condition 3 does not text-match the column. It
		// matches PI names containing the value, then compares user.principalInvestigator against
		// the ids of those PIs.
		if (whereColumnName.equals("principalInvestigator")
				&& whereColumnCondition.equals("3"))
		{
			supervisorIds = getSupervisorList(whereColumnValue);
			sqlBuff = setConditionForPI(supervisorIds, sqlBuff, whereColumnName);
		}
		else
		{
			sqlBuff = checkConditionForHql(whereColumnValue, whereColumnConditionCode, sqlBuff,
					whereColumnName);
		}
		sqlBuff.append("and user.domain.id=").append(domainId);
		/*
		 * if no supervisor for the given string exists and request is for PI id then
		 * hql should be null.
		 */
		if (whereColumnName.equals("principalInvestigator") && whereColumnCondition.equals("3")
				&& (supervisorIds == null || supervisorIds.trim().equals("")))
		{
			sqlBuff = null;
		}
		return sqlBuff;
	}

	/**
	 * This method sets condition for PI.
	 * @param supervisorIds comma separated supervisor ids.
	 * @param sqlBuff The HQL buffer.
	 * @param whereColumnName search attribute name.
	 * @return sqlBuff HQL string.
	 */
	private StringBuffer setConditionForPI(String supervisorIds, StringBuffer sqlBuff,
			String whereColumnName)
	{
		StringBuffer columnNameInSql = new StringBuffer("user.");
		columnNameInSql.append(whereColumnName);
		sqlBuff.append(columnNameInSql);
		sqlBuff.append(" in (");
		if(supervisorIds != null && !supervisorIds.equals("") )
		{
			// Each id is parsed as a long, so only numeric text is placed in the HQL; a
			// non-numeric token throws NumberFormatException. For example, "12,34" gives
			// "user.principalInvestigator in (12,34 )".
			StringTokenizer tokenizer = new StringTokenizer(supervisorIds, ",");
			while (tokenizer.hasMoreTokens())
			{
				sqlBuff.append(Long.parseLong(tokenizer.nextToken()));
				if (tokenizer.hasMoreTokens())
				{
					sqlBuff.append(',');
				}
			}
			if (tokenizer.hasMoreTokens())
			{
				sqlBuff.append(',');
			}
		}
		sqlBuff.append(" )");
		return sqlBuff;
	}	
	
	
	/**
	 * This method sets the pagination variables in request. First page number and last page number.
	 * @param request HttpServletRequest
	 */
	private void setPaginationVars(HttpServletRequest request)
	{
		int firstPageNo = 1;
		/** Set vars in request to show pagination links at top and bottom. */
		int currentPageNo = (Integer)request.getSession().getAttribute("pageNum");
		if (request.getParameter("firstPageNum") != null )
		{
			firstPageNo = Integer.parseInt(request.getParameter("firstPageNum"));
		}
		else 
		{
			/* show 5 page numbers at top and bottom of page.*/
			if (currentPageNo % 5 == 0)
			{
				firstPageNo = currentPageNo - 4;
			}
			else
			{
				firstPageNo = currentPageNo - (((currentPageNo % 5) - 1));
			}
			
		}
		// A first page of 2 to 4, which only a firstPageNum parameter can produce, is pulled back
		// to 1.
		if (firstPageNo < 5)
		{
			firstPageNo = 1;
		}
		request.setAttribute("firstPageNum", firstPageNo);
		request.setAttribute("numOfPageNums", 5);

		// The last link is the smaller of firstPageNo + 4 and totalPages. For example, first page
		// 6 with 8 pages gives 8.
		if (firstPageNo + 4 > (Integer)request.getSession().getAttribute(
				"totalPages"))
		{
			request.setAttribute("lastPageNum", (Integer)request.getSession().getAttribute(
				"totalPages"));
		}
		else
		{
			request.setAttribute("lastPageNum", firstPageNo + 4);
		}
	}

	/**
	 * Executes HQL to search users.
	 * @param sqlBuff HQL.
	 * @param maxRecords             Max number of results
	 * @param startIndex             Start index for results.
	 * @return list of users found in cider.
	 * @throws CiderSystemException cider System Exception.
	 */
	@SuppressWarnings("unchecked")
    private List<UserDisplayBean> searchInCider(StringBuffer sqlBuff, int maxRecords, int startIndex)
			throws CiderSystemException
	{
		List<UserDisplayBean> userBeanList = new ArrayList<UserDisplayBean>();
		List<User> userList = new ArrayList<User>();
		HibernateDAO hibernateDAO = null;
		try
		{
			if (sqlBuff != null)
			{
				hibernateDAO = DAOUtil.getHibernateDAO(null);
				// Paging is applied only for a positive page size and a non-negative start.
				// Otherwise every matching row is loaded.
				if(maxRecords >0 && startIndex >= 0)
				{
					userList = hibernateDAO.executeQuery(sqlBuff.toString(), startIndex, maxRecords, null);				
				}
				else
				{
					userList = hibernateDAO.executeQuery(sqlBuff.toString(), null, null, null);
				}
				userBeanList = getUserDisplayBean(userList);
			}
		}
		catch (DAOException e)
		{
			logger.error(e.getMessage(), e);
		}
		finally
		{
			closeHibernateDAO(hibernateDAO);
		}
		return userBeanList;
	}
	
	/**
	 * It closes DAO instance.
	 * @param hibernateDAO hibernateDAO.
	 */
	private void closeHibernateDAO(HibernateDAO hibernateDAO)
	{
		try
		{
			if(hibernateDAO!=null)
			{
				DAOUtil.closeHibernateDAO(hibernateDAO);	
			}
		}
		catch (DAOException e)
		{
			logger.debug(e.getStackTrace(), e);
		}
	}
	
	/**
	 * Creates HQL string according to search condition.
	 * @param whereColumnValue search attribute value.
	 * @param whereColumnConditionCode search condition code.
	 * @param sqlBuff The hQL buffer.
	 * @param whereColumnName search attribute name
	 * @return sqlBuff HQL string.
	 */
	private StringBuffer checkConditionForHql(String whereColumnValue,
			int whereColumnConditionCode, StringBuffer sqlBuff, String whereColumnName)
	{
		StringBuffer columnNameInSql = new StringBuffer("user.");
		columnNameInSql.append(whereColumnName);
		switch (whereColumnConditionCode)
		{
			case 1: //STARTS_WITH
				sqlBuff.append("upper");
				sqlBuff.append(" (");
				sqlBuff.append(columnNameInSql);
				// Both sides are upper-cased, so the match ignores case. Quotes are doubled after
				// toCamelCase, so the value stays inside the quoted literal.
				sqlBuff.append(") like upper('").append(escapeHqlLiteral(CiderUtility.toCamelCase(whereColumnValue))).append("%')");
				break;

			case 2: //ENDS_WITH
				sqlBuff.append("upper");
				sqlBuff.append(" (");
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(") like upper('%").append(escapeHqlLiteral(CiderUtility.toCamelCase(whereColumnValue))).append("')");
				break;

			case 3: //CONTAINS
				sqlBuff.append("upper");
				sqlBuff.append(" (");
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(") like upper('%").append(escapeHqlLiteral(CiderUtility.toCamelCase(whereColumnValue))).append("%')");
				break;

			case 4: //EQUALS
				sqlBuff.append("upper");
				sqlBuff.append(" (");
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(") = upper('").append(escapeHqlLiteral(CiderUtility.toCamelCase(whereColumnValue))).append("')");
				break;

			case 5: ///NOT_EQUALS
				sqlBuff.append("upper");
				sqlBuff.append(" (");
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(") != upper('").append(escapeHqlLiteral(CiderUtility.toCamelCase(whereColumnValue))).append("')");
				break;

			case 6: //IS_NULL
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(" is null ");
				break;

			case 7: ///IS_NOT_NULL
				sqlBuff.append(columnNameInSql);
				sqlBuff.append(" is not null ");
				break;
			// An unknown condition code adds no condition to the where clause.
			default : 
		}
		return sqlBuff;
	}

	/**
	 * Escapes single quotes so the value can be placed inside a quoted HQL literal.
	 * @param value the value to escape.
	 * @return escaped value, or null if value is null.
	 */
	private String escapeHqlLiteral(String value)
	{
		// For example, O'Neil becomes O''Neil, which HQL reads back as one quote inside the string
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * It converts list of user bean.
	 * @param userList List of user.
	 * @return userBeanList list of user bean.
	 * @throws CiderSystemException
	 */
	private List<UserDisplayBean> getUserDisplayBean(List<User> userList) throws CiderSystemException
	{
		List<UserDisplayBean> userBeanList = new ArrayList<UserDisplayBean>();
		UserDisplayBean userDisplayBean = null;
		if (userList != null && !userList.isEmpty())
		{
			for (User user : userList)
			{
				userDisplayBean = new UserDisplayBean();
				userDisplayBean.populateCiderInfo(user);
				userBeanList.add(userDisplayBean);
			}
		}
		return userBeanList;
	}

	/**
	 * Returns true if search is to be done in cider.
	 * @param whereColumnName search attribute.
	 * @return true if search is to be in cider.
	 */
	private boolean isCiderSearch(String whereColumnName)
	{
		boolean isCiderSearch = false;
		// Attributes mapped to "true" are searched in CIDER through HQL; any other mapped value
		// sends the search to the authentication domain. A name with no entry makes get return
		// null.
		if (CiderConstants.userAttToDisplay.get(whereColumnName).equals("true"))
		{
			isCiderSearch = true;
		}
		return isCiderSearch;
	}

	/**
	 * Returns names of propeties of interest i.e. to be displayed on UI.
	 * @return List names of propeties of interest i.e. to be displayed on UI.
	 */
	private List<String> getDisplayAttributes()
	{
		List<String> displayAttList = new ArrayList<String>();
		displayAttList.add("First Name");
		displayAttList.add("Last Name");
		displayAttList.add("Domain");
		displayAttList.add("Department");
		displayAttList.add("User ID");
		displayAttList.add("Role");
		displayAttList.add("Supervisor");
		displayAttList.add("Email");
		displayAttList.add("Phone/Extension");
		displayAttList.add("Status In CIDER");
		return displayAttList;
	}

	/**
	 * Returns the list of values to be displayed on UI. It includes user attributes.
	 * @param searchedUsers searched users.
	 * @return userAttList the list of values to be displayed on UI.
	 */
	private List getUserList(List<UserDisplayBean> searchedUsers)
	{

		String userAttributes[] = (String[]) null;
		List<String[]> userAttList = new ArrayList<String[]>();
		for (UserDisplayBean displayBean : searchedUsers)
		{
			// Each row has the ten displayed values in the same order as getDisplayAttributes,
			// with the user id last at index 10.
			userAttributes = new String[11];
			userAttributes[0] = displayBean.getFirstName();
			userAttributes[1] = displayBean.getLastName();
			userAttributes[2] = displayBean.getDomain();
			userAttributes[3] = displayBean.getDepartment();
			userAttributes[4] = displayBean.getUserLoginId();
			userAttributes[5] = displayBean.getRole();
			userAttributes[6] = displayBean.getSupervisor();
			userAttributes[7] = displayBean.getEMail();
			userAttributes[8] = displayBean.getPhone();
			userAttributes[9] = displayBean.getStatus();
			userAttributes[10] = displayBean.getId();
			userAttList.add(userAttributes);
		}
		return userAttList;
	}

	/**
	 * Get the request parameter attribute value from request.
	 * Checks in request parameter, request attributes and finally in session attributes.
	 * @param request http servlet request
	 * @param attributeName The attribute names.
	 * @return object Value of attribute
	 */
	private Object getSessionAttribute(HttpServletRequest request, String attributeName)
	{
		// A request parameter takes precedence over a request attribute, and a request attribute
		// over the session value. This lets page links override the stored page number and page
		// size.
		Object object = null;
		if (request != null)
		{
			object = request.getParameter(attributeName);
			if (object == null)
			{
				object = request.getAttribute(attributeName);
				if (object == null)
				{
					object = request.getSession().getAttribute(attributeName);
				}
			}
		}
		return object;
	}

	/**
	 * This method returns the total number of records from search condition.
	 * @param request HttpServletRequest
	 * @param requestFor The request
	 * @param matchingUsersCount matchin usres count
	 * @return totalRecords The total number of records from search.
	 */
	private int getTotalRecords(HttpServletRequest request, String requestFor, int matchingUsersCount)
	{
		int totalRecords = 0;
		// Any non-null requestFor reuses the session total from the earlier search.
		if (requestFor != null && request.getSession().getAttribute("totalResults") != null)
		{
			totalRecords = (Integer)request.getSession().getAttribute("totalResults");
		}
		else
		{
			totalRecords = matchingUsersCount;
		}
		return totalRecords;
	}

	/**
	 * This method returns page number of page to be shown.
	 * @param request HttpServletRequest
	 * @param requestFor request for
	 * @return pageNum page number of page to be shown.
	 */
	private int getPageNumber(HttpServletRequest request, String requestFor)
	{
		Object pageNumObj = getSessionAttribute(request, "pageNum");
		int pageNum = 0;
		// Without requestFor the page is always 1, even if a pageNum parameter is sent.
		if (pageNumObj != null && requestFor != null)
		{
			pageNum = Integer.parseInt(pageNumObj.toString());
		}
		else
		{
			pageNum = 1;
		}
		return pageNum;
	}

	/**
	 * This method returns the numbers of records to show in a page.
	 * @param request HttpServletRequest
	 * @param requestFor the request.
	 * @return maxRecords The numbers of records to show in a page.
	 */
	private int getRecordsPerPage(HttpServletRequest request, String requestFor)
	{
		Object recordsPerPageObj = getSessionAttribute(request, "numResultsPerPage");
		int maxRecords;
		if (recordsPerPageObj != null && requestFor != null)
		{
			// The value must be numeric. The default of 50 matches the first page-size option.
			maxRecords = Integer.parseInt(recordsPerPageObj.toString());
		}
		else
		{
			maxRecords = 50;
		}
		return maxRecords;
	}
	

	/**
	 * Searches and adds matching users to searchedUsers.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnName search attr.
	 * @param whereColumnCondition serch condition.
	 * @param whereColumnValue seach condition.
	 * @param startIndex The start index.
	 * @param maxRecords The max records.
	 * @return matchingUsersCount
	 * @throws CiderSystemException cider system exception
	 */
	private int searchUsers(List<UserDisplayBean> searchedUsers, List<UserDisplayBean> allUsers,
			String whereColumnName, String whereColumnCondition, Object whereColumnValue,
			int startIndex, int maxRecords) throws CiderSystemException
	{
		if(searchedUsers == null)
		{
			searchedUsers = new ArrayList<UserDisplayBean>();
		}
		StringBuffer buffer = getGetterMethodName(whereColumnName);
		UserDisplayBean userDisplayBean = null;
		Method getterMethod = null;
		Object object = null;
		int counter = 0;
		int whereConditionCode = Integer.parseInt(whereColumnCondition);
		try
		{
			// The scan starts at startIndex, so entries before it are never examined; startIndex
			// is 0 whenever requestFor is absent. Only String values reach evaluateCondition, so
			// condition 6 never adds a user here and condition 7 adds every user whose value is a
			// non-null String.
			for (int index= startIndex; index < allUsers.size(); index++)
			{
				userDisplayBean = allUsers.get(index);
				// The name built by getGetterMethodName must match a public no-argument getter
				// declared on UserDisplayBean itself, because getDeclaredMethod does not see
				// inherited methods. Any lookup or invoke failure is wrapped in
				// CiderSystemException below.
				getterMethod = UserDisplayBean.class.getDeclaredMethod(buffer.toString());
				object = getterMethod.invoke(userDisplayBean);
				if (object instanceof String)
				{
					counter = evaludateCondition(searchedUsers, allUsers, whereColumnValue,
							maxRecords, counter, whereConditionCode, index, object);
				}
			}
			return counter;
		}
		catch (Exception e)
		{
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
	}


	/**
	 * Evaluates search condition and calls the respective method to search.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param whereConditionCode The search condition code.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int evaludateCondition(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int whereConditionCode, int index, Object object)
	{
		switch (whereConditionCode)
		{
			case 1:
				counter = attributeValStartsWith(searchedUsers, allUsers, whereColumnValue,
						maxRecords, counter, index, object);
				break;
			case 2:
				counter = attributeValEndsWith(searchedUsers, allUsers, whereColumnValue,
						maxRecords, counter, index, object);
				break;
			case 3:
				counter = attributeValContains(searchedUsers, allUsers, whereColumnValue,
						maxRecords, counter, index, object);
				break;
			case 4:
				counter = attributeValEquals(searchedUsers, allUsers, whereColumnValue,
						maxRecords, counter, index, object);
				break;
			case 5:
				counter = attributeValNotEquals(searchedUsers, allUsers, whereColumnValue,
						maxRecords, counter, index, object);
				break;
			case 6:
				counter = attributeValIsNull(searchedUsers, allUsers, maxRecords, counter, index,
						object);
				break;
			case 7:
				counter = attributeValIsNotNull(searchedUsers, allUsers, maxRecords, counter,
						index, object);
				break;
			default : 
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value that starts with the given 
	 * whereColumnValue.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValStartsWith(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int index, Object object)
	{
		if (whereColumnValue != null)
		{
			if (object.toString().toUpperCase().startsWith(whereColumnValue.toString().toUpperCase()))
			{
				counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
			}
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value that ends with the given 
	 * whereColumnValue.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValEndsWith(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int index, Object object)
	{
		if (whereColumnValue != null)
		{
			if (object.toString().toUpperCase().endsWith(whereColumnValue.toString().toUpperCase()))
			{
				counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
			}
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value that contains the given 
	 * whereColumnValue.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValContains(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int index, Object object)
	{
		if (whereColumnValue != null)
		{
			if (object.toString().toUpperCase().contains(whereColumnValue.toString().toUpperCase()))
			{
				counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
			}
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value the given 
	 * whereColumnValue.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValEquals(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int index, Object object)
	{
		if (whereColumnValue != null)
		{
			if (object.toString().equalsIgnoreCase(whereColumnValue.toString()))
			{
				counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
			}
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value is not equal to the given 
	 * whereColumnValue.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param whereColumnValue search condition.
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValNotEquals(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, Object whereColumnValue, int maxRecords, int counter,
			int index, Object object)
	{
		if (whereColumnValue != null)
		{
			if (!object.toString().equalsIgnoreCase(whereColumnValue.toString()))
			{
				counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
			}
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value null.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValIsNull(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, int maxRecords, int counter, int index, Object object)
	{
		if (object == null)
		{
			counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list that has given attribute value not null.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @param index The index of search user.
	 * @param object value of search attribute of object.
	 * @return counter
	 */
	private int attributeValIsNotNull(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, int maxRecords, int counter, int index, Object object)
	{
		if (object != null)
		{	
			counter = addToSearchedList(searchedUsers, allUsers, maxRecords, counter, index);
		}
		return counter;
	}
	
	/**
	 * Adds user to the searchedUsers list and returns add count.
	 * @param searchedUsers The empty list of searched users.
	 * @param allUsers all searchable users
	 * @param maxRecords The max records.
	 * @param counter The counter.
	 * @return counter
	 * @param index The index of search user.
	 */
	
	private int addToSearchedList(List<UserDisplayBean> searchedUsers,
			List<UserDisplayBean> allUsers, int maxRecords, int counter, int index)
	{
		searchedUsers.add(allUsers.get(index));
		counter++;
		return counter;
	}

	/**
	 * This method returns the getter method.
	 * @param whereColumnName for which colum getter is needed.
	 * @return buffer gettter method name.
	 */
	private StringBuffer getGetterMethodName(String whereColumnName)
	{
		// For example, "lastName" gives "getLastName". An empty name throws in charAt.
		int length = whereColumnName.length() + 5;
		StringBuffer buffer = new StringBuffer(length);
		String chr = new StringBuilder(String.valueOf(whereColumnName.charAt(0))).toString();
		buffer.append("get");
		buffer.append(chr.toUpperCase());
		buffer.append(whereColumnName.substring(1));
		return buffer;
	}

	/**
	 * This method returns list of supervisor.
	 * @param whereColumnValue search condition.
	 * @return userName matche supervisor name.
	 * @throws CiderSystemException cider system exception
	 */
	private String getSupervisorList(String whereColumnValue) throws CiderSystemException
	{
		List<NameValueBean> userNVBList = null;
		UserBizLogic userBizLogic = null;
		try
		{
			userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
			userNVBList = ProjectProcessor.getPIList(userBizLogic);
			String userName = getSupervisors(userNVBList, whereColumnValue);
			return userName;
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
	}

	/**
	 * Adds matching supervisor id to return.
	 * @param userNVBList supervisor list.
	 * @param whereColumnValue Search condition value 
	 * @return userName matching supervisor ids.
	 */
	private String getSupervisors(List<NameValueBean> userNVBList, String whereColumnValue)
	{
		// Matching ids are comma-joined, for example values "12" and "34" give "12,34". The name
		// match is a case-insensitive contains. The result is an empty string when nothing
		// matches.
		String userName = "";
		for(NameValueBean nameValueBean :userNVBList)
		{
			if(nameValueBean.getName().toUpperCase().contains(whereColumnValue.toUpperCase()))
			{
				if(!userName.equals(""))
				{
					userName = userName+ "," ;
				}
				userName = userName.concat(nameValueBean.getValue());
			}
		}
		return userName;
	}
}
