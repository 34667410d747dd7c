/*
 * Makes the user-request form used when activating a request, reusing the validation helpers
 * inherited from RequestUserForm. setAllValues copies a UserRequest together with its id and puts
 * the form in edit mode. For a User it copies the fields alone. validate starts from an empty
 * error list and runs one of two groups of checks, chosen by the request status.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.global.Validator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The Class is ActivateUserRequestForm class used for activating a user request. 
 * 
 */

public class ActivateUserRequestForm extends RequestUserForm
{
	private static final long serialVersionUID = -4257378124333084361L;

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.actionforms.RequestUserForm#setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomainObject)
	{
		if (abstractDomainObject instanceof UserRequest)
		{
			super.setAllValues(abstractDomainObject);
			this.setId(abstractDomainObject.getId());
			// The operation is forced to "edit" only when loading a UserRequest; loading a User
			// leaves the operation and id untouched.
			this.setOperation("edit");

		}
		else if (abstractDomainObject instanceof User)
		{
			super.setAllValues(abstractDomainObject);

		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.actionforms.RequestUserForm#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		// The parent's validate is not called, so only the checks below decide the result.
		ActionErrors errors = new ActionErrors();
		Validator validator = new Validator();
		// This is an exact, case-sensitive match on "Completed". A principal investigator id of
		// "0" counts as none chosen, which adds an error.
		if ("Completed".equals(requestStatus)
				&& "0".equals(getPrincipalInvestigatorID()))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"message.selectValidPrincipalInvestigator"));
		}
		// A rejected request needs only a rejection reason. Any other status skips that check and
		// runs the four checks in the else branch.
		if (CiderConstants.RoleBasedForwards.REJECTED.getRoleOrStatus().equals(requestStatus))
		{
			validateReasonForRejection(errors, validator);
		}
		else
		{
			validateSupervisor(errors, validator);
			validateRole(errors, validator);
			validateHipaaId(validator, errors);
			validatePIAndRole(errors, validator);	
		}
		return errors;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{

		return CiderConstants.ACTIVATE_USER_FORM_ID;

	}

}
