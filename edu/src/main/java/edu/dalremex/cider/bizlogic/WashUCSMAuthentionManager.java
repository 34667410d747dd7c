package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.LoginDetails;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.ISecurityManager;
import edu.dalremex.security.manager.SecurityManagerFactory;
import edu.dalremex.security.privilege.PrivilegeUtility;

import gov.nih.nci.security.authorization.domainobjects.User;
import gov.nih.nci.security.dao.UserSearchCriteria;
import gov.nih.nci.security.exceptions.CSException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * WashU specific CSM layer program for authentication and extraction of information pertaining to them. 
 *
 */
public class WashUCSMAuthentionManager extends DomainAuthenticationManagerImpl
{
	private static Logger logger = LoggerConfig.getConfiguredLogger(WashUCSMAuthentionManager.class);

	/**
	 * used to authenticate user accounts using CSM architecture for WASHU users only
	 * @param loginId Unique Login ID for the user in WASHU Domain
	 * @param password Password for the user accounts
	 * @param domain Domain on which application is being run - Used to track user login details
	 * @param ipAddress IP Address from where user is trying to login
	 */
	@Override
	public boolean authenticateUserForDomain(String loginId, String password, String domain, String ipAddress)
	{
		boolean result;
		try
		{
			// Every call goes through the security manager registered under "washu", whatever
			// domain is passed in.
			ISecurityManager manager = SecurityManagerFactory.getSecurityManager("washu");
			// The login details carry the domain id and the caller's IP, so each attempt is
			// recorded against them.
			LoginDetails loginDetails = new LoginDetails(loginId, CiderUtility.getDomainId(domain), ipAddress);
			logger.info("Authenticating LDAP - CSM for Washu user  :: " + loginId);
			result = manager.login(loginId, password, loginDetails);
			if (result)
			{
				logger.info("................CSM Authentication Successfull....................");
			}
			else
			{
				logger.info("................CSM Authentication Failed, Invalid Credentials....................");
			}
		}
		catch (Exception e)
		{
			logger.debug("................CSM Authentication Failed, ERROR....................", e);
			result = false;
		}
		return result;
	}

	/**
	 * Function gets the LDAP attributes including firstname, lastname etc from CSM for input loginID in the domain
	 * @param loginId Unique Login ID of the user in WASHU Domain
	 * @param domain Domain on which application is being run 
	 * @return an array list containing the details for all the attributes 
	 */
	@SuppressWarnings("rawtypes")
	public List getUserDetailsForUser(String loginId, String domain) throws  SMException, CSException
	{
		User user = new User();
		Map<String,String> userDetailsMap = new HashMap<String,String>();

		user.setLoginName(loginId);

		UserSearchCriteria usrSrcCriteria = new UserSearchCriteria(user);
		List objectList = new PrivilegeUtility("washu").getObjects(usrSrcCriteria);
		// Only the first match is used. When nothing matches, the map stays empty but is still
		// returned.
		if(objectList!=null && !objectList.isEmpty())
		{			
			user = (User) objectList.get(0);
			userDetailsMap.put(CiderConstants.user_first_name, user.getFirstName());
			userDetailsMap.put(CiderConstants.user_last_name, user.getLastName());
			userDetailsMap.put(CiderConstants.user_email_id, user.getEmailId());
			userDetailsMap.put(CiderConstants.user_phone_number, user.getPhoneNumber());
			userDetailsMap.put(CiderConstants.user_login_name, user.getLoginName());
			// The organization value is stored under the address-details key.
			userDetailsMap.put(CiderConstants.user_address_details, user.getOrganization());
			userDetailsMap.put(CiderConstants.user_dept_name, user.getDepartment());
		}
		
		// The result always holds exactly one map, possibly empty, so callers can call get(0)
		// without a size check.
		List<Map> detailsList = new ArrayList<Map>();
		detailsList.add(userDetailsMap);
		return detailsList;
	}

	@SuppressWarnings("rawtypes")
	/**
	 * Search for any user in the domain on the basis on attribute and any searchvalue
	 */
	public List searchForUsers(String attribute, int domain, String searchValue) throws SMException, CSException{
		User user = new User();
		// Attribute names are matched ignoring case, for example "firstname" or "FIRSTNAME".
		if(attribute.equalsIgnoreCase("FirstName"))
			user.setFirstName(searchValue);
		else if(attribute.equalsIgnoreCase("LastName"))
			user.setLastName(searchValue);
		else if(attribute.equalsIgnoreCase("loginId"))
			user.setLoginName(searchValue);
		else if(attribute.equalsIgnoreCase("department"))
			user.setDepartment(searchValue);
		UserSearchCriteria usrSrcCriteria = new UserSearchCriteria(user);
		List objects = new PrivilegeUtility("washu").getObjects(usrSrcCriteria);
		return objects;
	}


	@SuppressWarnings("rawtypes")
	/**
	 * Get list of All valid user accounts in domain for any domain. 
	 */
	public List getAllUsersInDomain(String domainName) throws SMException, CSException{
		User user = new User();
		UserSearchCriteria usrSrcCriteria = new UserSearchCriteria(user);
		List objects = null;
		try{
			objects = new PrivilegeUtility("washu").getObjects(usrSrcCriteria);
			}catch(SMException e){
				logger.error(e.getMessage(), e);
				throw e;
			}
		return objects;
	}


	@SuppressWarnings("rawtypes")
	/**
	 * Extracts name for any user from CSM from the underlying CSM architecture
	 */
	public String getNameFromDomain(String domain, String loginId){
		String nameToReturn=null;
		Map<String,String> userName = getUserNameAsMap(loginId);
		if(userName==null){
			nameToReturn = "Not Specified";
		}else{
			nameToReturn = CiderUtility.getUserDisplayName(userName.get("firstName"),userName.get("lastName"));
		}
		return nameToReturn;
	}	
	@SuppressWarnings("rawtypes")
	/**
	 * Function to extract user name for any user from CSM and return a map containing first name and last name of the user
	 * @param loginId User name of any user in CSM
	 */
	private Map<String,String> getUserNameAsMap(String loginId){
		Map<String,String> userName = null;
		User user = new User();

		user.setLoginName(loginId);

		UserSearchCriteria usrSrcCriteria = new UserSearchCriteria(user);
		// Only SMException is caught here; other exceptions reach the caller.
		try {
			List objects = new PrivilegeUtility("washu").getObjects(usrSrcCriteria);
			userName = extractNameFromObj(objects);
		} catch (SMException e) {
			logger.debug(e);
		}
		return userName;
	}


	@SuppressWarnings("rawtypes")
	/**
	 * Extract name from the CSM object
	 * @param objects Objects returned by CSM as user details
	 */
	private Map<String,String> extractNameFromObj(List objects){
		Map<String,String> userName=null;
		Iterator iterator = objects.iterator();
		// Only the first match is read. The map is built when at least one name is non-empty, so
		// the other entry may be null or empty.
		if(iterator.hasNext())
		{			
			User matchedUser = (User)iterator.next();
			if(matchedUser !=null){
				if(!Validator.isEmpty(matchedUser.getLastName()) || !Validator.isEmpty(matchedUser.getFirstName())){
					userName = new HashMap<String,String>();
					userName.put("firstName", matchedUser.getFirstName());
					userName.put("lastName", matchedUser.getLastName());
				} 
			}
		}
		return userName;
	}

	@SuppressWarnings("rawtypes")
	/**
	 * get email for any user in the domain 
	 */
	public String getUserEmail(String domain, String loginId){
		String emailId=null;
		User user = new User();
		user.setLoginName(loginId);
		UserSearchCriteria usrSrcCriteria = new UserSearchCriteria(user);
		try {
			List objects = new PrivilegeUtility("washu").getObjects(usrSrcCriteria);
			emailId = extractEmailFromObj(objects);
		} catch (SMException e) {
			logger.debug(e);
		}
		return emailId;
	}

	@SuppressWarnings("rawtypes")
	/**
	 * Exracts the email from the CSM
	 * if email is not present return "Not Specified"
	 */
	private String extractEmailFromObj(List objects){
		String emailId=null;
		Iterator iterator = objects.iterator();
		if(iterator.hasNext())
		{			
			User matchedUser = (User)iterator.next();
			// A null first element leaves the result null rather than "Not Specified".
			if(matchedUser !=null){
				if(matchedUser.getEmailId() != null && !"".equals(matchedUser.getEmailId()) ){
					emailId = matchedUser.getEmailId();	
				}else{
					emailId = "Not Specified";
				}

			}
		}
		return emailId;
	}
	@Override
	public void initializeDomain(String path)
	{
		// no initialization required
	}

	public String getDomainRootNodeName() {
		// The same literal is set as the domain name on every display bean built here.
		return "WASHU";
	}

	@Override
	/**
	 * Assigns user details for populating display bean
	 * @param users: List of UserDisplayBeans whose information needs to be populated
	 * Note: The users passed for user domain population should belong to same domain only, irrespective of their status and role preferences.
	 */
	public void populateDomainInfo(List<UserDisplayBean> users) {
		try {
			// A null or empty list does nothing. On an error, beans handled before it keep their
			// new values and the rest stay untouched.
			if(users!=null && !users.isEmpty() ){
				populateDomainInfoForUsers(users);
			}
		} catch (SMException e) {
			logger.debug(e.getMessage(), e);
		} catch (CSException e) {
			logger.debug(e.getMessage(), e);
		}

	}


	/**
	 * Assigns user details for populating display beans using underlying domain specific connectivity
	 * @param users: list of UserDisplayBeans belonging to the domain which need to be populated
	 * @throws SMException 
	 * @throws CSException 
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private void populateDomainInfoForUsers(List<UserDisplayBean> users) throws SMException, CSException
	{
		Map<String, String> object;
		for(UserDisplayBean userDisplayBean : users){
			// get(0) is always present because getUserDetailsForUser returns a one-element list.
			// An unknown login yields an empty map, so the bean fields become null.
			object = (Map) getUserDetailsForUser(userDisplayBean
					.getUserLoginId(), "WASHU")
					.get(0);
			populateBeanForDomain(userDisplayBean, object);
		}	
	}

	/**
	 * update the details of the User bean
	 * @param userDisplayBean: Display bean whose information is to be populated
	 * @param object: User details map to be used as source for information
	 */
	private void populateBeanForDomain(UserDisplayBean userDisplayBean,
			Map<String, String> object)
	{
		userDisplayBean.setDepartment(object.get(CiderConstants.user_dept_name));
		userDisplayBean.setEMail(object.get(CiderConstants.user_email_id));
		userDisplayBean.setFirstName(object.get(CiderConstants.user_first_name));
		userDisplayBean.setLastName(object.get(CiderConstants.user_last_name));
		userDisplayBean.setPhone(object.get(CiderConstants.user_phone_number));
		userDisplayBean.setDomainName("WASHU");
		userDisplayBean.setDomain("Washington University");
		// Status is forced to Inactive only when no role is set; otherwise the existing status is
		// kept.
		if(userDisplayBean.getRole()==null){
			userDisplayBean.setStatus("Inactive");
		}	
	}

	@SuppressWarnings("rawtypes")
	@Override
	/**
	 * Creates user beans for all users in the domain. The where column name, condition and value are not used.
	 * @param domainString: domain for which information is to be retrieved/populated
	 * @param whereColumnName: not used
	 * @param condition: not used
	 * @param whereColumnValue: not used
	 */
	public List<UserDisplayBean> populateUserBeanFromDomain(String domainString, String whereColumnName, int condition, String whereColumnValue) {

		// The where column, condition and value are ignored. On an error, whatever beans were
		// built before it are returned, and a null user list gives an empty result.
		List<UserDisplayBean> userBeanList = new ArrayList<UserDisplayBean>();
		List userList = new ArrayList();
		try{
			userList = getAllUsersInDomain(domainString);
			populateBeanForAllUsers(userBeanList, userList);
		}catch (SMException e) {
			logger.debug(e.getMessage(), e);
		} catch (CSException e) {
			logger.debug(e.getMessage(), e);
		}
		return userBeanList;
	}

	@SuppressWarnings("rawtypes")
	/**
	 * Creates display beans for the user objects retrieved from the domain
	 * @param userBeanList: list of the beans that have been populated	
	 * @param userList: list of user objects retrieved from the domain
	 */
	private void populateBeanForAllUsers(List<UserDisplayBean> userBeanList, List userList)
	{
		if(userList!=null && !userList.isEmpty()){
			for(Object object : userList){
				populateBeanForUsers(userBeanList, object);
			}	
		}		
	}

	@SuppressWarnings("rawtypes")
	/**
	 * Populates user bean information from object available from domain
	 * @param userBeanList: list where populated information of new users is to be added
	 * @param object: Base information to be used for population
	 */
	private void populateBeanForUsers(List<UserDisplayBean> userBeanList, Object object)
	{
		// Entries that are not User objects are skipped silently.
		if(object instanceof User){
			UserDisplayBean userDisplayBean = new UserDisplayBean();
			populateBean(userDisplayBean, (User) object);
			userBeanList.add(userDisplayBean);
		}		
	}


	/**
	 * update the details of the User bean
	 * @param userDisplayBean: Display bean whose information is to be populated
	 * @param object: User object to be used as source for information
	 */
	private void populateBean(UserDisplayBean userDisplayBean, User object)
	{
		userDisplayBean.setDepartment(object.getDepartment());
		userDisplayBean.setEMail(object.getEmailId());
		userDisplayBean.setFirstName(object.getFirstName());
		userDisplayBean.setLastName(object.getLastName());
		userDisplayBean.setPhone(object.getPhoneNumber());
		userDisplayBean.setDomainName("WASHU");
		userDisplayBean.setDomain("Washington University");
		userDisplayBean.setUserLoginId(object.getLoginName());
		// Beans built from the domain list always start Inactive, regardless of any role.
		userDisplayBean.setStatus("Inactive");

	}

	@Override
	/**
	 * returns the user information based on the login name and domain name
	 * @param userLoginId: UserLoginId
	 * @param userDomainName: user domain name
	 */
	public Map<String, String> getUserDetails(String userLoginId, String userDomainName)
			throws SMException, CSException {
		List usrDetailsList = getUserDetailsForUser(userLoginId, userDomainName);
		Map<String, String> userDetailsMaps = new HashMap<String, String>() ;
		// The details list is never empty, so the empty fallback map is not reached through
		// getUserDetailsForUser.
		if(usrDetailsList !=null && !usrDetailsList.isEmpty()){
			userDetailsMaps =  (Map<String, String>) usrDetailsList.get(0);
		}
		return userDetailsMaps;
	}
}
