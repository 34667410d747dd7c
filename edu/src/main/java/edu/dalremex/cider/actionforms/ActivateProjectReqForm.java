/*
 * Makes the project-request form used when activating a request, building on the inherited request
 * form and its fields. setAllValues fills the form only from a ProjectRequest, along with its id.
 * validate keeps every error from the parent and adds one more check. That check applies only when
 * the current user is an administrator and the request status is completed.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used to set and get values from request's attributes ProjectRequestform.
 * 
 */
public class ActivateProjectReqForm extends RequestProjectForm
{

	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm
	 * #setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomainObject)
	{
		// Any other domain object is ignored, so the form keeps whatever values it already held.
		if (abstractDomainObject instanceof ProjectRequest)
		{

			// The parent copies the request fields before the id is set here.
			super.setAllValues(abstractDomainObject);
			this.setId(abstractDomainObject.getId());
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{
		return CiderConstants.ACTIVATE_PROJ_REQ_FORM_ID;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		// Parent errors are kept and added to, not replaced.
		ActionErrors error=super.validate(mapping, request);
		// The role must match exactly, but the status compares ignoring case, so "completed" and
		// "COMPLETED" both trigger the privilege check.
		if (CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(CiderUtility.getUserRole(request))
		         && StatusConstants.RequestStatus.COMPLETED.getStatus().equalsIgnoreCase(requestStatus))
		{
			validateProjectPrivilege(error);
		}
		return error;
	}
	
	/**
	 * This function validate the project privilege if user is selected
	 * @param errors ActionErrors
	 */
	private void validateProjectPrivilege(ActionErrors errors)
	{
		// Only the UNKNOWN privilege value is rejected; any other value, including null, adds no
		// error.
		if (StatusConstants.ProjectPrivilege.UNKNOWN.getPrivilege().equals(projectPrivilege))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("standard.project.privilege"));
		}
	}
}
