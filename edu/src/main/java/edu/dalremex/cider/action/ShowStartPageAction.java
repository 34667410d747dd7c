package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StartPageItem;
import edu.dalremex.common.beans.SessionDataBean;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Action Class to show start page on login if user had opted for 'Show on startup' checkbox.
 * <p>This class gets called when user logs in or clicks 'Start Page' tab.
 */
public class ShowStartPageAction extends AbstractCiderSecureAction
{

	/**
	 * This method constructs content of the start page. Queries are obtained
	 *  from an xml file and stored in the session. 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param mapping ActionMapping values
	 * @param form - ActionForm.
	 * @return ActionForward object.
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		String path = System.getProperty("app.startpage.contents");
		Element root = null;
		root = CiderUtility.getDocumentRootNode(path);
		List<StartPageItem> queriesList;
		if (request.getSession().getAttribute("queriesList") == null)
		{
			queriesList = getQueriesList(root);
		}
		else
		{
			queriesList = (List<StartPageItem>) request.getSession().getAttribute("queriesList");
		}

		boolean showPageAtStartup = false;
		SessionDataBean sessionData = getSessionData(request);
		if (sessionData instanceof CiderSessionDataBean)
		{
			showPageAtStartup = ((CiderSessionDataBean) sessionData).isShowStartPage();
		}
		request.setAttribute("showPageAtStartup", showPageAtStartup);
		request.getSession().setAttribute("queriesList", queriesList);

		return mapping.findForward("success");
	}

	/**
	 * Returns query object which has information of left panel query items.
	 * @param root Document node element
	 * @return query list
	 */
	private List<StartPageItem> getQueriesList(Element root)
	{

		List<StartPageItem> queriesList = new ArrayList<StartPageItem>();

		
		NodeList gpdQueriesList = root.getElementsByTagName("content-node");
		for (int counter = 0; counter < gpdQueriesList.getLength(); counter++)
		{
			Element element = (Element) gpdQueriesList.item(counter);
			if (element != null)
			{
				queriesList.add(new StartPageItem(element));
			}
		}
		return queriesList;
	}
}
