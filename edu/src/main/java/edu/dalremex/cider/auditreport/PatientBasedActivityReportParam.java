/*
 * Holds the patient search fields for the patient-based activity report as plain strings, which
 * PatientDetailsProcesser reads to choose and bind a search query.
 */
package edu.dalremex.cider.auditreport;

public class PatientBasedActivityReportParam {
	private String lastName;
	private String fristName;
	private String mrnId;
	/**
	 * A comma-separated list of ids; each one is trimmed and bound as its own parameter.
	 */
	private String facilityIds;
	private String dateOfBirth;

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lName) {
		this.lastName = lName;
	}

	public String getFristName() {
		return fristName;
	}

	public void setFristName(String fName) {
		this.fristName = fName;
	}

	public String getMrnId() {
		return mrnId;
	}

	public void setMrnId(String mrn) {
		this.mrnId = mrn;
	}

	public String getFacilityIds() {
		return facilityIds;
	}

	public void setFacilityIds(String facIds) {
		this.facilityIds = facIds;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dob) {
		this.dateOfBirth = dob;
	}

}
