/*
 * Completes an opt-out request submitted from OptOutRequestForm. For a positive form id it loads
 * the stored OptOutRequest and updates it from the form. It then picks the patient with the form's
 * UPI from the session list "MatchingPatientsList" plus the id, opts that patient out and closes
 * the request. After that it clears paging data and the matching list from the session and
 * forwards either to the next pending request or to "success". A BizLogicException becomes a
 * global "errors.item" error and the "failure" forward.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.domain.CiderPatientInformation;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.OptOutRequestProcessor;
import edu.dalremex.cider.util.MessageBoardUtil;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.patientLookUp.domain.PatientInformation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The Class OptOutPatientAction.
 *
 */
public class OptOutPatientAction extends AbstractCiderSecureAction {

	/** The logger. */
	private static final Logger LOGGER = LoggerConfig
			.getConfiguredLogger(OptOutPatientAction.class);

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, final HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Stays null, so no forward is returned, when the form is not an opt-out form.
		ActionForward actionForward = null;
		try {
			if (OptOutRequestProcessor.isOptoutForm(form)) {
				OptOutRequestForm optOutRequestForm = (OptOutRequestForm) form;
				long requestId = optOutRequestForm.getId();
				// An id of zero or less goes to "failure" without loading, updating or clearing
				// anything.
				if (requestId > 0) {
					// The request is updated from the form before the patient is looked up. The
					// update therefore happens even if no matching patient is found.
					OptOutRequest optOutRequest = updateOptoutRequest(requestId,
							optOutRequestForm);
					String upi = optOutRequestForm.getUpi();
					String referenceCode = optOutRequestForm.getConfirmationCode();
					PatientInformation patientInformation = getPatientInformationObject(request,
							requestId, upi);
					processOptoutRequest(request, optOutRequest, patientInformation, referenceCode);
					OptOutRequestProcessor.resetPaginationParameters(request.getSession());
					// Removed only after getPatientInformationObject has read it. For id 42 the
					// key is "MatchingPatientsList42".
					request.getSession().removeAttribute(
							new StringBuilder("MatchingPatientsList").append(
									requestId).toString());
					// A positive next id leads to "nextRequest". Otherwise this id is removed from
					// the message board and the flow ends at "success".
					long nextRequestId = MessageBoardUtil.getNextRequestId(requestId);
					actionForward = getActionForward(mapping, request, requestId, nextRequestId);
				} else {
					actionForward = mapping.findForward("failure");
				}
			}
		} catch (BizLogicException bizlogicException) {
			LOGGER.debug(bizlogicException.getMessage(), bizlogicException);
			actionForward = addToError(mapping, request, bizlogicException);
		}
		return actionForward;
	}

	private ActionForward getActionForward(final ActionMapping mapping,
			final HttpServletRequest request, final long requestId, final long nextRequestId) {
		ActionForward actionForward;
		if (nextRequestId > 0) {
			// Sets the "removeId" flag in the session, and only when moving on to another request.
			request.getSession().setAttribute("removeId", true);
			actionForward = mapping.findForward("nextRequest");
		} else {
			MessageBoardUtil.removeId(requestId);
			actionForward = mapping.findForward("success");
		}
		return actionForward;
	}

	private OptOutRequest updateOptoutRequest(Long requestId, OptOutRequestForm optOutRequestForm)
			throws CiderSystemException {
		OptOutRequest optOutRequest = OptOutRequestProcessor.getOptOutRequest(requestId); 
		OptOutRequestProcessor.updateRequest(optOutRequest, optOutRequestForm);
		return optOutRequest;
	}

	private void addMessageToRequest(HttpServletRequest request,
			PatientInformation patientInformation) {
		ActionMessages actionMessages = new ActionMessages();
		ActionMessage actionMessage = new ActionMessage("optout.success",
				getPatientName(patientInformation));
		request.setAttribute("optedOutPatientName", getPatientName(patientInformation));
		actionMessages.add(ActionMessages.GLOBAL_MESSAGE, actionMessage);
		saveMessages(request, actionMessages);
	}

	private void processOptoutRequest(HttpServletRequest request, OptOutRequest optOutRequest,
			PatientInformation patientInformation, String referenceCode)
					throws ApplicationException, BizLogicException, CiderSystemException {
		// With no patient found, nothing is opted out, the request stays open and no success
		// message is added. The caller still clears the session and forwards as usual.
		if (patientInformation != null) {
			CiderPatientInformation ciderPatientInformation = 
					new CiderPatientInformation(patientInformation);
			ciderPatientInformation.setReferenceCode(referenceCode);
			// The patient is opted out before the request is closed. If the opt-out fails, the
			// request stays open.
			OptOutRequestProcessor.optOutPatient(ciderPatientInformation);
			OptOutRequestProcessor.closeOptOutRequest(optOutRequest);
			// Adds the success message only after the opt-out and the close have both returned.
			addMessageToRequest(request, patientInformation);
		}
	}

	private PatientInformation getPatientInformationObject(HttpServletRequest request,
			Long requestId, String upi) {
		// Reads the list of matching patients kept in the session under "MatchingPatientsList"
		// followed by the request id. The UPI then selects one patient from it.
		Object patientInfoListObject = request.getSession().getAttribute(
				new StringBuilder("MatchingPatientsList").append(requestId).toString());
		PatientInformation patientInformation = 
				OptOutRequestProcessor.getPatientInformation((List) patientInfoListObject,upi);
		return patientInformation;
	}

	/**
	 * produce the comment for exception in the error tag.
	 *
	 * @param mapping
	 *            the mapping
	 * @param request
	 *            the request
	 * @param exception
	 *            exception occured.
	 * @return ActionForward which is associated to failure.
	 */
	private ActionForward addToError(ActionMapping mapping, HttpServletRequest request,
			Exception exception) {
		ActionErrors actionErrors = new ActionErrors();
		// The exception's message values become the arguments of the "errors.item" message.
		ActionError actionError = new ActionError("errors.item",
				((ApplicationException) exception).toMsgValuesArray());
		actionErrors.add(ActionErrors.GLOBAL_ERROR, actionError);
		saveErrors(request, actionErrors);
		ActionForward actionForward = mapping.findForward("failure");
		return actionForward;
	}

	private Object getPatientName(PatientInformation patientInformation) {
		// Joins the non-null name parts, each followed by a space except the last name. First
		// "Ann", no middle name and last "Lee" give "Ann Lee", while only first "Ann" gives "Ann "
		// with a trailing space. The value is always a String despite the Object return type.
		StringBuffer patientName = new StringBuffer(100);
		if (patientInformation.getFirstName() != null) {
			patientName.append(patientInformation.getFirstName());
			patientName.append(' ');
		}
		if (patientInformation.getMiddleName() != null) {
			patientName.append(patientInformation.getMiddleName());
			patientName.append(' ');
		}

		if (patientInformation.getLastName() != null) {
			patientName.append(patientInformation.getLastName());
		}

		return patientName.toString();
	}
}
