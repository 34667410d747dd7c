package edu.dalremex.cider.action;

import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.util.logger.LoggerConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * This action forwards to the page that shows the searched object.
 *
 */
public class SearchObjectAction extends AbstractCiderSecureAction 
{
	private static final Logger logger = LoggerConfig.getConfiguredLogger(SearchObjectAction.class);
	
	 /**
     * Puts the object identifier and the target page into the request and forwards to that page.
     * @param mapping ActionMapping object with corresponding Form Bean objects
     * @param form ActionForm object
     * @param request HttpServletRequest object for executing request
     * @param response HttpServletResponse object for response
     * @return ActionForward object
     */
	@Override
	public ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		Long identifier = Long.valueOf(request.getParameter("id"));
        request.setAttribute("id", identifier);
        String pageOf = request.getParameter("pageOf");
        // A given request type overrides the 'pageOf' parameter
        String requestType= request.getParameter("requestType");
        if(requestType!=null)
        {
        	pageOf=getPageOfFromRequestType(requestType);
        }
        request.setAttribute("pageOf",pageOf);
        logger.debug("identifier:"+identifier +" PAGEOF:"+pageOf);
        return mapping.findForward(pageOf);
	}

	/**
	 * Maps a request type to the page to forward to.
	 * @param requestType type of the request
	 * @return pageOf for the request type, empty if the type is unknown
	 */
	private String getPageOfFromRequestType(String requestType)
	{
		String pageOf = "";
		if (requestType.equalsIgnoreCase("Approve User"))
		{
			pageOf = "pageOfApproveUserByPI";
		}
		if (requestType.equalsIgnoreCase("Approve Project"))
		{
			pageOf = "pageOfApproveProject";
		}
		if (requestType.equalsIgnoreCase("Activate User"))
		{
			pageOf = "pageOfActivateUser";
		}
		if (requestType.equalsIgnoreCase("Activate Project"))
		{
			pageOf = "pageOfActivateProject";
		}
		if (requestType.equalsIgnoreCase("Download Data"))
		{
			pageOf = "pageOfDownloadData";
		}
		if (requestType.equalsIgnoreCase(RequestType.GENERATE_AUDIT_REPORT.getRequestType()))
		{
			pageOf = "pageOfDownloadAuditReport";
		}
		if (requestType.equalsIgnoreCase(RequestType.OPT_OUT_REQUEST.getRequestType()))
		{
			pageOf = "pageOfOptOutRequest";
		}
		
		
		
		
		return pageOf;
	} 
	
}
