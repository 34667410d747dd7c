/*
 * Authenticates and looks up users of one domain by asking up to three sources in a fixed order.
 * The primary LDAP manager is asked first, then the ClinDesk manager, then the second LDAP
 * manager, which is used only when the static isBoonAvailable flag is set. Listing and search
 * calls (getAllUsersInDomain, searchForUsers, populateUserBeanFromDomain) use only the primary
 * LDAP manager. initializeDomain must run first: it fills the static attribute map from an XML
 * file, replaces the bind password with its decrypted form, sets the flag and copies attribute
 * names into CiderConstants, which populateBeanForDomain later uses as map keys. The map and the
 * flag are static, so every instance shares them.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.util.global.PasswordManager;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.exceptions.CSException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.directory.DirContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class authenticates the users belonging to BJC domain.
 */
public class BJCAuthenticationManager extends DomainAuthenticationManagerImpl
{

	/**
	 * Logger shared by all instances; configuration failures in initializeDomain are logged here
	 * at debug level before they are rethrown.
	 */
	private static final Logger logger =
			LoggerConfig.getConfiguredLogger(BJCAuthenticationManager.class);

	/**
	 * Tag name.
	 */
	public static final String TAG_NAME = "BJC";

	/**
	 * UNKNOWN
	 */
	public static final String UNKNOWN = "UNKNOWN";

	/**
	 * ERROR
	 */
	public static final String ERROR = "ERROR";

	/**
	 * isBoonAvailable
	 */
	protected static boolean isBoonAvailable;

	/**
	 *
	 * @return domainSpcfcAttr
	 */
	protected static Map getDomainSpecificLdapAttributes()
	{
		// Returns the shared static map itself, so a change made through it is seen by every
		// instance.
		return domainSpcfcAttr;
	}

	/**
	 * domain specific attributes.
	 */
	private static Map domainSpcfcAttr = new HashMap();

	/**
	 * Handles the reference to the ClinDeskAuthenticationManager class.
	 */
	private final ClinDeskAuthenticationManager clinDskAuthMngr = new ClinDeskAuthenticationManager();

	/**
	 * Primary source: asked first in every lookup, and the only source for listing and searching.
	 */
	private final LDAPAuthenticationManager bjcLDAPAuthMngr = new LDAPAuthenticationManager(false);

	/**
	 * Asked last, and only when isBoonAvailable is true.
	 */
	private final LDAPAuthenticationManager booneLDAPAuthMngr = new LDAPAuthenticationManager(true);
	/**
	 * This Method initializes all the attributes to the LDAP connection.
	 * @return  the reference to the DirContext.
	 * @param domainName the name of the domain.
	 */
	public DirContext initLDAPConfiguration(String domainName)
	{
		// The LDAP context always comes from the primary manager; the other two sources are never
		// used here.
		return bjcLDAPAuthMngr.initLDAPConfiguration(domainName);
	}

	/**
	 * This method get all users from domain.
	 * @param domainName Name of the domain.
	 * @return List
	 * @throws SMException SMException
	 * @throws CSException CSException
	 */
	public List getAllUsersInDomain(String domainName) throws SMException, CSException
	{
		@SuppressWarnings("unchecked")
		List<UserDisplayBean> userList=new ArrayList();
		ArrayList<UserDisplayBean> bjcUserList= (ArrayList<UserDisplayBean>) bjcLDAPAuthMngr.getAllUsersInDomain(domainName);
		// A null or empty result gives an empty list rather than null, so callers can iterate
		// without a null check.
		if(bjcUserList!= null && !bjcUserList.isEmpty())
		{
			userList.addAll(bjcUserList);
		}

		return userList;
	}

	public List getUserDetailsForUser(String userLoginId,String domain)
	{
		// A null or empty list moves on to the next source. For example, if LDAP returns empty and
		// ClinDesk returns one map, that list is returned and the third source is never asked. If
		// every source comes back empty, the last result is returned, which may be null.
		List details=bjcLDAPAuthMngr.getUserDetailsForUser(userLoginId, domain);
		if(isListEmpty(details)){
			details=clinDskAuthMngr.getUserDetailsForUser(userLoginId, domain);
			if(isBoonAvailable && isListEmpty(details)){
				details=booneLDAPAuthMngr.getUserDetailsForUser(userLoginId, domain);
			}
		}
		return details;
	}

	/**
	 * Null and empty both count as "not found" for the fallback chain.
	 */
	private boolean isListEmpty(List details) {
		return (details==null || details.isEmpty());
	}

	public boolean authenticateUserForDomain(String userId, String password, String domain, String ipAddress)
	{
		// The first source that accepts the credentials wins, and later sources are not tried. The
		// same arguments are passed unchanged to each source.
		boolean isValid=bjcLDAPAuthMngr.authenticateUserForDomain(userId, password, domain, ipAddress);
		if(!isValid)
		{
			logger.debug("BJC authentication failed");
			isValid=clinDskAuthMngr.authenticateUserForDomain(userId, password, domain, ipAddress);
			if(isBoonAvailable && !isValid){
					isValid=booneLDAPAuthMngr.authenticateUserForDomain(userId, password, domain, ipAddress);

			}
		}
		return isValid;
	}


	public List searchForUsers(String whereColName , int operation, String columnValue)
	{
		List<Map<String, String>> users=new ArrayList<Map<String,String>>();
		// Only the primary source is searched, and a null result becomes an empty list.
		List bjcUsers=bjcLDAPAuthMngr.searchForUsers(whereColName, operation, columnValue);
		if(bjcUsers!=null && !bjcUsers.isEmpty())
			users.addAll(bjcUsers);

		return users;
	}

	public String getLDAPAttribute(String attrValue)
	{
		// Reads a raw value from the configuration map by key; an unknown key, or a call made
		// before initializeDomain, gives null.
		return (String)domainSpcfcAttr.get(attrValue);
	}

	public String getNameFromDomain(String domainName,String loginName)
	{
		// Falls through to the next source whenever Validator.isEmpty accepts the name, in the
		// same order as getUserDetailsForUser.
		String nameToReturn=bjcLDAPAuthMngr.getUserDisplayName(domainName, loginName);
		if(Validator.isEmpty(nameToReturn)){
			nameToReturn=clinDskAuthMngr.getUserDisplayName(domainName, loginName);
			if(isBoonAvailable && Validator.isEmpty(nameToReturn)){
				nameToReturn=booneLDAPAuthMngr.getUserDisplayName(domainName, loginName);
			}
		}
		return nameToReturn;
	}

	public String getUserEmail(String domainName,String loginName)
	{
		// Uses the same three-step fallback, with emptiness judged by Validator.isEmpty.
		String emailId=bjcLDAPAuthMngr.getUserEmail(domainName, loginName);
		if(Validator.isEmpty(emailId)){
			emailId=clinDskAuthMngr.getUserEmail(domainName, loginName);
			if(isBoonAvailable && Validator.isEmpty(emailId)){
				emailId=booneLDAPAuthMngr.getUserEmail(domainName, loginName);
			}
		}
		return emailId;
	}

	/**
	 * This method will load configuration parameters like hostname, domainname etc.
	 * for the domain authentication from xml file.
	 * @param xmlFileName
	 *            xml file name.
	 */
	public void initializeDomain(String xmlFileName)
	{
		try
		{
			initAttributes(xmlFileName);
			// Decryption must follow initAttributes; until this put runs, the map holds the
			// encoded password read from the file.
			String encodedBindPasswd = (String) domainSpcfcAttr.get("bindPassword");
			String decodedBindPasswd = PasswordManager.decrypt(encodedBindPasswd);
			domainSpcfcAttr.put("bindPassword", decodedBindPasswd);
			setBooneAvailable();
			// Must run before populateDomainInfo, because populateBeanForDomain reads detail maps
			// through the CiderConstants names set here.
			initializeUserAttributesConstants(domainSpcfcAttr);
		}
		catch (ParserConfigurationException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp);
		}
		catch (SAXException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp);
		}
		catch (IOException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp);
		}
		catch (Exception excp)
		{
			// Every failure is rethrown unchecked, because this method cannot declare checked
			// exceptions, so a partly configured domain stops the start.
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp);
		}
	}

	/**
	 * This method loads the configuration parameter specified for
	 * the authentication(durring initialization).
	 * @param xmlFileName - xml file name.
	 * @throws ParserConfigurationException ParserConfigurationException
	 * @throws SAXException SAXException
	 * @throws IOException IOException
	 * @throws CiderSystemException CiderSystemException
	 */
	private void initAttributes(String xmlFileName) throws ParserConfigurationException,
		SAXException, IOException, CiderSystemException
	{
		DocumentBuilderFactory documentBuilderFac = DocumentBuilderFactory.newInstance();
		// external entities are not resolved while reading the configuration
		documentBuilderFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		documentBuilderFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder documentBuilder = documentBuilderFac.newDocumentBuilder();
		// The string is passed to DocumentBuilder.parse as a URI.
		Document document = documentBuilder.parse(xmlFileName);
		Element root = document.getDocumentElement();
		if (root != null)
		{
			NodeList nodeList = root.getElementsByTagName(TAG_NAME);
			// Only the first BJC element is read, and any later ones are ignored.
			Element element = (Element) nodeList.item(0);
			NodeList childNodes = element.getElementsByTagName("attribute");
			if (childNodes != null && childNodes.getLength() != 0)
			{
				for (int i = 0; i < childNodes.getLength(); i++)
				{
					Element childNode = (Element) childNodes.item(i);
					// Each attribute element adds one key/value pair. If a key repeats, the last
					// one in document order wins, and keys from an earlier load stay unless
					// overwritten.
					String key = childNode.getAttribute("key");
					String value = childNode.getAttribute("value");
					domainSpcfcAttr.put(key, value);
				}
			}
		}
		else
		{
			// Wrapped unchecked by initializeDomain like the parser errors.
			throw new CiderSystemException("file can not be read");
		}
	}

	private void setBooneAvailable() {
		// The flag is only ever switched on. A value of "true" in any case sets it; "false", any
		// other text or a missing key leaves it as it was, so once true it stays true for the life
		// of the class.
		Object isBooneAvailObj = domainSpcfcAttr.get("isBooneAvailable");
		if(isBooneAvailObj!=null){
			if (Boolean.parseBoolean(isBooneAvailObj.toString())){
				isBoonAvailable=Boolean.parseBoolean(isBooneAvailObj.toString());
			}
		}
	}

	private static void initializeUserAttributesConstants(Map<String, String> domainAuthMap)
	{
		// Each configured value becomes a key for reading detail maps; a key absent from the file
		// sets its constant to null.
		CiderConstants.user_first_name = domainAuthMap.get("FirstName");
		CiderConstants.user_last_name = domainAuthMap.get("LastName");
		CiderConstants.user_email_id = domainAuthMap.get("EMail");
		CiderConstants.user_phone_number = domainAuthMap.get("Phone");
		CiderConstants.user_login_name = domainAuthMap.get("userId");
		CiderConstants.user_address_details = domainAuthMap.get("address");
		CiderConstants.user_dept_name = domainAuthMap.get("department");
	}

	@Override
	public String getDomainRootNodeName() {
		// The same tag that initAttributes looks for in the configuration file.
		return BJCAuthenticationManager.TAG_NAME;
	}

	@Override
	public void populateDomainInfo(List<UserDisplayBean> users)
	{
		if (users != null && !users.isEmpty())
		{
			for(UserDisplayBean userDisplayBean : users)
			{
				// A user that resolves to no detail map in any source is left unpopulated.
				List details = getUserDetailsForUser(userDisplayBean.getUserLoginId(),
						BJCAuthenticationManager.TAG_NAME);
				if (isListEmpty(details))
				{
					continue;
				}
				// Only the first detail map is used, even if a source returns several.
				Map object = (Map) details.get(0);
				populateBeanForDomain(userDisplayBean, object);
			}
		}
	}

	private void populateBeanForDomain(UserDisplayBean userDisplayBean, Map object)
	{
		// Keys come from the CiderConstants names set in initializeDomain; a missing key leaves
		// that field null.
		userDisplayBean.setDepartment((String) object.get(CiderConstants.user_dept_name));
		userDisplayBean.setEMail((String) object.get(CiderConstants.user_email_id));
		userDisplayBean.setFirstName((String) object.get(CiderConstants.user_first_name));
		userDisplayBean.setLastName((String) object.get(CiderConstants.user_last_name));
		userDisplayBean.setPhone((String) object.get(CiderConstants.user_phone_number));
		userDisplayBean.setDomainName(BJCAuthenticationManager.TAG_NAME);
		userDisplayBean.setDomain("BJC HealthCare");
		// The login id is replaced by the value in the detail map, so it becomes null if the map
		// has no entry for that name.
		userDisplayBean.setUserLoginId((String) object.get(CiderConstants.user_login_name));
		// Defaults only an unset status and keeps an existing one.
		if(userDisplayBean.getStatus()==null)
			userDisplayBean.setStatus("Inactive");
	}

	@Override
	public List<UserDisplayBean> populateUserBeanFromDomain(String domainString,String whereColumnName,
			int condition, String whereColumnValue)
	{
		List<UserDisplayBean> userBeanList = new ArrayList<UserDisplayBean>();
		// Only the primary source is queried, and a null result becomes an empty list.
		List<UserDisplayBean> bjcUserBeanList = bjcLDAPAuthMngr.populateUserBeanFromDomain(domainString, whereColumnName, condition, whereColumnValue);
		if(bjcUserBeanList != null && !bjcUserBeanList.isEmpty())
		{
			userBeanList.addAll(bjcUserBeanList);
		}
		return userBeanList;
	}

	public Map<String, String> getUserDetails(String userLoginId, String userDomainName)
			throws SMException, CSException
	{
		Map<String, String> userDetailsMaps = null;
		List usrDetailsList = getUserDetailsForUser(userLoginId, userDomainName);
		// Never returns null: the first detail map is returned when one is found, otherwise a new
		// empty map.
		if(usrDetailsList!=null && !usrDetailsList.isEmpty())
			userDetailsMaps = ((Map<String, String>)usrDetailsList.get(0));
		else
			userDetailsMaps = new HashMap<String, String>();
		return userDetailsMaps;
	}
}
