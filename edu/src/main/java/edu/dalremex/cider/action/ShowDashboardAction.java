package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.OptOutRequestProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.ExplorerMenuUtil;
import edu.dalremex.cider.util.global.CiderConstants;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Show Dashboard action class to display dashboard related information on the main page.
 */
public class ShowDashboardAction extends AbstractCiderBaseAction
{

	/**
     * Sets the dashboard information into the request and forwards to the dashboard.
     * @param mapping ActionMapping object with corresponding Form Bean objects
     * @param form ActionForm object
     * @param request HttpServletRequest object for executing request
     * @param response HttpServletResponse object for response
	 * @throws Exception 
     * @return ActionForward object
     */
	@Override
	protected ActionForward executeBaseAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		boolean showExplorer = CiderUtility.hasPrivilege("dashboard_content_explorer", getSessionData(request).getUserName());
		boolean showMessageBoard = CiderUtility.hasPrivilege("dashboard_content_messageboard", getSessionData(request).getUserName());
		request.setAttribute("showExplorer", Boolean.toString(showExplorer));
		request.setAttribute("showMessageBoard", Boolean.toString(showMessageBoard));
		
		request.setAttribute("projectPageNumber",request.getParameter("projectPageNumber"));
		request.setAttribute("requestFor", request.getParameter("requestFor"));
		//if there is no 'requestFor' parameter in request then take default tab as 'RecentQueries'
		if(request.getParameter("requestFor")==null)
		{
			request.setAttribute("defaultSelectedOnDashboard", "RecentQueries");
			OptOutRequestProcessor.resetPaginationParameters(request.getSession());
		}
		CiderSessionDataBean dataBean = (CiderSessionDataBean) this.getSessionData(request);
		String userRole=dataBean.getRole();
		if(userRole.equals(CiderConstants.UserRole.AUDITOR.getRole()))
		{
			request.setAttribute("defaultSelectedOnDashboard", "AuditReports");
		}
		
		request.setAttribute("pageOf", request.getParameter("pageOf"));
		// Source from which the request was submitted
		request.setAttribute("requestFrom", request.getParameter("requestFrom"));

		if(showExplorer)
		{
			setExplorerInfoToRequest(request);
		}
		
		return mapping.findForward("success");
	}

	/**
	 * @param request
	 * @throws NumberFormatException
	 * @throws CiderSystemException 
	 */
	private void setExplorerInfoToRequest(HttpServletRequest request) throws NumberFormatException, CiderSystemException
	{
		String explorerTreeXML;
		explorerTreeXML = getExplorerString(request);
		request.setAttribute("explorerTreeXML", explorerTreeXML);
	}

	private String getExplorerString(HttpServletRequest request) throws NumberFormatException, CiderSystemException 
	{
		ExplorerMenuUtil explorerMenuUtil = new ExplorerMenuUtil();
        String mainMenuXML = explorerMenuUtil.createMenu(request,false);
        return mainMenuXML;
	}
}
