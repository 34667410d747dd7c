/*
 * Makes the user-request form used when approving a request. Its HIPAA training id and comment
 * checks are declared here rather than taken from the parent. setAllValues copies a UserRequest
 * together with its id, or a User without an id. validate builds a fresh error list. A rejected
 * request is checked only for a reason. Any other status is checked for HIPAA id, supervisor and
 * comment length, in that order.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The Class is ApproveUserRequestForm class used for approving user form(UserForm class).
 * 
 */

public class ApproveUserRequestForm extends RequestUserForm
{
	private static final long serialVersionUID = -4257378124333084361L;

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.actionforms.RequestUserForm#setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomainObject)
	{
		// The two checks are separate ifs, not an else-if. An object matching both types would be
		// copied twice.
		if (abstractDomainObject instanceof UserRequest)
		{
			super.setAllValues(abstractDomainObject);
			this.setId(abstractDomainObject.getId());
		}
		if (abstractDomainObject instanceof User)
		{
			super.setAllValues(abstractDomainObject);
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{
		return CiderConstants.APPROVE_USER_FORM_ID;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.actionforms.RequestUserForm#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		// Errors from the parent's validate are not included; only these checks count.
		ActionErrors errors = new ActionErrors();
		Validator validator = new Validator();
		// A rejected request skips the HIPAA, supervisor and comment checks.
		if (CiderConstants.RoleBasedForwards.REJECTED.getRoleOrStatus().equals(requestStatus))
		{
			validateReasonForRejection(errors, validator);
		}
		else
		{
			validateHipaaId(validator, errors);
			validateSupervisor(errors, validator);
			validateComments(errors);
		}
		return errors;
	}

	/** 
	 * @param validator Validator Object
	 * @param errors ActionErrors
	 */
	public void validateHipaaId(Validator validator, ActionErrors errors)
	{
		// An empty id is accepted. A non-empty id must be alphanumeric and from 3 to 15 characters
		// long, ends included. For example, "AB" fails on length, a 15-character alphanumeric id
		// passes, and a 16-character one fails.
		if (!Validator.isEmpty(this.getHipaaID())
				&& (!CiderUtility.isAlphaNumeric(this.getHipaaID())
						|| this.getHipaaID().length() < 3 || this.getHipaaID().length() > 15))
		{
			// The message's argument is the label looked up from application properties, not the
			// rejected value.
			errors
					.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.admin",
							ApplicationProperties.getValue("user.hipaaTrainingId")));
		}
	}

	/**
	 * @param errors ActionErrors
	 */
	public void validateComments(ActionErrors errors)
	{
		// Null comments skip the length check entirely.
		if (this.getComments() != null)
		{
			final int commentsLength = 255;
			// The limit is strict greater-than. A 255-character comment passes, while 256
			// characters adds an error that quotes the comments label and the limit 255.
			if (commentsLength < this.getComments().length())
			{
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
						"errors.item.length.characters",
						ApplicationProperties.getValue("user.comments"),
						Integer.valueOf(commentsLength)));
			}
		}
	}
}
