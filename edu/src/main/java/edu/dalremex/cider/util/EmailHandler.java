/*
 * Sends one email described by an EmailPropertyObject through the mail server named in the XML
 * properties. Recipients that fail validation are replaced in place with the admin support
 * address, CC entries are filtered into a new array with the same substitution, and the recipient
 * list is also supplied as the replacement values for the "@UserName@" key in the content.
 * Delivery errors of type MessagingException are rethrown as BizLogicException.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.EmailDetails;
import edu.dalremex.common.util.global.SendEmail;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.LinkedList;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

/**
 * This class is responsible for sending Emails.
 */
public final class EmailHandler
{
	/**
	 * logger Logger - Generic logger.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(EmailHandler.class);
	
	/**
	 * Private Constructor.
	 */
	private EmailHandler()
	{

	}

	/**
	 * Sends the email.
	 * @param emailPropertyObject The emailPropertyObject
	 * @throws BizLogicException  BizLogicException
	 * @return  status status.
	 */
	public static boolean sendEmail(EmailPropertyObject emailPropertyObject)
			throws BizLogicException
	{
		// Stays false, and nothing is sent, when the object, its sender or its recipients is null.
		boolean emailStatus = false;
		try
		{

			if (emailPropertyObject != null && emailPropertyObject.getSender() != null
					&& emailPropertyObject.getRecipients() != null )
			{
				String[] toMailAddress = emailPropertyObject.getRecipients();
				EmailDetails emailDetails = new EmailDetails();
				Validator validator = new Validator();

				logger.debug("-----------line 64------- to address" + toMailAddress[0]);
				// Replaces invalid entries in the recipients array itself before it is used for
				// both the addresses and the content placeholders.
				processToAddress(validator, toMailAddress);
				
				final String keyToReplace = "@UserName@";
				// The recipient addresses after substitution are passed as the values for the
				// single placeholder key.
				final String[] valueToReplace = toMailAddress;
				
				emailPropertyObject.setContentAttributes(new String[]{keyToReplace}, valueToReplace);
				logger.debug("-----------line 67------- to address" + toMailAddress[0]);
				logger.debug( "-----------line 68------- subject=" + emailPropertyObject.getSubject() );
				emailDetails.setToAddress(toMailAddress);
				emailDetails.setSubject(emailPropertyObject.getSubject());
				emailDetails.setBody(emailPropertyObject.getContent());
				processCCAddress(emailPropertyObject, emailDetails);
				// The server address comes from the "email.mailServer" property, and the sender is
				// used as the from address.
				SendEmail email = new SendEmail(XMLPropertyHandler
						.getValue("email.mailServer"), emailPropertyObject.getSender());
				emailStatus = email.sendMail(emailDetails);

			}
			return emailStatus;
		}
		catch (MessagingException e)
		{
			// Only MessagingException is wrapped here, under the "error.common.emailHandler" error
			// key.
			throw new BizLogicException(ErrorKey.getErrorKey("error.common.emailHandler"), e, "Error in email setup");
		}

	}

	/**
	 * Process CC address.
	 *
	 * @param emailPropertyObject EmailPropertyObject
	 * @param emailDetails EmailDetails
	 */
	private static void processCCAddress(EmailPropertyObject emailPropertyObject,
			EmailDetails emailDetails)
	{
		// CC addresses are optional; when absent, no CC is set on the details.
		if (emailPropertyObject.getCcTo() != null)
		{
			emailDetails.setCcAddress(
				removeInvalidEmailAddress(emailPropertyObject.getCcTo()));
		}
	}

	/**
	 * Process to email addresses
	 * @param validator Validator
	 * @param toMailAddress String[]
	 */
	private static void processToAddress(Validator validator,String[] toMailAddress)
	{
		// Each invalid entry becomes the admin support address, so the array length never changes.
		for (int i = 0; i < toMailAddress.length; i++)
		{
			if (!isValidEmail(toMailAddress[i], validator))
			{
				toMailAddress[i] = XMLPropertyHandler.getValue("email.admin.support.emailAddress");
			}
		}
	}

	/**
	 * boolean isValidEmail
	 * @param emailAddress String
	 * @param validator Validator
	 * @return boolean
	 */
	private static boolean isValidEmail(final String emailAddress, final Validator validator)
	{
		// An address is rejected if it is null, blank, the text "Not Specified" after trimming, or
		// fails the validator's format check.
		boolean isValid = true;
		if (emailAddress == null || "".equals(emailAddress.trim())
				|| "Not Specified".equals(emailAddress.trim())
				|| !validator.isValidEmailAddress(emailAddress))
		{
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Method - Replaces invalid email addresses with the admin support address
	 * 
	 * @param mailCCList String[]
	 * @return String[]
	 */
	private static String[] removeInvalidEmailAddress(String[] mailCCList)
	{
		Validator validator = new Validator();
		// The zero-length array only gives toArray its element type; a correctly sized array is
		// returned with one entry per CC address.
		final String[] mailCC = new String[0];
		List<String> toCC = new LinkedList<String>();
		for (String mailToCC : mailCCList)
		{
			if (isValidEmail(mailToCC, validator))
			{
				toCC.add(mailToCC);
			}
			else
			{
				toCC.add(XMLPropertyHandler.getValue("email.admin.support.emailAddress"));
			}
		}
		return toCC.toArray(mailCC);
	}
}
