package edu.dalremex.cider.util;

import edu.dalremex.cider.util.global.Utility;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This Class is for MainMenuUtil file
* which makes the main menu link
*/
public class MainMenuUtil extends AbstractMainMenuUtil
{

	/**
	 * Decides whether a menu branch read from the xml is shown, based on
	 * the user's privilege for it.
	 * @param username the user name
	 * @param inode the menu element
	 * @return true if the branch is to be added
	 */
	public boolean addBranch(String username, Element inode)
	{	
		boolean tobeAdded = false;
		// Branches without show-as-main-menu-links="true" are hidden whatever the privilege. An
		// absent attribute reads as an empty string, so it counts as not shown.
		if(inode.getAttribute("show-as-main-menu-links").equals("true"))
		{
		String linkName = inode.getAttribute("csm-privilege-name");
		tobeAdded = CiderUtility.hasPrivilege(linkName,username);//authorization implementation
		}
		return tobeAdded;
		
	}

	/**
	 * Does nothing.
	 * @param element
	 */
	public void updateBranch(Element element) 
		{}
	/**
	 * This method will be called to dynamically make array of main menu for javascript.
	 * This method saves all menu names, menu display name and root menu names to session
	 * @param request
	 * @param node
	 */
	public void saveMenuNamesToSession(HttpServletRequest request, NodeList node)
	{
		String[] menuNames = null;
		String[] rootMenuNames = null;
		List<String> menuDisplayNames = new ArrayList<String>(); 
		List<String> menuNamesList = new ArrayList<String>();
		List<String> rootMenuNamesList = new ArrayList<String>();
		String rootName;
		// Only top-level "node" elements and their direct "inode" children are read.
		for(int i=0 ; i<node.getLength() ; i++)
		{
			Element root  = (Element) node.item(i);
			if(root != null && "node".equals(root.getNodeName()))
			{
				NodeList childList = root.getChildNodes();
				
				for(int j=0 ; j<childList.getLength() ; j++)
				{
					Node child = childList.item(j); 
					
					if(child != null && "inode".equals(child.getNodeName()))
					{
						Element childNode = (Element) child;
							menuNamesList.add(addSpace(childNode.getAttribute("name")));
							menuDisplayNames.add(addSpace(childNode.getAttribute("displayName")));
					}
				}
				// Each root comes after its children in both lists, so the lists stay aligned by
				// index. A node "Admin" with inodes a and b gives names [a, b, rootAdmin].
				menuDisplayNames.add(addSpace(root.getAttribute("displayName")));
				// The "root" prefix marks root entries in mmNames for the script.
				rootName = new StringBuilder().append("root").append(root.getAttribute("name")).toString();
					menuNamesList.add(rootName);
					rootMenuNamesList.add(rootName);
			}
		}
		
		menuNames = new String[menuNamesList.size()];
		menuNamesList.toArray(menuNames);
		
		rootMenuNames = new String[rootMenuNamesList.size()];
		rootMenuNamesList.toArray(rootMenuNames);
	
		request.getSession().setAttribute("menuDisplayNames", menuDisplayNames.toArray(rootMenuNames));
		request.getSession().setAttribute("rootMenuNames", Utility.getcolumns(rootMenuNamesList));
		request.getSession().setAttribute("mmNames", menuNames);
		// The length is stored separately for the JavaScript menu array.
		request.getSession().setAttribute("mmNamesLength", menuNames.length); 	
	}
	/**
	 * Replaces whitespace with non-breaking spaces.
	 * @param String attribute
	 * @return String
	 */
	private String addSpace(String attribute)
	{
		// Each whitespace character becomes one &nbsp;, so "My  Data" gives "My&nbsp;&nbsp;Data".
		attribute = attribute.replaceAll("\\s","&nbsp;");
		return attribute;
	}
}
