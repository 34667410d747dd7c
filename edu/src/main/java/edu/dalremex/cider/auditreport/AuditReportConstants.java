/*
 * Holds the fixed strings that audit reports share: column header labels written as report rows,
 * keys into the map of report parameters, mail scenario names and delimiters. Labels with spaces,
 * such as EVENT_LOG_ID, are header text that goes straight into the report file. Underscored names
 * such as USR_ID, START_DATE and END_DATE are keys: AdministratorActivityReportGeneratorThread
 * looks them up in its report parameters to build the query. The private constructor stops the
 * class from being instantiated, so its members are only read through the class.
 */
package edu.dalremex.cider.auditreport;

/**
 * This class contains the Constants used in Audit Report.
 */
public final class AuditReportConstants {
	public static final String SUPERVISOR_NAME="Supervisor Name";
	public static final String LAST_SUC_LOGIN_TS="Last Successful Login Timestamp";
	public static final String SUCC_MAIL_SCENARIO="GenerateAuditReportSuccessful";
	public static final String FAILED_MAIL_SCENARIO="GenerateAuditReportFailed";
	public static final String AUDIT_REPORT_DOMAIN_NAME = "Domain";
	public static final String AUDIT_REPORT_USERID = "User Id";
	public static final String AUDIT_REPORT_USER_NAME = "User Name";
	public static final String AUDIT_REPORT_USER_ROLE = "User Role";
	public static final String AUDIT_REPORT_PHONE_NUMBER = "Phone Number";
	public static final String AUDIT_REPORT_EMAIL_ID = "Email Id";
	public static final String THREAD_CLASS_NAME="threadClassName";
	public static final String AUDIT_REPORT_IP_ADDRESS ="IP Address";
	public static final String AUDIT_REPORT_TIMESTAMP = "Timestamp";
	public static final String AUDIT_REPORT_MAC_ADDRESS = "Mac Address";
	public static final String PRJCT_NAME = "projectName";
	public static final String HIPAAID = "HIPAA Id";
	public static final String APPROV_NAME = "Approver Name";
	public static final String IRB_START_DATE = "IRB Start Date";
	public static final String IRB_END_DATE = "IRB End Date";
	public static final String IRB_STATUS = "IRB Status";
	public static final String PRIVILEGES = "Privilege";
	public static final String LIST_OF_FACILITIES = "List of facilities";
	public static final String IRBID = "IRB Id";
	public static final String AUDIT_TITLE_DEL = ":";
	public static final String ACTUAL_SQL_XML = "Actual SQL XML";
	public static final String DOWNLOADED = "Downloaded (Y/N)";
	public static final String COLUMNS_VIEWED = "Columns Viewed";
	public static final String MRN_ID = "MRN Id";	
	public static final String SOCIAL_SECURITY_NO = "Social Security Number";	
	public static final String UPI = "UPI";	
	public static final String FIRST_NAME = "First Name";	
	public static final String LAST_NAME = "Last Name";	
	public static final String DATE_OF_BIRTH = "Date Of Birth";
	public static final String IS_VIEWED = "Is Viewed";	
	public static final String QUERY_EXECUTION_ID = "Query Execution Id";	
	public static final String QUERY_TITLE = "Query Title";
	public static final String QUERY_TYPE = "Query Type";
	public static final String QUERY_TIMESTAMP = "Query Timestamp";
	public static final String PROJECT_ID = "Project Id";
	public static final String QUERY_STATUS = "Query Status";
	public static final String CREATION_TIME = "Query Timestamp";
	public static final String query_id = "Query Id";
	public static final String XQUERY_STRING = "Xquery String";
	public static final String start_date = "Start Date";
	public static final String end_date = "End Date";
	public static final String PROJECT_NAME = "Project Name";
	public static final String PROJECT_PRIVILEGE = "Project Privilege";
	public static final String PROJECT_DESCRIPTION= "Project Description";
	public static final String PROJECT_START_DATE= "Project Start Date";
	public static final String PROJECT_END_DATE= "Project End Date";
	public static final String PRINCIPAL_INVESTIGATOR= "Principal Investigator";
	public static final String XQUERY_DELIMETER= "####";
	public static final Object ACTIVATION_DATE= "Activation Date";	
	/**
	 * EVENT_LOG_ID through EVENT_NAME form, in this order, the four header columns of the
	 * administrator activity report. Each data row of that report also holds four values in the
	 * same order: the log id, the object name, the event type and the resolved event name.
	 */
	public static final String EVENT_LOG_ID="Event Log Id";
	public static final String EVENT="Event";
	public static final String EVENT_TYPE="Event Type";
	public static final String EVENT_NAME="Event Name";	
	public static final String OLD_VALUE = "Old Value";
	public static final String NEW_VALUE = "New Value";
	public static final String ATTRIBUTE_NAME = "Attribute Name";
	public static final String UI_LAST_NAM = "UI_Last_Name";
	public static final String UI_FIRST_NAM = "UI_First_Name";
	public static final String UI_DAT_OF_BIRTH = "UI_Date_Of_Birth";
	public static final String UI_MEDICAL_RECORD_NUMBER = "UI_Medical_Record_Number";
	public static final String UI_FACILITY_ID = "UI_Facility_Id";
	public static final String REPORT_TITLE="Title";
	public static final String REPORT_DESCRIPTION="Description";
	public static final String REPORT_TYPE="Report_Type";
	/**
	 * START_DATE and END_DATE key the report's date range. Their values go through
	 * CiderUtility.getFromTimestamp and getToTimestamp, and the resulting timestamps are both
	 * inclusive bounds in the administrator activity query.
	 */
	public static final String START_DATE="Start_Date";
	public static final String END_DATE="End_Date";
	public static final String REPORT_PROJECT_NAME = "Project_Name";
	public static final String REPORT_PROJECT_ID = "Project_Id";
	public static final String USER_NAME = "User_Name";
	/**
	 * The value stored under this key is passed to Long.parseLong when the administrator activity
	 * query is built, so it must be a decimal number. A missing or non-numeric value throws
	 * NumberFormatException, which getReportData catches and wraps in CiderSystemException.
	 */
	public static final String USR_ID="User_Id";
	public static final String DOMAIN = "Domain";
	public static final String PI_NAME = "Principal_Investigator_Name";
	public static final String REPORT_QUERY_EXECUTION_ID = "Query_Execution_Identifier";
	public static final String LAST_NAM = "Last_Name";
	public static final String MEDICAL_RECORD_NUMBER = "Medical_Record_Number";
	public static final String SSN = "Social_Security_Number";
	public static final String FACILITY_ID = "Facility_Id";
	public static final String FACILITY = "Facility";
	public static final String FIRST_NAM = "First_Name";
	public static final String DAT_OF_BIRTH = "Date_Of_Birth";
	public static final String APPROVER_NAME="Approver_Name";
	public static final String ADMINISTRATOR_NAME="Administrator_Name";
	public static final String EVENT_LOG_IDENTIFIER="Event_Log_Identifier";
	public static final String UPI_ID = "UPI_Id";
	public static final String EVENT_OBJECT="Event Object :";
	
	/**
	 * Private Constructor.
	 */
	private AuditReportConstants(){}
}
