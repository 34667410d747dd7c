/* Stand-in for the patient look-up service's patient holder: demographics, last visit and match score. */
package edu.dalremex.patientLookUp.domain;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

public class PatientInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long id;
	private String upi;
	private String firstName;
	private String middleName;
	private String lastName;
	private String gender;
	private Date dob;
	private String ssn;
	private Address address;
	private Date dateVisited;
	private String facilityVisited;
	private Double matchingScore;
	private Collection raceCollection;
	private Collection participantMedicalIdentifierCollection;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getUpi()
	{
		return upi;
	}

	public void setUpi(String upi)
	{
		this.upi = upi;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public Date getDob()
	{
		return dob;
	}

	public void setDob(Date dob)
	{
		this.dob = dob;
	}

	public String getSsn()
	{
		return ssn;
	}

	public void setSsn(String ssn)
	{
		this.ssn = ssn;
	}

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	public Date getDateVisited()
	{
		return dateVisited;
	}

	public void setDateVisited(Date dateVisited)
	{
		this.dateVisited = dateVisited;
	}

	public String getFacilityVisited()
	{
		return facilityVisited;
	}

	public void setFacilityVisited(String facilityVisited)
	{
		this.facilityVisited = facilityVisited;
	}

	public Double getMatchingScore()
	{
		return matchingScore;
	}

	public void setMatchingScore(Double matchingScore)
	{
		this.matchingScore = matchingScore;
	}

	public Collection getRaceCollection()
	{
		return raceCollection;
	}

	public void setRaceCollection(Collection raceCollection)
	{
		this.raceCollection = raceCollection;
	}

	public Collection getParticipantMedicalIdentifierCollection()
	{
		return participantMedicalIdentifierCollection;
	}

	public void setParticipantMedicalIdentifierCollection(Collection participantMedicalIdentifierCollection)
	{
		this.participantMedicalIdentifierCollection = participantMedicalIdentifierCollection;
	}
}
