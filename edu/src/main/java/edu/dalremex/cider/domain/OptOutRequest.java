/*
 * Holds one person's opt-out request: name, identity, contact and address fields, birth and
 * last-visit dates, and status. setAllValues fills the object from an OptOutRequestForm, turning
 * date strings into Date values and stamping the request type. The plain accessors let other
 * layers read and write each field, and values are kept as given, with no checks beyond the date
 * parsing.
 */
package edu.dalremex.cider.domain;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.AssignDataException;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Domain object for an opt-out request.
 */
public class OptOutRequest extends AbstractDomainObject implements Serializable
{
	/**
	 * Used only to record date parse failures in setAllValues.
	 */
	private static final Logger
	LOGGER = LoggerConfig.getConfiguredLogger(OptOutRequest.class);
	private static final long serialVersionUID = -1848369560935274125L;
	/**
	 * Returned through the overridden getId, so this is the identifier the inherited domain-object
	 * code sees; setAllValues never assigns it.
	 */
	private Long  id;
	private Date createdOn;
	/**
	 * setAllValues overwrites this with a fixed literal whenever it receives an OptOutRequestForm,
	 * replacing any earlier value.
	 */
	private String status;
	private String requestType;
	private String firstName;
	private String lastName;
	private String middleName;
	private String gender;	
	private String ssn;
	private String contacrNo;
	private Date dob;
	private Date lastVisit;
	private String referenceNumber;
	private String email;
	private String city;
	private String street;
	private String state;
	private String zipcode;

	public String getCity()
	{
		return city;
	}
	public void setCity(String city)
	{
		this.city = city;
	}
	public String getStreet()
	{
		return street;
	}
	public void setStreet(String street)
	{
		this.street = street;
	}
	public String getState()
	{
		return state;
	}
	public void setState(String state)
	{
		this.state = state;
	}
	public String getZipcode()
	{
		return zipcode;
	}
	public void setZipcode(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}
	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}
	public String getStatus()
	{
		return status;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getRequestType()
	{
		return requestType;
	}
	public void setRequestType(String requestType)
	{
		this.requestType = requestType;
	}
	
	public String getEmail()
	{
		return email;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public String getReferenceNumber() 
	{
		return referenceNumber;
	}
	public void setReferenceNumber(String confirmationCode) 
	{
		this.referenceNumber = confirmationCode;
	}
	public String getFirstName()
	{
		return firstName;
	}
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}
	public String getLastName()
	{
		return lastName;
	}
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	public String getMiddleName()
	{
		return middleName;
	}
	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}
	public String getGender()
	{
		return gender;
	}
	public void setGender(String gender)
	{
		this.gender = gender;
	}
	public String getSsn()
	{
		return ssn;
	}
	public void setSsn(String ssn)
	{
		this.ssn = ssn;
	}
	public String getContacrNo()
	{
		return contacrNo;
	}
	public void setContacrNo(String contacrNo)
	{
		this.contacrNo = contacrNo;
	}
	public Date getDob()
	{
		return dob;
	}
	public void setDob(Date dob)
	{
		this.dob = dob;
	}
	public Date getLastVisit()
	{
		return lastVisit;
	}
	public void setLastVisit(Date lastVisit)
	{
		this.lastVisit = lastVisit;
	}
	
	@Override
	public Long getId()
	{
		return id;
	}
	public void setId(Long id)
	{
		this.id = id;
	}
	/**
	 * This method is used to assign value to domain object from form object.
	 * @param form
	 * 			     form object
	 * @throws AssignDataException
	 * 			    throws if error occurs while processing form object
	 */
	public void setAllValues(IValueObject form) throws AssignDataException
	{
		try
		{
			// A null form or a form of any other type leaves every field unchanged and raises no
			// exception.
			if(form != null && form instanceof OptOutRequestForm)
			{
				OptOutRequestForm optOutRequestForm = (OptOutRequestForm) form;
				this.setFirstName(optOutRequestForm.getFirstName());				
				this.setMiddleName(optOutRequestForm.getMiddleName());
				this.setLastName(optOutRequestForm.getLastName());
				this.setSsn(optOutRequestForm.getSsn());
				this.setGender(optOutRequestForm.getGender());
				this.setEmail(optOutRequestForm.getEmail());
				this.setStatus("Status");
				this.setContacrNo(optOutRequestForm.getContacrNo());
				this.setEmail(optOutRequestForm.getEmail());
				// The last-visit string is tested without trimming, so a value of only spaces is
				// passed to the parser; an empty or null value leaves lastVisit as it was.
				if(optOutRequestForm.getLastVisit() != null && !"".equals(optOutRequestForm.getLastVisit()))
				{
					// A ParseException here jumps to the catch block, so the address fields, date
					// of birth and request type below keep their prior values.
					this.setLastVisit(Utility.parseDate(optOutRequestForm.getLastVisit()));
				}
				this.setCity(optOutRequestForm.getCity());
				this.setState(optOutRequestForm.getState());
				this.setStreet(optOutRequestForm.getStreet());
				this.setZipcode(optOutRequestForm.getZipcode());
				// Trimmed before the emptiness test, so a dob of only spaces is skipped instead of
				// parsed.
				if(optOutRequestForm.getDob() != null && !"".equals(optOutRequestForm.getDob().trim()))
				{
					this.setDob(Utility.parseDate(optOutRequestForm.getDob()));
				}
				// Set last, so it is applied only when every earlier step, including both date
				// parses, finished without a ParseException.
				this.setRequestType(RequestType.OPT_OUT_REQUEST.getRequestType());
			}
		}
		catch(ParseException parseException)
		{
			// The parse failure is logged and swallowed; the caller sees a normal return with the
			// object partly filled, and no AssignDataException is thrown from here.
			LOGGER.debug(parseException);
		}
	}
	
}
