package edu.dalremex.cider.util;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.util.global.XMLParserUtility;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The Class MessageBoradQueryLocator.
 */
public final class MessageBoradQueryLocator
{
	/** The Logger. */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(MessageBoradQueryLocator.class);

	/** The role query name map. */
	private final Map<String, String> roleQueryNameMap = new HashMap<String, String>();

	/** The Constant ROLE_HQL_MAPPING_FILE. */
	private static final String ROLE_HQL_MAPPING_FILE =
			"MessageBoardRoleHQLMapping.xml";

	/** The Constant ROLE_HQL_XML_ROLE_TAGNAME. */
	private static final String ROLE_HQL_XML_ROLE_TAGNAME = "role";

	/** The Constant ROLE_HQL_XML_HQL_TAGNAME. */
	private static final String ROLE_HQL_XML_HQL_TAGNAME = "hql-name";

	/** The query locator. */
	private static MessageBoradQueryLocator queryLocator;

	/**
	 * Initialize Query Locatotr.
	 */
	public static void init()
	{
		// Must run before getQueryName, which otherwise dereferences a null locator. Each call
		// rebuilds the map from the file.
		queryLocator = new MessageBoradQueryLocator();
	}

	/**
	 * Instantiates a new Message board query locator.
	 */
	private MessageBoradQueryLocator()
	{
		initLocator();
	}

	/**
	 * Inits the Locator.
	 */
	private void initLocator()
	{
		try
		{
			// A read failure reported as CiderSystemException is logged at error level,
			// leaving the map empty or partly filled, so lookups return null.
			final Document mainMenuLinkDoc = CiderUtility.getDocument(ROLE_HQL_MAPPING_FILE);
			Element root = null;
			root = mainMenuLinkDoc.getDocumentElement();
			if (root == null)
			{
				throw new CiderSystemException("file can not be read");
			}

			// getElementsByTagName matches "mapping" elements at any depth, not only under the
			// root.
			final NodeList nodeList = root.getElementsByTagName("mapping");
			for (int counter = 0; counter < nodeList.getLength(); counter++)
			{
				final Element element = (Element) nodeList.item(counter);
				if (element != null)
				{
					addMappingToMap(element);
				}
			}
		}
		catch (CiderSystemException ciderSystemException)
		{
			MessageBoradQueryLocator.logger.error("Could not load role mapping file "
					+ ROLE_HQL_MAPPING_FILE, ciderSystemException);
		}
	}

	/**
	 * Adds role to hql mapping to map.
	 * @param element the element
	 */
	private void addMappingToMap(Element element)
	{
		final String role = XMLParserUtility.getElementValue(element, ROLE_HQL_XML_ROLE_TAGNAME);
		final String hqlName = XMLParserUtility.getElementValue(element, ROLE_HQL_XML_HQL_TAGNAME);
		// Role and name are trimmed. A later mapping for the same role replaces the earlier one.
		this.roleQueryNameMap.put(role.trim(), hqlName.trim());
	}

	/**
	 * Returns the hql name associated with role.
	 * @param userRole the user role
	 * @return the hql name
	 */
	public static String getQueryName(String userRole)
	{
		String queryName = null;
		// A null or blank role returns null without touching the map. Keys were stored trimmed but
		// the role is looked up as given.
		if (userRole != null && !"".equals(userRole.trim()))
		{
			queryName = queryLocator.roleQueryNameMap.get(userRole);
		}
		return queryName;
	}
}
