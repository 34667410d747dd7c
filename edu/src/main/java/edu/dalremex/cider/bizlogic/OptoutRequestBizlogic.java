/*
 * Runs the life cycle of a patient opt-out request on top of RequestBizlogic. insert sets the
 * type, creation time and SUBMITTED status, stores the request through the DAO and then gives it a
 * reference number; postInsert mails a confirmation that carries that number. update refuses a
 * request whose stored status is UPDATEING_SOURCE; postUpdate mails the patient once the new
 * status is UPDATED_AT_SOURCE. Both mails use the inherited getEmailPropertyObject, which reads
 * its scenario from the file this class names in getEmailContentsFilePath.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.cider.util.ReferenceNumberGenerator;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.HibernateMetaData;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class OptoutRequestBizlogic extends RequestBizlogic
{

	private static final Logger LOGGER = LoggerConfig
	.getConfiguredLogger(OptoutRequestBizlogic.class);


	/*
	 * (non-Javadoc)
	 *
	 * @see edu.dalremex.common.bizlogic.DefaultBizLogic#insert(java.lang.Object,
	 *      edu.dalremex.common.dao.DAO, edu.dalremex.common.beans.SessionDataBean)
	 */
	protected void insert(Object obj, DAO dao, SessionDataBean ciderSessionDataBean)
			throws BizLogicException
	{

		try
		{
			if (!(obj instanceof OptOutRequest))
			{

				// Any object that is not an OptOutRequest is rejected with the "biz.insert.error"
				// key before a field is touched.
				throw this.getBizLogicException(null, "biz.insert.error", "OptoutRequestBizlogic.java");
			}
			OptOutRequest optoutRequestObj = (OptOutRequest) obj;
			// Whatever type, creation time and status the caller set are overwritten, so every new
			// request starts as SUBMITTED.
			optoutRequestObj.setRequestType(RequestType.OPT_OUT_REQUEST.getRequestType());
			optoutRequestObj.setCreatedOn(new Date());
			optoutRequestObj.setStatus(OptoutStatus.SUBMITTED.getStatus());
			dao.insert(optoutRequestObj, false, null);
			// The reference number comes from ReferenceNumberGenerator, not from the stored id,
			// and is set on the object only after dao.insert returns.
			optoutRequestObj.setReferenceNumber(getReferenceNumber(optoutRequestObj));
		}
		catch (final DAOException e)
		{
			// DAO failures are wrapped, so callers only ever see BizLogicException.
			throw new BizLogicException(e);
		}

	}

	protected void insert(Object obj, DAO dao) throws BizLogicException
	{
		// Passes a null session bean; the three-argument insert never reads it.
		insert(obj, dao, null);
	}

	/**
	 * This function is for bypassing authorization. All users will be allowed to create request.
	 */
	@Override
	public boolean isAuthorized(DAO dao, Object domainObject, SessionDataBean ciderSessionDataBean)
	throws BizLogicException
	{

		return true;
	}

	@Override
	protected boolean validate(Object obj, DAO dao, final String operation)
	throws BizLogicException
	{
		// Replaces RequestBizlogic.validate, so the reason-for-rejection check never runs for
		// opt-out requests and every operation passes.
		final boolean isValid = true;

		return isValid;
	}

	@Override
	protected void postInsert(Object obj, DAO dao, SessionDataBean ciderSessionDataBean) throws BizLogicException
	{
		if (obj instanceof OptOutRequest)
		{
			OptOutRequest optoutObj = (OptOutRequest) obj;
			// With no email address the insert finishes without sending a mail.
			if (!Validator.isEmpty(optoutObj.getEmail()))
			{
				sendConfirmationMail(optoutObj, "PatientSubmitsOptoutRequest");
			}
		}
	}

	/**
	 * This method builds properties for sending Mail to patient
	 * @param optoutObj
	 * @param scenarioName
	 * @throws BizLogicException
	 */

	private void sendConfirmationMail(OptOutRequest optoutObj, String scenarioName)throws BizLogicException
	{
		EmailPropertyObject emailPropertyObject = this.getEmailPropertyObject(scenarioName);
		String userEmail = optoutObj.getEmail();
		emailPropertyObject.setRecipients(new String[] { userEmail });
		final String[] replacementKeys = { "@patientname@",
				"@reference-number@" };
		// Values pair with replacementKeys by index: "@patientname@" becomes first name, a space
		// and last name, such as "Ann Lee", and "@reference-number@" becomes the number set in
		// insert.
		final String[] placeholders = {
				optoutObj.getFirstName() + " " + optoutObj.getLastName(),
				optoutObj.getReferenceNumber()};
		emailPropertyObject.setContentAttributes(replacementKeys, placeholders);
		this.sendEMails(emailPropertyObject); // Send email.
	}
	/**
	 *
	 * @param optoutRequest
	 * @return
	 */
	private String getReferenceNumber(OptOutRequest optoutRequest)
	{
		// Appending "" gives the string form of whatever next() returns; the request argument is
		// not used.
		return ReferenceNumberGenerator.next()+"";
	}

	/*
	 * This method fetches the opt-out request based on its reference number.
	 */
	@SuppressWarnings("unchecked")
	public OptOutRequest getOptoutRequestByRefNum(String refNum) throws CiderSystemException
	{
		OptOutRequest optoutRequest = null;
		try
		{
			List<Object> retrievedData = this
			.retrieve(OptOutRequest.class.getName(), "referenceNumber", refNum);
			// A null or empty result leaves the method returning null; if several requests share
			// the number, only the first in list order is returned.
			if (retrievedData != null && !retrievedData.isEmpty())
			{
				optoutRequest = (OptOutRequest) retrievedData.get(0);
			}
		}
		catch (BizLogicException ex)
		{
			LOGGER.debug(ex);
			throw new CiderSystemException(ex);

		}
		return optoutRequest;

	}
	@Override
	protected void postUpdate(DAO dao, Object obj, Object oldObject,
			SessionDataBean ciderSessionDataBean) throws BizLogicException
	{
		// Only a change to UPDATED_AT_SOURCE sends the success mail; for any other status
		// postUpdate does nothing.
		if(obj instanceof OptOutRequest && ((OptOutRequest)obj).getStatus().equals(OptoutStatus.UPDATED_AT_SOURCE.getStatus()))
		{
			intimatePatient((OptOutRequest)obj);
		}

	}

	private void intimatePatient(OptOutRequest optoutObj) throws BizLogicException{
		// The address is trimmed, so one made only of spaces counts as missing and no mail is
		// sent.
		if (optoutObj.getEmail() != null && !("").equals(optoutObj.getEmail().trim()))
		{
			sendConfirmationMail(optoutObj, "PatientOptoutSuccess");
		}
	}

	@Override
	public String getEmailContentsFilePath()
	{
		// Uses its own property key in place of the parent's "app.emailContentsFile". If the
		// property is unset, getEmailPropertyObject returns an object with no sender, subject or
		// content.
		return System.getProperty("optout.app.emailContentsFile");
	}


	protected void update(DAO dao, Object obj, Object oldObject, final SessionDataBean sessionDataBean) throws BizLogicException
	{
		try
		{
			// Objects that are not opt-out requests are neither checked nor saved.
			if (isOptoutRequest(obj))
			{
				// The check reads the stored old object, not the incoming one, so a request
				// already UPDATEING_SOURCE can't be edited again; the message text comes from
				// "errors.patient.second.optout".
				if (isProcessed((OptOutRequest) oldObject))
				{
					throw this.getBizLogicException(null, "biz.error",
							ApplicationProperties.getValue("errors.patient.second.optout"));
				}

				dao.update(obj, HibernateMetaData.getProxyObjectImpl(oldObject), "Update Optout Request");
			}
		}
		catch (DAOException daoException)
		{
			LOGGER.debug(daoException);
			throw new BizLogicException(daoException);
		}
	}

	private boolean isProcessed(OptOutRequest optoutRequest)
	{
		boolean isUpdated = false;
		if(OptoutStatus.UPDATEING_SOURCE.getStatus().equals(optoutRequest.getStatus()))
		{
			isUpdated = true;
		}
		return isUpdated;
	}

	private boolean isOptoutRequest(Object obj)
	{
		return (obj instanceof OptOutRequest );
	}
}
