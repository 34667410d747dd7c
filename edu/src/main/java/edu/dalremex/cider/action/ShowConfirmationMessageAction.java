/*
 * Prepares the request attributes a confirmation page needs after a user profile edit, a user or
 * project activation, or a project edit, then forwards by name. executeSecureAction picks the case
 * from the pageOf parameter and the form type. setUserInfo and setProjectInfo turn principal
 * investigator and creator identifiers into display names through getDomainValues, which resolves
 * an identifier to a login, then a domain, then first and last names. The project cases also clear
 * the session's attachments collection.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.ActivateProjectReqForm;
import edu.dalremex.cider.actionforms.ProjectForm;
import edu.dalremex.cider.actionforms.UserForm;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.common.util.global.Validator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class ShowConfirmationMessageAction extends AbstractCiderSecureAction
{

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.action.AbstractCiderSecureAction#executeSecureAction(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	/**
	 * @param : mapping.
	 * @param : form.
	 * @param : request.
	 * @param : response.
	 * @return forward: ActionForward object containing forwarding mapping to appropriate web component.
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		String pageOf = setPageOf(request);
		String forwardTo;
		// A profile edit by the user skips all form handling and only queues the global success
		// message, with "User Profile" as its argument.
		if(pageOf.equals("pageOfViewUserByUser"))
		{
			forwardTo=pageOf;
			ActionMessages actionMessages = new ActionMessages();
			actionMessages.add(ActionMessages.GLOBAL_MESSAGE,new ActionMessage("object.edit.successOnly","User Profile"));
			saveMessages(request, actionMessages);
			request.setAttribute("pageOf", "pageOfViewUserByUser");
			
		}
		else
		{
			// With no form bound by the mapping, falls back to a UserForm left in the request
			// under "userForm"; any form that is neither UserForm nor ActivateProjectReqForm is
			// handled by handleEditProject.
			if (form == null)
			{
				form = (ActionForm) request.getAttribute("userForm");
			}
			if (form instanceof UserForm)
			{
				UserForm abstractform = ((UserForm) form);
				setUserInfo(abstractform, request);
				forwardTo= "activateUser";
			}
			else if (form instanceof ActivateProjectReqForm)
			{
				ActivateProjectReqForm abstractform = ((ActivateProjectReqForm) form);
				setProjectInfo(abstractform, request);
				forwardTo= "activateProject";
			}
			else
			{
				forwardTo = handleEditProject(request);
			}
		}
		return mapping.findForward(forwardTo);
	}

	/**
	 * This method is used to retrieve pageof from parameter.
	 * @param request for executing request.
	 * @return String for pageof
	 */
	private String setPageOf(HttpServletRequest request)
	{
		// Empty rather than null, so the equals call in the caller never meets null when the
		// parameter is absent.
		String pageOf = "";
		if(request.getParameter("pageOf")!=null)
		{
			pageOf = request.getParameter("pageOf").toString();
		}
		return pageOf;
	}

	/**
	 * @param request
	 * @throws CiderSystemException 
	 */
	private String handleEditProject(HttpServletRequest request) throws CiderSystemException 
	{
		// Reads the project form from the request attribute rather than the bound form, and always
		// forwards to "success".
		ProjectForm projectForm = (ProjectForm) request.getAttribute("projectForm");
		setProjectInfo(projectForm, request);
        String forwardTo = "success";
		return forwardTo;
	}

	/**
	 * @param abstractform
	 * @param request
	 * @throws CiderSystemException 
	 */
	private void setUserInfo(UserForm abstractform, HttpServletRequest request) throws CiderSystemException
	{
		String nonFacultyMember=null;
		Long supervisorId=null;
		// An empty string, "-1" or "0" all mean no investigator was chosen, leaving supervisorId
		// null so PIName is stored as null; any other value must parse as a long.
		if(abstractform.getPrincipalInvestigatorID()!=null &&
				!abstractform.getPrincipalInvestigatorID().equals("") &&
				!abstractform.getPrincipalInvestigatorID().equalsIgnoreCase("-1") &&
			    abstractform.getPrincipalInvestigatorID().equalsIgnoreCase("0") != true)
        {
			    supervisorId=Long.parseLong(abstractform.getPrincipalInvestigatorID());
        }
        nonFacultyMember = abstractform.getFirstName() + " " + abstractform.getLastName();
        request.setAttribute("nonFacultyMember", nonFacultyMember);
		request.setAttribute("PIName",getDomainValues(supervisorId));
	}

	/**
	 * 
	 * @param abstractform
	 * @param request
	 * @throws CiderSystemException 
	 */
	private void setProjectInfo(ProjectForm abstractform, HttpServletRequest request) throws CiderSystemException
	{
		String nonFacultyMember = null;
		Long supervisorId= null ;
		// Same rule as setUserInfo: blank, "-1" or "0" leave supervisorId null. The creator
		// identifier, when present, is turned into a full name and stored as nonFacultyMember.
		if (!Validator.isEmpty(abstractform.getPrincipalInvestigatorID()) && abstractform.getPrincipalInvestigatorID().equalsIgnoreCase("-1")!= true
				&& abstractform.getPrincipalInvestigatorID().equalsIgnoreCase("0")!= true)
		{
			supervisorId= Long.parseLong(abstractform.getPrincipalInvestigatorID());
	    }
	 	if (abstractform.getProjectCreatedBy() != null)
	 	{
	 		nonFacultyMember=getDomainValues( Long.parseLong(abstractform.getProjectCreatedBy()));
	 	}
		setProjectInfoToRequest( abstractform, request, nonFacultyMember, supervisorId);
	}

	/**
	 * 
	 * @param abstractform
	 * @param request
	 * @param nonFacultyMember
	 * @param supervisorId
	 * @throws CiderSystemException
	 */
	private void setProjectInfoToRequest(ProjectForm abstractform, HttpServletRequest request, String nonFacultyMember,
			Long supervisorId) throws CiderSystemException
	{
		request.setAttribute("projectName", abstractform.getProjectName());
	    String pIName = getDomainValues(supervisorId);
	    // PIName is set only when an investigator name exists and the creator is either unknown or
	    // has a different name; a project created by its own investigator gets no PIName
	    // attribute, so the page names that person once.
	    if(pIName != null)
	    {
	    	if(nonFacultyMember!=null && !pIName.equals(nonFacultyMember))
	    	{
	    		request.setAttribute("PIName", getDomainValues(supervisorId));
	    	}
	    	if(nonFacultyMember==null)
	    	{
	    		request.setAttribute("PIName", getDomainValues(supervisorId));
	    	}
	    }
	    request.setAttribute("nonFacultyMember", nonFacultyMember);
	    // Clears the session's attachments collection so it does not carry over into later
	    // requests.
	    request.getSession().setAttribute("attachmentsCollection", null);
	}

	/**
	 * Builds the full name of the user with the given identifier.
	 * @param supervisorId
	 * @return first and last name, or null when no identifier is given
	 * @throws CiderSystemException
	 */
	private String getDomainValues(Long supervisorId) throws CiderSystemException
	{
		String name = null;
		// Null and 0 both return null with no lookup. Otherwise result[0] is used as the login and
		// result[1] is parsed as the domain identifier; the name is userNames[0] and userNames[1]
		// joined by a space.
		if (supervisorId != null && supervisorId.longValue()!=0)
		{
			String[] result = CiderUtility.getLoginId(supervisorId);
			String domain= CiderUtility.getDomainName(Long.parseLong(result[1]));
			String[] userNames = CiderUtility.getuserNames(result[0],domain);
			name = userNames[0]+" "+userNames[1];
		}
		return name;
	}
}
