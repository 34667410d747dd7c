/*
 * Collects static helpers that web actions and business code call to load XML configuration, build
 * option lists for forms, format grid and explorer-tree text, look up users, domains, roles,
 * workflows and projects, and convert date strings. Two shared maps carry state between calls:
 * initializeDomainAuthenticatorMap fills CiderVariables.domainAuthenticationMap, which
 * getuserNames later reads by domain name, and initializeUerRoleIds fills
 * CiderConstants.UserRoleIds, which getRoleList and getRoleDisplyName read. Those two initializers
 * must run before the lookups that depend on them, or the lookups find nothing. Most database
 * helpers open a Hibernate DAO, run a query built as a string, and close the DAO in a finally
 * block. Most failures are logged at debug level and then either rethrown as CiderSystemException
 * or turned into a null or empty result.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderApplicationException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ActivationProcessor;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.ExplorerItemKeys;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.factory.IFactory;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.impl.AbstractQuery;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.CommonServiceLocator;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.domain.Workflow;
import edu.dalremex.security.beans.RoleGroupDetailsBean;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.locator.RoleGroupLocator;
import edu.dalremex.security.manager.ISecurityManager;
import edu.dalremex.security.manager.SecurityManagerFactory;
import edu.dalremex.security.privilege.PrivilegeCache;
import edu.dalremex.security.privilege.PrivilegeManager;

import gov.nih.nci.security.exceptions.CSException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.upload.FormFile;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class contains utility methods for cider.
 *
 *
 */
public final class CiderUtility
{
	/**
	 * Magic number one.
	 */
	private static final int MAGIC_NUMBER_ONE = 1;
	/**
	 * Magic number two.
	 */
	private static final int MAGIC_NUMBER_TWO = 2;

	/**
	 * The default constructor.
	 */
	private CiderUtility()
	{}

	/**
	 * logger object.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(CiderUtility.class);

	/**
	 * This method will initialize domain authenticator map.
	 * @param path
	 * @throws CiderSystemException
	 */
	public static void initializeDomainAuthenticatorMap(String path) throws CiderSystemException
	{
		// The map is the shared static registry, so entries added here stay visible to every later
		// caller, and calling this again with the same ids replaces the earlier managers.
		final Map<String, Object> domainAuthenticationMap = CiderVariables.domainAuthenticationMap;
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		try
		{
			factory = DocumentBuilderFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from fetching
			// outside content named in the configuration file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			// Parse and I/O failures below are logged at debug level and rethrown as
			// CiderSystemException.
			final Document doc = builder.parse(path);
			// A parsed document normally has a root element, so the null check that follows is a
			// guard that turns an unreadable file into a CiderSystemException.
			final Element root = doc.getDocumentElement();
			if (root == null)
			{

				throw new CiderSystemException("file can not be read");

			}
			// Only DomainMapping elements anywhere under the root are read; a file with none
			// leaves the map unchanged and raises no error.
			final NodeList nodeList = root.getElementsByTagName("DomainMapping");
			// The same path is handed on so that each manager can initialize itself from the
			// configuration file that registered it.
			populateDomainAuthMap(path, domainAuthenticationMap, nodeList);
		}
		catch (final ParserConfigurationException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new CiderSystemException(excp);
		}
		catch (final SAXException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new CiderSystemException(excp);
		}
		catch (final IOException excp)
		{

			logger.debug(excp.getMessage(), excp);
			throw new CiderSystemException(excp);
		}

	}

	/**
	 * This method will populate domain authentication map.
	 * @param path
	 * @param domainAuthMap
	 * @param nodeList
	 */
	private static void populateDomainAuthMap(String path, Map<String, Object> domainAuthMap,
			NodeList nodeList)
	{
		final int length = nodeList.getLength();
		for (int counter = 0; counter < length; counter++)
		{

			// Each DomainMapping element supplies two attributes: id becomes the map key and value
			// names what Utility.getObject builds; an id repeated in the file keeps only the last
			// manager.
			final Element element = (Element) nodeList.item(counter);
			final String key = element.getAttribute("id");
			final String value = element.getAttribute("value");
			// The created object is cast to DomainAuthenticationManager, so a value attribute that
			// yields any other type fails with ClassCastException and stops the loop part way
			// through.
			final DomainAuthenticationManager domainAuthManager = (DomainAuthenticationManager) Utility
					.getObject(value);
			// Initialization happens before registration, so a manager that throws while
			// initializing never enters the map.
			domainAuthManager.initializeDomain(path);
			domainAuthMap.put(key, domainAuthManager);
		}
	}

	/**
	 * This method will get document object from configuration file.
	 * @return Document
	 * @throws CiderSystemException
	 */
	public static Document getDocument(String fileName) throws CiderSystemException
	{

		Document document = null;
		// The file name is resolved through the thread's context class loader, so it names a
		// classpath resource, not a file-system path as in initializeDomainAuthenticatorMap.
		final InputStream inputXmlFile = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(fileName);
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			// External entities are disabled here for the same reason as in
			// initializeDomainAuthenticatorMap.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final DocumentBuilder builder = factory.newDocumentBuilder();

			// A resource that cannot be found gives a null stream, and parsing a null stream
			// throws IllegalArgumentException, which none of the catch blocks below handle.
			document = builder.parse(inputXmlFile);
		}
		catch (final SAXException saxException)
		{
			logger.debug(saxException.getMessage(), saxException);
			throw new CiderSystemException(saxException);
		}
		catch (final IOException ioException)
		{
			logger.debug(ioException.getMessage(), ioException);
			throw new CiderSystemException(ioException);
		}
		catch (final ParserConfigurationException parseException)
		{
			logger.debug(parseException.getMessage() + "  ", parseException);
			throw new CiderSystemException(parseException);
		}
		return document;
	}

	/**
	 * This method will return String xml Doc from document object.
	 * @param document
	 * @return String - String xml Document.
	 * @throws CiderSystemException
	 */
	public static String getDocumentAsString(Document document) throws CiderSystemException
	{
		// The DOM tree is serialized through an identity Transformer into an in-memory
		// StringWriter, so the whole document is returned as a single string.
		final DOMSource domSource = new DOMSource(document);
		final StringWriter writer = new StringWriter();
		final StreamResult result = new StreamResult(writer);
		final TransformerFactory transformerFac = TransformerFactory.newInstance();
		try
		{
			final Transformer transformer = transformerFac.newTransformer();
			// Indentation is switched off so that no whitespace is added between elements.
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.transform(domSource, result);
			writer.flush();
		}
		catch (final TransformerConfigurationException configException)
		{
			logger.debug(configException.getMessage() + "  ", configException);
			throw new CiderSystemException(configException);
		}
		catch (final TransformerException tfException)
		{
			logger.debug(tfException.getMessage() + "  ", tfException);
			throw new CiderSystemException(tfException);
		}
		return writer.toString();
	}

	/**
	 * This method will return List of identity provider objects.
	 * @return List
	 * @throws BizLogicException
	 */
	public static List getDomainList() throws BizLogicException
	{
		// Builds name-value option pairs from IdentityProvider rows, taking the display text from
		// displayName and the value from id.
		final DefaultBizLogic bizLogic = new DefaultBizLogic();
		final String[] displayNameFields = {"displayName"};
		final String valueField = "id";
		final String sourceObjectName = IdentityProvider.class.getName();
		final List domainList = bizLogic.getList(sourceObjectName, displayNameFields, valueField,
				false);
		return domainList;
	}

	/**
	 * This method will return List of cider users' domainUserIds.
	 * @return List
	 * @throws BizLogicException
	 */
	public static List getUserList() throws BizLogicException
	{
		// Builds option pairs from User rows, showing domainUserId and using id as the value.
		final DefaultBizLogic bizLogic = new DefaultBizLogic();
		final String[] displayNameFields = {"domainUserId"};
		final String valueField = "id";
		final String sourceObjectName = User.class.getName();
		final List domainList = bizLogic.getList(sourceObjectName, displayNameFields, valueField,
				false);
		return domainList;
	}

	/**
	 * Returns role options sorted by NameValueBean ordering, where each bean's name comes from
	 * roleNamesMap and its value is the role id; SMException from the security layer is rethrown
	 * as CiderSystemException.
	 */
	public static List getRoleList() throws CiderSystemException
	{
		final List<NameValueBean> roleList = new ArrayList<NameValueBean>();
		try
		{
			// When initializeUerRoleIds has not filled the cached map, or it is empty, the roles
			// are read from the security manager instead, and this happens again on every call
			// until the map is filled.
			if (CiderConstants.UserRoleIds == null || CiderConstants.UserRoleIds.size() <= 0)
			{
				getRolesFromDB(roleList);
			}
			else
			{
				getRolesFromMap(roleList);
			}
		}
		catch (final SMException smException)
		{
			logger.debug(smException.getMessage(), smException);
			throw new CiderSystemException(smException);
		}

		// Sorting happens after either branch, so the order of the returned list does not depend
		// on where the roles came from.
		Collections.sort(roleList);

		return roleList;
	}

	/**
	 * Reads every role id from the security manager registered as "cider" and resolves each id to
	 * its role details bean.
	 */
	private static void getRolesFromDB(final List<NameValueBean> roleList) throws SMException
	{
		final ISecurityManager securityManager = SecurityManagerFactory
				.getSecurityManager("cider");
		final RoleGroupLocator roleGroupLocator = securityManager.getRoleGroupLocator();
		final List<String> roleIds = roleGroupLocator.getAllRoleIds();
		final Map<RoleGroupDetailsBean, RoleGroupDetailsBean> roleGrpDetailsBeanMap = roleGroupLocator
				.getRoleGroupDetailsMap();
		RoleGroupDetailsBean roleSampleBean = null;
		for (String userRoleId : roleIds)
		{
			if (userRoleId != null)
			{
				RoleGroupDetailsBean requiredRoleBean;
				roleSampleBean = new RoleGroupDetailsBean();
				roleSampleBean.setRoleId(userRoleId);
				// The lookup key is a new bean that carries only the role id, so the lookup only
				// finds entries whose key equality depends on the role id.
				requiredRoleBean = roleGrpDetailsBeanMap.get(roleSampleBean);
				// A role name that is not in roleNamesMap gives a bean with a null name.
				roleList.add(new NameValueBean(roleNamesMap.get(requiredRoleBean.getRoleName()),
						requiredRoleBean.getRoleId()));
			}
		}

	}

	/**
	 * Builds the role options from the cached name-to-id map that initializeUerRoleIds fills,
	 * without calling the security layer.
	 */
	private static void getRolesFromMap(final List<NameValueBean> roleList)
	{
		final Set<String> roleKeys = CiderConstants.UserRoleIds.keySet();
		if (roleKeys != null)
		{
			for (String key : roleKeys)
			{
				// Map keys are role names, so each name is turned into its display text, which is
				// null for names not in roleNamesMap, and the mapped id becomes the value.
				roleList.add(new NameValueBean(roleNamesMap.get(key),
						CiderConstants.UserRoleIds.get(key)));
			}

		}
	}

	/**
	 * This map holds role name as key and display name as value.
	 */
	private static Map<String, String> roleNamesMap = new HashMap<String, String>();
	/**
	 * Fills the role display-name table when the class loads; getRolesFromDB, getRolesFromMap and
	 * getUserRole(String) read from it.
	 */
	static
	{
		roleNamesMap.put("Administrator", "Administrator");
		roleNamesMap.put("FacultyMember", "Faculty Member");
		roleNamesMap.put("NonFacultyMember", "Non Faculty Member");
		roleNamesMap.put("Auditor", "Auditor");
		roleNamesMap.put("TechSupport", "Technical Support");
		roleNamesMap.put("HonestBroker", "Honest Broker");
		roleNamesMap.put("CallCenterRepresentative", "Call Center Representative");

	}

	/**
	 * This method returns list of user status.
	 * @return List
	 */
	public static List getStatusList()
	{
		// A new list is created on every call, so callers may change the returned list without
		// affecting later calls.
		final List<NameValueBean> statusList = new ArrayList<NameValueBean>();

		statusList.add(new NameValueBean("Active", "Active"));
		statusList.add(new NameValueBean("Inactive", "Inactive"));
		statusList.add(new NameValueBean("Pending", "Pending"));

		return statusList;
	}

	/**
	 * This method retrieves all CiderUser objects and returns list of CiderUser objects.
	 * @return List
	 * @throws BizLogicException
	 */
	public static List getCiderUserData() throws BizLogicException
	{
		// Retrieves every persisted User with no filter, so the size of the result grows with the
		// user table.
		IBizLogic bizLogic = new DefaultBizLogic();
		final List listCiderUsers = bizLogic.retrieve(User.class.getName());

		return listCiderUsers;
	}

	/**
	 * This method will return domain name for the given domain id.
	 * @param domainID
	 * @return String
	 * @throws CiderSystemException
	 */
	public static String getDomainName(Long domainID) throws CiderSystemException
	{
		// The IdentityProvider is fetched by id through ActivationProcessor and only its
		// domainName is returned; an id with no row gives a null provider and a
		// NullPointerException on the next read.
		final ActivationProcessor actvProcessor = new ActivationProcessor();
		String domainName = "";
		try
		{
			final IdentityProvider identityProvider = (IdentityProvider) actvProcessor
					.getDomainName(IdentityProvider.class.getName(), domainID);
			domainName = identityProvider.getDomainName();
		}
		catch (BizLogicException e)
		{
			logger.debug(e.getMessage());
			throw new CiderSystemException(e);
		}

		return domainName;

	}

	/**
	 * This method will return domain id for the given domain name.
	 * @param domainName
	 * @return Long
	 * @throws CiderSystemException
	 */
	public static Long getDomainId(String domainName) throws CiderSystemException
	{
		Long domainId = null;

		final ActivationProcessor activationProcessor = new ActivationProcessor();
		try
		{
			final List<IdentityProvider> identityProviderList = activationProcessor
					.getDomainId(domainName);
			// An id is returned only when exactly one provider matches; no match, several matches
			// or a null element all give null.
			if (!identityProviderList.isEmpty() && identityProviderList.size() == 1
					&& identityProviderList.get(0) != null)
			{
				domainId = identityProviderList.get(0).getId();
			}
		}
		catch (BizLogicException e)
		{
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
		return domainId;
	}

	/**
	 * This method will return domain identifier for the given domain id.
	 * @param domainId
	 * @return String
	 */
	public static String getDomainIdentifier(Long domainId)
	{
		String domainIdentifier = "";
		// The Long is unboxed for each comparison, so domainId must not be null; only ids 1 and 2
		// map to fixed identifiers, and any other id gives an empty string.
		if (domainId == 1)
		{
			domainIdentifier = "WASHU";
		}
		if (domainId == 2)
		{
			domainIdentifier = "BJC";
		}
		return domainIdentifier;
	}

	/**
	 * This will check for parameter in request, session and return integer value.
	 * @param request
	 * @param parameterName
	 * @return
	 */
	public static int getPaginationParameter(HttpServletRequest request, String parameterName)
	{
		// Lookup order is request parameter, then request attribute, then session attribute; the
		// first non-null value wins, and -1 means none was found.
		int parameterValue = -1;
		Object parameter = request.getParameter(parameterName);
		if (parameter == null)
		{
			parameter = request.getAttribute(parameterName);
		}
		if (null == parameter)
		{
			parameter = request.getSession().getAttribute(parameterName);
		}
		if (parameter != null)
		{
			// The value is parsed with Integer.parseInt, so a non-numeric value throws
			// NumberFormatException to the caller.
			parameterValue = Integer.parseInt(parameter.toString());
		}
		return parameterValue;
	}

	/**
	 * @param dataList
	 * @return
	 */
	public static String getmyData(List dataList)
	{
		// Renders a list of Object[] rows as a bracketed, comma-separated list of quoted strings,
		// each holding one row's cell values joined by commas; for example rows {"a","b"} and
		// {"c",null} become ["a,b","c,"], because a null cell is rendered as empty.
		StringBuffer myData = new StringBuffer();
		int outerCtr = 0;
		myData.append('[');

		if (dataList != null && !dataList.isEmpty())
		{
			// All rows except the last are followed by a comma; a null row in this range is
			// skipped along with its comma.
			for (outerCtr = 0; outerCtr < dataList.size() - MAGIC_NUMBER_ONE; outerCtr++)
			{
				final Object[] row = (Object[]) dataList.get(outerCtr);
				if (row != null)
				{
					myData = appendMyData(myData, row);
					myData.append(',');
				}
			}
			// The last row is appended without a null check or a trailing comma, so that element
			// must be a non-null Object[].
			final Object[] row = (Object[]) dataList.get(outerCtr);
			myData = appendMyData(myData, row);
		}
		myData.append(']');

		return myData.toString();
	}

	/**
	 * @param myData
	 * @param row
	 * @return
	 */
	private static StringBuffer appendMyData(StringBuffer myData, Object[] row)
	{
		int innerCtr;
		// addColumnToMyData returns a new buffer each time, so tempData stops pointing at the
		// caller's buffer after the first column; callers must use the returned buffer, as
		// getmyData does by reassigning.
		StringBuffer tempData = myData;
		tempData.append('"');
		for (innerCtr = 0; innerCtr < row.length - MAGIC_NUMBER_ONE; innerCtr++)
		{
			// Each column copies the whole text built so far into a new buffer, so the work grows
			// with the total output length for every cell added.
			tempData = addColumnToMyData(tempData.toString(), row, innerCtr);
			tempData.append(',');
		}
		tempData = addColumnToMyData(tempData.toString(), row, innerCtr);
		tempData.append('"');
		return tempData;
	}

	/**
	 * @param myData
	 * @param row
	 * @param columnIndex
	 * @return
	 */
	private static StringBuffer addColumnToMyData(String myData, Object[] row, int columnIndex)
	{
		final StringBuffer modifiedMyData = new StringBuffer(300);
		modifiedMyData.append(myData);
		// A null cell is formatted as an empty string, which leaves nothing between the commas
		// around it.
		if (row[columnIndex] == null)
		{
			modifiedMyData.append(toNewGridFormat("").toString());
		}
		else
		{
			modifiedMyData.append(toNewGridFormat(row[columnIndex]).toString());
		}
		return modifiedMyData;
	}

	/**
	 * Applies toGridFormat and then removes every comma from String results, so a cell cannot add
	 * extra separators to the comma-joined row text that appendMyData builds; for example a,b plus
	 * a newline plus "x" becomes ab\"x\". Values that are not strings pass through unchanged.
	 */
	public static Object toNewGridFormat(Object obj)
	{
		Object objToReturn = toGridFormat(obj);
		if (objToReturn instanceof String)
		{
			final String objString = (String) objToReturn;
			final StringBuffer tokenedString = new StringBuffer();
			// StringTokenizer drops the delimiter characters and keeps the pieces between them, so
			// joining the tokens deletes every comma, including leading and repeated ones.
			final StringTokenizer tokenString = new StringTokenizer(objString, ",");
			while (tokenString.hasMoreTokens())
			{
				tokenedString.append(tokenString.nextToken());
			}

			final String gridFormattedStr = new String(tokenedString);
			objToReturn = gridFormattedStr;
			return objToReturn;

		}
		else
		{
			return objToReturn;
		}
	}

	/**
	 * @param obj object passed
	 * @return converted object
	 */
	public static Object toGridFormat(Object obj)
	{
		// String values lose their newline, carriage-return and form-feed characters, and every
		// double quote is escaped with a backslash; other objects are returned as given.
		Object objToReturn = obj;
		if (objToReturn instanceof String)
		{
			final String objString = (String) objToReturn;
			final StringBuffer tokenedString = new StringBuffer();
			// Tabs and spaces are not delimiters here, so they stay in the result.
			final StringTokenizer tokenString = new StringTokenizer(objString, "\n\r\f");
			while (tokenString.hasMoreTokens())
			{
				tokenedString.append(tokenString.nextToken());
			}

			final String gridFormattedStr = new String(tokenedString);
			// The replacement text escapes both the backslash and the quote in Java and in regex
			// replacement syntax, so each quote becomes a backslash followed by a quote.
			objToReturn = gridFormattedStr.replaceAll("\"", "\\\\\"");
			return objToReturn;
		}
		else
		{
			return objToReturn;
		}
	}

	/**
	 * @param request
	 * @param pageNoName
	 * @param pageNo
	 * @param startIndexName
	 * @param startIndex
	 * @param countName
	 * @param count
	 */
	public static void setPagenationInfoToSession(HttpServletRequest request, String pageNoName,
			int pageNo, String startIndexName, int startIndex, String countName, int count)
	{
		// Page number and start index are stored in the session, so they persist across requests
		// and getPaginationParameter can find them later.
		request.getSession().setAttribute(pageNoName, pageNo);
		request.getSession().setAttribute(startIndexName, startIndex);
		// The count is stored only on the current request, so it is gone by the next request.
		request.setAttribute(countName, count);

	}

	/**
	 * Reads the role from the session's "sessionData" bean; a missing session bean, or one of
	 * another type, gives an empty string.
	 */
	public static String getUserRole(HttpServletRequest request)
	{
		String userRole = "";
		final Object object = request.getSession().getAttribute("sessionData");
		if (object instanceof CiderSessionDataBean)
		{
			userRole = ((CiderSessionDataBean) object).getRole();
		}
		return userRole;
	}

	/**
	 * This method returns string array of user first name and last name.
	 * @param userName the user name.
	 * @param userDomain the user domain name.
	 * @return String array of User first name and User last name.
	 * @throws CiderSystemException
	 */
	public static String[] getuserNames(String userName, String userDomain)
			throws CiderSystemException
	{
		final String[] userNames = new String[2];
		try
		{
			/**
			 * Getting domain authentication Object.
			 */
			final DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap
					.get(userDomain);
			/**
			 * Calling getUserDetailsForUser method.
			 */
			final List userList = domainAuthenticationManager.getUserDetailsForUser(userName,
					userDomain);
			// Names are filled in only when the domain manager returns exactly one details map;
			// otherwise both array elements stay null.
			if (userList != null && userList.size() == 1)
			{
				/**
				 * Getting details of user
				 */
				final Map<String, String> userDetailsMap = (Map<String, String>) userList.get(0);
				/**
				 *Assigning user first name to first index of String array.
				 */
				userNames[0] = userDetailsMap.get(CiderConstants.user_first_name);
				/**
				 *  * Assigning user last name to second index of String array.
				 */
				userNames[1] = userDetailsMap.get(CiderConstants.user_last_name);
			}
		}
		catch (SMException exception)
		{
			logger.debug(exception.getMessage(), exception);
			throw new CiderSystemException(exception);
		}
		catch (CSException e)
		{
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
		return userNames;
	}

	/**
	 * This method checks the an alphaNumeric string is having only alphaNumeric chars or not.
	 * @return boolean - according to string.
	 */
	public static boolean isAlphaNumeric(String alphaNumericString)
	{
		// Character.isLetter and isDigit accept any Unicode letter or digit, not only ASCII, and
		// an empty string returns true because the loop never runs.
		boolean isAlphaNum = true;
		for (int charCtr = 0; charCtr < alphaNumericString.length(); charCtr++)
		{
			if (!(Character.isLetter(alphaNumericString.charAt(charCtr)))
					&& !(Character.isDigit(alphaNumericString.charAt(charCtr))))
			{
				isAlphaNum = false;
			}
		}
		return isAlphaNum;
	}

	/**
	 * This method gives the loginName and domianId of a user.
	 * @param userId
	 * @return String[] loginName and domain ID.
	 * @throws CiderSystemException
	 */
	public static String[] getLoginId(Long userId) throws CiderSystemException
	{
		// The array holds the domainUserId first and the domain id as text second; both stay null
		// when no user matches or when retrieval fails.
		String[] results = new String[2];
		try
		{
			final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
			final IBizLogic bizLogic = factory.getBizLogic(CiderConstants.USER_FORM_ID);
			final String[] colnames = new String[]{"domainUserId", "domain.id"};
			final String[] whereColumnName = new String[]{"id"};

			// The query selects two columns for the row whose id equals userId, so each result row
			// is an Object[] of length two.
			final List<Object[]> resultList = bizLogic.retrieve(User.class.getName(), colnames,
					whereColumnName, new String[]{"="}, new Object[]{userId}, "AND");
			if (resultList != null && !resultList.isEmpty())
			{
				results[0] = (String) resultList.get(0)[0];
				results[1] = resultList.get(0)[1].toString();
			}
		}
		catch (BizLogicException e)
		{
			// The failure is only logged and not rethrown, so callers such as getUserName receive
			// an array of nulls instead of an exception.
			logger.debug(e.getMessage(), e);
		}
		return results;
	}

	/**
	 * This method gets the domain display name for the domain name.
	 * @param domainString the domain string.
	 * @return domain display name.
	 * @throws CiderSystemException
	 */
	public static String getDomainDisplayName(String domainString) throws CiderSystemException
	{
		String domainDisplayName = "";
		// A null or blank domain string skips the database and returns an empty string.
		if (domainString != null && !("".equals(domainString.trim())))
		{
			domainDisplayName = getDomainNameFromDB(domainString);
		}
		return domainDisplayName;
	}

	/**
	 * Looks up the displayName of the IdentityProvider whose domainName equals the argument,
	 * returning it only when exactly one row matches and an empty string otherwise.
	 */
	private static String getDomainNameFromDB(String domainString) throws CiderSystemException
	{
		String domainDisplayName = "";
		final IBizLogic bizLogic = new DefaultBizLogic();
		QueryWhereClause queryWhereClause;
		try
		{
			queryWhereClause = new QueryWhereClause(IdentityProvider.class.getName());
			queryWhereClause.getWhereCondition(new String[]{"domainName"}, new String[]{"="},
					new Object[]{domainString}, "AND");
			final List domainList = bizLogic.retrieve(IdentityProvider.class.getName(),
					new String[]{"displayName"}, queryWhereClause);
			if (!domainList.isEmpty() && domainList.size() == 1)
			{
				domainDisplayName = (String) domainList.get(0);
			}
		}
		catch (DAOException daoException)
		{

			logger.debug(daoException);
			throw new CiderSystemException(daoException);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		return domainDisplayName;

	}

	/**
	 * Gets the User's Name associated with the specified userID.
	 * @param principalInvestigatorID The userID for which user's name is
	 *            required.
	 * @return the name of PI that is associated with the specified userID;
	 *         "None" for "-1", "Other" for "0", otherwise the empty string.
	 */
	public static String getUserName(String principalInvestigatorID)
	{
		String principalInvestigatorName = "";
		try
		{
			// Only a non-blank id other than "-1" or "0" is treated as a real user id; those two
			// values and blank ids are handled by getPINameNoneOrOther.
			if (isPiIdValid(principalInvestigatorID)
					&& !(principalInvestigatorID.trim().equalsIgnoreCase("-1"))
					&& !(principalInvestigatorID.trim().equalsIgnoreCase("0")))
			{
				// Long.parseLong throws NumberFormatException for non-numeric text, which the
				// catch below does not handle, so it reaches the caller.
				final String[] arr = getLoginId(Long.parseLong(principalInvestigatorID));
				// The login name and domain id from getLoginId are passed to UserNameCache to
				// build the display name; both are null when no user has this id.
				principalInvestigatorName = UserNameCache.getDisplayName(arr[0], arr[1]);
			}
			else
			{
				principalInvestigatorName = getPINameNoneOrOther(principalInvestigatorID);
			}
		}
		catch (final CiderSystemException e)
		{
			logger.debug(e.getMessage());
		}
		return principalInvestigatorName;
	}

	/**
	 * Maps the id "-1" to "None" and "0" to "Other" after trimming; every other value, including
	 * null or blank, gives an empty string.
	 */
	private static String getPINameNoneOrOther(String principalInvestigatorID)
	{
		String principalInvestigatorName = "";
		if (isPiIdValid(principalInvestigatorID)
				&& principalInvestigatorID.trim().equalsIgnoreCase("-1"))
		{
			principalInvestigatorName = "None";
		}
		else if (isPiIdValid(principalInvestigatorID)
				&& principalInvestigatorID.trim().equalsIgnoreCase("0"))
		{
			principalInvestigatorName = "Other";
		}
		return principalInvestigatorName;
	}

	/**
	 * @param principalInvestigatorID
	 * @return
	 */
	private static boolean isPiIdValid(String principalInvestigatorID)
	{
		// Returns true for any non-null id that is not blank after trimming; the text is not
		// checked to be numeric.
		if (principalInvestigatorID != null && !principalInvestigatorID.trim().equalsIgnoreCase(""))
		{
			return true;
		}
		return false;

	}

	/**
	 * This method will return true only if passed value in NameValueBean is -1
	 * or 0.
	 * @param nameValueBean
	 * @return boolean
	 */
	public static boolean isValidNameValueBean(NameValueBean nameValueBean)
	{
		boolean isValid = false;
		// Returns true only for the special values "0" and "-1", which the code in this class uses
		// for the Other and None entries, and never for a real id; a null bean throws
		// NullPointerException.
		if (nameValueBean.getValue() != null && (nameValueBean.getValue().equalsIgnoreCase("0")
				|| nameValueBean.getValue().equalsIgnoreCase("-1")))
		{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * @param exception
	 * @param actionErrors
	 * @throws CiderSystemException
	 */
	public static void addToError(BaseCiderException exception, ActionErrors actionErrors)
			throws CiderSystemException
	{
		// Subtypes are checked in order, so a system exception is always reported by its message,
		// and an application exception is reported by its error code with its placeholders.
		if (exception instanceof CiderSystemException)
		{
			// The message itself is passed as the ActionError key, so it is shown properly only if
			// it matches a key in the message resources.
			actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(exception.getMessage()));
		}
		else if (exception instanceof CiderApplicationException)
		{
			// Any other BaseCiderException subtype falls through both branches and adds no error.
			actionErrors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError(((CiderApplicationException) exception).getErrorCode(),
							((CiderApplicationException) exception).getPlaceHolderList()));
		}

	}

	/**
	 * @param name
	 * @return - string
	 */
	public static String getFirstNameLastName(String name)
	{

		// Expects "last,first" text: "doe, john" splits into two parts and becomes "John Doe",
		// while input with no comma or more than one gives an empty string.
		final String[] strings = name.split(",");
		final StringBuffer string = new StringBuffer();
		if (MAGIC_NUMBER_TWO == strings.length)
		{
			string.append(toCamelCase(strings[MAGIC_NUMBER_ONE]));
			string.append(' ');
			string.append(toCamelCase(strings[0]));
		}
		return string.toString();
	}

	/**
	 * @param name
	 * @return
	 */
	public static String toCamelCase(String name)
	{
		// Only the first character of the trimmed text is upper-cased and the rest is kept as it
		// is, so " mary ann" becomes "Mary ann"; an empty or all-blank name comes back empty.
		StringBuffer buffer = new StringBuffer(name.trim());
		if(buffer != null && buffer.length()>=1)
		{
			buffer.setCharAt(0, Character.toUpperCase(buffer.charAt(0)));
		}
		return buffer.toString();
	}

	/**
	 * @param objectId
	 * @param userName
	 * @return boolean
	 */
	public static boolean hasPrivilege(String objectId, String userName)
	{
		boolean hasPrivilege = false;
		try
		{
			// The privilege cache for the named user answers whether that user holds a privilege
			// on the object id.
			final PrivilegeManager privilegeManager = PrivilegeManager.getInstance();
			final PrivilegeCache privilegeCache = privilegeManager.getPrivilegeCache(userName);
			hasPrivilege = privilegeCache.hasPrivilege(objectId);
		}
		catch (SMException e)
		{
			// Any security exception is logged and treated as no privilege, so failures return
			// false.
			logger.debug(e);
		}
		return hasPrivilege;
	}

	/**
	 * The explorer-tag helpers return fixed markup pieces that callers join in order: declaration,
	 * tree start tag, nested node and branch tags, then the tree end tag.
	 */
	public static String getXmlDocTypeString()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	}

	public static String getExplorerTreeStartTag()
	{
		return "<explorer-tree>";
	}

	public static String getExplorerTreeEndTag()
	{
		return "</explorer-tree>";
	}

	public static String getExplorerNodeEndTag()
	{
		return "</node>";
	}

	/**
	 * @param name
	 * @param displayName
	 * @return
	 */
	public static String getExplorerNodeStartTag(String name, String displayName)
	{
		// Name and display name are placed between quotes as they are, so callers supply text that
		// is already valid inside an XML attribute.
		return "<node" + " name=\"" + name + "\"" + " displayName=\"" + displayName + "\">";
	}

	/**
	 * @param name
	 * @param displayName
	 * @param count
	 * @param onclick
	 * @param imageSource
	 * @return
	 */
	public static String getExplorerBranchTag(String name, String displayName, String count,
			String onclick, String imageSource)
	{
		// A branch is a self-closing element that carries its count, click handler and image name
		// as attributes, so it cannot hold child nodes.
		return "<branch" + " name=\"" + name + "\"" + " displayName=\"" + displayName + "\""
				+ " count=\"" + count + "\"" + " onclick=\"" + onclick + "\"" + " img_name=\""
				+ imageSource + "\"/>";
	}

	/**
	 * @param loginName
	 * @param domainName
	 * @return
	 * @throws CiderSystemException
	 */
	public static User getCiderUser(String loginName, String domainName) throws CiderSystemException
	{
		User validUser = null;
		HibernateDAO hibernateDAO = null;
		try
		{
			// Doubling apostrophes lets the login name sit inside the single-quoted literal of the
			// query string built below.
			final String userLoginName = replacingApostrophe(loginName);
			final Long domainId = getDomainId(domainName);
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			// Matching is case-insensitive because both the stored domainUserId and the login name
			// are upper-cased, and it is limited to the domain id resolved from the domain name.
			final StringBuilder stBuilder = new StringBuilder("from ").append(
					User.class.getName())
					.append("  User where upper(User.domainUserId) = '")
					.append(userLoginName.toUpperCase(Locale.getDefault())).append(
							"' and User.domain.id = ").append(domainId);
			final List userList = hibernateDAO.executeQuery(stBuilder.toString());
			if (userList != null && !userList.isEmpty())
			{
				// When several users match, only the first row returned is used; no match gives
				// null.
				validUser = (User) userList.get(0);
			}
		}
		catch (DAOException exception)
		{
			throw new CiderSystemException(exception.getMessage(), exception);
		}
		finally
		{
			// The DAO is closed in finally, so the session is released whether the query succeeds
			// or throws, and the closing helper accepts a DAO that was never opened.
			closeHibernateSession(hibernateDAO);
		}
		return validUser;
	}

	/**
	 * @param hibernateDAO
	 */
	public static void closeHibernateSession(HibernateDAO hibernateDAO)
	{
		try
		{
			// Close failures are logged and swallowed so that a cleanup error never hides the
			// result or exception from the calling method.
			DAOUtil.closeHibernateDAO(hibernateDAO);
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(), e);
		}

	}

	/**
	 * @param request
	 * @param exception
	 */
	public static void saveErrorDescription(HttpServletRequest request, Exception exception)
	{
		String errorMessage = "";
		if (exception.getMessage() != null)
		{
			errorMessage = exception.getMessage();
		}
		// The exception's toString, which includes its class name and message, is stored as the
		// error code, and a null message is stored as an empty string.
		final String errorCode = exception.toString();
		final String errorStackTrace = formatStackTrace(exception);

		// The four request attributes are read by whatever page renders the error, under these
		// exact names.
		request.setAttribute("errorOccuredAt", Calendar.getInstance()
				.getTime().toString());
		request.setAttribute("errorCode", errorCode);
		request.setAttribute("errorMessage", errorMessage);
		request.setAttribute("errorStackTrace", errorStackTrace);
	}

	/**
	 * @param exception
	 * @return
	 */
	private static String formatStackTrace(Exception exception)
	{
		// Prints the full stack trace, including causes, into an in-memory writer and returns it
		// as text.
		final StringWriter stringWritter = new StringWriter();
		final PrintWriter printWritter = new PrintWriter(stringWritter, true);
		exception.printStackTrace(printWritter);
		printWritter.flush();
		stringWritter.flush();
		final StringBuffer stackTraceBuffer = stringWritter.getBuffer();
		return stackTraceBuffer.toString();
	}

	/**
	 * Offers fixed page sizes of 5, 10 and 15, each as both label and value, in a new list on
	 * every call.
	 */
	public static List<NameValueBean> getResultsPerPageOptions()
	{
		final List<NameValueBean> resultsPerPageOptions = new ArrayList<NameValueBean>();
		resultsPerPageOptions.add(new NameValueBean("5", "5"));
		resultsPerPageOptions.add(new NameValueBean("10", "10"));
		resultsPerPageOptions.add(new NameValueBean("15", "15"));

		return resultsPerPageOptions;
	}

	/**
	 * This method will return workflow name.
	 * @param workFlowId
	 * @return String
	 */
	public static String retrieveWorkflowName(Long workFlowId)
	{
		String workflowName = null;
		HibernateDAO hibernateDAO = null;
		try
		{
			// Uses the DAOUtil from the query-suite package, not the one used elsewhere in this
			// class, and closes the DAO through that same class below.
			hibernateDAO = edu.dalremex.query.util.querysuite.DAOUtil.getHibernateDAO(null);
			final String sql = new StringBuilder("select Workflow.name from ").append(
					Workflow.class.getName()).append("  Workflow where  Workflow.id =").append(
					workFlowId).toString();
			final List workflowNameList = hibernateDAO.executeQuery(sql);
			if (workflowNameList != null && !workflowNameList.isEmpty())
			{
				workflowName = (String) workflowNameList.get(0);
			}
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(), e);
		}
		finally
		{
			// Closing is done inside its own try so a close failure is only logged; like a query
			// failure, it leaves the method returning null or the name already read.
			try
			{
				edu.dalremex.query.util.querysuite.DAOUtil.closeHibernateDAO(hibernateDAO);
			}
			catch (DAOException e)
			{
				logger.debug(e.getMessage(), e);
			}
		}
		return workflowName;
	}

	/**
	 * @param projectId
	 * @return
	 */
	public static String getProjectName(Long projectId)
	{
		String projectName = null;
		HibernateDAO hibernateDAO = null;
		try
		{
			// Query failures are logged rather than rethrown, so a missing project and a failed
			// query both return null.
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			final String sqlString = new StringBuilder("select Project.name from ").append(
					Project.class.getName()).append("  Project where  Project.id =").append(
					projectId).toString();
			final List projectNameList = hibernateDAO.executeQuery(sqlString);
			if (projectNameList != null && !projectNameList.isEmpty())
			{
				projectName = (String) projectNameList.get(0);
			}
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(), e);
		}
		finally
		{
			closeHibernateSession(hibernateDAO);
		}
		return projectName;
	}

	/**
	 * @param userId
	 * @return
	 * @throws CiderSystemException
	 */
	public static boolean isHonestBroker(Long userId) throws CiderSystemException
	{
		boolean isHonestBroker = false;
		// Null and non-positive ids return false without any lookup.
		if (userId != null && userId > 0)
		{
			final String userRole = getUserRole(userId);
			if (userRole != null && userRole.equals(CiderConstants.UserRole.HONESTBROKER.getRole()))
			{
				isHonestBroker = true;
			}
		}
		return isHonestBroker;
	}

	/**
	 * Uses the role from the current session data when the id matches the logged-in user, which
	 * avoids a database read; any other id is read from the database, and null means that user was
	 * not found.
	 */
	private static String getUserRole(Long userId) throws CiderSystemException
	{
		String userRole = null;
		if (SessionUtil.getSessionData() != null
				&& userId.equals(SessionUtil.getSessionData().getUserId()))
		{
			userRole = SessionUtil.getSessionData().getRole();
		}
		else
		{
			final User user = getUser(userId);
			if (user != null)
			{
				userRole = user.getRole();
			}

		}
		return userRole;
	}

	/**
	 * Loads the user through the business logic registered for the user form; the user is returned
	 * only when exactly one row matches the id, and null otherwise.
	 */
	public static User getUser(Long userId) throws CiderSystemException
	{
		User user = null;
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
			final List<User> userList = userBizLogic.retrieve(User.class.getName(), "id", userId);
			if (userList != null && userList.size() == 1)
			{
				user = userList.get(0);
			}

		}
		catch (BizLogicException bizLogicException)
		{
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}
		return user;
	}

	/**
	 * @param irbDocuments
	 * @return
	 */
	public static boolean isFormFileArrayEmpty(Collection<FormFile> irbDocuments)
	{
		// Returns true unless at least one element is a non-null file whose name is not blank
		// after trimming; a null or empty collection counts as empty.
		boolean isEmpty = true;
		if (irbDocuments != null && !irbDocuments.isEmpty())
		{
			for (Object attachment : irbDocuments)
			{
				if (attachment != null
						&& ((FormFile) attachment).getFileName() != null
						&& !"".equals(((FormFile) attachment).getFileName().trim()))
				{
					isEmpty = false;
				}
			}
		}
		return isEmpty;
	}

	/**
	 * Initialize Role ids
	 */
	public static void initializeUerRoleIds() throws CiderSystemException
	{
		// Fills the shared CiderConstants.UserRoleIds map from the security manager, mapping each
		// role name to its role id; getRoleList and getRoleNameFromMap depend on this map being
		// filled.
		try
		{
			final ISecurityManager securityManager = SecurityManagerFactory
					.getSecurityManager("cider");
			final RoleGroupLocator roleGroupLocator = securityManager.getRoleGroupLocator();
			final List<String> allRoleIds = roleGroupLocator.getAllRoleIds();
			final Map<RoleGroupDetailsBean, RoleGroupDetailsBean> roleGroupDetailsBeanMap = roleGroupLocator
					.getRoleGroupDetailsMap();
			RoleGroupDetailsBean sampleRoleBean = null;
			RoleGroupDetailsBean roleBean = null;
			for (String roleId : allRoleIds)
			{
				if (roleId != null)
				{
					sampleRoleBean = new RoleGroupDetailsBean();
					sampleRoleBean.setRoleId(roleId);
					roleBean = roleGroupDetailsBeanMap.get(sampleRoleBean);
					// Entries are added to whatever the map already holds, so calling this again
					// overwrites roles with the same name and keeps any others.
					CiderConstants.UserRoleIds.put(roleBean.getRoleName(), roleBean.getRoleId());
				}
			}
		}
		catch (SMException smException)
		{
			logger.debug(smException.getMessage(), smException);
			throw new CiderSystemException(smException);
		}
	}

	/**
	 * Refreshes the explorer item counts on the session bean; each count comes from its own
	 * ExplorerUtil query.
	 */
	public static void setExporerData(CiderSessionDataBean sessionDataBean)
			throws CiderSystemException
	{
		// sharedQueriesCount is a static field on CiderSessionDataBean, so this value is shared by
		// every session bean, and it must be assigned before the SHARED_QUERIES count below reads
		// it.
		CiderSessionDataBean.sharedQueriesCount = ExplorerUtil
				.getSharedQueriesCount(sessionDataBean);
		sessionDataBean.setItemCount(ExplorerItemKeys.MY_PROJECTS.getKey(), ExplorerUtil
				.getMyProjectsCount(sessionDataBean));
		sessionDataBean.setItemCount(ExplorerItemKeys.MY_QUERIES.getKey(), ExplorerUtil
				.getMyQueriesCount(sessionDataBean));
		sessionDataBean.setItemCount(ExplorerItemKeys.MY_WORKFLOWS.getKey(), ExplorerUtil
				.getMyWorkflowsCount(sessionDataBean));
		sessionDataBean.setItemCount(ExplorerItemKeys.RECENT_QUERIES.getKey(), ExplorerUtil
				.getRecentQueriesCount(sessionDataBean));
		sessionDataBean.setItemCount(ExplorerItemKeys.SHARED_QUERIES.getKey(),
				CiderSessionDataBean.sharedQueriesCount);
		sessionDataBean.setItemCount(ExplorerItemKeys.SHARED_WORKFLOW.getKey(), ExplorerUtil
				.getSharedWorkflowsCount(sessionDataBean));
	}

	/**
	 * getFromTimestamp method will convert string date to timestamp instance
	 * and returns its start date(time is set to 00:00:00).
	 * @param date : Date in MM/dd/yyyy or MM-dd-yyyy format
	 * @return instance of Timestamp
	 */
	public static Timestamp getFromTimestamp(String date)
	{
		// Slashes become dashes and the parts are reordered from month-day-year into
		// year-month-day for Timestamp.valueOf; input with fewer than three parts throws
		// ArrayIndexOutOfBoundsException, and parts that are not numbers throw
		// IllegalArgumentException.
		String dateToReturn = date.replaceAll("/", "-");
		String[] temp = dateToReturn.split("-");
		dateToReturn = temp[2] + "-" + temp[0] + "-" + temp[1];
		dateToReturn = dateToReturn + " 00:00:00";
		return Timestamp.valueOf(dateToReturn);
	}

	/**
	 * getToTimestamp method will convert string date to timestamp instance
	 * and returns its end of day (time is set to 23:59:59).
	 * @param date : Date in MM/dd/yyyy or MM-dd-yyyy format
	 * @return : instance of Timestamp
	 */
	public static Timestamp getToTimestamp(String date)
	{
		String dateToReturn = date.replaceAll("/", "-");
		String[] temp = dateToReturn.split("-");
		// Same reordering as getFromTimestamp, but the time is set to the last whole second of the
		// day, so a from/to pair covers the full day.
		dateToReturn = temp[2] + "-" + temp[0] + "-" + temp[1];
		dateToReturn = dateToReturn + " 23:59:59";
		return Timestamp.valueOf(dateToReturn);
	}

	/**
	 * removeMilliseconds method removes millisec from timestamp
	 * @param timestamp : timestamp
	 * @return : timestamp in String
	 */
	public static String removeMilliseconds(Timestamp timestamp)
	{
		String tempTimestamp = timestamp.toString();
		// Timestamp.toString always adds a fractional-seconds part after a dot, so cutting at the
		// last dot leaves whole seconds only.
		if (tempTimestamp.lastIndexOf('.') != -1)
		{
			tempTimestamp = tempTimestamp.substring(0, tempTimestamp.lastIndexOf('.'));
		}
		return tempTimestamp;
	}

	/**
	 * Returns the display name of a role.
	 * @param key of roleName
	 * @return value of roleName
	 */
	public static String getUserRole(String key)
	{
		// Returns the display name for a role name from roleNamesMap, or null for a name the map
		// does not hold.
		return roleNamesMap.get(key);
	}

	/**
	 * method for returns display name of role
	 * @param userRole name of role
	 * @return display name of role
	 */
	public static String getRoleDisplyName(String userRole)
	{
		String roleName = "";
		// The argument may be a role id or a role name; it is first resolved to a role name
		// through UserRoleIds, then turned into display text through CiderConstants.roleMap.
		if (userRole != null && !"".equals(userRole.trim()))
		{
			roleName = getRoleNameFromMap(userRole);
		}
		if (roleName != null)
		{
			roleName = CiderConstants.roleMap.get(roleName);
		}
		return roleName;
	}

	/**
	 * method to get name of role
	 * @param userRole name of role
	 * @return name of role
	 */
	private static String getRoleNameFromMap(String userRole)
	{
		String role = "";
		final Set<String> roleNamesKeys = CiderConstants.UserRoleIds.keySet();
		if (roleNamesKeys != null)
		{
			for (String key : roleNamesKeys)
			{
				// A key matches when either its mapped role id or the key itself equals the
				// argument; the first match in the key set's iteration order wins, and no match
				// gives an empty string.
				if (CiderConstants.UserRoleIds.get(key).equals(userRole) || key.equals(userRole))
				{
					role = key;
					break;
				}
			}
		}
		return role;
	}

	/**
	 * Get application url from the common service locator
	 */
	public static String getApplicationUrl()
	{
		// A null application URL from the service locator becomes an empty string, so callers can
		// concatenate the result without a null check.
		String appURL = CommonServiceLocator.getInstance().getAppURL();
		if (appURL == null)
		{
			appURL = "";
		}
		return appURL;
	}

	/**
	 * Moves None and Other entries to the end of the user list.
	 * @param userList names of user
	 * @return list with None and Other at the end when present
	 */
	public static List<NameValueBean> appendNoneOtherFromNVB(List<NameValueBean> userList)
	{
		// These probe beans find entries through NameValueBean equality, so only entries that
		// compare equal to "Other"/0 and "None"/-1 are moved.
		final NameValueBean otherNVB = new NameValueBean("Other", Integer.valueOf(0));
		final NameValueBean noneNVB = new NameValueBean("None", Integer.valueOf(-1));
		// remove takes out only the first equal entry, and the list passed in is changed in place,
		// so it must be modifiable.
		if (userList.contains(noneNVB))
		{
			userList.remove(noneNVB);
			userList.add(noneNVB);
		}
		// Other is moved after None, so when both are present the list ends with None and then
		// Other.
		if (userList.contains(otherNVB))
		{
			userList.remove(otherNVB);
			userList.add(otherNVB);
		}
		return userList;
	}

	/**
	 * Doubles every apostrophe in the name for use in a query string.
	 * @param name -name to be escaped
	 * @return the escaped name, or the name itself when it is empty
	 */
	public static String replacingApostrophe(String name)
	{
		String nameToReturn;
		// Empty input, as judged by Validator.isEmpty, is returned unchanged; otherwise each
		// apostrophe is doubled, so it''s comes from it's.
		if (Validator.isEmpty(name))
		{
			nameToReturn = name;
		}
		else
		{
			nameToReturn = name.replace("'", "''");
		}
		return nameToReturn;
	}

	public static IAbstractQuery getAbstractQuery(Long queryId) throws BizLogicException
	{
		// The business logic is looked up by a numeric form id, and the query with the given id is
		// retrieved and cast to IAbstractQuery.
		final IBizLogic bizLogic = AbstractFactoryConfig.getInstance().getBizLogicFactory()
				.getBizLogic(67);
		return (IAbstractQuery) bizLogic.retrieve(AbstractQuery.class.getName(), queryId);

	}

	/*
	 * Returns the concatenated UserDisplay name
	 */
	public static String getUserDisplayName(String firstName, String lastName)
	{
		// Builds "last, first": ("Ann", "Lee") gives "Lee, Ann", and an empty last name still
		// keeps the separator, giving ", Ann".
		final StringBuffer displayName = new StringBuffer(150);
		if (!Validator.isEmpty(lastName))
		{
			displayName.append(lastName);
		}
		if (!Validator.isEmpty(firstName))
		{
			displayName.append(", ");
			displayName.append(firstName);
		}
		return displayName.toString();
	}

	/**
	 * @param path of the xml document
	 * @return root element of xml document
	 * @throws ParserConfigurationException for DocumentBuilderFactory
	 * @throws SAXException for DocumentBuilder
	 * @throws IOException for document file
	 */
	public static Element getDocumentRootNode(String path) throws ParserConfigurationException,
			SAXException, IOException
	{
		Element root = null;
		try
		{
			final DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
			dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			final DocumentBuilder dbuilder = dbfactory.newDocumentBuilder();
			Document emailContentsDoc = null;
			// A null path skips parsing and returns null.
			if (path != null)
			{
				emailContentsDoc = dbuilder.parse(path);
				root = emailContentsDoc.getDocumentElement();
			}
		}
		catch (ParserConfigurationException e)
		{
			// Parse, configuration and I/O failures are logged and not rethrown, so despite the
			// declared exceptions the caller sees only a null root.
			logger.debug(e.getMessage());
		}
		catch (SAXException e)
		{
			logger.debug(e.getMessage());
		}
		catch (IOException e)
		{
			logger.debug(e.getMessage());
		}
		return root;
	}
}
