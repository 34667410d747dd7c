/*
 * Wraps a patient record from the patient look-up module so it can carry an extra reference code
 * alongside the inherited patient fields.
 */
package edu.dalremex.cider.domain;

import edu.dalremex.patientLookUp.domain.PatientInformation;

/**
 * Patient information extended with a reference code.
 */
public class CiderPatientInformation extends PatientInformation
{
	/**
	 * Set only through the setter; neither constructor assigns it, so it starts as null.
	 */
	private String referenceCode;
	
	public String getReferenceCode() 
	{
		return referenceCode;
	}

	public void setReferenceCode(String refCode) 
	{
		this.referenceCode = refCode;
	}

	public CiderPatientInformation()
	{
		
	}
	/**
	 * 
	 * @param patientInformation from patient look up module
	 */
	public CiderPatientInformation(PatientInformation patientInformation)
	{
		// Copies each inherited field from the source record one setter at a time; a null argument
		// throws NullPointerException at this first call.
		this.setAddress(patientInformation.getAddress());
		this.setDateVisited(patientInformation.getDateVisited());
		this.setDob(patientInformation.getDob());
		this.setFirstName(patientInformation.getFirstName());
		this.setGender(patientInformation.getGender());
		this.setId(patientInformation.getId());
		this.setLastName(patientInformation.getLastName());
		this.setMatchingScore(patientInformation.getMatchingScore());
		this.setMiddleName(patientInformation.getMiddleName());
		this.setParticipantMedicalIdentifierCollection(patientInformation.getParticipantMedicalIdentifierCollection());
		this.setRaceCollection(patientInformation.getRaceCollection());
		this.setSsn(patientInformation.getSsn());
		this.setUpi(patientInformation.getUpi());
	}
}
