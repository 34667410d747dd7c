package edu.dalremex.cider.util;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.global.XMLParserUtility;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.util.filter.IUrlAccessValidator;
import edu.dalremex.query.util.global.Utility;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AuthorizeUrlAccessValidator implements IUrlAccessValidator
{
	/**
	 * Logger to Log Exception.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(AuthorizeUrlAccessValidator.class);

	/**
	 * File that keeps the url to privilege mapping.
	 */
	private static final String URL_PRIVILEGE_MAP_FILE = "UrlPrivilegeMapping.xml";

	/**
	 * It keeps instance of this class.
	 */
	private static AuthorizeUrlAccessValidator urlAccessUtilInstance ;

	/**
	 * Map for holding Url Name To privilege object id mapping.
	 */
	private static Map<String, String> urlPrivilegeIdMapping = null;
	/**
	 * Initializes the Utility.
	 */
	public static void init()
	{
		urlAccessUtilInstance = new AuthorizeUrlAccessValidator();
	}
	/**
	 * Default Constructor.
	 */
	public AuthorizeUrlAccessValidator()
	{
		initAccessValidator();
	}

	/**
	 * Initializes the Utility.
	 */
	private void initAccessValidator()
	{
		try
		{
			// The map is static, so it is built only once and shared by every instance; the check
			// avoids reading the file again.
			if(urlPrivilegeIdMapping == null)
			{
				urlPrivilegeIdMapping = new HashMap<>();
				final Document urlPrivilegeMappingDoc = CiderUtility.getDocument(URL_PRIVILEGE_MAP_FILE);
				final NodeList appNodeLst = 	urlPrivilegeMappingDoc.getElementsByTagName("url");
				if(appNodeLst !=null && appNodeLst.getLength() > 0)
				{
					populateUrlPrivilegeMap(appNodeLst);
				}
			}
		}
		catch(final CiderSystemException systemException)
		{
			urlPrivilegeIdMapping = null;
			logger.error(systemException.getMessage(), systemException);
		}
	}

	/**
	 * Populate the privilege url mapping from File(UrlPrivilegeMapping.xml)
	 */
	private void populateUrlPrivilegeMap(NodeList appNodeLst)
	{
		for (int counter = 0; counter < appNodeLst.getLength(); counter++)
		{
			final Node node = appNodeLst.item(counter);
			if (node instanceof Element)
			{
				addURLMapping(node);
			}
		}
	}

	/**
	 * Creates the mapping of URL with privilege
	 */
	private void addURLMapping(Node node)
	{
		final String url = XMLParserUtility.getElementValue((Element) node, "url-name");
		final String objectId = XMLParserUtility.getElementValue((Element) node, "privilege-object-id");

		// Entries need a non-empty url-name and privilege-object-id; both are trimmed, and a
		// repeated url keeps the last object id.
		if (url != null && !"".equals(url) && objectId != null && !"".equals(objectId))
		{
			urlPrivilegeIdMapping.put(url.trim(), objectId.trim());
		}

	}

	/**
	 * This method Checks the session data that user have access or not to the sent urlString.
	 */
	public boolean isAuthorized(HttpServletRequest request)
	{
		// Paths without a mapping, or with a blank object id, are allowed without checking
		// privileges.
		if (urlPrivilegeIdMapping == null)
		{
			return false;
		}
		boolean hasPrivilege = true;
		final SessionDataBean sessionDataBean = Utility.getSessionData(request);

		//url name the key by which we will get the
		//Privilege Id name
		final String url = getRequestPath(request);
		//fetch the corresponding privilege.
		final String objectId = urlPrivilegeIdMapping.get(url);
		if (objectId != null && !"".equals(objectId.trim()))
		{
			// Session data is read only for mapped paths, where the user name is checked against
			// the object id.
			hasPrivilege = CiderUtility.hasPrivilege(objectId.trim(), sessionDataBean.getUserName());
		}
		return hasPrivilege;
	}

	/**
	 * Returns null until init has been called.
	 */
	public static AuthorizeUrlAccessValidator getInstance() {
		return urlAccessUtilInstance;
	}

	/**
	 * Returns the decoded request path relative to the context, without path parameters.
	 */
	private static String getRequestPath(HttpServletRequest request)
	{
		// Joins the servlet path and path info, then drops everything from the first ';' and all
		// leading slashes. Example: "/Query.do" plus ";jsessionid=1" gives "Query.do", which
		// matches a url-name entry written without a leading slash.
		final String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
		final String pathInfo = request.getPathInfo() == null ? "" : request.getPathInfo();
		String path = servletPath + pathInfo;
		final int paramIndex = path.indexOf(';');
		if (paramIndex != -1)
		{
			path = path.substring(0, paramIndex);
		}
		while (path.startsWith("/"))
		{
			path = path.substring(1);
		}
		return path;
	}

}
