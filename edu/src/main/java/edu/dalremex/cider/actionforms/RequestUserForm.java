/*
 * Extends the user form with the fields of a user request: extra information, a comment, the
 * request status, a rejection reason and the ids of the requesting and logged-in users.
 * setAllValues fills the form from a UserRequest, taking request metadata first and then the
 * embedded user's details through the parent. It can also fill the form from a bare User, which it
 * prepares as a new record. validate runs the parent's status-based checks and then adds the
 * request-specific rejection and length rules to the same error list.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.Request;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * RequestUserForm holds the details of a user request.
 *
 */
public class RequestUserForm extends UserForm
{
	private static final long serialVersionUID = -4257378124333084361L;

	/**
	 * Additional information
	 */
	protected String additionalInformation;

	/**
	 * Request status
	 */
	protected String requestStatus;

	/**
	 * Filled from the request's comment in setAllValues, which also copies the same text into the
	 * inherited comments field; validation limits it to 1000 characters.
	 */
	protected String pIcomment;

	/**
	 * Logged user ID
	 */
	protected String loggedInUserId;

	/**
	 * String form of the id of the user embedded in a UserRequest, set by setAllValues.
	 */
	protected String userId;

	/**
	 * reason for rejection
	 */
	protected String reasonForRejection;

	public String getReasonForRejection()
	{
		return reasonForRejection;
	}

	/**
	 * @param reasonForRejection
	 */
	public void setReasonForRejection(final String reasonForRejection)
	{
		this.reasonForRejection = reasonForRejection;
	}

	/**
	 * @param mapping :mapping
	 * @param request :request
	 */
	@Override
	public ActionErrors validate(final ActionMapping mapping, final HttpServletRequest request)
	{
		// Starting from the parent's errors keeps the user checks, which depend on the inherited
		// status, in the same list as the request checks added below.
		final ActionErrors errors = super.validate(mapping, request);
		final Validator validator = new Validator();

		// Validate Reason for rejection
		validateReasonForRejection(errors, validator);
		// validate requestAttributes
		validateRequestAttributes(errors, validator);
		return errors;
	}

	/**
	 * @param errors : errors
	 * @param validator : validator
	 */
	private void validateRequestAttributes(final ActionErrors errors, final Validator validator)
	{
		// The limit is inclusive: 1000 characters pass and 1001 add an error; null or empty text
		// is skipped before its length is read.
		if (!Validator.isEmpty(additionalInformation) && additionalInformation.length() > 1000)
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.invalid.length", ApplicationProperties
							.getValue("additionalInformation"), 1000));
		}
		// Same 1000-character rule applied to the comment, reported through the same message key
		// and label.
		if (!Validator.isEmpty(pIcomment) && pIcomment.length() > 1000)
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.invalid.length", ApplicationProperties
							.getValue("additionalInformation"), 1000));
		}

	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 */
	protected void validateReasonForRejection(final ActionErrors errors, final Validator validator)
	{

		// A reason is required only when the request status equals the rejected status value; for
		// any other status, including null, an empty reason passes.
		if (CiderConstants.RoleBasedForwards.REJECTED.getRoleOrStatus().equals(requestStatus)
				&& (Validator.isEmpty(reasonForRejection)))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("project.reasonForRejection")));
		}
	}

	// If any value is set by serviceRequest for showing on UI we need to put
	// it in form.
	/**
	 * @param obj object
	 */
	@Override
	public void setAllValues(final AbstractDomainObject obj)
	{
		// The cast to Request below requires every UserRequest to also be a Request; objects of
		// any other type leave the form unchanged.
		if (obj instanceof UserRequest)
		{
			// Request metadata is copied before the parent call, so when the embedded user has its
			// own creator or creation time, the parent overwrites these two values.
			setCommonAttributes((Request) obj);
			// The embedded user and its id must be non-null here, or a NullPointerException is
			// thrown.
			this.userId = ((UserRequest) obj).getUser().getId().toString();
			this.pIcomment = ((UserRequest) obj).getComment();
			this.setComments(((UserRequest) obj).getComment());
			// call super class method
			super.setAllValues(((UserRequest) obj).getUser());
		}
		else if (obj instanceof User)
		{
			// A plain User is prepared as a new record: after the parent copies its fields, the
			// operation becomes add and the id is reset to 0, discarding the user's own id.
			super.setAllValues(obj);
			this.setOperation("add");
			this.setId(0L);
		}
	}

	/**
	 * @param request
	 */
	private void setCommonAttributes(final Request request)
	{
		// Formats the creation time as month/day/year with a 12-hour clock and seconds.
		this.createdOn = Utility.parseDateToString(request.getCreatedOn(), "MM/dd/yyyy hh:mm:ss");
		// Both the creator and its id are checked, so a request without a recorded creator leaves
		// createdBy as it was.
		if (request.getCreatedBy() != null && request.getCreatedBy().getId() != null)
			this.setCreatedBy(request.getCreatedBy().getId().toString());
		this.requestStatus = request.getStatus();
	}

	public String getAdditionalInformation()
	{
		return additionalInformation;
	}

	/**
	 * @param additionalInformation
	 */
	public void setAdditionalInformation(final String additionalInformation)
	{
		this.additionalInformation = additionalInformation;
	}

	public String getRequestStatus()
	{
		return requestStatus;
	}

	/**
	 * @param requestStatus
	 */
	public void setRequestStatus(final String requestStatus)
	{
		this.requestStatus = requestStatus;
	}

	public String getPIcomment()
	{
		return pIcomment;
	}

	/**
	 * @param icomment
	 */
	public void setPIcomment(final String icomment)
	{
		this.pIcomment = icomment;
	}

	public String getLoggedInUserId()
	{
		return loggedInUserId;
	}

	/**
	 * @param loggedInUserId
	 */

	public void setLoggedInUserId(final String loggedInUserId)
	{
		this.loggedInUserId = loggedInUserId;
	}

	public String getUserId()
	{
		return userId;
	}

	/**
	 * @param userId
	 */
	public void setUserId(final String userId)
	{
		this.userId = userId;
	}

}
