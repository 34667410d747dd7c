/*
 * A Struts form that carries a patient's opt-out request as strings, checks them, and copies them
 * from an OptOutRequest domain object. validate builds an empty ActionErrors and passes it to
 * validatePatientInformation, which runs the per-field checks in a fixed order. Each check adds
 * global errors keyed by a message key, with the field label read from ApplicationProperties.
 * First name, last name, zipcode, contact number and gender are required; street, city, state,
 * SSN, middle name and email are checked only when non-empty. setAllValues fills the fields from
 * the domain object, and reset clears them before Struts binds new request values.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class OptOutRequestForm extends AbstractActionForm
{

	/**
	 * Shared message key for every field that fails Validator.isXssSQLVulnerable; the field's
	 * label is passed as the message argument.
	 */
	private static final String XSS_MSG_KEY = "errors.xsssql.invalid";
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(OptOutRequestForm.class);

	/**
	 * Every field is kept as the raw request string; dob and lastVisit hold dates formatted
	 * month-day-year with dashes when loaded by setAllValues.
	 */
	private String firstName;
	private String lastName;
	private String middleName;
	private String gender;
	private String ssn;
	private String contacrNo;
	private String dob;
	private String lastVisit;
	private String city;
	private String street;
	private String state;
	private String zipcode;
	private String email;
	private String confirmationCode;
	private String upi;

	/**
	 * Struts calls this after binding request parameters, and a non-empty result sends the user
	 * back to the input page.
	 */
	@Override
	public ActionErrors validate(final ActionMapping mapping,
			final HttpServletRequest request)
	{
		final ActionErrors errors = new ActionErrors();
		try
		{
			validatePatientInformation(errors);
		}
		catch (final IllegalArgumentException illegalArgumentException)
		{
			// Any of the three reflective exceptions is logged at debug level only, and whatever
			// errors were added before the throw are still returned.
			logger.debug(illegalArgumentException);
		}
		catch (final IllegalAccessException illegalAccessException)
		{
			logger.debug(illegalAccessException);
		}
		catch (final InvocationTargetException invocationTargetException)
		{
			logger.debug(invocationTargetException);
		}
		return errors;
	}

	/**
	 * Error order in the collection follows this call order: names, date of birth, zipcode,
	 * contact number, gender, then the optional fields.
	 */
	public void validatePatientInformation(final ActionErrors errors)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException
	{
		final Validator validator = new Validator();
		validateName(errors, validator);
		validateDob(errors, validator);
		validateZipcode(errors, validator);
		validateContactNum(errors, validator);
		validateGender(errors, validator);
		validateNonMandatoryFields(errors, validator);
	}

	/**
	 * Each check below does nothing for a blank field, so these fields may be left empty.
	 */
	private void validateNonMandatoryFields(final ActionErrors errors,
			final Validator validator)
	{
		validateAddress(errors, validator);
		validateSSN(errors, validator);
		validateMiddleName(errors, validator);
		validateEmailAddress(errors, validator);
	}

	private void validateEmailAddress(final ActionErrors errors,
			final Validator validator)
	{
		// Format and XSS checks are independent, so one bad email can add two errors.
		if ((!Validator.isEmpty(this.email)))
		{
			if (!validator.isValidEmailAddress(this.email))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError("errors.item.invalid", ApplicationProperties
								.getValue("patient.email")));
			}
			if (Validator.isXssSQLVulnerable(this.email))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError(XSS_MSG_KEY, ApplicationProperties
								.getValue("patient.email")));
			}
		}
	}

	private void validateMiddleName(final ActionErrors errors,
			final Validator validator)
	{
		if ((!Validator.isEmpty(this.middleName))
				&& Validator.isXssSQLVulnerable(this.middleName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.middleName")));
		}
	}

	private void validateSSN(final ActionErrors errors, final Validator validator)
	{
		// The numeric check and the XSS check each run on a non-empty SSN, so a value can add
		// errors.ssn.invalid and the XSS error together.
		if (!Validator.isEmpty(this.ssn) && (!validator.isNumeric(this.ssn)))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.ssn.invalid"));
		}
		if (!Validator.isEmpty(this.ssn)
				&& Validator.isXssSQLVulnerable(this.ssn))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.ssn")));
		}
	}

	private void validateAddress(final ActionErrors errors,
			final Validator validator)
	{
		// Street, city, state and zipcode are checked here only for XSS content, each on its own.
		if (!Validator.isEmpty(this.street)
				&& Validator.isXssSQLVulnerable(this.street))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.street")));
		}
		if (!Validator.isEmpty(this.city)
				&& Validator.isXssSQLVulnerable(this.city))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.city")));
		}
		if (!Validator.isEmpty(this.state)
				&& Validator.isXssSQLVulnerable(this.state))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.state")));
		}
		if (!Validator.isEmpty(this.zipcode)
				&& Validator.isXssSQLVulnerable(this.zipcode))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.zipcode")));
		}
	}

	private void validateGender(final ActionErrors errors,
			final Validator validator)
	{
		// Gender is required; the XSS check runs only when a value is present.
		if (Validator.isEmpty(this.gender))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.required", ApplicationProperties
							.getValue("patient.gender")));
		}
		else
		{
			if (Validator.isXssSQLVulnerable(this.gender))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError(XSS_MSG_KEY, ApplicationProperties
								.getValue("patient.gender")));
			}
		}
	}

	private void validateContactNum(final ActionErrors errors,
			final Validator validator)
	{
		// The branches are exclusive: empty gives the required error, a bad format gives
		// errors.contactNumber.format, and only a well-formatted number reaches the XSS check, so
		// at most one error is added here.
		if (Validator.isEmpty(this.contacrNo))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.required", ApplicationProperties
							.getValue("patient.phone")));
		}
		else if (!validator.isValidPhoneNumber(this.contacrNo))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.contactNumber.format"));
		}
		else
		{
			if (Validator.isXssSQLVulnerable(this.contacrNo))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError(XSS_MSG_KEY, ApplicationProperties
								.getValue("patient.phone")));
			}
		}
	}

	private void validateZipcode(final ActionErrors errors,
			final Validator validator)
	{
		// Same three-way chain as the contact number: required, then errors.zipCode.format, then
		// XSS, adding at most one error.
		if (Validator.isEmpty(this.zipcode))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.required", ApplicationProperties
							.getValue("patient.zipcode")));
		}
		else if (!validator.isValidZipCode(this.zipcode))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.zipCode.format"));
		}
		else
		{
			if (Validator.isXssSQLVulnerable(this.zipcode))
			{
				errors.add(
						ActionErrors.GLOBAL_ERROR,
						new ActionError(XSS_MSG_KEY, ApplicationProperties
								.getValue("patient.zipcode")));
			}
		}
	}

	private void validateDob(final ActionErrors errors, final Validator validator)
	{
		// validateDate returns a message key, or an empty value when the date passes; that key
		// becomes the ActionError key with the dob label as its argument.
		final String dateError = validator.validateDate(this.dob, true);
		if (!Validator.isEmpty(dateError))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError(dateError, ApplicationProperties
							.getValue("patient.dob")));
		}
		else if (Validator.isXssSQLVulnerable(this.dob))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.dob")));
		}
	}

	private void validateName(final ActionErrors errors, final Validator validator)
	{
		// First and last names are checked independently, so a form with both missing gets two
		// required errors.
		if (Validator.isEmpty(this.firstName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.required", ApplicationProperties
							.getValue("patient.firstName")));
		}
		else if (Validator.isXssSQLVulnerable(this.firstName))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.firstName")));
		}
		if (Validator.isEmpty(this.lastName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.item.required", ApplicationProperties
							.getValue("patient.lastName")));
		}
		else if (Validator.isXssSQLVulnerable(this.lastName))
		{
			errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(XSS_MSG_KEY, ApplicationProperties
							.getValue("patient.lastName")));
		}
	}

	/**
	 * @return the confirmationCode
	 */
	public String getConfirmationCode()
	{
		return this.confirmationCode;
	}

	/**
	 * @param confirmationCode
	 *            the confirmationCode to set
	 */
	public void setConfirmationCode(final String confirmationCode)
	{
		this.confirmationCode = confirmationCode;
	}

	/**
	 * @return the upi
	 */
	public String getUpi()
	{
		return this.upi;
	}

	/**
	 * @param upi
	 *            the upi to set
	 */
	public void setUpi(final String upi)
	{
		this.upi = upi;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName()
	{
		return this.firstName;
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(final String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName()
	{
		return this.lastName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * @return the middleName
	 */
	public String getMiddleName()
	{
		return this.middleName;
	}

	/**
	 * @param middleName
	 *            the middleName to set
	 */
	public void setMiddleName(final String middleName)
	{
		this.middleName = middleName;
	}

	/**
	 * @return the gender
	 */
	public String getGender()
	{
		return this.gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(final String gender)
	{
		this.gender = gender;
	}

	/**
	 * @return the ssn
	 */
	public String getSsn()
	{
		return this.ssn;
	}

	/**
	 * @param ssn
	 *            the ssn to set
	 */
	public void setSsn(final String ssn)
	{
		this.ssn = ssn;
	}

	/**
	 * @return the contacrNo
	 */
	public String getContacrNo()
	{
		return this.contacrNo;
	}

	/**
	 * @param contacrNo
	 *            the contacrNo to set
	 */
	public void setContacrNo(final String contacrNo)
	{
		this.contacrNo = contacrNo;
	}

	/**
	 * @return the dob
	 */
	public String getDob()
	{
		return this.dob;
	}

	/**
	 * @param dob
	 *            the dob to set
	 */
	public void setDob(final String dob)
	{
		this.dob = dob;
	}

	/**
	 * @return the lastVisit
	 */
	public String getLastVisit()
	{
		return this.lastVisit;
	}

	/**
	 * @param lastVisit
	 *            the lastVisit to set
	 */
	public void setLastVisit(final String lastVisit)
	{
		this.lastVisit = lastVisit;
	}

	/**
	 * @return the city
	 */
	public String getCity()
	{
		return this.city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(final String city)
	{
		this.city = city;
	}

	/**
	 * @return the street
	 */
	public String getStreet()
	{
		return this.street;
	}

	/**
	 * @param street
	 *            the street to set
	 */
	public void setStreet(final String street)
	{
		this.street = street;
	}

	/**
	 * @return the state
	 */
	public String getState()
	{
		return this.state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(final String state)
	{
		this.state = state;
	}

	/**
	 * @return the zipcode
	 */
	public String getZipcode()
	{
		return this.zipcode;
	}

	/**
	 * @param zipcode
	 *            the zipcode to set
	 */
	public void setZipcode(final String zipcode)
	{
		this.zipcode = zipcode;
	}

	/**
	 * Always reports form id 0.
	 */
	@Override
	public int getFormId()
	{
		return 0;
	}

	/**
	 * Nulls every bound field and sets id to 0; upi is not touched here.
	 */
	@Override
	protected void reset()
	{
		setFirstName(null);
		setMiddleName(null);
		setLastName(null);
		setSsn(null);
		setGender(null);
		setDob(null);
		setCity(null);
		setStreet(null);
		setState(null);
		setZipcode(null);
		setLastVisit(null);
		setEmail(null);
		setContacrNo(null);
		setConfirmationCode(null);
		setId(0L);
	}

	public void setAllValues(final AbstractDomainObject abstractDomain)
	{
		// A null or non-OptOutRequest argument leaves the form unchanged.
		if ((abstractDomain != null)
				&& (abstractDomain instanceof OptOutRequest))
		{
			final OptOutRequest optOutRequest = (OptOutRequest) abstractDomain;
			setFirstName(optOutRequest.getFirstName());
			setMiddleName(optOutRequest.getMiddleName());
			setLastName(optOutRequest.getLastName());
			setSsn(optOutRequest.getSsn());
			setGender(optOutRequest.getGender());
			// Dates are turned into strings in the same MM-dd-yyyy pattern used for lastVisit
			// below.
			setDob(Utility.parseDateToString(optOutRequest.getDob(), "MM-dd-yyyy"));
			setCity(optOutRequest.getCity());
			setStreet(optOutRequest.getStreet());
			setState(optOutRequest.getState());
			setZipcode(optOutRequest.getZipcode());
			setLastVisit(Utility.parseDateToString(
					optOutRequest.getLastVisit(), "MM-dd-yyyy"));
			setEmail(optOutRequest.getEmail());
			setContacrNo(optOutRequest.getContacrNo());
			// The form's confirmation code comes from the domain object's reference number.
			setConfirmationCode(optOutRequest.getReferenceNumber());
			// The id is copied only when present, so a null id keeps the form's current id.
			if (optOutRequest.getId() != null)
			{
				setId(optOutRequest.getId());
			}
		}
	}

	/**
	 * @return the email
	 */
	public String getEmail()
	{
		return this.email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(final String email)
	{
		this.email = email;
	}

	/**
	 * Struts calls this before populating the form, so fields absent from the request end up null
	 * instead of keeping earlier values.
	 */
	@Override
	public void reset(final ActionMapping mapping, final ServletRequest request)
	{
		super.reset(mapping, request);
		reset();
	}

	@Override
	public void setAddNewObjectIdentifier(final String arg0, final Long arg1)
	{
	}

}
