package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.exceptions.CSException;

import java.util.List;
import java.util.Map;

/**
 * This is interface for performing Domain Authentication. Any domain for authentication should
 *  implement this interface.
 *
 */

public interface DomainAuthenticationManager
{

	/**
	 * This method validates a user in the domain corresponding to the domain name.
	 * @param loginName The user's login name.
	 * @param password The user's password.
	 * @param domainName for the domain to get information from.
	 * @param ipAddress The client's IP address.
	 * @return true if user is authenticated successfully,  else returns false.
	 */
	boolean authenticateUserForDomain(String loginName,String password,String domainName,String ipAddress);

	/**
	 * This method returns a list of all users in a given domain.
	 * @param domainName The name of the domain.
	 * @return a list of all users in a given domain.
	 * @throws SMException SMException
	 * @throws CSException CSException
	 */
	List getAllUsersInDomain(String domainName) throws SMException, CSException;

	/**
	 * @param loginName The login name of the user.
	 * @param domainName The name of the domain.
	 * @return values from user.
	 * @throws SMException exception.
	 * @throws CSException exception.
	 */
	List getUserDetailsForUser(String loginName,String domainName) throws SMException, CSException;

	/**
	 * @param loginName The user's login name.
	 * @param domainName The name of the domain.
	 * @return values from user.
	 * @throws SMException exception
	 * @throws CSException exception
	 */
	Map<String, String> getUserDetails(String loginName,String domainName) throws SMException, CSException;

	/**
	 * Searches for users in the domain.
	 * @param searchAttribute The attribute to search.
	 * @param condition The condition for search operation.
	 * @param searchValue The value to search for.
	 * @return values from user.
	 * @throws SMException exception
	 * @throws CSException exception
	 */
	List searchForUsers(String searchAttribute, int condition, String searchValue) throws SMException,
			CSException;
	/**
	 * This method returns the user's DisplayName.
	 * @param domain The name of the domain.
	 * @param loginName The user's login name.
	 * @return The user's DisplayName.
	 */
	String getUserDisplayName(String domain,String loginName);

	/**
	 * This method should get the basic properties of domain and get a single instance domain.
	 * @param domainName The name of the domain.
	 */
	void initializeDomain(String domainName);

	/**
	 * Gets the domain root node name.
	 * @return the domain root node name
	 */
	String getDomainRootNodeName();

	/**
	 * Populate user beans corresponding to objects present in root of the domain.
	 * @param userBeans list of user beans.
	 */
	void populateDomainInfo(List<UserDisplayBean> userBeans);

	/**
	 * Populates a list of user beans from domain.
	 * @param domainString The name of domain.
	 * @param whereColumnName The name of attribute to search.
	 * @param condition The condition for search operation.
	 * @param searchVal The value to search for.
	 * @return The populated user beans.
	 */
	List<UserDisplayBean> populateUserBeanFromDomain(String domainString, String whereColumnName,
			int condition, String searchVal);

	/**
	 * Gets the user's email-id.
	 * @param domain The name of the domain.
	 * @param loginName The user's login name.
	 * @return The user's email-id.
	 */
	String getUserEmail(String domain, String loginName);

	/**
	 * Gets the name of user, searched by loginname.
	 * @param domain The name of the domain.
	 * @param loginName The user's login name.
	 * @return The user's name.
	 */
	String getNameFromDomain(String domain, String loginName);
}
