package edu.dalremex.cider.util;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.util.XMLPropertyHandler;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class creates the menu or main menu hierarchy
 *
 */
public abstract class AbstractMainMenuUtil
{
	/**
	 *
	 * @param userName user Name
	 * @param childBranch child node/branch of parent node/branch
	 * @return boolean value true/false
	 */
	abstract public boolean addBranch(String userName, Element childBranch);

	/**
	 *
	 * @param childBranch child node/branch of parent node/branch
	 */
	abstract public void updateBranch(Element childBranch);

	/**
	 *
	 * @param userName user Name
	 * @param menuNodeElement parent node
	 * @param childBranch child node/branch
	 * @return boolean value true/false
	 */
	public boolean processBranch(String userName, Element menuNodeElement, Element childBranch)
	{
		// Rejected branches are detached from their parent here, so callers see the tree already
		// pruned; accepted ones go through updateBranch before returning true.
		boolean isAdded=addBranch(userName,childBranch);
		if(!isAdded)
		{
			menuNodeElement.removeChild(childBranch);
		}
		else
		{
			updateBranch(childBranch);
		}
		return isAdded;
	}

	/**
	 *
	 * @param request HttpServlet Request
	 * @param setMenuNamesToSession flag to describes menu names set
	 * @return mainMenuXML XML as a string
	 * @throws CiderSystemException Cider Exception
	 */
	public String createMenu(HttpServletRequest request,boolean setMenuNamesToSession) throws CiderSystemException
	{
		String userName = "";
		final CiderSessionDataBean sessionDataBean = SessionUtil.getSessionData();
		// Without session data the user name stays empty and is still passed to addBranch for
		// every branch.
		if (sessionDataBean != null )
		{
			userName = sessionDataBean.getUserName();
		}
		String mainMenuXML="";
		final Document mainMenuLinkDoc = CiderUtility.getDocument(XMLPropertyHandler.getValue("app.mainmenu.xml.filename"));

		Element menuElement = null;

		menuElement = mainMenuLinkDoc.getDocumentElement();
		if (menuElement == null)
		{
			throw new CiderSystemException("file can not be read");
		}
		//Process Menu Elements
		final NodeList nodeList = menuElement.getElementsByTagName("node");

		// Indexes are collected first and removed after the loop, because removing during the walk
		// would shift the list being iterated.
		final List<Integer> nodeIndexesToRemove = new ArrayList<Integer>();
		final int length = nodeList.getLength();

		for (int counter = 0; counter < length; counter++)
		{
			final Element element = (Element) nodeList.item(counter);
			if (element != null)
			{
				final boolean isAdded=addToMenu(userName,element);
				if (!isAdded && element!=null)
				{
					nodeIndexesToRemove.add(new Integer(counter));
				}
			}

		}

		int counter = 0;

		// The list returned by getElementsByTagName is live, so each removal shifts later items
		// down by one. Example: queued indexes 2 and 5 become 2 and then 5-1=4.
		for (Integer index : nodeIndexesToRemove)
		{
			final Element element = (Element) nodeList.item(index.intValue()-counter);
			element.getParentNode().removeChild(element);
			counter++;
		}
		mainMenuXML = CiderUtility.getDocumentAsString(mainMenuLinkDoc);
		mainMenuXML = formatString(mainMenuXML);
		// nodeList is live, so the session names below reflect only the nodes that survived
		// pruning.
		if(setMenuNamesToSession)
		{
			request.getSession().setAttribute("mainMenuXML", mainMenuXML);
			saveMenuNamesToSession(request, nodeList);
		}
		return mainMenuXML;
	}

	/**
	 *
	 * @param userName user Name
	 * @param element Element
	 * @return boolean value true/false
	 */
	public boolean addToMenu(String userName,Element element)
	{
		boolean isAdded=false;
		// Any element that is not node, inode or branch yields false.
		if(element != null && ("inode".equals(element.getNodeName())||"node".equals(element.getNodeName())))
		{
			isAdded=processChildNodes(userName,element);
		}
		if(element != null && "branch".equals(element.getNodeName()))
		{
			if(element.getParentNode() instanceof Element)
			{
				isAdded=processBranch(userName,(Element) element.getParentNode(),element);
			}
		}
		return isAdded;
	}

	/**
	 *
	 * @param userName user Name
	 * @param element Element
	 * @return boolean value true/false
	 */
	public boolean processChildNodes(String userName,Element element)
	{
		boolean isAdded=false;

		final List<Integer> nodeIndexesToRemove = new ArrayList<Integer>();
		final NodeList nodeList=element.getChildNodes();
		int nodeListLength=0;
		if(nodeList!=null)
		{
			nodeListLength=nodeList.getLength();
		}

		// Returns true if at least one child was accepted; an element with no children yields
		// false.
		if(nodeListLength > 0)
		{
			for(int counter=0;counter<nodeListLength;counter++)
			{
				final Node node=nodeList.item(counter);
				final boolean isChildAdded = processNode(userName,element,node);
				if (node != null && node.getParentNode() != element)
				{
					// A rejected branch was already detached, so the live list shifted down by one.
					counter--;
					nodeListLength--;
					continue;
				}

				if (isChildAdded)
				{
					isAdded = true;
				}
				else
				{
					if (node!=null)
					{
						// Non-element children such as whitespace text make processNode return
						// false, so they are queued here too.
						nodeIndexesToRemove.add(new Integer(counter));
					}
				}
			}
			// Rejected children are removed only under a node; under an inode they stay.
			if(element.getNodeName().equals("node"))
			{
				int counter = 0;
				for (Integer index : nodeIndexesToRemove)
				{
					// getChildNodes is live, so each earlier removal lowers the remaining indexes
					// by one.
					final Node nodeElement= nodeList.item(index.intValue()-counter);
					if(nodeElement != null)
					{
						element.removeChild(nodeElement);

						counter++;
					}
				}
			}

		}
		return isAdded;
	}

	/**
	 *
	 * @param userName user Name
	 * @param element Element
	 * @param node Node
	 * @return boolean value true/false
	 */
	public boolean processNode(String userName,Element element,Node node)
	{
		boolean isAdded = false;
		if(node != null && node instanceof Element)
		{
			Element childElement=(Element) node;
			if(childElement != null && "branch".equals(childElement.getNodeName()))
			{
				isAdded = processBranch(userName,element,childElement);
			}
			else if(childElement!= null && "inode".equals(childElement.getNodeName()))
			{
				isAdded = addToMenu(userName,childElement);
			}
		}
		return isAdded;
	}

	/**
	 *
	 * @param explorerTreeXML2 Tree XML
	 * @return Tree XML in String
	 */
	public String formatString(String explorerTreeXML2)
	{
		// Strips tabs, line feeds and carriage returns so the XML comes out on one line; spaces
		// are kept.
		explorerTreeXML2 = explorerTreeXML2.replaceAll("[\\t]", "");
		explorerTreeXML2 = explorerTreeXML2.replaceAll("[\\n]", "");
		explorerTreeXML2 = explorerTreeXML2.replaceAll("[\\r]", "");

		int explorerTreeXML2Ctr = explorerTreeXML2.indexOf("\n ");
		while (explorerTreeXML2Ctr != -1)
		{
			explorerTreeXML2 = explorerTreeXML2.replaceAll("\n ", "\n");
			explorerTreeXML2Ctr = explorerTreeXML2.indexOf("\n ");
		}
		return explorerTreeXML2;
	}

	/**
	 *
	 * @param request HttpServlet Request
	 * @param nodeList Document NodeList
	 */
	public void saveMenuNamesToSession(HttpServletRequest request, NodeList nodeList)
	{
		String mmNames[] = null;
		String rootMenuNames[] = null;
		List<String> menuDisplayNames = new ArrayList<String>();
		List<String> mmNamesList = new ArrayList<String>();
		List<String> rootMenuNamesList = new ArrayList<String>();
		// For each node, its inode entries are added first, then the node's own display name and
		// its "root"-prefixed name, so each root follows its sub-menus.
		for (int counter = 0; counter < nodeList.getLength(); counter++)
		{
			final Element node = (Element) nodeList.item(counter);
			if (node != null && "node".equals(node.getNodeName()))
			{
				final NodeList childNodes = node.getChildNodes();
				for (int childCounter = 0; childCounter < childNodes.getLength(); childCounter++)
				{
					final Node childNode = childNodes.item(childCounter);
					if (childNode != null && "inode".equals(childNode.getNodeName()))
					{
						mmNamesList.add(addSpace(((Element) childNode).getAttribute("name")));
						menuDisplayNames.add(addSpace(((Element) childNode).getAttribute("displayName")));
					}
				}
				menuDisplayNames.add(addSpace(node.getAttribute("displayName")));
				mmNamesList.add("root" + node.getAttribute("name"));
				rootMenuNamesList.add("root" + node.getAttribute("name"));
			}
		}
		mmNames = new String[mmNamesList.size()];
		mmNamesList.toArray(mmNames);
		rootMenuNames = new String[rootMenuNamesList.size()];
		rootMenuNamesList.toArray(rootMenuNames);
		// Each node adds one entry to both lists, so menuDisplayNames is never shorter than
		// rootMenuNames. The passed array is filled only when no inodes were found; otherwise a
		// new array is allocated.
		request.getSession().setAttribute("menuDisplayNames", menuDisplayNames.toArray(rootMenuNames));
		request.getSession().setAttribute("rootMenuNames", Utility.getcolumns(rootMenuNamesList));
		request.getSession().setAttribute("mmNames", mmNames);
		request.getSession().setAttribute("mmNamesLength", mmNames.length);
	}

	/**
	 *
	 * @param attribute attribute
	 * @return attribute
	 */
	private String addSpace(String attribute)
	{
		// Every whitespace character becomes a non-breaking space entity, e.g. "Audit Report"
		// gives "Audit&nbsp;Report".
		final String modifiedAttribute = attribute.replaceAll("\\s", "&nbsp;");
		return modifiedAttribute;
	}
}
