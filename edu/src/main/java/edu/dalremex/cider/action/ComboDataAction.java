package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Action Class to make ajax fetch request with parameters and 
 * send back json array in result.
 * 
 */
public class ComboDataAction extends Action
{
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(ComboDataAction.class);
	
    private static final ThreadLocal<String> OTHER_FLAG = new ThreadLocal<String>();
	/**
	 * This method get all parameters from request and process it according to combobox.
	 * @param mapping     An ActionMapping class that will be used by the Action
	 *            class to tell
	 *            the ActionServlet where to send the
	 *            end-user.
	 * @param form        The ActionForm class that will contain any data submitted
	 *                    by the end-user via a form.
	 * @param request     A standard Servlet HttpServletRequest class.
	 * @param response    A standard Servlet HttpServletResponse class.
	 * @return			  null.
	 * @throws CiderSystemException CiderSystemException.
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws CiderSystemException
	{

		String role = "";
	    Long userId = null;
        CiderSessionDataBean ciderSessionDataBean = (CiderSessionDataBean) request
        .getSession().getAttribute("sessionData"); 
        if(ciderSessionDataBean != null && ciderSessionDataBean.getRole() != null)
        {
            role = ciderSessionDataBean.getRole();
            userId=ciderSessionDataBean.getUserId();
        }
		try
		{           
			String limit = request.getParameter("limit");
			String query = request.getParameter("query");
			String start = request.getParameter("start");
			String reqList = request.getParameter("reqList");	       
			Long domainId = null;
			if(request.getParameter("domain") != null){
				domainId = Long.parseLong((request.getParameter("domain")));
			}
			OTHER_FLAG.set(request.getParameter("other"));
			if (limit != null && start != null)
			{

				Integer limitFetch = Integer.parseInt(limit);
				Integer startFetch = Integer.parseInt(start);	    		

	            JSONObject jsonObject=getuserListData(limitFetch, startFetch, query, reqList, role ,userId,domainId);

	            response.setContentType("text/javascript");
	            PrintWriter out = response.getWriter();	        

	            out.write(jsonObject.toString());

	        }
		}
		catch (IOException exception)
		{
			logger.debug(exception.getMessage(),exception);
		}
		return null;
	}

	/**
	 * This method returns the json object to fill combo box.
	 * @param limitFetch limitFetch.
	 * @param startFetch startFetch.
	 * @param query query.
	 * @param reqList reqList.
	 * @param role role.
	 * @param userId userId.
	 * @param domainId domainId.
	 * @return json object
	 * @throws CiderSystemException CiderSystemException.
	 */
	private JSONObject getuserListData(Integer limitFetch,
			Integer startFetch, String query, String reqList, String role, Long userId,
			Long domainId) throws CiderSystemException
	{
		JSONObject jsonObject = null;     
		JSONArray jsonArray = null;
		try
		{
			jsonArray = new JSONArray();  	   
			jsonObject = new JSONObject();
			List userList = getUserList(reqList, role, userId,domainId);
			if (query != null)
			{
				List filteredList = new ArrayList();
				for (Object item : userList)
				{
					if (((NameValueBean) item).getName().toLowerCase()
							.contains(query.toLowerCase()))
					{
						filteredList.add(item);
					}
				}
				userList = filteredList;
			}
			jsonObject.put("totalCount", userList.size()); 
			ListIterator iterator = userList.listIterator(startFetch);
			Integer total = limitFetch + startFetch;
			startFetch++;
			boolean flag = false;
			while(startFetch <(total+1) && iterator.hasNext())
			{
				NameValueBean nameValueBean = (NameValueBean)iterator.next();
				if(query == null || nameValueBean.getName()
								.toLowerCase().contains(query.toLowerCase()))
				{        						
					JSONObject innerJsonObject = new JSONObject();
					innerJsonObject.put("id",nameValueBean.getValue() );
					innerJsonObject.put("field",nameValueBean.getName() );
					jsonArray.put(innerJsonObject);		
					startFetch++;
					flag=true;					
				}
				else if(flag && startFetch >= (total+1))
				{
					break;
				}
			}
			jsonObject.put("row", jsonArray);
		}
		catch (JSONException excep)
		{
			logger.debug(excep.getMessage());
			throw new CiderSystemException(excep);
		}
		return jsonObject;
	}

	
	/**
	 * This method creates the userList from request's parameter.
	 * @param reqList reqList
	 * @param role role
	 * @param userId userId
	 * @param domainId domainId
	 * @return user list
	 * @throws CiderSystemException CiderSystemException
	 */
	private List getUserList(String reqList, String role, Long userId, Long domainId)
	throws CiderSystemException
	{
		List userList = new ArrayList();
		
		DefaultBizLogic defaultBizLogic = new DefaultBizLogic();
		if (reqList != null
				&& reqList.equalsIgnoreCase("activeUsersOfDomain"))
		{
			userList = ProjectProcessor.getActiveUsersOfDomain(defaultBizLogic,domainId);
		}
		else if (reqList != null
				&& reqList.equalsIgnoreCase("adminList"))
		{
			userList = ProjectProcessor
					.getListOfAdministrator(defaultBizLogic);
		}
		else{
			userList = processReqUserList(reqList, role, userId, userList,
					defaultBizLogic);
		}
		Collections.sort(userList);
		userList = CiderUtility.appendNoneOtherFromNVB(userList);
		return userList;
	}

/**
 * Builds the collaborator or PI list requested.
 * @param reqList reqList
 * @param role role
 * @param userId userId
 * @param userList userList
 * @param defaultBizLogic defaultBizLogic
 * @return user list
 * @throws CiderSystemException CiderSystemException
 */
	private List processReqUserList(String reqList, String role,
			Long userId, List userList, DefaultBizLogic defaultBizLogic)
			throws CiderSystemException
	{
		if (reqList != null
				&& reqList.equalsIgnoreCase("collaboratorsList"))
		{
			userList = ProjectProcessor
					.getActiveCollaboratorList(defaultBizLogic);
		}
		if (reqList != null
				&& !reqList.equalsIgnoreCase("collaboratorsList"))
		{
			addOptionForCollaborator(reqList, role, userId, defaultBizLogic,
					userList);
		}     
		String otherFlag = OTHER_FLAG.get();
		if (otherFlag != null && otherFlag.equals("true"))
		{
			userList.add(new NameValueBean("Other", "0"));
		}
		return userList;
	}

	/**
	 * This method adds an option for collaborator in a list accroding to privilege.
	 * @param reqList reqList
	 * @param role role
	 * @param userId userId
	 * @param defaultBizLogic defaultBizLogic
	 * @param userList userList
	 * @throws CiderSystemException CiderSystemException
	 */
	private void addOptionForCollaborator(String reqList, String role,
			Long userId, DefaultBizLogic defaultBizLogic, List userList)
			throws CiderSystemException
	{  
		userList.clear();
		userList.addAll(removeCurrentUser(userId, ProjectProcessor.getPIList(defaultBizLogic)));
		if (reqList.equalsIgnoreCase("projectPiList")
				&& !role.equals(CiderConstants.UserRole.ADMINISTRATOR.getRole()))
		{    		
			//For Project-> ProjectPIList, In case of user has role other than Admin selecting Other is allowed.
			userList.add(new NameValueBean("Other", "0"));
			
		}
		else if (!reqList.equalsIgnoreCase("projectPiList")
				&& !reqList.equalsIgnoreCase("reportPiList"))
		{// For Project-> CollaboratorsList,userList not required for PI list
			userList.add(new NameValueBean("Other", "0"));
			userList.add(new NameValueBean("None", Integer.valueOf(-1)));
			 
		}
	}

	/**
	 * Removes the current user from the list.
	 * @param userId userId
	 * @param list list
	 * @return list list
	 * */
	private List<NameValueBean> removeCurrentUser(Long userId, List<NameValueBean> list)
	{
		if (userId != null)
		{
			for (NameValueBean nameValueBean : list)
			{
				if (userId == Long.parseLong(nameValueBean.getValue()))
				{
					list.remove(nameValueBean);
					break;
				}
			}
		}

		return list;
	}
}
