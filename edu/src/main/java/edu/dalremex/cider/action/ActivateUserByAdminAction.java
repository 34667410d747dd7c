package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.UserForm;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <P>This is the action class of activate user by admin action.</P> 
 */
public class ActivateUserByAdminAction extends ActivateUserAction
{
	/**
	 * LOGGER: Logger object. 
	 */
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(ActivateUserByAdminAction.class);
 
 	/**
 	 * This method adds user details to activate request.
 	 * @param mapping mapping
 	 * @param form form 
 	 * @param request request
 	 * @param response response
 	 * @throws CiderSystemException CiderSystemException
 	 * @return ActionForward
 	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,		
			HttpServletRequest request, HttpServletResponse response)
			throws CiderSystemException

	{
		String pageOf = "failure";

		try
		{
			UserForm userForm = (UserForm) form;

			if (userForm.getDomainName() != null)
			{
				Long domainId = CiderUtility.getDomainId(userForm
						.getDomainName());
				userForm.setDomainID(domainId.toString());

			}

			pageOf = this.getPageOf(request, userForm);
             
            // A user viewing his own details: take login and domain from the session.
			if (pageOf != null && pageOf.equals("pageOfViewUserByUser"))
			{
				CiderSessionDataBean ciderSessionDataBean = (CiderSessionDataBean)request.getSession().getAttribute("sessionData");
				userForm.setUserLoginId(ciderSessionDataBean.getUserName());	
				userForm.setDomainID(ciderSessionDataBean.getDomainId().toString());				
			}
			populateUserForm(userForm);
			setRequestAttributes(request, userForm, pageOf);
		}
		catch (CiderSystemException e)
		{
			LOGGER.debug(e.getMessage());
			throw new CiderSystemException(e);
		}

		return mapping.findForward(pageOf);
	}
	
	/**
	 * Setting attributes in request.
	 * @param request request
	 * @param userForm userForm
	 * @param pageOf pageOf
	 * @throws CiderSystemException CiderSystemException
	 */
	protected void setRequestAttributes(HttpServletRequest request,
			UserForm userForm, String pageOf) throws CiderSystemException
	{
		super.setRequestAttributes(request, userForm);

		if ((userForm.getId()) != 0)
		{
			// for viewuserbyadmin/ViewUserByUser
			String status = userForm.getStatus();
			setUserRequestStatus(request, userForm, status);
			setUserPIProp(request, userForm);
		}
		else
		{
			userForm.setStatus("Inactive");
			request.setAttribute("userStatusLabel", StatusConstants.userStatusMap
					.get("Inactive"));
			userForm.setOperation("add");
		}
		setPageOfInRequest(request, pageOf);
		setSftpInfoToRequest(request, userForm);
		// Hide the change password link while the password is being changed.
		if(request.getParameter("task") != null && request.getParameter("task").equals("changePwd")){
			request.setAttribute("hideChangePwdLink", "true");
		}
	}
	
	/**
	 * Setting sftp info of user in request attribute.
	 * @param request request
	 * @param userForm from
	 */
	private void setSftpInfoToRequest(HttpServletRequest request,
			UserForm userForm)
	{
      
		if (!Validator.isEmpty(userForm.getSftpdirectory())
				&& !Validator.isEmpty(userForm.getSftpserver())
				&& !Validator.isEmpty(userForm.getSftpuserid())
				&& !Validator.isEmpty(userForm.getSftppassword()))
		{
			request.setAttribute("SFTPUserInfoSet", "true");
		}
	}

	/**
	 * setting request attribute for user.
	 * @param request request
	 * @param userForm userForm
	 * @param status status
	 */
	private void setUserRequestStatus(HttpServletRequest request,
			UserForm userForm, String status)
	{
		if (status != null)
		{
			request.setAttribute("userStatusLabel", StatusConstants.userStatusMap
					.get(status));
		}
		String userRole = userForm.getRole();
		if (userRole != null)
		{
			request.setAttribute("userRoleLabel", CiderUtility
					.getRoleDisplyName(userRole));
		}
	}

	/**
	 * Setting pageOf parameter in request.
	 * @param request
	 * @param pageOf
	 */
	private void setPageOfInRequest(HttpServletRequest request, String pageOf)
	{
		if (pageOf.equals("pageOfViewUserByUser"))
		{
			request.setAttribute("pageOf", "pageOfViewUserByUser");
		}
		else
		{
			request.setAttribute("pageOf", "pageOfActivateUserByAdmin");
		}
	}

	/**
	 * Setting PrinicpalInvestigatorName and PrinicpalInvestigatorIdentifier in request.
	 * @param request request
	 * @param userForm userForm
	 */
	private void setUserPIProp(HttpServletRequest request, UserForm userForm)
	{
		if (userForm.getPrincipalInvName() != null
				&& !userForm.getPrincipalInvName().trim().equals(""))
		{
			if (userForm.getPageOf().equals("pageOfViewUserByUser"))
			{
				request.setAttribute("prinicpalInvestigatorName",CiderUtility.getFirstNameLastName(userForm.getPrincipalInvName()));
			}
			else
			{
				request.setAttribute("prinicpalInvestigatorName", "Other");
			}
			request.setAttribute("prinicpalInvestigatorID","0");
		}
		else
		{
			request.setAttribute("prinicpalInvestigatorID", userForm
					.getPrincipalInvestigatorID());
			request.setAttribute("prinicpalInvestigatorName", CiderUtility
					.getUserName(userForm.getPrincipalInvestigatorID()));
		}
	}
}
