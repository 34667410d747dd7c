/*
 * Reads an XML configuration file and registers one AuditReportParameters entry per AuditReport
 * element in the shared CiderVariables.auditReportGeneratorThrds map, keyed by the element's id
 * attribute. Each entry holds the element's value attribute as the thread class name and a list of
 * parameter names built by getParameters. That list combines the document-wide CommonParameter
 * names with the element's own parameter names. Any parsing or reading failure is logged at debug
 * level and rethrown as an unchecked RuntimeException.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.auditreport.AuditReportParameters;
import edu.dalremex.common.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AuditReportUtility
{
	/**
	 * The Logger reference.
	 */
	static org.apache.log4j.Logger logger = Logger.getLogger(AuditReportUtility.class);

	/**
	 * Reads the audit report configuration file and registers the report generator threads.
	 * @param configurationFilePath path of the configuration file
	 */
	public static void configureReportGeneratorThreads(String configurationFilePath)
	{
		// Entries are added to this shared map without clearing it, so a repeated call keeps
		// earlier entries and replaces those whose id appears again.
		final Map<String, AuditReportParameters> auditReportGeneratorThrds = CiderVariables.auditReportGeneratorThrds;
		try
		{
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With external entities and entity expansion turned off, the parser does not pull
			// outside content referenced from the file into the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final Document doc = builder.parse(configurationFilePath);
			Element root = null;
			root = doc.getDocumentElement();
			if (root == null)
			{
				throw new Exception("file can not be read");
			}
			// The search covers all descendants in document order, so AuditReport elements nested
			// at any depth are registered too.
			final NodeList nodeList = root.getElementsByTagName("AuditReport");
			final int length = nodeList.getLength();
			for (int counter = 0; counter < length; counter++)
			{
				final Element element = (Element) nodeList.item(counter);
				final AuditReportParameters auditReportParam = new AuditReportParameters();
				auditReportParam.setThreadClassName(element.getAttribute("value"));
				final List<String> parameterList = getParameters(root, element);
				auditReportParam.setParameterList(parameterList);
				// If two elements share an id, the later one wins; a missing id attribute gives an
				// empty-string key.
				auditReportGeneratorThrds.put(element.getAttribute("id"), auditReportParam);
			}

		}
		catch (final ParserConfigurationException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp.getLocalizedMessage(), excp);
		}
		catch (final SAXException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp.getLocalizedMessage(), excp);
		}

		catch (final IOException excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp.getLocalizedMessage(), excp);
		}
		catch (final Exception excp)
		{
			logger.debug(excp.getMessage(), excp);
			throw new RuntimeException(excp.getLocalizedMessage(), excp);
		}
	}

	/**
	 *
	 * @param root root
	 * @param element element
	 * @return parameters parameters
	 */
	private static List<String> getParameters(Element root, Element element)
	{
		final List<String> parameters = new ArrayList<String>();
		Element ele;
		/**
		 * Getting common parameter list.
		 */
		getCommonParameters(root, parameters);
		// Common names come first, so CommonParameter names a and b plus a parameter x give the
		// list [a, b, x].
		final NodeList paramNodeList = element.getElementsByTagName("parameter");

		for (int count = 0, len = paramNodeList.getLength(); count < len; ++count)
		{
			ele = (Element) paramNodeList.item(count);
			/**
			 * adding parameter name.
			 */
			parameters.add(ele.getAttribute("name"));
		}

		return parameters;
	}

	/**
	 *
	 * @param root root
	 * @param parameters parameters
	 */
	private static void getCommonParameters(Element root, List<String> parameters)
	{
		// The search starts at the root, so this collects common parameters from anywhere in the
		// file and is repeated for each report element.
		final NodeList commonParamNodeList = root.getElementsByTagName("CommonParameter");
		final int length = commonParamNodeList.getLength();
		Element ele;
		for (int counter = 0; counter < length; counter++)
		{
			ele = (Element) commonParamNodeList.item(counter);
			parameters.add(ele.getAttribute("name"));
		}
	}

}
