package edu.dalremex.cider.processor;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.bizlogic.OptoutRequestBizlogic;
import edu.dalremex.cider.domain.CiderPatientInformation;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.optout.mq.SenderMessageQueue;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.patientLookUp.domain.PatientInformation;

import java.text.ParseException;
import java.util.List;

import javax.jms.JMSException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;

/**
 * Static helpers for opt-out requests: loading and updating them, building the opt-out XML
 * message, sending it to the JMS queue, and form, request and session helpers.
 */
public final class OptOutRequestProcessor extends AbstractProcessor
{
	/**
	 * Private constructor; this class only offers static methods.
	 */
	private OptOutRequestProcessor()
    {
        
    }
  /**
   * Reference to logger.
   */
	public static final Logger logger = LoggerConfig.getConfiguredLogger(OptOutRequestProcessor.class);

	/**
	 * This method returns OptOutRequest pojo object for a Identifier.
	 * @param identifier unique identifier for each request.
	 * @return OptOutRequest obj.
	 * @throws CiderSystemException Exception thrown by Biz logic class.
	 */
	public static OptOutRequest getOptOutRequest(Long identifier) throws CiderSystemException
	{
		OptOutRequest optOutRequest = null;
		final DefaultBizLogic bizLogic = new DefaultBizLogic();
		try
		{
			// Any BizLogicException from the lookup is logged and rethrown wrapped in
			// CiderSystemException.
			optOutRequest = (OptOutRequest) bizLogic.retrieve(OptOutRequest.class.getName(),
					identifier);

		}
		catch (final BizLogicException bizLogicException)
		{
			logger.debug(bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}
		return optOutRequest;
	}

	/**
	 * This method gets PatientInformation object from user selection.
	 * Then it creates xml and send it to JMS server.
	 * @param patientInformation Patient Information object.
	 * @throws CiderSystemException If exception occurs.
	 */
	public static void optOutPatient(final CiderPatientInformation patientInformation)
			throws CiderSystemException
	{
		// The XML is fully built before anything is sent. A JMS failure surfaces as
		// CiderSystemException, and nothing is stored by this method.
		final String patientXml = createPatientXml(patientInformation);
		addToJMQ(patientXml);
	}

	/**
	 * It adds the message to queue.
	 * @param patientXml patient xml. 
	 * @throws CiderSystemException CiderSystemException
	 */
	private static void addToJMQ(String patientXml) throws CiderSystemException
	{
		SenderMessageQueue sender=null;
		try
		{
			sender = SenderMessageQueue.getInstance();
			sender.send(patientXml);
		}
		catch (JMSException jmsException)
		{
			logger.debug(jmsException);
			throw new CiderSystemException(jmsException);
		}
	}

	/**
	 * Create xml for send and then store in JMS .
	 * @param patientInformation , patient information object.
	 * @return xml string.
	 */
	private static String createPatientXml(final CiderPatientInformation patientInformation)
	{
		final StringBuffer optoutPatientXml = new StringBuffer(500);
		optoutPatientXml
				.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		optoutPatientXml.append("<OptOutMessage>");
		optoutPatientXml.append("<personUpi>");
		// The UPI and reference code must be non-null, since trim is called on both. The flag is
		// always 'Y'. UPI "U" and reference "R" give
		// <OptOutMessage><personUpi>U</personUpi><optOutFlag>Y</optOutFlag><referenceNumber>R</referenceNumber></OptOutMessage>
		// after the declaration.
		optoutPatientXml.append(patientInformation.getUpi().trim());
		optoutPatientXml.append("</personUpi>");
		optoutPatientXml.append("<optOutFlag>");
		optoutPatientXml.append('Y');
		optoutPatientXml.append("</optOutFlag>");
		optoutPatientXml.append("<referenceNumber>");
		optoutPatientXml.append(patientInformation.getReferenceCode().trim());
		optoutPatientXml.append("</referenceNumber>");
		optoutPatientXml.append("</OptOutMessage>");
		return optoutPatientXml.toString();
	}

	/**
	 * This method sets the status of the request to "updating source" and updates it.
	 * @param optOutRequest , request which has to be update.
	 * @throws ApplicationException ApplicationException.
	 * @throws BizLogicException Bizlogic exception
	 */
	public static void closeOptOutRequest(final OptOutRequest optOutRequest)
			throws ApplicationException,BizLogicException
	{
		HibernateDAO hibernateDao = null;
		try
		{
			final IBizLogic bizLogic = new OptoutRequestBizlogic();
			final String appName = ((DefaultBizLogic) bizLogic).getAppName();
			hibernateDao = (HibernateDAO) DAOConfigFactory.getInstance().getDAOFactory(appName)
					.getDAO();
			// The session must be open before retrieveById. The finally block closes it on every
			// path.
			hibernateDao.openSession(null);
			
			// The stored copy is loaded by id before the status changes, so update receives both
			// the old and the new state. The request's id must be non-null.
			final AbstractDomainObject optOutRequestOld = (AbstractDomainObject) hibernateDao.retrieveById(
					OptOutRequest.class.getName(), optOutRequest.getId().longValue());	
			// The new status is set only on the passed object, never on the copy just loaded.
			optOutRequest.setStatus(OptoutStatus.UPDATEING_SOURCE.getStatus());
			
			bizLogic.update(optOutRequest, optOutRequestOld, SessionUtil.getSessionData());
		}
		finally
		{
			try
			{
				// A failure while closing is only logged. It is never thrown, so it cannot replace
				// an exception raised by the update.
				hibernateDao.closeSession();
			}
			catch (Exception e)
			{
				logger.debug(new ApplicationException(ErrorKey.getErrorKey("common.errors.item"), e,
						"Failed while updating in Optout Request."));
			}
		}
	}

	/**
	 * This method returns a PatientInformation object based on UPI.
	 * @param patientInfoList , List<PatientInformation> object.
	 * @param upi String uniq id.
	 * @return PatientInformation object.
	 */
	public static PatientInformation getPatientInformation(
			final List<PatientInformation> patientInfoList, final String upi)
	{
		PatientInformation patientInfoObject = null;
		
		// A null list or empty UPI returns null without searching.
		if (patientInfoList != null && !Validator.isEmpty(upi))
		{
			patientInfoObject = getPatientInfoFromList(patientInfoList, upi);
		}
		return patientInfoObject;

	}

	/**
	 * This method gets patient info from list.
	 * @param patientInfoList list.
	 * @param upi patient upi.
	 * @return patient info object.
	 */
	private static PatientInformation getPatientInfoFromList(
			final List<PatientInformation> patientInfoList, final String upi)
	{
		PatientInformation patientInfoObject = null;
		for (PatientInformation patientInformation : patientInfoList)
		{
			// Only the stored UPI is trimmed before comparing, so callers must pass upi already
			// trimmed. The first match wins.
			if (!Validator.isEmpty(patientInformation.getUpi())
					&& patientInformation.getUpi().trim().equals(upi))
			{
				patientInfoObject = patientInformation;
				break;
			}
		}
		return patientInfoObject;
	}

	/**
	 * This method will update the opt out request on basis of form.
	 * @param optOutRequest , request which need to be update.
	 * @param optOutRequestForm , new intformation present in form.
	 * @throws CiderSystemException If case of error.
	 */
	public static void updateRequest(OptOutRequest optOutRequest,
			final OptOutRequestForm optOutRequestForm) throws CiderSystemException
	{
		try
		{
			// A null request or form leaves everything unchanged and throws nothing.
			if (optOutRequest != null && optOutRequestForm != null)
			{
				optOutRequest.setCity(optOutRequestForm.getCity());
				optOutRequest.setStreet(optOutRequestForm.getStreet());
				optOutRequest.setState(optOutRequestForm.getState());
				optOutRequest.setZipcode(optOutRequestForm.getZipcode());
				optOutRequest.setContacrNo(optOutRequestForm.getContacrNo());
				optOutRequest.setFirstName(optOutRequestForm.getFirstName());
				optOutRequest.setLastName(optOutRequestForm.getLastName());
				optOutRequest.setEmail(optOutRequestForm.getEmail());
				optOutRequest.setMiddleName(optOutRequestForm.getMiddleName());
				
				// An empty date of birth on the form keeps the value already on the request. A
				// date that cannot be parsed is wrapped in CiderSystemException.
				if (!Validator.isEmpty(optOutRequestForm.getDob()))
				{
					optOutRequest.setDob(Utility.parseDate(optOutRequestForm.getDob()));
				}
			}
		}
		catch (ParseException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
	}

	/**
	 * This method sets the day, month and year of the date of birth from the form to the request.
	 * @param request http servlet request object.
	 * @param optOutRequestForm opt out request form.
	 */
	public static void setDateParamsToRequest(HttpServletRequest request,final OptOutRequestForm optOutRequestForm)
	{
		// For Date Of Birth
		if (optOutRequestForm.getDob() != null && optOutRequestForm.getDob().trim().length() > 0)
		{
			// Year, month and day go into separate request attributes for the page's date fields.
			// Nothing is set when the date of birth is blank.
			final Integer year = Utility.getYear(optOutRequestForm.getDob());
			final Integer month = Utility.getMonth(optOutRequestForm.getDob());
			final Integer day = Utility.getDay(optOutRequestForm.getDob());
			request.setAttribute("dobYear", year);
			request.setAttribute("dobMonth", month);
			request.setAttribute("dobDay", day);
		}
	}
	
	/**
	 * Reset when user enters from outside.
	 * @param session session.
	 */
	public static void resetPaginationParameters(HttpSession session)
	{
		// These names must match the session keys used by the pagination code exactly, or the old
		// paging state survives.
		session.removeAttribute("perPageRecord");
		session.removeAttribute("pageNo");
		session.removeAttribute("totalPages");
		session.removeAttribute("pageCoutner");
	}

	/**
	 * Return true if form is opt out form.
	 * @param form form bean.
	 * @return true if form is opt out form.
	 */
	public static boolean isOptoutForm(final ActionForm form)
	{
		boolean isOptoutForm = false;
		// Subclasses of OptOutRequestForm also count as opt-out forms.
		if(form != null && form instanceof OptOutRequestForm)
		{
			isOptoutForm = true;
		}
		return isOptoutForm;
	}

}
