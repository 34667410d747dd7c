package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.audit.LoginAuditManager;
import edu.dalremex.common.beans.LoginDetails;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import org.apache.log4j.Logger;

@SuppressWarnings({"unchecked", "unchecked" })
public class LDAPAuthenticationManager extends DomainAuthenticationManagerImpl {

	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(BJCAuthenticationManager.class);
	private static Map<String, String> mapColumnsToQuery = new HashMap<String, String>();
	public static final String TAG_NAME = "BJC";
	private final Map domainSpecAttr = new HashMap();
	
	private final boolean isBOONE;
	
	public LDAPAuthenticationManager(boolean isBOONEDomain){
		isBOONE= isBOONEDomain;
	}
	private String ldap_server = "";
	private String dn = "";
	private String string_to_replace = "";
	private String ldap_auth_string = "";
	private String ldap_auth_url = "";
	/**
	 * Description :: Loads the domain specific LDAP settings and, for the
	 * BOONE domain, overrides the directory and authentication URL.
	 */
	private void initMap() {
		domainSpecAttr.putAll(BJCAuthenticationManager.getDomainSpecificLdapAttributes());
		if(isBOONE){
			domainSpecAttr.put("directory", BJCAuthenticationManager.getDomainSpecificLdapAttributes().get("booneDirectory"));
			domainSpecAttr.put("authenticationURL", BJCAuthenticationManager.getDomainSpecificLdapAttributes().get("booneAuthenticationURL"));
		}
		ldap_server = (String) domainSpecAttr.get("directory");
		dn = (String) domainSpecAttr.get("dn");
		string_to_replace = (String)domainSpecAttr.get("stringToReplace");
		ldap_auth_string = (String) domainSpecAttr.get("authenticationString");
		ldap_auth_url = (String) domainSpecAttr.get("authenticationURL");

	}

	/**
	 * ....................Initialize the LDAP configuration......... given a
	 * domain name :: <params>
	 * domain type :: String
	 * Binds with the configured bind user and returns the directory context,
	 * or null if the bind fails.
	 */
	public DirContext initLDAPConfiguration(String domain) {
		initMap();
		Hashtable env = new Hashtable();
		DirContext ctx = null;
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

		try {
			env.put(Context.PROVIDER_URL, ldap_server);
			env.put(Context.SECURITY_AUTHENTICATION, "simple");
			env.put(Context.SECURITY_PRINCIPAL, domainSpecAttr.get("bindUser").toString());
			env.put(Context.SECURITY_CREDENTIALS, domainSpecAttr.get("bindPassword").toString());

			ctx = new InitialDirContext(env);

		} catch (NamingException e) {
			LOGGER.debug("................Error while initializing LDAP configuration....................", e);
		}
		return ctx;
	}

	/**
	 * Description :: Authenticates the user by binding to the LDAP server
	 * with the user's credentials and audits the login attempt.
	 */
	public boolean authenticateUserForDomain(String userId, String password,
			String domain, String ipAddress) {
		initMap();
		Hashtable env = new Hashtable();
		LoginDetails loginDetails = null;
		boolean isValid = false;
		try {
			loginDetails = new LoginDetails(userId, CiderUtility.getDomainId(domain), ipAddress);
			// An empty password would result in an unauthenticated bind that succeeds
			if (password != null && password.length() == 0) {
				LOGGER.debug("................Authentication Failed....................");
				return isValid;
			}
			createEnvInstance(userId, password, env);
			DirContext ctx = new InitialLdapContext(env, null);
			LOGGER.debug("................Authentication Successfull...................."+ ctx.toString());
			isValid = true;
			ctx.close();

		} catch (NamingException ne) {
			LOGGER.debug("................Authentication Failed....................", ne);

		}catch(CiderSystemException e){
			LOGGER.debug(e.getMessage(), e);
		}catch(NullPointerException e){
			LOGGER.debug("................Authentication Failed....................", e);
		}finally {

			LoginAuditManager auditManager = new LoginAuditManager(loginDetails);
			auditManager.audit(isValid);
		}

		return isValid;
	}
	/**
	 * Fills the environment used to bind as the given user.
	 * @param userId login id placed into the authentication string
	 * @param password user's password
	 * @param env environment to fill
	 */
	private void createEnvInstance(String userId, String password, Hashtable env) {
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.PROVIDER_URL, ldap_auth_url);
		LOGGER.info("Authentication URL >>> " +ldap_auth_url);
		String replacedAuthStr = "";
		if(ldap_auth_string.indexOf(string_to_replace)!=-1){
			replacedAuthStr = ldap_auth_string.replace(string_to_replace, userId);
			LOGGER.info("After replacing >>>" + replacedAuthStr);
		}
		env.put(Context.SECURITY_PRINCIPAL, replacedAuthStr);
		env.put(Context.SECURITY_CREDENTIALS, password);
	}

	/**
	 * Retrieve all entries of the configured object class below the base dn.
	 */
	public List getAllUsersInDomain(String domainName) {
		DirContext ctx = initLDAPConfiguration(domainName);
		ArrayList userList = new ArrayList();
		if (ctx != null) {
			SearchControls constraints = new SearchControls();
			constraints.setCountLimit(0);
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String searchFilter = "(objectClass=" + domainSpecAttr.get("objectClass").toString() + ")";

			NamingEnumeration searchResults = null;
			try {
				searchResults = ctx.search(dn, searchFilter, constraints);
				while (searchResults.hasMore()) {
					SearchResult searchResult = (SearchResult) searchResults
							.next();
					userList.add(formatAttributes(searchResult.getAttributes(), ctx));
				}
				return userList;

			} catch (NamingException e) {
				LOGGER.debug("................Error in getAllUsersInDomain()....................", e);
			} finally {
				try {
					if (searchResults != null) {
						searchResults.close();
					}
					ctx.close();
				} catch (NamingException e) {
					LOGGER.debug("................Error while closing LDAP context....................", e);
				}
			}
		}

		return userList;
	}

	/**
	 * This method gives you the root node of the domain
	 * @return root node name
	 */
	public String getDomainRootNodeName() {
		return TAG_NAME;
	}


	/**
	 * ..................Get USer details given user loginId and domain
	 * name... userLoginId :: String userDomainName :: String
	 */
	public Map<String, String> getUserDetails(String userLoginId, String userDomainName) {
		List usrDetailsList = getUserDetailsForUser(userLoginId, userDomainName);
		Map<String, String> userDetailsMaps = new HashMap<String, String>();

		if (usrDetailsList != null && !usrDetailsList.isEmpty()) {

			userDetailsMaps = (Map<String, String>) usrDetailsList.get(0);
		}

		return userDetailsMaps;
	}

	/**
	 * ..................Get USer details given user loginId and domain...
	 * userLoginId :: String domain :: String
	 */
	public List getUserDetailsForUser(String userLoginId, String domain) {
		DirContext dirContext = initLDAPConfiguration(domain);
		List details = null;
		if (dirContext != null) {
			Attributes matchAttrs = new BasicAttributes(true);
			matchAttrs.put(new BasicAttribute((String) domainSpecAttr.get("userId"), userLoginId));
			String[] attrToReturn = { (String) domainSpecAttr.get("FirstName"),(String) domainSpecAttr.get("LastName"),
					(String) domainSpecAttr.get("EMail"), (String) domainSpecAttr.get("Phone"),
					(String) domainSpecAttr.get("userId"),	(String) domainSpecAttr.get("address"),
					(String) domainSpecAttr.get("department"),(String) domainSpecAttr.get("supervisor") };

			try {
				NamingEnumeration answer = dirContext.search(dn, matchAttrs,attrToReturn);
				details = formatResults(answer, dirContext);
				dirContext.close();

			} catch (NamingException e) {
				LOGGER.debug("................Error  in  getUserDetailsForUser()....................", e);

			}

		}
		return details;
	}

	/**
	 * ............................Get name of user for a given loginId when the domain name is provided.........
	 * 
	 * domain :: String loginId :: String
	 * 
	 */
	public String getNameFromDomain(String domain, String loginId) {
		DirContext ctx = initLDAPConfiguration(domain);
		String nameToReturn = "";
		if (ctx != null) {
			Attributes matchAttrs = new BasicAttributes(true);
			matchAttrs.put(new BasicAttribute((String) domainSpecAttr.get("userId"), loginId));
			String[] attrToReturn = {(String) domainSpecAttr.get("FirstName"), (String) domainSpecAttr.get("LastName")};
			try {
				NamingEnumeration answer = ctx.search(dn, matchAttrs,attrToReturn);
				if (answer.hasMore()) {
					SearchResult searchResult = (SearchResult) answer.next();
					nameToReturn = getUserName(searchResult.getNameInNamespace(),ctx);
				}
				ctx.close();
			} catch (NamingException e) {
				LOGGER.debug("................Error in getUserDisplayName() ....................", e);
			}
		}
		return nameToReturn;
	}

	/**
	 * .......................... GetUserEmail for a given login id....................... 
	 * domain :: String loginId
	 * :: String
	 */
	public String getUserEmail(String domain, String loginId) {
		String emailId = "";
		DirContext ctx = initLDAPConfiguration(domain);
		if (ctx != null) {
			SearchControls ctls = new SearchControls();
			String[] attrToReturn = { (String) domainSpecAttr.get("EMail") };
			ctls.setReturningAttributes(attrToReturn);
			String attrToBeSearched = domainSpecAttr.get("userId").toString();
			String filter = "(&(" + attrToBeSearched + "=" + escapeFilterValue(loginId) + "))";
			try {
				NamingEnumeration answer = ctx.search(dn, filter, ctls);
				emailId = getAttributeValue(ctx, answer, "EMail");
				ctx.close();

			} catch (NamingException e) {
				LOGGER.debug("................Error in getUserEmail() ....................", e);

			}
		}
		return emailId;
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP search filter.
	 */
	private static String escapeFilterValue(String value) {
		if (value == null) {
			return value;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (char character : value.toCharArray()) {
			switch (character) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\u0000':
				escaped.append("\\00");
				break;
			default:
				escaped.append(character);
				break;
			}
		}
		return escaped.toString();
	}

	/**
	 * ...................Get AttributeValue for user............
	 * ctx :: DirContext answer :: NamingEnumeration
	 */
	private String getAttributeValue(DirContext ctx, NamingEnumeration answer, String attributeKey) throws NamingException
			{
		String emailId = "";
		if (answer.hasMore()) {
			SearchResult searchResult = (SearchResult) answer.next();
			Attributes matchAttrs = new BasicAttributes(true);
			matchAttrs.put(new BasicAttribute("Dn", searchResult.getNameInNamespace()));
			String email = (String) domainSpecAttr.get(attributeKey);
			if (email == null || email.trim().equals("")) {
				emailId = "Not Specified";
			} else {
				Object emailObject = ctx.getAttributes(searchResult.getNameInNamespace()).get(((String) domainSpecAttr.get(attributeKey)));
				emailId = getValue(emailObject);
			}
		}
		return emailId;
	}

	/**
	 * ..............................GetValue ofAttribute.............................
	 */
	private String getValue(Object ldapObject) throws NamingException {
		String attributeValue = "Not Specified";
		if (ldapObject != null) {
			if (((Attribute) ldapObject).get() != null) {
				attributeValue = ((Attribute) ldapObject).get().toString();
			}

		}
		return attributeValue;
	}

	/**
	 * Nothing to initialize for this domain.
	 */
	public void initializeDomain(String path){

	}

	/**
	 * 
	 * @param users List of UserDisplayBeans
	 */
	public void populateDomainInfo(List<UserDisplayBean> users){
		if (users == null || users.isEmpty()){return;}
		for (UserDisplayBean userDisplayBean : users) {
			List details = getUserDetailsForUser(userDisplayBean.getUserLoginId(), "BJC");
			if (details == null || details.isEmpty()) {
				continue;
			}
			Map object = (Map) details.get(0);
			populateBeanForDomain(userDisplayBean, object);
		}
	}

	public List<UserDisplayBean> populateUserBeanFromDomain(String domainString, String whereColumnName, int condition, String whereColumnValue){
		List<UserDisplayBean> userBeanList = new ArrayList<UserDisplayBean>();
		UserDisplayBean userDisplayBean = null;
		List userList = null;
		userList = searchWithoutPagination( whereColumnName, condition, whereColumnValue);
		if ((userList != null) && (!userList.isEmpty())) {
			for (Object object : userList) {
				if(object instanceof Map){
					userDisplayBean = new UserDisplayBean();
					populateBeanForDomain(userDisplayBean, (Map)object);
					userBeanList.add(userDisplayBean);
				}
			}
			
		}
		return userBeanList;
	}

	public List searchWithoutPagination(String attribute, int condition, String value) {

		List users = null;
		DirContext ctx = initLDAPConfiguration(getLDAPAttribute("domainName"));
		if (ctx != null) {
			SearchControls constraints = new SearchControls();
			constraints.setCountLimit(0);
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			String[] attrsToReturn = getAttributesToReturn();
			constraints.setReturningAttributes(attrsToReturn);
			String filter = createFilter(attribute, condition, value);

			try {
				NamingEnumeration answer = ctx.search(dn, filter, constraints);
				LOGGER.debug(answer.toString());
				users = formatResults(answer, ctx);
				ctx.close();

			} catch (NamingException e) {
				LOGGER.debug("................Error in searchForUsers() ....................", e);
			}
		}
		return users;
	}

	/**
	 * This method will create filter for query according to the domain of user.
	 */
	public String createFilter(String attribute, int condition, String value) {
		loadColumnsToQuery();
		String bjcAttribute = mapColumnsToQuery.get(attribute);
		StringBuilder filter = new StringBuilder();
		String item = "";
		String attributeValue = getFilterValue(condition, value);
		item = createItemForFilter(condition, attributeValue, bjcAttribute,	item);

		filter.append("(");
		filter.append(item);
		filter.append(")");

		return filter.toString();

	}

	/**
	 * This method will create value for filter.
	 */
	private String getFilterValue(int condition, String value) {
		String valueToReturn = value;
		if (value ==null && (4==condition ||5==condition)){
			valueToReturn = "*";
		}else if (value ==null || ("*".equalsIgnoreCase(value)
					&& (1==condition || 2==condition))){
			valueToReturn = "";
		}else if (!"*".equals(value)){
			valueToReturn = escapeFilterValue(value);
		}
		return valueToReturn;


	}	

	/**
	 * This method will map attributes of table to LDAP attributes.
	 */
	public void loadColumnsToQuery() {
		mapColumnsToQuery.put("userLoginId", getLDAPAttribute("userId"));
		mapColumnsToQuery.put("department", getLDAPAttribute("department"));
		mapColumnsToQuery.put("firstName", getLDAPAttribute("FirstName"));
		mapColumnsToQuery.put("lastName", getLDAPAttribute("LastName"));
		mapColumnsToQuery.put("phone", getLDAPAttribute("Phone"));
		mapColumnsToQuery.put("EMail", getLDAPAttribute("EMail"));

	}

	/**
	 * Get the configured attributes which need to be returned as a result of search query..
	 * @return String[]
	 */
	private String[] getAttributesToReturn() {
		String[] attrToReturn = { (String) domainSpecAttr.get("FullName"), (String) domainSpecAttr.get("Phone"),
				(String) domainSpecAttr.get("FirstName"),(String) domainSpecAttr.get("cn_label"),
				(String) domainSpecAttr.get("LastName"),(String) domainSpecAttr.get("EMail"),
				(String) domainSpecAttr.get("userId")};
		return attrToReturn;
	}

	/**
	 * Get value of LDAP attribute from the loaded domain settings.
	 * @param attribute
	 * @return
	 */
	public String getLDAPAttribute(String attribute) {
		return (String)domainSpecAttr.get(attribute);
	}

	/**
	 * ....................SearchForUsers.....................
	 * searchValue
	 */
	public List searchForUsers(String attribute, int condition, String searchValue) {
		return searchWithoutPagination(attribute, condition,searchValue);
	}

	/**
	 * + Format all the attributes...attrs :: Attributes ctx :: DirContext
	 * user_credentials :: Map
	 */
	public Map formatAttributes(Attributes attrs, DirContext ctx) throws NamingException {
		Map user_credentials = null;
		if (attrs != null) {
			try {

				user_credentials = new HashMap();
				processAllAttriubtes(attrs,ctx, user_credentials);
			} catch (NamingException e) {
				LOGGER.debug("................Error  in  formatAttributes () ....................", e);
			}
		}
		return user_credentials;

	}

	/**
	 * ..........Process formatting of all attributes....... attrs :: Attributes
	 * user_credentials :: Map
	 */
	private void processAllAttriubtes(Attributes attrs, DirContext ctx, Map user_credentials)
			throws NamingException {
		NamingEnumeration enumToFormat = attrs.getAll();
		while (enumToFormat.hasMore()) {
			Attribute attribute = (Attribute) enumToFormat.next();
			NamingEnumeration e = attribute.getAll();
			while (e.hasMore()) {
				if (attribute.getID().equalsIgnoreCase(domainSpecAttr.get("supervisor").toString())) {
					user_credentials.put(attribute.getID(),	getUserName(e.next().toString(), ctx));
				} else {
					user_credentials.put(attribute.getID(), e.next());

				}
			}
		}

	}

	/**
	 * ........... Get User Name.................. ldapEntry :: String
	 * dirContext :: DirContext
	 */
	private String getUserName(String ldapEntry, DirContext dirContext) {
		Attributes matchAttrs = new BasicAttributes(true);
		matchAttrs.put(new BasicAttribute("Dn", ldapEntry));
		String displayName = "";
		try {
			String fName = (String) domainSpecAttr.get("FirstName");
			String lName = (String) domainSpecAttr.get("LastName");
			if(Validator.isEmpty(fName) && Validator.isEmpty(lName)){
				displayName = "Not Specified";
			}else{
				displayName = CiderUtility.getUserDisplayName(getValue(dirContext.getAttributes(ldapEntry).get(fName)),
						getValue(dirContext.getAttributes(ldapEntry).get(lName)));
			}
		} catch (NamingException e) {
			LOGGER.debug("................Error in getUserName() ....................", e);
		}

		return displayName;
	}

	/**
	 * Format the results of given query
	 */
	public List formatResults(NamingEnumeration enumToFormat, DirContext ctx) {
		ArrayList usersfetched = new ArrayList();
		try {
			while (enumToFormat.hasMore()) {
				SearchResult searchResult = (SearchResult) enumToFormat.next();
				Map userCredentials = formatAttributes(searchResult.getAttributes(), ctx);
				usersfetched.add(userCredentials);
			}
		} catch (NamingException e) {
			LOGGER.debug("................Error in formatResults() ....................", e);
		}
		return usersfetched;
	}

	/**
	 * Copies the LDAP values of a user into the bean.
	 * @param userDisplayBean bean to fill
	 * @param object attribute map of the user
	 */
	private void populateBeanForDomain(UserDisplayBean userDisplayBean, Map object) {
		userDisplayBean.setDepartment((String) object.get(CiderConstants.user_dept_name));
		userDisplayBean.setEMail((String) object.get(CiderConstants.user_email_id));
		userDisplayBean.setFirstName((String) object.get(CiderConstants.user_first_name));
		userDisplayBean.setLastName((String) object.get(CiderConstants.user_last_name));
		userDisplayBean.setPhone((String) object.get(CiderConstants.user_phone_number));
		userDisplayBean.setDomainName("BJC");
		userDisplayBean.setDomain("Example Health System");
		userDisplayBean.setUserLoginId((String) object.get(CiderConstants.user_login_name));
		if(userDisplayBean.getStatus()==null){
			userDisplayBean.setStatus("Inactive");
		}
	}
	/**
	 * Builds the filter item for the given condition.
	 * @param condition
	 * @param value
	 * @param bjcAttribute
	 * @param tempItem
	 * @return filter item
	 */
	private String createItemForFilter(int condition, String value, String bjcAttribute, String tempItem) {
		StringBuffer item = new StringBuffer(200);
		item.append(tempItem);
		switch (condition) {
		case 1:
			item.append(bjcAttribute);
			item.append('=');
			item.append(value);
			item.append('*');
			break;
		case 2:
			item.append(bjcAttribute);
			item.append("=*");
			item.append(value);
			break;
		case 3:
			if("".equals(value)){
				item.append(bjcAttribute);
				item.append("=*");
			}else{
				item.append(bjcAttribute);
				item.append("=*");
				item.append(value);
				item.append('*');
			}
			break;
		case 4:
			item.append(bjcAttribute);
			item.append('=');
			item.append(value);
			break;
		case 5:
			item.append("!(");
			item.append(bjcAttribute);
			item.append('=');
			item.append(value);
			item.append(')');
			break;
		case 6:
			item.append("!(");
			item.append(bjcAttribute);
			item.append("=*)");
			break;
		case 7:
			item.append(bjcAttribute);
			item.append("=*");
			break;
		default:
			break;
		}
		return item.toString();
	}
}
