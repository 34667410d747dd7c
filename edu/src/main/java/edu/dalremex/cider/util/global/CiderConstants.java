package edu.dalremex.cider.util.global;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines global constants used across multiple classes of Application.
 */
public final class CiderConstants {
	/**
	 * Shared by QUICK_LINKS_XML_NAME_ATTRIBUTE and MAIN_MENU_XML_NAME_ATTRIBUTE, so changing it
	 * renames the name attribute in both menu XML readers at once. Like the other literal
	 * constants here, it is a compile-time constant and gets inlined into the compiled code of
	 * users.
	 */
	private static final String NAME = "name";

	/** Defines the name of the database system used for Cider. */
	public static final String DB2_DATABASE="db2";

	//Constants
	/**
	 * Defines name of the attribute which is used to find the operation to be performed.
	 */
	public static final String OPERATION = "operation";
	/** Defines name to identify page of the request. */
	public static final String PAGEOF = "pageOf";
	/** Defines name to identify alias name of the entity. */
	public static final String ALIAS_NAME = "aliasName";
	/** This string used for String. */
	public static final String STRING = "String";

	/** Type = Date. */
	public static final String DATE = "Date";

	/** Type = Numeric. */
	public static final String NUMERIC = "Numeric";

	/**  Date No andor time, Simple format (No slashes).
	  *  String Representation of the Format is "MM-dd-yyyy"
	  */
	public static final String DATE_PATTERN = "MM-dd-yyyy";

	/**  Date No andor time, Simple format (No slashes).
	  *  String Representation of the Format is "mm-dd-yyyy"
	  */
	public static final String DATE_PATTERN_LOWER_CASE = "mm-dd-yyyy";


	/** Defines the format for Time. */
	public static final String TIME_FORMAT = "hh-mi-ss" ;


	/**Name** of attribute for PrinicipalIn.
	  **/
	public final static String PRINCIPAL_INVESTIGATOR_NAME="prinicpalInvestigatorName";

	/**Identifier** of attribute for PrinicipalIn.
	  **/
	public final static String PRINCIPAL_INVESTIGATOR_ID="prinicpalInvestigatorID";

	/** Type of content. */
	public static final String CONTENT_TYPE = "application/download";

	/** Defines key for parameters. */
	public static final String PARAMETERS = "Parameters";

	/** Defines name of the resource bundle. */
	public static final String APPLICATION_RESOURCES = "ApplicationResources";
	/** Name of the system properties file.*/
	public static final String APPLICATION_PROPERTIES="applicationproperties";

	/**
	 * Defines name to identify session data bean. This attribute name is used to store SessionDataBean
	 * in the request.
	 */
	public static final String SESSION_DATA = "sessionData";
	/**
	 * Define the Session Data Bean for Guest User
	 */
	public static final String SESSION_DATA_GUEST = "Guest";
	/**
	 * Constant specifying the success forward.
	 */
	public static final String SUCCESS = "success";
	/**
	 * Defines name of the forward which specifies successful completion of operation.
	 */
	public static final String SUCCESS_ADD = "successAdd";
	/**
	 * Defines name of the forward which specifies successful completion of operation.
	 */
	public static final String SUCCESS_EDIT = "successEdit";
	/**
	 * Defines name of the forward which specifies unsuccessful completion of operation.
	 */
	public static final String FAILURE = "failure";

	/**
	 * Defines name of the forward which specifies user not exists.
	 */
	public static final String USER_NOT_EXISTS = "user_not_exists";

	/**
	 * Defines name of the forward which specifies user not active.
	 */
	public static final String USER_NOT_ACTIVE = "not_active";

	/**
	 * Defines name of the forward which specifies user pending .
	 */
	public static final String USER_PENDING = "pending_status";

	/**
	 * This String defines the temp session data set in the session context.
	 */
	public static final String TEMP_SESSION_DATA = "tempSessionData";
	/**
	 * Defines an 'AND' join condition used as atomic conditions.
	 */
	public static final String AND_JOIN_CONDITION = "AND";
	/**
	 * Constant specifying the role of non-admin user.
	 */

	public static final String NON_ADMIN_USER = "7";

	/**
	 * Defines name of the forward which specifies user has submitted.The status of the user
	 * will be "New" until he verfies via email.
	 */
	public static final String USER_SUBMITTED_STATUS = "submitted_status";

	//Constant Forwards

	/**
	 * This String defines the forward string of Activate Page.
	 */
	public static final String FORWARDTO_ACTIVATE_USER = "activateUser";


	/**
	 * This String defines the forward string of Activate Page.
	 */
	public static final String FORWARDTO_ACTIVATE_PROJECT = "activateProject";


	/**
	 * This String defines the forward string of Deactivate Page.
	 */
	public static final String FORWARDTO_DEACTIVATE_PROJECT = "deactivateProject";

	/**
	 * This String defines the request attribute for non faculty member.
	 */
	public static final String REQUEST_NON_FACULTY_MEMBER = "nonFacultyMember";

	/**
	 * This String defines the request attribute for project name.
	 */
	public static final String REQUEST_PROJECT_NAME = "projectName";

	/**
	 * This String defines the request attribute for PI name.
	 */
	public static final String REQUEST_PI_NAME = "PIName";

	/**
	 * This String defines the request attribute for user status label.
	 */
	public static final String REQUEST_USER_STATUS_LABEL = "userStatusLabel";
	/**
	 * This String defines the request attribute for user role label.
	 */
	public static final String REQUEST_USER_ROLE_LABEL = "userRoleLabel";

	/**
	 * This String defines the key for supervisor name.
	 */
	public static final String SUPERVISOR = "user.supervisor";


	//	 Form Id
	/**
	 * This int defines the id for User form.
	 */
	public static final int USER_FORM_ID = 1;
	/**
	 * This int defines the id for Activate User form.
	 */
	public static final int ACTIVATE_USER_FORM_ID = 2;

	/**
	 * This int defines the id for Project form.
	 */
	public static final int PROJECT_FORM_ID = 3;

	/**
	 * This int defines the id for Approve Project Request  form.
	 */
	public static final int APPROVE_PROJ_REQ_FORM_ID = 4;

	/**
	 * This int defines the id for Activate Project Request  form.
	 */
	public static final int ACTIVATE_PROJ_REQ_FORM_ID = 5;

	/**
	 * This int defines the id for CDE form.
	 */
	public static final int CDE_FORM_ID = 6;

	/**
	 * This int defines the id for Approve User Request  form.
	 */
	public static final int APPROVE_USER_FORM_ID = 7;
	/**
	 * This int defines the id for request form.
	 */
	public static final int REQUEST_FORM_ID = 8;
	/**
	 * This int defines the id for download export data form.
	 */
	public static final int DOWNLOAD_EXPORT_DATA_FORM_ID = 9;
	/**
	 * This int defines the id for download audit report form.
	 */
	public static final int DOWNLOAD_AUDIT_REPORT_FORM_ID = 10;

	/**
	 * Search Criteria Id.
	 */
	public static final int USER_SEARCH_ID=1;

	/**
	 * This int defines the Hibernate DAO.
	 * Edit Search Criteria Id, to support use of Hibernate DAO.
	 */
	public static final int HIBERNATE_DAO=2;
	/**
	  * Used to edit search details it is not 3-tier specific
	  */

	public static final int EDIT_USER_ACCOUNT_DETAILS =3;

	/**
	 * Defines the name for User Search.
	 */
	public static final String USER_SEARCH_LIST = "userSearchList";

	/**
	 * Defines the name for Super Visor search.
	 */
	public static final String SUPERVISOR_LIST = "superVisorList";

	//Constants Specific to LDAPConnector

	/**
	 * Defines the Initial Context Factory to get LDAP connection.
	 */
	public static final String INITIAL_CONTEXT_FACTORY="com.sun.jndi.ldap.LdapCtxFactory";

	/**
	 * Defines the authentication type to get LDAP connection.
	 */
	public static final String AUTHENTICATION_TYPE = "simple";


	/**
	 * Defines Role as Inactive.
	 */
	public static final String ROLE_INACTIVE ="Inactive";


	/**
	 * Defines Role as Pending.
	 */
	public static final String ROLE_PENDING ="Pending";

	/**
	 * Name of BJC domain.
	 */

	public final static String USER_BJC_DOMAIN = "BJC HealthCare";
	/**
	 * Name of Dalremex domain.
	 */
	public final static String USER_WASHU_DOMAIN = "Washington University";

	/**
	 * Attribute name of Domain ID.
	 */

	public final static String USER_DOMAINID = "domainID";


	/**
	 * Attribute name of User Login ID.
	 */

	public final static String USER_LOGINID = "userLoginId";


	/**
	 * Name of the domain WASHU.
	 */
	public final static String USER_WASHU_DOMAIN_NAME = "WASHU";

	/**
	 * Name of the domain WASHU in lower case.
	 */
	public final static String USER_WASHU_DOMAIN_NAME_LOWER_CASE = "washu";

	/**
	 * Name of the domain BJC.
	 */
	public final static String USER_BJC_DOMAIN_NAME = "BJC";

	//Attributes

	/**
	 * Attribute name of user ID.
	 */
	public final static String USER_ID = "userIdentifier";

	/**
	 * Attribute name of domain user ID.
	 */
	public final static String USER_DOMAIN_USER_ID = "domainUserId";

	/**
	 * Attribute name of domain user ID.
	 */
	public final static String DOMAIN_USER_ID = "domainUserId";

	/**
	 * Attribute name of domain ID.
	 */
	public final static String USER_DOMAIN_ID = "domain.id";

	/**
	 * Status.
	 */
	public final static String USER_STATUS="status";

	/**
	 * Status of the Request.
	 */
	public final static String REQUEST_STATUS="STATUS";

	/**
	 * Name .
	 */
	public final static String PINAME="piName";

	/**
	 * Name of project status attribute.
	 */
	public final static String PROJECT_STATUS="status";

	/**
	 * Name of Facility name attribute.
	 */
	public final static String FACILITY_NAME="name";

	/**
	 * Facility Approved or not
	 */
	public final static String FACILITY_APPROVED_PROP="approved";
	/**
	 * This constant represents QA QI project rule name in the database
	 */
	public final static String QA_QI_PROJECT_RULE ="Include QA/QI Project data";
	/**
	 * This constant represents QA QI project rule ID in the System properties
	 */
	public final static String QA_QI_RULE_ID = "QA_QIRuleID";

	/**
	 * This constant denotes the facility is not approved
	 */
	public final static String FACILITY_APPROVED_NO = "NO";
	/**
	 * This constant denotes the facility is approved
	 */
	public final static String FACILITY_APPROVED_YES = "YES";

	/**
	 * Principal Investigator list.
	 */
	public static final String PILIST = "pIList";

	/**
	 * List name for Principal Investigator.
	 */
	public static final String PI_LIST_NAME="piListName";

	/**
	 * List of Collaboretors.
	 */
	public static final String COLLABORETORS_LIST="collaboretorsList";

	/**
	 * List of Selected Collaboretors.
	 */
	public static final String SELECTED_COLLABORETORS_LIST="selectedCollaboretorsList";

	/**
	 * List of Facilities.
	 */

	public static final String FACILITIES_LIST="facilitiesList";

	/**
	 * List for UnApproved Facilities.
	 */

	public static final String UN_APPROVED_FACILITIES_LIST="unApprovedFacilities";

	/**
	 * List for Approved Facilities.
	 */

	public static final String APPROVED_FACILITIES_LIST="approvedFacilities";

	/**
	 * List name for Project Privilege.
	 */
	public static final String PROJECT_PRIVILEGE_LIST_NAME="projectPrivilegeListName";

	/**
	 * List name for Project YES NO Rule.
	 */
	public static final String PROJECT_RULE_LIST_NAME="projectRuleListName";

	/**
	 * List name for Project Rules.
	 */
	public static final String PROJECT_RULES_APPLICABLE="projectRulesApplicable";


	/** Defines the domain names list. */
	public static final String DOMAIN_LIST="domainList";

	/** Defines the display name. */
	public static final String DISPLAY_NAME="displayName";

	/** Defines the Role names list. */
	public static final String ROLE_LIST="roleList";

	/** Defines the Status names list. */
	public static final String STATUS_LIST="statusList";

	/**
	 * This String defines the forward string of add page.
	 */
	public static final String ADD_OPERATION = "add";


	/**
	 * This String defines the forward string of Edit page.
	 */
	public static final String EDIT_OPERATION = "edit";

	/**
	 * Common length of Project Name.
	 */

	public final static int PROJECT_NAME_LENGTH=50;

	/**
	 * Common length of IRB ID.
	 */

	public final static int IRB_ID_LENGTH=15;



	/**
	 * Common length of Project Description.
	 */

	public final static int PROJECT_DESCRIPTION_LENGTH=4000;

	//Hippa Training Id properties
	/**
	 * Hippa Training id.
	 */
	public final static String HIPAA_TRAINING_ID = "hippaTrainingId";

	/**
	 * Min ength of hippa training ID.
	 */
	public final static int HIPAA_TRAINING_ID_LENGTH_MIN = 3;

	/**
	 * Max length of Model hippa training.
	 */
	public final static int HIPAA_TRAINING_ID_LENGTH_MAX = 15;

	/**
	 * Comment Length.
	 */
	public final static int ACC_ACTIVATE_REQ_COMMENT_LEN = 255;



	//Application

	/**
	 * ID of BJC domain.
	 */
	public final static String BJC_DOMAIN_ID = "2";

	/**
	 * This String Used to display 'Other' for collaborators , facilities and PIs list if not found.
	 */
	public final static String OTHER = "Other";

	/**
	 * This String Used to display 'None' for collaborators , facilities and PIs list if not found.
	 */
	public final static String NONE = "None";
	/**
	 * Name of facility name.
	 */
	public static final String PROJECT_FACILITY_NAME = "facilityName";
	/**
	 * Name of Collaborators name.
	 */
	public static final String COLLABORATORS_NAME = "collaboratorNames";
	/**
	 * Name of PI  name.
	 */
	public static final String PROJECT_PINAMES = "pINames";
	/**
	 * Name for the project form bean.
	 */
	public static final String PROJECT_FORM = "projectForm";

	/**
	 * Key for given name.
	 */
	public static final String GIVEN_NAME = "givenName";

	/**
	 * Name for column displayed in the search result grid.
	 */
	public static final String COLUMN_NAME = "Column";
	/**
	 * String to store check all pages information
	 */
	public static final String CHECK_ALL_PAGES = "checkAllPages";
	/**
	 * String to store whether check all records across all pages is checked
	 */
	public static final String CHECK_ALL_ACROSS_ALL_PAGES = "isCheckAllAcrossAllChecked";
	/**
	 * String to store name of paginationDataList.
	 */
	public static final String PAGINATION_DATA_LIST ="paginationDataList";

	/**
	 * String Constant for stroring a root output term tree node(outputTreeNode) in the session.
	 */
	public static final String SAVE_TREE_NODE_LIST = "rootOutputTreeNodeList";

	/**
	 * String used for hashmap that stores all Nodes with id as key
	 */
	public static final String ID_NODES_MAP = "idNodesMap";

	public static final String ATTRIBUTE_COLUMN_NAME_MAP = "attributeColumnNameMap";
	/**
	 * defines key for the list of output terms selected  in the quey. used as attribute in request or session scope.
	 */
	public static final String OUTPUT_TERMS_COLUMNS = "outputTermsColumns";



	/**
	 * Constant specifying the key for Query in session context.
	 */
	public static final String QUERY_OBJECT = "queryObject";

	/**
	 * Constant specifying the name to be shown for obfuscated attribute on UI.
	 */
	public static final String NOT_SPECIFIED = "Not Specified";

	/**
	 * This string specifies the status required to show as Withdrawn
	 */
	public static final String WITHDRAWN = "Withdrawn";

	/**
	 * This string stores Map of entity ids.
	 */
	public static final String ENTITY_IDS_MAP = "entityIdsMap";

	/*This is the constant for Export DataList*/
	/**
	 * This string stores list of exported objects ids.
	 */
	public static final String EXPORT_DATA_LIST = "exportDataList";
	/**
	 * Constant that specifies the number of 'HYPHENS' that will be there in one line of the exported file
	 * in order to differentiate the output terms.
	 */
	public static final int CHARACTERS_IN_ONE_LINE = 110;

	/**
	 * String representing the escape sequence for single quote
	 */
	public static final String SINGLE_QUOTE_ESCAPE_SEQUENCE = "&#096;";

	/**
	 * Quarantine request.
	 */
	public static final String QUARANTINE_REQUEST = "QUARANTINEREQUEST";

	/**
	 * String used as a key to store column names
	 */
	public static final String COLUMN_NAMES = "columnNames";

	/**
	 * Index key for arrays
	 */
	public static final String INDEX = "index";

	/**
	 * ON key String
	 */
	public static final String ON = "on";
	/**
	 * OFF Key String
	 */
	public static final String OFF = "off";

	/**
	 * selectedColumnMetaData string
	 */
	public static final String SELECTED_COLUMN_META_DATA = "selectedColumnMetaData";

	/**
	 * Map used in session and request set of query result objects i.e. its object Identifier(id) and object values.
	 */
	public static final String QUERY_REASUL_OBJECT_DATA_MAP = "queryReasultObjectDataMap";

	/**
	 * This Constant is used to pass variable in /jsp/query/queryPage.jsp.
	 * This page is wrapper page to include page according to module.
	 */
	public static final String PAGE_OF_QUERY_MODULE = "pageOfQueryModule";

	/** Constant to pass value in /jsp/query/queryPage.jsp.
	 * This is used to pass value for PAGE_OF_QUERY_MODULE when there is no Main object in query.
	 */
	public static final String NO_MAIN_OBJECT_IN_QUERY = "noMainObjectInQuery";

	/**
	 * MainEntityMap key to send mainEntityMap to quick search
	 */
	public static final String MAIN_ENTITY_MAP = "mainEntityMap";

	/**
	 * stores SQL
	 */
	public static final String SQL = "SQL";

	/**
	 * ids column in temp table
	 */
	public static final String ID_COLUMN_ID = "ID_COLUMN_ID";

	/** Constant used for determining association containment.
	 *
	 */
	public static final String CONTAINTMENT_ASSOCIATION = "CONTAINTMENT";

	/**
	 * This enum is used to specify role wise forwarding.
	 */
	public enum RoleBasedForwards
	{
		/**
		 * Each entry is (forward, role or status). The first four are account statuses whose
		 * forwards equal USER_PENDING, USER_NOT_ACTIVE and USER_SUBMITTED_STATUS. The rest are
		 * roles whose forwards equal the matching PAGEOF_* constants. Values must stay in step
		 * with those constants.
		 */
		PENDING("pending_status","Pending"),
		INACTIVE("not_active","Inactive"),
		/**
		 * Shares the forward "not_active" with INACTIVE, so a reverse lookup by that forward
		 * cannot return both; see getRoleOrStatus for which one wins.
		 */
		REJECTED("not_active","Rejected"),
		SUBMITTED("submitted_status","Submitted"),

		/**
		 * Every role string of UserRole appears here, so getForward(UserRole.X.getRole()) always
		 * finds an entry. SubPrimaryInvestigator exists only here and has no UserRole counterpart.
		 */
		ADMINISTRATOR("pageOfAdministrator","Administrator"),
		PRIMARYINVESTIGATOR("pageOfPrimaryInvestigator","PrimaryInvestigator"),
		HONESTBROKER("pageOfHonestBroker","HonestBroker"),
		FACULTYMEMBER("pageOfFacultyMember","FacultyMember"),
		NONFACULTYMEMBER("pageOfNonFacultyMember","NonFacultyMember"),
		AUDITOR("pageOfAuditor","Auditor"),
		TECHSUPPORT("pageOfTechSupport","TechSupport"),
		SUBPRIMARYINVESTIGATOR("pageOfSubPrimaryInvestigator","SubPrimaryInvestigator"),
		CALLCENTERREPRESENTATIVE("pageOfCallCenterRep",
				"CallCenterRepresentative");

		/**
		 * role or status of user.
		 */
		private String roleOrStatus;

		/**
		 * forward page name.
		 */
		private String forward;

		/**
		 * used internally.
		 * @param forwardTo - forward page name
		 * @param userRoleOrStatus - user's role or status
		 */
		private RoleBasedForwards(String forwardTo,String userRoleOrStatus)
		{
			// The constructor takes the forward first and the role or status second, the reverse
			// of the field order. New entries must follow the (forward, role) order used above.
			this.roleOrStatus = userRoleOrStatus;
			forward = forwardTo;
		}

		/**
		 *
		 * @return returns the forward.
		 */
		public String getForward()
		{
			return forward;
		}

		/**
		 *
		 * @return user role or status as string.
		 */
		public String getRoleOrStatus()
		{
			return roleOrStatus;
		}

		/**
		 * returns forward for the given role of status.
		 * @param roleOrStatus - role or status of User.
		 * @return RoleBasedForwards object.
		 */
		public static CiderConstants.RoleBasedForwards getForward(String roleOrStatus)
		{
			// Returns null when nothing matches, so callers must handle null. Matching is exact
			// and case-sensitive: "pending" does not find PENDING.
			RoleBasedForwards forward = null ;
			for (RoleBasedForwards roleBasedForward : RoleBasedForwards.values())
			{
				// equals is called on the entry's value, never on the argument, so a null argument
				// gives a null result instead of an exception.
				if(roleBasedForward.getRoleOrStatus().equals(roleOrStatus))
				{
					forward = roleBasedForward;
					// Stops at the first match. Role and status strings are unique across entries,
					// so this is also the only match.
					break;
				}
			}
			return forward;
		}

		/**
		 * returns role or status for the given forward.
		 * @param forward - forward
		 * @return RoleBasedForwards object.
		 */
		public static CiderConstants.RoleBasedForwards getRoleOrStatus(String forward)
		{
			// Unlike getForward, this loop does not stop early, so the last entry in declaration
			// order wins. For "not_active" it returns REJECTED, not INACTIVE. Reordering the
			// constants changes that result.
			RoleBasedForwards forwardObject = null ;
			for (RoleBasedForwards roleBasedForward : RoleBasedForwards.values())
			{
				if(roleBasedForward.getForward().equals(forward))
				{
					forwardObject = roleBasedForward ;
				}
			}
			// Null when no entry has this forward, including for a null argument.
			return forwardObject;
		}

		/**
		 * get enumeration value as array of String.
		 * @return forwards as String[].
		 */
		public static String[] getAsStringArray()
		{
			// One slot per constant, currently 13, filled in declaration order. "not_active"
			// appears twice because INACTIVE and REJECTED share it.
			String[] roleArray = new String[RoleBasedForwards.values().length];
			int counter = 0;
			for (RoleBasedForwards forwards : RoleBasedForwards.values())
			{
				// Post-increment stores at the current index before advancing, so the slots filled
				// are 0 through length - 1.
				roleArray[counter++] = forwards.getForward();
			}
			return roleArray;
		}
	}

	/**
	 * This enum specifies all the roles available in the system.
	 *
	 */
	public enum UserRole
	{

		/**
		 * The role strings are the same text as the role half of the matching RoleBasedForwards
		 * entries and the keys of roleMap. Renaming one requires renaming the others.
		 */
		ADMINISTRATOR("Administrator"),
		FACULTYMEMBER("FacultyMember"),
		NONFACULTYMEMBER("NonFacultyMember"),
		AUDITOR("Auditor"),
		TECHSUPPORT("TechSupport"),
		HONESTBROKER("HonestBroker"),
		PRIMARYINVESTIGATOR("PrimaryInvestigator"),
		CALLCENTERREPRESENTATIVES("CallCenterRepresentative");

		/**
		 * role as constant name.
		 */
		private String role;

		/**
		 * role properties.
		 * @param roleName name of the role.
		 */
		private UserRole(String roleName)
		{
			// The stored name is the lookup key for get(), so it must stay unique across
			// constants.
			role = roleName;
		}

		/**
		 * returns the role name.
		 * @return role as string.
		 */
		public String getRole()
		{
			return role;
		}

		/**
		 * returns single role object for the given string role.
		 * @param role role name as String.
		 * @return UserRole object.
		 */
		public static UserRole get(String role)
		{
			// Null when the string matches no role, such as a status like "Pending" or a null
			// argument. Matching is exact and case-sensitive.
			UserRole userRole = null;
			for(UserRole usRole : UserRole.values())
			{
				// There is no break, so the last match would win. Role names are unique, so this
				// equals the first match.
				if(usRole.getRole().equals(role))
				{
					userRole = usRole;
				}
			}
			return userRole;
		}
		/**
		 * get enumeration value as array of String.
		 * @return role as String[].
		 */
		public static String[] getAsStringArray()
		{
			// Array of role names in declaration order, 8 entries, with no statuses.
			String[] roleArray = new String[UserRole.values().length];
			int counter = 0;
			for (UserRole userRole : UserRole.values())
			{
				roleArray[counter++] = userRole.getRole();
			}
			return roleArray;
		}

	}

	/**
	 * private Constructor for CiderConstants class.
	 */
	private CiderConstants()
	{
	}

	/* This is used for the association criteria tree generation */
	/**
	 * array storing names of inherited enitities.
	 */
	public static final String[] INHERITED_ENTITY_NAMES = new String[0];

	/**
	 * String constant storing name of temporary table.
	 */
	public static final String TEMP_OUPUT_TREE_TABLE_NAME = "TEMP_OUTPUTTREE";
	/**
	 * string constant stroing node seperator which seperates entities in the output tree.
	 */
	public static final String NODE_SEPARATOR="::";
	/**
	 * Underscore string.
	 */
	public static final String UNDERSCORE="_";

	/**
	 * querySessionData denotes querySessionData.
	 */
	public static final String QUERY_SESSION_DATA = "querySessionData";

	/**
	 * ROOT denotes root node.
	 */
	public static final String ROOT = "root";

	/**
	 * This string aparear on page after selecting classes in Quick Search page.
	 */
	public static final String CLASSES_PRESENT_IN_QUERY = "Objects Present In Query";

	/**
	 * This constant is zero.
	 */
	public static final String ZERO_ID= "0";
	/**
	 * This constant is used to get the details of class name.
	 */
	public static final String CLASS="class";
	/**
	 * This constant is used to seperate the ids for database join condition.
	 */
	public static final String EXPRESSION_ID_SEPARATOR = ":";

	/**
	 * Common index parameter applied towards use as zero in varius methods.
	 */
	public static final int INDEX_PARAM_ZERO = 0;
	/**
	 * This is the upload file property
	 */
	public static final String FILE = "file";
	/**
	 * This is the parameter to be sent in argument
	 */
	public static final int ARGUMENT_ZERO = 0;


	// Used in Advance Search Forms
	public static final String SELECT_DISTINCT= "select distinct ";
	/**
	 * Padded with a space on both sides so it can be concatenated without extra spacing, e.g.
	 * SELECT_DISTINCT + "u" + FROM + "User u" gives "select distinct u from User u".
	 */
	public static final String FROM= " from ";

	/**
	 * This String Used to Show Hashed out condition instead of actuall Value
	 */
	public final static String HASHED_OUT = "####";

	/**
	 * Holds the same text as FILE, so the two compare equal by value.
	 */
	public final static String FILE_TYPE = "file";

	//	Advance Search query tables used in pagination logic
	/**
	 *  Common Length of tables when atmost it can be "two".
	 */
	public static final int ADVANCE_QUERY_TABLES = 2;


	/**
	 * Session data randomNumber
	 */
	public static final String RANDOM_NUMBER = "randomNumber";
	/**
	 * String representing grid for editsearch
	 */
	public static final String GRID_FOR_EDIT_SEARCH = "editSearch";

	/**
	 * String representing maximum no. of nodes
	 */
	public static final String MAXIMUM_TREE_NODE_LIMIT="resultView.maximumTreeNodeLimit";

	/**
	 * Constant for identifying query title
	 */
	public static final String SIMPLE_QUERY_INTERFACE_TITLE="simpleQueryInterfaceTitle";

	/**
	 * Constant for identifying query requesting action
	 */
	public static final String SIMPLE_SEARCH_ACTION="SimpleSearch.do";

	/**
	 * Constant ID.
	 */
	public static final String ID = "id";

	/**
	 * Hashed node ID
	 */
	public static final String HASHED_NODE_ID = "-1";

	/**
	 * spreadsheetColumnList
	 */
	public static final String SPREADSHEET_COLUMN_LIST = "spreadsheetColumnList";


	/**
	 * Name of the Security Manager properties file.
	 */
	  public static final String SECURITY_MANAGER_PROP_FILE = "SecurityManager.properties";

	/**
	 * variable to contains Application Context Name property.
	 */
	 public static final String APPLN_CONTEXT_NAME = "application.context.name";

	/**
	 *variable to contains Security Manager ClassName property.
	 */
	public static final String SECURITY_MANAGER_CLASSNAME = "class.name";

	/**
	 * Form bean names, matched by exact string.
	 */
	public static final String APPROVE_PROJECT_REQ_FORM="approveProjectReqForm";
	public static final String ACTIVATE_PROJECT_REQ_FORM="activateProjectReqForm";


	public static final String ADVANCE_SEARCH_FORM="advanceSearchForm";

	public static final String SIMPLE_QUERY_INTERFACE_FORM="simpleQueryInterfaceForm";

	/**
	 * CLASS - User for CSM.
	 */
	public static final String CLASS_USER="edu.dalremex.cider.domain.User";
	/**
	 * CLASS - Project for CSM.
	 */
	public static final String CLASS_PROJECT="edu.dalremex.cider.domain.Project";
	/**
	 * CLASS - ApproveProjectRequest for CSM.
	 */
	public static final String CLASS_APPROVEPROJECTREQUEST="edu.dalremex.cider.domain.ApproveProjectRequest";
	/**
	 * CLASS - ActivateUserRequest for CSM.
	 */
	public static final String CLASS_ACTIVATEUSERREQUEST="edu.dalremex.cider.domain.ActivateUserRequest";
	/**
	 * CLASS - ApproveUserRequest for CSM.
	 */
	public static final String CLASS_APPROVEUSERREQUEST="edu.dalremex.cider.domain.ApproveUserRequest";

	/**
	 * Fully qualified class name, like the other CLASS_* values. If the class is moved or renamed
	 * this string must change with it, because it is compared as text.
	 */
	public static final String CLASS_REQUEST="edu.dalremex.cider.domain.Request";

	public static final String PAGEOF_APPROVE_USER_BY_PI="pageOfApproveUserByPI";
	public static final String PAGEOF_APPROVE_USER_BY_USER="pageOfApproveUserByUser";
	public static final String PAGEOF_ACTIVATE_USER="pageOfActivateUser";
	public static final String PAGEOF_GET_BJC_USERDETAILS="getBJCUserDetails";
	public static final String PAGEOF_ADMIN="pageOfAdmin";
	public static final String PAGEOF_NONADMIN="pageOfNonAdmin" ;
	public static final String PAGEOF_USER_ROLEPAGE="userRolePage";
	/**
	 * These four values are identical to the forwards of the matching RoleBasedForwards entries.
	 * Keep both in step.
	 */
	public static final String PAGEOF_ADMINISTRATOR = "pageOfAdministrator";
	public static final String PAGEOF_PRIMARYINVESTIGATOR = "pageOfPrimaryInvestigator";
	public static final String PAGEOF_HONESTBROKER = "pageOfHonestBroker";
	public static final String PAGEOF_SUBPRIMARYINVESTIGATOR = "pageOfSubPrimaryInvestigator";
	public static final String PAGEOF_APPROVE_PROJECT = "pageOfApproveProject" ;
	public static final String PAGEOF_ACTIVATE_PROJECT = "pageOfActivateProject" ;
	public static final String PAGEOF_PROJECT = "pageOfProject";
	public static final String PAGEOF_VIEW_PROJECT = "pageOfViewProject";
	public static final String PAGEOF_ACTIVATE_USER_BY_ADMIN = "pageOfActivateUserByAdmin";
	public static final String PAGEOF_VIEW_USER_BY_USER = "pageOfViewUserByUser";
	public static final String PAGEOF_ACTI_REQ_BY_USER = "activationRequestByUser";



	/**
	 * Keys for LDAP DirectoryInformation Nodes.
	 */
	public static String user_first_name = "givenName";
	/**
	 * These LDAP attribute-name fields are not final, so any class can reassign them at runtime.
	 * Readers see the current value rather than an inlined copy.
	 */
	public static String user_last_name = "sn";
	/**
	 * sAMAccountName is the Active Directory logon-name attribute.
	 */
	public static String user_login_name = "sAMAccountName";
	public static String user_dept_name = "department";
	/**
	 * Same attribute name as CLINDESK_USER_PRINCIPAL_NAME.
	 */
	public static String user_email_id = "mail";
	public static String user_phone_number = "telephoneNumber";
	public static String user_address_details = "address";

	/**
	 * Domain Name.
	 */
	public static final String DOMAIN_NAME_KEY = "domainName";

	/**
	 * Directory name.
	 */
	public static final String DIRECTORY_NAME_KEY = "directory";

	/**
	 * Unified search base name.
	 */
	public static final String SEARCH_BASE_NAME_KEY = "searchbase";

	/**
	 * Unified Search filter name.
	 */
	public static final String SEARCH_FILTER_NAME_KEY ="searchfilter";

	/**
	 * Unified CommonName value.
	 */
	public static final String CN_REQUIRED_KEY ="cn_required";

	/**
	 * Unified CommonName label.
	 */
	public static final String CN_LABEL_KEY = "cn_label";

	/**
	 * Disting Name.
	 */
	public static final String DN_LABEL_KEY = "dn";

	/**
	 * First Name.
	 */
	public static final String FIRST_NAME_KEY = "FirstName";

	/**
	 * Last Name.
	 */
	public static final String LAST_NAME_KEY = "LastName";

	/**
	 * Full Name.
	 */
	public static final String FULL_NAME_KEY = "FullName";

	/**
	 * Email.
	 */
	public static final String EMAIL_KEY = "EMail";

	/**
	 * Phone Number.
	 */
	public static final String PHONE_NUMBER_KEY = "Phone";

	/**
	 * User Id.
	 */
	public static final String USER_ID_KEY = "userId";

	/**
	 * Address.
	 */
	public static final String ADDRESS_NODE_KEY = "address";


	/**
	 * Department.
	 */
	public static final String DEPARTMENT_NODE_KEY = "department";


	/**
	 * Fax.
	 */
	public static final String FAX_NUMBER_KEY = "fax";

	/**
	 * Supervisor.
	 */
	public static final String SUPERCVISOR_NODE_KEY = "supervisor";

	/**
	 * BIND USER.
	 */
	public static final String BIND_USER_KEY = "bindUser";

	/**
	 * BIND PASSWORD.
	 */
	 public static final String BIND_PASSWORD_KEY = "bindPassword";



	/**
	 * Error for username,pssword.
	 */
	public static final String ERRORS_NAME_PASS_REQ = "errors.username.password.required";
	/**
	 * Error for mandatory field
	 */
	public static final String ERRORS_ITEM_REQ = "errors.item.required";

	/**
	 * Error for invalid Name
	 */
	public static final String ERRORS_INVALID_NAME = "errors.item.invalid.name";
	/**
	 * Project Privilege
	 */
	public static final String STD_PROJ_PRIVILEGE = "standard.project.privilege";
	/**
	 * Error for invalid Length validation.
	 */
	public static final String ERRORS_INVALID_LENGTH="errors.item.invalid.length";
	/**
	 * for Project Description
	 */
	public static final String PROJECT_DESC = "project.description";
	/**
	 * for additional Information
	 */
	public static final String PROJECT_ADDITIONAL_INFO = "additionalInformation";
	/**
	 * Principal Investigator for project.
	 */
	public static final String PRINCIPAL_INVES = "principal.investigator" ;
	/**
	 * Principal Investigator name for project.
	 */
	public static final String PRINCIPAL_INVES_NAME = "principal.investigator.name" ;
	/**
	 * IRB Id for project.
	 */
	public static final String IRB_ID = "irb.id";
	/**
	 * IRB document for project.
	 */
	public static final String PROJECT_IRB_DOC = "project.IRBDocument";
	/**
	 * Logical Date for start
	 */
	public static final String DATE_START = "date.start";
	/**
	 * Logical Date for end
	 */
	public static final String DATE_END = "date.end";

	/**
	 * Invalid data between validation
	 */
	public static final String ERRORS_INVALID_DATES = "errors.item.invalid.dates";
	/**
	 * Reason for project deactivation.
	 */
	public static final String PROJECT_REASON_DEAC = "project.reasonForDeactivation";

	/**
	 * Reason for project rejection .
	 */
	public static final String PROJECT_REASON_REJE = "project.reasonForRejection";
	/**
	 * Project name.
	 */
	public static final String PROJECT_NAME = "project.name";

	/**
	 * Error to show that the Date should be Earlier than current Date.
	 */
	public static final String ERRORS_DATE_EARLIER_CURRENT = "errors.date.earlierThan.currentDate";

	/**
	 * Error for Project Privilege - IRB ID Validation Error.
	 */
	public static final String ERRORS_VAL_PROJ_PRI_IRBID = "errors.validateProjectPrivilege.forIRBId";


	/**
	 * Error when a collaborator is the same as the PI.
	 */
	public static final String PI_COLLABORAOTR_SAME="errors.collaboratorSameAsPI";

	/**
	 * Hippa Training ID
	 */
	public static final String USER_HIPAA_TRAINING_ID = "user.hipaaTrainingId" ;

	/**
	 * Errors invalid
	 */
	public static final String ERRORS_ITEM_INVALID="errors.item.invalid";

	/**
	 * Please select any radio button
	 */
	public static final String ERRORS_PLEASE_SELECT="errors.please.select";

	/**
	 * Role
	 */
	public static final String USER_ROLE_R_CAPS = "user.role" ;

	/**
	 * Please enter UserId and password.
	 */
	public static final String MSG_ENTER_USER_ID_PASS = "message.enter.userId.password";

	/**
	 *log on dialog messages
	 */
	public static final String MSG_ENTER_USER_ID = "message.enter.userId";

	/**
	 * Resource-bundle message keys, looked up by exact string.
	 */
	public static final String MSG_ENTER_PASS = "message.enter.password";

	public static final String USER_LOGINNAME = "user.loginName";

	public static final String MESSAGE_SELECT_DOMAIN = "message.select.domain";

	/**
	 * Message key for a format error, alongside ERRORS_ITEM_INVALID and ERRORS_INVALID_LENGTH.
	 */
	public static final String ERRORS_ITEM_FORMAT = "errors.item.format";
	/**
	 * Error item required.
	 */
	public static final String ERRORS_ITEM = "errors.item";

	/**
	 * Error single pi required.
	 */
	public static final String ERROR_NONEPI_FOR_NON_FAC_MEM="errors.nonePI.for.nonFacultyMember";

	/**
	 * Default Project Privilege for Administrator.
	 */
	public static final String DEF_PROJECT_PRI_ADMIN = "defProjectPrivilegeAdmin";

	/**
	 * For comments in Reject Request.
	 */
	public static final String REASON_FOR_REJECTION  = "project.reasonForRejection";

	/**
	 * Same text as USER_ROLE and the "role" key in userAttToDisplay, so they are interchangeable
	 * by value.
	 */
	public static final String ROLE = "role";

	/**
	 * No string.
	 */
	public static final String NO_LOWER_CASE = "no";

	/**
	 * Yes string.
	 */
	public static final String YES_LOWER_CASE = "yes";

	/**
	 * Download data request id.
	 */
	public final static String DOWNLOAD_DATA_REQUEST_ID="downloadDataRequestId";

	/**
	 * This map contains IDs of Different roles
	 */
	public final static Map<String,String> UserRoleIds= new HashMap<String,String>();

	/**
	 * principalInvestigator.id
	 */
	public static final String USER_PI_ID_ATTRIBUTE = "principalInvestigator.id";

	/**
	 * PIID
	 */
	public static final String PI_ID = "PIID";

	/**
	 * CurrentUser
	 */
	public static final String CURRENT_USER = "CurrentUser";
	/**
	 * Map for storing the user role and its display name
	 */
	public final static Map<String,String> roleMap= new HashMap<String,String>();
	/**
	 * This block must stay below the roleMap declaration. A block placed above would be a forward
	 * reference the compiler rejects. Even if it compiled, the field initializer would run
	 * afterwards and replace the filled map with an empty one.
	 */
	static
	{
		// Keys come from UserRole.getRole(), so lookups must use that exact role text. Values are
		// the display labels.
		roleMap.put(UserRole.ADMINISTRATOR.getRole(),"Administrator");
		roleMap.put(UserRole.AUDITOR.getRole(),"Auditor");
		roleMap.put(UserRole.HONESTBROKER.getRole(),"Honest Broker");
		roleMap.put(UserRole.FACULTYMEMBER.getRole(),"Faculty Member");
		roleMap.put(UserRole.NONFACULTYMEMBER.getRole(),"Non-Faculty Member");
		roleMap.put(UserRole.TECHSUPPORT.getRole(),"Technical Support");
		// PRIMARYINVESTIGATOR gets no entry, so roleMap.get for "PrimaryInvestigator" returns
		// null. The map is a public, mutable HashMap and keeps no insertion order.
		roleMap.put(UserRole.CALLCENTERREPRESENTATIVES.getRole(),
				"Call Center Representative");
	}

	/**
	 * This key stores List of all users.
	 */
	public final static String ALL_USERS_LIST="allUsersList";

	/**
	 * This key stores List of Searched users.
	 */
	public final static String SEARCHED_USERS_LIST="searchedUsersList";

	/**
	 * This key stores List of Columns to be searched.
	 */
	public final static String USER_SEARCH_COL_NAME_LIST="columnNameList";


	/**
	 * This key stores List of Conditions to be applied.
	 */
	public final static String USER_SEARCH_COL_CONDITION_LIST="columnConditionList";


	/**
	 * This key stores a FALSE  string.
	 */
	public final static String FALSE="false";

	/**
	 * This key stores a TRUE  string.
	 */
	public final static String TRUE="true";

	/**
	 * This Map contains User's attribute which are to be displayed on columnselection.jsp
	 */
	public final static Map<String,String>  userAttToDisplay = new HashMap<String, String>();
	/**
	 * The map is filled once when the class initialises and is a public, mutable HashMap.
	 */
	static
	{
		// Values are the strings "true" and "false", the same text as TRUE and FALSE, not Boolean
		// objects. Compare them with String.equals.
		userAttToDisplay.put("domain","false");
		userAttToDisplay.put("userLoginId","false");
		userAttToDisplay.put("department","false");
		userAttToDisplay.put("firstName","false");
		userAttToDisplay.put("lastName","false");
		userAttToDisplay.put("phone","false");
		userAttToDisplay.put("role","true");
		userAttToDisplay.put("principalInvestigator","true");
		userAttToDisplay.put("EMail","false");
		userAttToDisplay.put("status","true");

	}
	/**
	 * Map containing conditions with ids used in hql
	 */
	public final static Map<String ,String> conditionsForHql = new HashMap<String ,String>();
	/**
	 * Keys are the strings "1" to "7", not ints. A lookup with an unlisted id or an Integer key
	 * returns null.
	 */
	static
	{
		conditionsForHql.put("1","like");
		// Entries "2" and "3" hold the same text "like *", so the operator text alone cannot tell
		// them apart.
		conditionsForHql.put("2","like *");
		conditionsForHql.put("3","like *");
		conditionsForHql.put("4","=");
		conditionsForHql.put("5","!=");
		// In HQL, "is null" and "is not null" take no right-hand operand, unlike the other
		// operators here.
		conditionsForHql.put("6","is null");
		conditionsForHql.put("7","is not null");
	}

	/**
	 * This Constant is string for "role".
	 */
	public final static String USER_ROLE = "role";
	/**
	 * STRING_ZERO
	 */
	public static final String STRING_ZERO ="0";

	/**
	 * STRING_MINUS_ONE
	 */
	public static final String STRING_MINUS_ONE ="-1";

	/**
	 * SELECT_KEYWORD_SPACE
	 */
	public static final String SELECT_KEYWORD_SPACE ="Select ";

	/**
	 * Trailing space so SELECT_KEYWORD_SPACE + DISTINCT_KEYWORD_SPACE yields "Select DISTINCT ".
	 */
	public static final String DISTINCT_KEYWORD_SPACE ="DISTINCT ";

	/**
	 * COMMA_SPACE
	 */
	public static final String COMMA_SPACE =", ";

	/**
	 * FROM_SPACE
	 */
	public static final String FROM_SPACE ="from ";

	/**
	 * USER_ALIAS_SPACE
	 */
	public static final String USER_ALIAS_SPACE ="user ";

	/**
	 * PROJECT_ALIAS_SPACE
	 */
	public static final String PROJECT_ALIAS_SPACE ="project ";

	/**
	 * WHERE_SPACE
	 */
	public static final String WHERE_SPACE ="where ";

	/**
	 * SPACE
	 */
	public static final String SPACE=" ";

	/**
	 * NAME_ATTRIBUTE_NAME
	 */
	public static final String NAME_ATTRIBUTE_NAME = "name";

	/**
	 * NAME_ATTRIBUTE_VALUE
	 */
	public static final String NAME_ATTRIBUTE_VALUE = "value";

	/**
	 * QUERY_PLACEHOLDER_SPACE
	 */
	public static final String QUERY_PLACEHOLDER_SPACE = "?";

	/**
	 * TO_CHAR
	 */
	public static final String TO_CHAR = "TO_CHAR";

	/**
	 * ACTIVE
	 */
	public static final String ACTIVE = "Active";

	/**
	 * CSM Object IDs for all application menus
	 */
	public static final String OBJECT_ID_EXPLORER = "dashboard_content_explorer" ;
	/**
	 * CSM object IDs are matched as exact strings, so their spelling must be kept as is, including
	 * "myquerires".
	 */
	public static final String OBJECT_ID_MESSAGEBOARD = "dashboard_content_messageboard" ;
	public static final String OBJECT_ID_MY_PROJECT = "navigation_link_research_data_myproject" ;
	public static final String OBJECT_ID_MY_QUERIES = "navigation_link_research_data_myquerires" ;
	public static final String OBJECT_ID_MY_WORKFLOWS = "navigation_link_research_data_myworkflows" ;

	/**
	 * Key of the property holding the name of the main menu XML file.
	 */

	public static final String MAIN_MENU_XML_FILE_NAME = "app.mainmenu.xml.filename";

	/**
	 * email contents xml file name.
	 */
	public static final String EMAIL_CONTENTS_XML_FILE_NAME = "app.emailcontents.xml.filename";
	/**
	 * Node Name of a quick node in the Quicklinks Menu bar.
	 */
	public static final String QUICK_LINKS_XML_NODE_NAME = "node";

	/**
	 * Specifies the name of a quick node in the Quicklinks Menu bar XML file.
	 */
	public static final String QUICK_LINKS_XML_NAME_ATTRIBUTE = NAME;
	/**
	 * Node Name of the XML element.
	 */
	public static final String MAIN_MENU_XML_NODE_NAME = "node";
	/**
	 *  Intermediate Node Name of the XML element.
	 */
	public static final String MAIN_MENU_XML_INODE_NAME = "inode";
	/** This node specifies a wrapper node to contain Main menu nodes.
	 * 		This will help to utilize an XML file which has multiple main menu trees.
	 */
	public static final String MAIN_MENU_XML_BRANCH_NAME = "branch";
	/**
	 * Specifies the name of a node in the main menu XML file.
	 */
	public static final String MAIN_MENU_XML_NAME_ATTRIBUTE = NAME;
	/**
	 * Specifies the display name of a node in the main menu XML file.
	 */
	public static final String MAIN_MENU_XML_DISPLAY_NAME_ATTRIBUTE = "displayName";

	/**
	 * Specifies the CSM privilege name associated with target main menu Item.
	 */
	public static final String CSM_PRIVILEGE_ATTRIBUTE_NAME = "csm-privilege-name";

	/**
	 * Specifies an attribute of a node in the node menu XML file.
	 * This attribute specifier if the specified node is a top level node.
	 */
	public static final String NODE_ATTRIBUTE_ROOT = "root";


	/**
	 * MainMenuXML.
	 */

	public static final String MAIN_MENU_XML_NAME = "mainMenuXML";


	/**
	 * main menu A list of the root menu items.
	 */
	public static final String ROOT_MENU_NAMES = "rootMenuNames";

	/**
	 * main menu names A list of the names (display names) of all menu.
	 */
	public static final String MENU_DIPSLAY_NAMES = "menuDisplayNames";
	/**
	 * Key to save the main menu names and their corresponding drop down values.
	 */
	public static final String ALL_MENU_NAMES = "mmNames";

	/**
	 * Key to save the length of the main menu names String array.
	 */
	public static final String ALL_MENU_NAMES_LENGTH = "mmNamesLength";

	/**
	 * RegExPattern for \t
	 */
	public static final String REGEX_PATTERN_TABS = "[\\t]";

	/**
	 * RegExPattern for \n
	 */
	public static final String REGEX_PATTERN_NEW_LINE = "[\\n]";

	/**
	 * RegExPattern for \r
	 */
	public static final String REGEX_PATTERN_RETURN = "[\\r]";





	//------------------------------Project Rules------------------------------//
	/**
	 * RULE_ID_MINOR.
	 */
	public static final Long RULE_ID_MINOR = 2L;

	/**
	 * RULE_ID_RESEARCH_OPT_OUT.
	 */
	public static final Long RULE_ID_RESEARCH_OPT_OUT = 1L;

	/**
	 * RULE_INCLUDE_SSN.
	 */
	public static final Long RULE_INCLUDE_SSN = 3L;

	/**
	 * RULE_INCLUDE_PATIENTS_ABOVE_89.
	 */
	public static final Long RULE_INCLUDE_PATIENTS_ABOVE_89 = 4L;

	//-------------------------------------------------------------------------//


	/**
	 * PAGE_NUMBER.
	 */
	public final static String PAGE_NUMBER = "pageNo";



	/**
	 * String that denotes the key of administrative email address in the configuration properties.
	 */
	public static final String ADMINISTRATOR_EMAIL = "email.administrative.emailAddress";


	/**
	 * String that denotes the ProjectName token key in email contents.
	 */
	public static final String PROJECT_NAME_TOKEN = "@ProjectName@";

	/**
	 * String that denotes the PI name token key in email contents.
	 */
	public static final String PI_NAME_TOKEN = "@PIName@";

	/**
	 * This constant denotes the page number to be send while sending RequestID to AUDIT,
	 * so that it does not cause any issue.
	 */
	public static final String PROJECT_PAGE_NUMBER = "projectPageNumber";

	/**
	 * This String is used to display error message on the page, in application.
	 * This is for User Error.
	 */
	public static final String ERROR_OCCURED_AT = "errorOccuredAt";

	/**
	 * This String is used to display error message on the page, in application.
	 * This is an error code.
	 */
	public static final String ERROR_CODE = "errorCode";

	/**
	 * This String is used to display error message on the page, in application.
	 * This is defined only for System generated Errors.
	 */
	public static final String ERROR_MESSAGE="errorMessage";

	/**
	 * This String is used to display error message on the page, in application.
	 * This is defined only for System generated Errors (Show if it is from Development phase).
	 */
	public static final String ERROR_STACK_TRACE="errorStackTrace";




	/**
	 * DATATYPE_TIMESTAMP.
	 */
	public static final String DATATYPE_TIMESTAMP = "TIMESTAMP";

	/**
	 * DATATYPE_VARCHAR.
	 */
	public static final String DATATYPE_VARCHAR = "VARCHAR";

	/**
	 * Date Of Birth.
	 */
	public static final String DATE_OF_BIRTH = "dateOfBirth";


	/**
	 * Social Security Number'
	 */
	public static final String SOCIAL_SECURITY_NUMBER = "socialSecurityNumber";

	/**
	 * Constant to display in Audit reports in case of Project &
	 * Data Downloading.
	 */
	public static final String LIMITED_PRIVILEGE = "LIMITED_PRIVILEGE";

	/**
	 * Struts Collection Identifier for Attachments.
	 */
	public static final String ATTACHMENTS_COLLECTION = "attachmentsCollection";

	/**
	 * error key for duplicate file name uploading.
	 */
	public static final String ERROR_DUPLICATE_FILE_NAME = "errors.item.duplicate.file.name";

	/**
	 * Constant defining too few records identifier used on UI.
	 */
	public static final String TOO_FEW_RECORDS = "TOO_FEW_RECORDS";

	/**
	 * Audit Query Log Table for Query Module.
	 */
	public static final String QUERY_SECURITY_LOG_TABLE="QUERY_SECURITY_LOG";

	/**
	 * Security Code Column in table QUERY_SECURITY_LOG.
	 */
	public static final String SECURITY_CODE_COLUMN="SECURITY_CODE";

	/**
	 * Header for Masked Column Data in response
	 */
	public static final String MASKED_DATA = "####";

	/**
	 * DATE_FORMAT_WITH_PRECISION.
	 */
	public static final String DATE_FORMAT_WITH_PRECISION = "#0.000000";
	/**
	 * DATE_FORMAT_WITHOUT_PRECISION.
	 */
	public static final String DATE_FORMAT_WITHOUT_PRECISION = "#0";

	/**
	 * TIMESTAMP_FORMAT.
	 */
	public static final String TIMESTAMP_FORMAT="yyyy-MM-dd HH:mm:ss";

	/**
	 * DATE_FORMAT.
	 */
	public static final String DATE_FORMAT="yyyy-MM-dd";

	/**
	 * DOWNLOAD_DATA_REQUEST.
	 */
	public static final String DOWNLOAD_DATA_REQUEST = "downloadDataRequest";


	/**
	 * In Progress.
	 */
	public static final String IN_PROGRESS = "In Progress";

	/**
	 * Ready to Download.
	 */
	public static final String READY_TO_DOWNLOAD = "Ready To Download";

	/**
	 * Failed.
	 */
	public static final String FAILED = "Failed";

	/**
	 * Available Records Not Availbale.
	 */
	public static final String NOT_AVAILABLE = "Not Available";

	/**
	 * Forward on export success.
	 */
	public static final String EXPORT_DATA_SUCCESSFUL = "ExportDataSuccessful";

	/**
	 * Forward on export failure.
	 */
	public static final String EXPORT_DATA_FAILED = "ExportDataFailed";

	/**
	 * Export status i.e. Success or failure.
	 */
	public static final String EXPORT_STATUS = "ExportStatus";
	/**
	 * patient DeID columnname in query result.
	 */
	public static final String PATIENT_DEID_COLUMNNAME = "Patient Coded Identifier";

	/**
	 * Person upi attribute name.
	 */
	public static final String PERSONUPI_ATTRIBUTE_NAME = "personUpi";

	/**
	 * Person entity name.
	 */
	public static final String PERSON_ENTITY_NAME = "Person";

	/**
	 * Cider Help Desk Email Id.
	 */
	public static final String CIDER_HELP_DESK_EMAIL = "helpdesk.cider.email";

	/**
	 * Default Task Selected on Dashboard.
	 */
	public static final String DEFAULT_SELECTED_ON_DASHBOARD = "RecentQueries";

	/**
	 * key of the CSM privilege for query.
	 */

	public static final String CIDER_QUERY_PRIVILEGE = "queryPrivilege";


	/**
	 * ROLE - Administrator.
	 */
	public static final String ADMINISTRATOR = "Administrator";

	/**
	 * identifier field index array.
	 */
	public static final String IDENTIFIER_FIELD_INDEX = "identifierFieldIndex";

	/**
	 * column display names of the result view table.
	 */
	public static final String COLUMN_DISPLAY_NAMES = "columnDisplayNames";

	/**
	 * Date pattern MM-dd-yyyy.
	 */
	public static final String DATE_PATTERN_MM_DD_YYYY="MM-dd-yyyy";

	/**
	 * Date pattern MM/dd/yyyy hh:mm:ss.
	 */
	public static final String DATE_PATTERN_MM_DD_YYYY_HH_MM="MM/dd/yyyy hh:mm:ss";
	/**
	 * Date pattern MM/dd/yyyy.
	 */
	public static final String DATE_PATTERN_MM_DD_YYYY_COMMON="MM/dd/yyyy";

	/**
	 * Array for value of the condition for Numeric Attribute.
	 */
	public final static String[] ATTRIBUTE_CONDITION_ARRAY = {"=","<",">"};

	/**
	 * URL of Login action.
	 */
	public static final String LOGIN_URL = "Login.do";

	/**
	 * URL of Access Denied action.
	 */
	public static final String ACCESS_DENIED_URL = "AccessDenied.do";

	/**
	 * URL of Logout action.
	 */
	public static final String LOGOUT_URL = "Logout.do";

	/**
	 * URL of Redirect to home action.
	 */
	public static final String REDIRECT_TO_HOME_URL = "RedirectHome.do";
	/**
	 * requested url attribute
	 */
	public static final String REQUESTED_URL ="requestedUrl";


	/**
	 * Key for the mail server.
	 */

	public static final String MAIL_SERVER_KEY = "email.mailServer";




	/**
	 * Dummy ID for Approve User Request object on reject action.
	 */
	public static final long APPROVE_REQUEST_DUMMY_ID = -1L;

	/**
	 * Dashboard action's download flag.
	 */
	public static final String DOWNLOAD_FLAG = "DOWNLOAD_FLAG";

	/**
	 * Error in insert.
	 */
	public static final String BIZLOGIC_INSERT_ERROR = "biz.insert.error";

	/**
	 * Error in update.
	 */
	public static final String BIZLOGIC_UPDATE_ERROR = "biz.update.error";

	/**
	 * invalid object.
	 */
	public static final String BIZLOGIC_INVALID_OBJECT = "biz.invalid.object";

	/**
	 * No object.
	 */
	public static final String BIZLOGIC_RETRIEVE_ERROR = "biz.retrieve.error";

	/**
	 * upper function in HQL.
	 */
	public static final String HQL_UPPER = "upper";

	/**
	 * Status Cancelled Code as specified in System Properties.
	 */
	public static final String STATUS_CANCELLED_CODE = "3599";

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with Current date.
	 */

	public static final String DEFAULT_CONDITION_CURRENT_DATE ="CURRENT_DATE" ;

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with Facility ID.
	 */

	public static final String DEFAULT_CONDITION_FACILITY_ID = "Facility";

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with Status other than Cancelled.
	 */

	public static final String DEFAULT_CONDITION_STATUS = "Status" ;

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with Decimal value of the Rule RESEARCH OPT OUT.
	 */

	public static final String DEFAULT_CONDITION_RULES_OPT_OUT = "RULES_OPT_OUT";

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with Decimal value of the Rule MINOR.
	 */

	public static final String DEFAULT_CONDITION_RULES_MINOR = "RULES_MINOR";

	/**
	 * Constant for the values used in execution of default condition.
	 * Stores string of condition with attribute AGE.
	 */

	public static final String SECURE_CONDITION_AGE="AGE";

	/**
	 * Query string.
	 */
	public static final String QUERY_STRING = "Query string - ";

	/**
	 * 	Buffer size for the query string.
	 */
	public static final int BUFFER_SIZE_FOR_HQL=300;

	/**
	 * 	Grid header name.
	 */
	public static final String GRID_HEADER_NAME="gridHeader";

	/**
	 * 	Grid Xml name.
	 */
	public static final String GRID_XML_NAME="gridXml";

	/**
	 * 	Inactive user status.
	 */
	public static final String  USER_CIDER_STATUS_INACTIVE = "Inactive";
	/**
	 * Stores URL count in URL privilege html.
	 */
	public static final String URL_PRIVILEGE_URL_NODE = "url" ;
	/**
	 * This is the key to forward to the login page if the user has not accepted the terms.
	 */
	public static final String TERMS_NOT_ACCEPTED = "termsNotAccepted";

	/**
	 * This is used to create link to open email program.
	 */
	public static final String SUBJECT="Problem Reported";

	/**
	 * Percent-encoded for the body of a mail link. Each "%0A" is a line feed, so three give a line
	 * break plus two blank lines before "From," and one more line break follows it.
	 */
	public static final String BODY="Problem Description : %0A%0A%0AFrom,%0A";

	/**
	 * Size of the userlist after which message displays on query summary
	 */
	public static final int MIN_USERS_LIST=50;

	/**
	 * SIZE of Gridview messages
	 */

	public static final int MIN_MSG_SIZE=5;

	/**
	 * Message display advance time for the session.
	 */
	public static final String WARNING_TIME="session.expiry.warning.advanceTime";

	/**
	 * Length of the date.
	 */
	public static final int DATE_LENGHT=10;

	/**
	 * time value for between operator.
	 */
	public static final String FIRST_BETWEEN_OPERAND_TIME_VALUE="00:00:00";
	/**
	 * time value for between operator.
	 */
	public static final String SECOND_BETWEEN_OPERAND_TIME_VALUE="23:59:59";


/*====== Constants required for Clinical desk related changes. ======*/

	public static final String CLINDESK_AUTHENTICATION_URL  = "clinDeskAuthenticationURL";
	/**
	 * Keys for the Clinical desk configuration, looked up by exact string.
	 */
	public static final String CLINDESK_DIRECTORYNAMESEARCH_URL = "clinDeskDirectoryNameSearchURL";

	public static final String CLINDESK_APPLICATION_ID  = "applicationId";

	/**
	 * Same attribute name as user_email_id.
	 */
	public static final String CLINDESK_USER_PRINCIPAL_NAME = "mail";
	public static final String CLINDESK_SN = "sn";
	public static final String CLINDESK_NAME = "cn";
	/**
	 * Lowercase, unlike GIVEN_NAME. LDAP attribute names are case-insensitive, so both name the
	 * same attribute there, but as Java strings they are not equal.
	 */
	public static final String CLINDESK_GIVENNAME = "givenname";
	public static final String CLINDESK_TELEPHONENUMBER = "telephonenumber";
	/**
	 * Same text as DISPLAY_NAME and MAIN_MENU_XML_DISPLAY_NAME_ATTRIBUTE.
	 */
	public static final String CLINDESK_DISPLAY_NAME = "displayName";

	public static final String CLINDESK_URL = "clinDeskURL";
	/**
	 * The key text starts with a capital M, unlike most keys here, and must be matched exactly.
	 */
	public static final String MATCHING_PATIENTS_LIST = "MatchingPatientsList";




	/* ==== Constants required for Opt-Out ==== */


	/**
	 * This is the key for getting the success message when the OptOut request has been successfully sent.
	 */
	public static final String OPT_OUT_SUCCESS_KEY = "optout.success";

	/**
	 * This String constant is used as key for Current Mrn Id from the List.
	 */
	public static final String NEXT_OPT_OUT_REQ_KEY = "nextRequest";

	/**
	 * Name of the OptOutRequest Form.
	 */
	public static final String OPT_OUT_REQ_FORM_NAME = "optOutRequestForm";

	/**
	 * Name of the request attribute which is set to pass the index of the patient for which
	 * details needs to be shown.
	 */
	public static final String MORE_DETAILS_INDEX = "moreDetailsIndex";

	/**
	 * Name of the properties file which used for sending OPT-OUT and tracks messages.
	 */

	public static final String MQ_PROPERTIES_FILE = "optoutQueue.properties";


	/**
	 * Name of the properties file which contains properties required for MQ and SFTP configurations.
	 */

	public static final String OPTOUT_MESSAGEQUEUE_PROPERTIES = "optout.messagequeue.properties";

	/**
	 * Name of the properties file which contains properties required for MQ and SFTP configurations.
	 */

	public static final String CIDER_MESSAGEQUEUE_PROPERTIES = "cider.messagequeue.properties";

	/**
	 * Reference Number is used to JSP to from RequestSubmitted from OptOutRequestForm.
	 */
	public static final String OPTOUT_REQUEST_REFERENCE_NUM = "referenceNumber";

	/**
	 * This String constant is used as key for success message when opt out request is submitted.
	 */
	public static final String OPTOUT_REQ_SUBMIT_SUCCESS = "optRequestSubmitSuccess";

	/**
	 * This key stores Reference id start string number from which the reference number will be created.
	 */
	public static final String REFERENCE_START_NUM = "reference.start.number";

	/**
	 * Flag String set to check that OptOut happened or not.
	 */
	public static final String OPTOUT_FLAG_SET = "Y";
	/**
	 * OptoutPatient.xml Name which will be used to further send this patient details to SFTP Server.
	 */
	public static final String OPTOUT_PATIENT_XML_FILENAME ="OptoutPatient.xml";
	/**
	 * OptoutPatient.xml PersonUPI placeholder.
	 */
	public static final String OPTOUT_PERSON_UPI_PL ="@person-upi@";

	/**
	 * OptoutPatient.xml opt-out barn flag placeholder.
	 */
	public static final String OPTOUT_OPTOUT_FLAG_PL ="@optout-flag@";

	/**
	 * OptoutPatient.xml opt-out barn Reference Number placeholder.
	 */
	public static final String OPTOUT_REFERENCE_NUMBER_PL ="@reference-number@";
/* ==== End - Constants required for Opt-Out. ==== */


	// Constant Port Number for the SFTP.
	public static final int SFTP_PORT_NUMBER=22;

	/**
	 * Common additional info length.
	 */
	public static final int ADDITIONAL_INFO_LENGTH=1000;

	/**
	 * ERROR - invalid sftp password
	 */
	public static final String INVALID_SFTP_PASSWORD ="invalid.sftp.password";

	/**
	 * User First Name.
	 */
	public static final String USER_FIRST_NAME = "firstName";

	/**
	 * User Last Name.
	 */
	public static final String USER_LAST_NAME = "lastName";

	/**
	 * ZERO int.
	 */
	public static final int ZERO = 0;

	/**
	 * One int.
	 */
	public static final int ONE = 1;

	/**
	 * TWO int.
	 */
	public static final int TWO = 2;

	/**
	 * MINUS ONE int.
	 */
	public static final int MINUS_ONE = -1;

	/**
	 * PIEMAIL
	 */
	public static final String PIEMAIL ="pIEmail";

	/**
	 *  THREE int.
	 */
	public static final int THREE =3;

	/**
	 *  FOUR int.
	 */
	public static final int FOUR =4;

	/**
	 *  FIVE int.
	 */
	public static final int FIVE =5;

	/**
	 *  SIX int.
	 */
	public static final int SIX =6;

	/**
	 *  SEVEN int.
	 */
	public static final int SEVEN =7;

	/**
	 * Age At: String
	 */
	public static final String AGE_AT="Age At : ";

	/**
	 * Age:At Query
	 */
	public static final String AGE_AT_QUERY="Age At Query";

	/**
	 * URL key for the landing page to the Launch Genomic Commons, created query is passed in this URL.
	 */
	public static final String START_PAGE_GC_URL_KEY = "app.startpage.gc.query.url";
	/**
	 * Key specifies the path of the folder where images are kept.
	 */
	public static final String START_PAGE_IMG_PATH = "app.startpage.images.path";

	/**
	 * CSM Object ID for Getting Started Page.
	 */
	public static final String START_PAGE_CSM_OBJECT_ID = "navigation_link_home_getting_started";

	/**
	 * This String is to get StartPage object from the request.
	 */
	public static final String START_PAGE_STRING = "startPage";

	/**
	 * This String is to get the forward from the request.
	 */
	public static final String FORWARD_TO_STRING = "forwardTo";

	/**
	 * Key of the property holding the name of the start page contents file.
	 */
	public static final String START_PAGE_CONTENTS_FILENAME = "app.startpage.contents";
	/**
	 * This string constant is used as the key for storing the Query List in the Map as well as
	 * is used to store the Map in the request.
	 */
	public static final String QUERY_LIST = "queriesList";

	/**
	 * This string constant is used to identify the pageAtStartup in the request.
	 */
	public static final String SHOW_PAGE_AT_START ="showPageAtStartup";

	/**
	 * Node name for the parsing of XML file for page at startup
	 */
	public static final String START_PAGE_CONTENT_NODE="content-node";


}
