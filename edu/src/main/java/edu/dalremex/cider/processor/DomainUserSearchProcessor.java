package edu.dalremex.cider.processor;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.common.beans.NameValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to search user into domain.
 */
public final class DomainUserSearchProcessor extends AbstractProcessor
{
	/**
	 * private constructor to prevent instantiation of this class.
	 */
	private DomainUserSearchProcessor()
	{
		//not implemented.
	}

	/**
     * Searches the users of the given domain matching the supplied criteria.
     * @param domainString the domain string to be searched in.
     * @param whereColumnName the column name to be searched on.
     * @param whereColumnValue the column value.
     * @param whereColumnCondition the column condition.
     * @throws CiderSystemException CiderSystemException
     * @return List<UserDisplayBean>
     */
    public static List<UserDisplayBean> getUsers(String domainString,String whereColumnName,String whereColumnValue, String whereColumnCondition) throws CiderSystemException
    {
        int condition = Integer.parseInt(whereColumnCondition);
        List<UserDisplayBean> users = null;
        DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap.get(domainString);
    	users = domainAuthenticationManager.populateUserBeanFromDomain(
    			domainString,whereColumnName,condition,whereColumnValue);
		return users;
    }

    /**
     * Gets the columns to query.
     * @return the columns to query
     */
    public static List<NameValueBean> getColumnsToQuery()
    {
        List<NameValueBean> columnNames = new ArrayList<NameValueBean>();
        columnNames.add(new NameValueBean("Login Id", "userLoginId"));
        columnNames.add(new NameValueBean("Department", "department"));
        columnNames.add(new NameValueBean("First Name","firstName"));
        columnNames.add(new NameValueBean("Last Name", "lastName"));
        columnNames.add(new NameValueBean("Phone", "phone"));
        columnNames.add(new NameValueBean("Email Id", "EMail"));
        columnNames.add(new NameValueBean("Status", "status"));
        columnNames.add(new NameValueBean("Supervisor Name", "principalInvestigator"));
        return columnNames;
    }

    /**
     * Gets the columns conditions.
     * @return the columns conditions
     */
    public static List<NameValueBean> getColumnsConditions()
    {
        List<NameValueBean> columnsConditions = new ArrayList<NameValueBean>();
        columnsConditions.add(new NameValueBean("Starts With", "1"));
        columnsConditions.add(new NameValueBean("Ends With", "2"));
        columnsConditions.add(new NameValueBean("Contains", "3"));
        columnsConditions.add(new NameValueBean("Equals", "4"));
        columnsConditions.add(new NameValueBean("Not Equals", "5"));
        columnsConditions.add(new NameValueBean("is Null", "6"));
        columnsConditions.add(new NameValueBean("is Not Null", "7"));
        return columnsConditions;
    }

    /**
     * Conditions for disabling value.
     * @return string buffer.
     */
    public static String conditionsForDisablingValue()
    {
        StringBuffer conditionsForDisablingValue = new StringBuffer();
        // "is Null" condition
        conditionsForDisablingValue.append('6');
        conditionsForDisablingValue.append(',');
        // "is Not Null" condition
        conditionsForDisablingValue.append('7');

        return conditionsForDisablingValue.toString();
    }

    /**
     * Sets the CIDER details.  To identify which Users are available on login into CIDER. and
     * if yes, then populate the Users with ciderUserId.
     * @param users list<User>
     * @throws CiderSystemException exception
     */
    public static void getCIDERDetails(List<UserDisplayBean> users) throws CiderSystemException
    {
    	if(users==null || users.isEmpty())
    	{
    		return;
    	}
        for(UserDisplayBean userDisplayBean : users)
        {
        	User ciderUser = CiderUtility.getCiderUser(userDisplayBean.getUserLoginId(),userDisplayBean.getDomainName());
        	if(ciderUser!=null)
        	{
        		userDisplayBean.populateCiderInfo(ciderUser);
        	}
        }
    }
}
