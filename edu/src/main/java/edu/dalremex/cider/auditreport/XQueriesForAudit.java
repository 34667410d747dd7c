package edu.dalremex.cider.auditreport;

/**
 * Patient searches of the patient-based audit report, run by PatientDetailsProcesser against
 * the patient table PATIENT_DEMOGRAPHICS. Every query selects, in this order: 1 UPI, 2 last
 * name, 3 first name, 4 middle name, 5 date of birth, 6 SSN.
 */
public final class XQueriesForAudit
{
	/**
	 * Select list and table shared by the scenarios.
	 */
	private static final String SELECT_PATIENTS = "SELECT UPI, LAST_NAME, FIRST_NAME, MIDDLE_NAME, DOB, SSN"
			+ " FROM PATIENT_DEMOGRAPHICS";

	/**
	 * Scenario 1, by name. Parameters: last name, first name (both upper case).
	 */
	public static final String patientReport_Scenario_1 = SELECT_PATIENTS
			+ " WHERE UPPER(LAST_NAME) = ? AND UPPER(FIRST_NAME) = ?";

	/**
	 * Scenario 2, by name and date of birth. Parameters: last name, first name (both upper
	 * case), date of birth (timestamp at the start of the day).
	 */
	public static final String patientReport_Scenario_2 = SELECT_PATIENTS
			+ " WHERE UPPER(LAST_NAME) = ? AND UPPER(FIRST_NAME) = ? AND DOB = ?";

	/**
	 * Scenario 3, by facility and MRN. "####" is expanded to one parameter per facility id; the
	 * other parameter is the MRN.
	 */
	public static final String patientReport_Scenario_3 = SELECT_PATIENTS
			+ " WHERE FACILITY IN (####) AND MRN = ?";

	/**
	 * Private constructor.
	 */
	private XQueriesForAudit()
	{
	}
}
