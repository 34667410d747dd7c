/*
 * Shared fixture base for the bizlogic JUnit tests. A static initializer reads database settings
 * from a properties file, opens a JDBC connection and registers a path finder once per class load.
 * setUp then loads properties, system properties, role and domain maps and a session before each
 * test. Builder methods create unsaved domain objects that nest into each other: a project holds
 * one IRB protocol, which holds a PI and one collaborator from getUser, a facility and an
 * attachment. The insertUsers methods persist those users without repeating a login id, and the
 * query helpers save parameterized queries, assemble a workflow, and build a condition string and
 * display-name map keyed the same way.
 */
package edu.dalremex.cider.bizlogic;

import edu.common.dynamicextensions.domaininterface.EntityInterface;
import edu.common.dynamicextensions.exception.DynamicExtensionsApplicationException;
import edu.common.dynamicextensions.exception.DynamicExtensionsSystemException;
import edu.dalremex.cab2b.server.path.PathFinder;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.MessageBoradQueryLocator;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.cider.util.ReferenceNumberGenerator;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.AuditReportType;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.query.impl.CommonPathFinder;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.query.util.XQueryEntityManagerMock;
import edu.dalremex.common.querysuite.exceptions.CyclicException;
import edu.dalremex.common.querysuite.querableobject.QueryableObjectUtility;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableAttributeInterface;
import edu.dalremex.common.querysuite.querableobjectInterface.QueryableObjectInterface;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOperation;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.IQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.querysuite.queryobject.impl.CompositeQuery;
import edu.dalremex.common.querysuite.queryobject.impl.Operation;
import edu.dalremex.common.querysuite.queryobject.impl.Union;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.bizlogic.QueryBizLogic;
import edu.dalremex.query.bizlogic.WorkflowBizLogic;
import edu.dalremex.query.domain.Workflow;
import edu.dalremex.query.domain.WorkflowItem;
import edu.dalremex.query.enums.QueryType;
import edu.dalremex.query.util.global.Variables;

import java.io.FileInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;

/**
 * Base test case to define common methods used by test cases of various classes
 */

public abstract class CiderBaseTestCase extends TestCase
{

	/**
	 * Assigned in the static block only after initTest returns, so initTest cannot use it and
	 * reports through standard output instead.
	 */
	private static Logger logger;

	// Runs before the field declarations below, which have no initializers, so the values set here are kept
	static
	{
		// Set first during class initialization, ahead of initTest and of every test method in any
		// subclass.
		Variables.isExecutingTestCase = true;
		Variables.queryGeneratorClassName = "edu.dalremex.common.query.impl.PassOneXQueryGenerator";
		// initTest catches its own exceptions, so a missing properties file or an unreachable
		// database does not stop class loading; tests then run without a newly registered path
		// finder.
		initTest();

		logger = LoggerConfig.getConfiguredLogger(CiderBaseTestCase.class);
	}

	/**
	 * Filled by initTest from the install properties file and joined into the JDBC URL; stays null
	 * if the key is absent or the file cannot be read.
	 */
	public static String dbType;
	public static String dbHost;
	public static String dbPort;
	public static String dbName;
	/**
	 * No initializer here, as for dbType through dbName, so the value initTest set in the static
	 * block is kept for dbUserName, dbPassword and dbSchema.
	 */
	public static String dbUserName;
	public static String dbPassword;
	public static String dbSchema;
	/**
	 * Unlike the fields above, this initializer and those of userCounts, startDate and endDate run
	 * after the static block, resetting them to null or 0; setUp assigns entityManager, startDate
	 * and endDate again before each test.
	 */
	public static XQueryEntityManagerMock entityManager = null;

	protected static int userCounts = 0;
	protected static String startDate = null;
	protected static String endDate = null;

	/**
	 * JUnit 3 can build the test with no name and set it later.
	 */
	public CiderBaseTestCase()
	{
		super();
	}

	/**
	 * Passes the test method name through to TestCase.
	 */
	public CiderBaseTestCase(String arg0)
	{
		super(arg0);
	}

	/**
	 * Sets the up.
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */

	@Override
	protected void setUp() throws Exception
	{
		super.setUp();

		// Logger and resource bundle setup sit outside the try block, so a failure here propagates
		// without the error logging below.
		LoggerConfig.configureLogger(".\\WEB-INF\\classes");
		ApplicationProperties.initBundle("ApplicationResources");

		try
		{
			String path = "cider-properties/cider_Properties.xml";
			XMLPropertyHandler.init(path);
			ErrorKey.init("~");
			System.setProperty("app.emailContentsFile", "cider-properties/Email_Contents.xml");
			System.setProperty("app.domainPropertiesFile", "cider-properties/DomainAuthenticationDetails.xml");
			System.setProperty("gov.nih.nci.security.configFile",
					"cider-properties/TestApplicationSecurityConfig.xml");

			System.setProperty("gov.nih.nci.sdk.remote.catissuecore.securityLevel", "0");
			System.setProperty("gov.nih.nci.sdk.applications.session.timeout", "3000");
			System.setProperty("cider.messagequeue.properties", "cider-properties/testoptoutQueue.properties");
			System.setProperty("audit.reports.path", "." + System.getProperty("file.separator"));

			startDate = "05-01-2009";
			endDate = "05-30-2010";

			CiderUtility.initializeUerRoleIds();

			// Reads back the property set a few statements above, so that setProperty must stay
			// ahead of this line; otherwise initializeDomainAuthenticatorMap would receive null.
			path = System.getProperty("app.domainPropertiesFile");
			CiderUtility.initializeDomainAuthenticatorMap(path);
			MessageBoradQueryLocator.init();

			// A new mock per test, so entity state does not carry over between tests through this
			// static field.
			entityManager = new XQueryEntityManagerMock();

			// getCiderSessionData already registers its bean with SessionUtil; this call registers
			// the same instance a second time.
			SessionUtil.setSessionData(getCiderSessionData());
			ReferenceNumberGenerator.init();
		}
		catch (Exception ex)
		{
			// Logged and rethrown, so JUnit reports the test as an error instead of running it
			// against a half-initialized application.
			logger.error("Could not initialized application, Error in creating XML Property handler.");
			logger.error(ex.getMessage(), ex);
			throw ex;
		}
	}

	/**
	 * @return IrbProtocol.
	 */
	protected IrbProtocols getIrbProtocol()
	{
		IrbProtocols irbProtocols = new IrbProtocols();
		irbProtocols.setDataViewPrivilege(StatusConstants.ProjectPrivilege.DEIDENTIFIED.getPrivilege());
		// End date is ten days after now and start date is now, so the protocol is current
		// whenever a test builds it.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 10);

		irbProtocols.setEndDate(calendar.getTime());
		irbProtocols.setStartDate(new Date());
		//Setting Principal Investigator
		User principalInv = getUser();
		irbProtocols.setIrbId("123456789");
		irbProtocols.setPrincipalInvestigator(principalInv);

		Collection collaboratorsCollection = new HashSet();

		// PI and collaborator both come from getUser, so they share the login id from
		// getUserLoginId but have different random HIPAA training ids; insertUsers therefore saves
		// only the PI for this pair.
		User collaborator = getUser();
		collaborator.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));

		//Sets the Collaborators Principal Investigator as Collaborator PI.
		collaborator.setPrincipalInvestigator(principalInv);

		collaboratorsCollection.add(collaborator);
		irbProtocols.setCollaborators(collaboratorsCollection);
		irbProtocols.setFacilities(getFacilityCollection());

		// Attachments are added into the protocol's own collection, while collaborators and
		// facilities are replaced with new sets.
		irbProtocols.getAttachments().addAll(getAttachmentsCollection());

		return irbProtocols;
	}

	/**
	 * @return SessionDataBean
	 */
	protected SessionDataBean getSessionData()
	{
		// Fixed admin identity with user id 1 and CSM id "1"; each call builds a new bean and,
		// unlike getCiderSessionData, does not register it with SessionUtil.
		SessionDataBean sessionDataBean = new SessionDataBean();
		sessionDataBean.setFirstName("admin");
		sessionDataBean.setLastName("admin");
		sessionDataBean.setSecurityRequired(false);
		sessionDataBean.setUserId(1L);
		sessionDataBean.setCsmUserId("1");
		sessionDataBean.setUserName("admin@admin.com");

		return sessionDataBean;
	}

	/**
	 * @return SessionDataBean
	 */
	protected CiderSessionDataBean getCiderSessionData()
	{
		// Same fields as getSessionData but in a CiderSessionDataBean, and it also becomes the
		// current SessionUtil session, replacing any session a test set earlier.
		CiderSessionDataBean sessionDataBean = new CiderSessionDataBean();
		sessionDataBean.setFirstName("admin");
		sessionDataBean.setLastName("admin");
		sessionDataBean.setSecurityRequired(false);
		sessionDataBean.setUserId(1L);
		sessionDataBean.setCsmUserId("1");
		sessionDataBean.setUserName("admin@admin.com");

		SessionUtil.setSessionData(sessionDataBean);
		return sessionDataBean;
	}

	/**
	 * @return Project.
	 */
	protected Project getProject()
	{
		Project project = new Project();
		// Time-stamped so projects built in one run get distinct names, unless two are built in
		// the same millisecond.
		project.setName("test" + System.currentTimeMillis());

		project.setCreatedOn(new Date());
		project.setDescription("Test case generated project at " + System.currentTimeMillis());
		project.setStatus(StatusConstants.ProjectStatus.ACTIVE.getStatus());

		//Setting IRB Protocol
		project.getIrbProtocols().addAll(getIRBProtocolCollection());
		// The project now holds one new protocol with its own PI, collaborator, facility and
		// attachment objects, none of them saved.
		return project;
	}

	/**
	 * @return Collection<File>
	 */
	protected Collection<File> getAttachmentsCollection()
	{
		// A single file named TestFile.xml with a small in-memory blob.
		Collection<File> attachmentsCollection = new HashSet();
		File file = new File();
		file.setFileName("TestFile.xml");
		Blob blob = null;

		try
		{
			// Any exception from blob creation ends the test through fail() rather than returning
			// a file with null content.
			blob = Hibernate.createBlob("shjsad".getBytes());
		}
		catch (Exception e)
		{
			fail();
		}

		file.setContent(blob);
		attachmentsCollection.add(file);
		return attachmentsCollection;
	}

	/**
	 * @return Collection
	 */
	protected Collection getIRBProtocolCollection()
	{
		Collection irbProtocolCollection = new HashSet();
		// One freshly built protocol per call.
		irbProtocolCollection.add(getIrbProtocol());

		return irbProtocolCollection;
	}

	/**
	 * @return Collection
	 */
	protected Collection getFacilityCollection()
	{
		Collection facilityCollection = new HashSet();
		// Only the id is set on this facility.
		Facility facility = new Facility();
		facility.setId(5572L);
		facilityCollection.add(facility);
		return facilityCollection;
	}

	/**
	 * @return the domain login id of the test user
	 */
	protected abstract String getUserLoginId();

	/**
	 * @return User
	 */
	protected User getUser()
	{
		// Each call returns a new unsaved user whose login id comes from the subclass and whose
		// identity provider carries only id 2.
		User user = new User();
		user.setDomainUserId(getUserLoginId());
		user.setDomain(getIdentityProvider(2));
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
		// The empty-string concatenation turns the number into text, e.g. 1234567 becomes
		// "1234567".
		user.setHippaTrainingId("" + getSevenDigitRandom());
		user.setIsHIPAATrained(true);
		user.setIsVerifiedByadmin(true);
		user.setStatus("Active");
		return user;
	}

	/**
	 * @return IdentityProvider
	 */
	private IdentityProvider getIdentityProvider(long id)
	{
		IdentityProvider idp = new IdentityProvider();
		idp.setId(id);

		return idp;
	}

	public static int getSevenDigitRandom()
	{
		// nextInt(10000000) yields 0 to 9999999; values below 1000000 are shifted up by 1000000,
		// e.g. 42 becomes 1000042 while 9999999 stays, so the result always has seven digits, with
		// 1000000 to 1999999 drawn twice as often as other values.
		Random rand = new Random();
		int num = rand.nextInt(10000000);
		if (num < 1000000)
		{
			num = num + 1000000;
		}

		return num;
	}

	protected Project getProjectWithOtherPI()
	{
		// Starts from a full getProject graph and rewrites its single protocol so the PI exists
		// only as a name and the collaborator has no linked PI.
		Project project = getProject();

		// getProject adds exactly one protocol and getIrbProtocol exactly one collaborator, so
		// iterator().next() picks the only element each time.
		IrbProtocols irbProtocols = (IrbProtocols) project.getIrbProtocols().iterator().next();
		irbProtocols.setPrincipalInvestigator(null);
		irbProtocols.setPrincipalInvestigatorName("PIName" + System.currentTimeMillis());

		User collaborator = (User) irbProtocols.getCollaborators().iterator().next();
		collaborator.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
		collaborator.setPrincipalInvestigator(null);

		// Both sets are emptied and refilled with the same modified objects, leaving exactly one
		// protocol that holds exactly one collaborator.
		project.getIrbProtocols().clear();
		irbProtocols.getCollaborators().clear();
		irbProtocols.getCollaborators().add(collaborator);
		project.getIrbProtocols().add(irbProtocols);

		return project;
	}

	protected Project getProjectWithUserPI(ProjectRequest projectRequest)
	{
		// Same reshaping as getProjectWithOtherPI except the PI becomes the request's creator, so
		// insertUsers for that request meets the creator's login id from two places and saves it
		// once.
		Project project = getProject();

		IrbProtocols irbProtocols = (IrbProtocols) project.getIrbProtocols().iterator().next();
		irbProtocols.setPrincipalInvestigator(projectRequest.getCreatedBy());

		User collaborator = (User) irbProtocols.getCollaborators().iterator().next();
		collaborator.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
		collaborator.setPrincipalInvestigator(null);

		project.getIrbProtocols().clear();
		irbProtocols.getCollaborators().clear();
		irbProtocols.getCollaborators().add(collaborator);
		project.getIrbProtocols().add(irbProtocols);

		return project;
	}

	/**
	 * Gets the optout request.
	 * @return OptOutRequest
	 */
	public OptOutRequest getOptoutRequest()
	{
		// Each call builds a new opt-out request in SUBMITTED status with fixed contact and
		// identity fields.
		OptOutRequest optOutRequest = new OptOutRequest();
		optOutRequest.setCity("City");
		optOutRequest.setContacrNo("123-456-7896");
		optOutRequest.setCreatedOn(new Date());
		optOutRequest.setFirstName("Tony");
		optOutRequest.setGender("Male");
		optOutRequest.setLastName("Thompson");
		optOutRequest.setLastVisit(new Date());
		optOutRequest.setMiddleName("D");
		optOutRequest.setRequestType(RequestType.OPT_OUT_REQUEST.getRequestType());
		optOutRequest.setSsn("1234");
		optOutRequest.setState("State");
		optOutRequest.setStreet("stret");
		optOutRequest.setZipcode("12345");
		optOutRequest.setStatus(OptoutStatus.SUBMITTED.getStatus());
		Calendar calendar = Calendar.getInstance();

		// Only the year field is changed, so the birth date keeps the current month, day and time
		// of day.
		calendar.set(Calendar.YEAR, 1973);

		optOutRequest.setDob(calendar.getTime());
		return optOutRequest;
	}

	protected SessionDataBean getProjectSessionData(ProjectRequest projectRequest)
	{
		// Session acting as the request's creator: the user id comes from the creator, no CSM id
		// is set, and a request without a creator makes getCreatedBy().getId() throw.
		SessionDataBean sessionDataBean = new SessionDataBean();
		sessionDataBean.setFirstName("admin");
		sessionDataBean.setLastName("admin");

		sessionDataBean.setSecurityRequired(false);
		sessionDataBean.setUserId(projectRequest.getCreatedBy().getId());
		sessionDataBean.setUserName("admin@admin.com");

		return sessionDataBean;
	}

	/**
	 * @return AuditReportRequest object
	 */
	protected AuditReportRequest createAuditReportRequest()
	{
		// Subject and request type hold the same GENERATE_AUDIT_REPORT value, and the report type
		// is the toString of ACTIVE_USERS_REPORT.
		AuditReportRequest auditReportRequest = new AuditReportRequest();
		auditReportRequest.setSubject(RequestType.GENERATE_AUDIT_REPORT.getRequestType());
		auditReportRequest.setComment("Title");
		auditReportRequest.setDescription("Description");
		auditReportRequest.setCreatedOn(new Date());
		auditReportRequest.setStatus(StatusConstants.RequestStatus.IN_PROGRESS.getStatus());
		auditReportRequest.setRequestType(RequestType.GENERATE_AUDIT_REPORT.getRequestType());
		auditReportRequest.setReportType(AuditReportType.ACTIVE_USERS_REPORT.toString());
		return auditReportRequest;
	}

	public static void initTest()
	{
		// Called from the static initializer before any test; it fills the seven db fields and
		// registers a path finder with CommonPathFinder.
		Connection conn = null;
		try
		{
			// Loading the driver class registers it with DriverManager before getConnection is
			// called.
			Class.forName("com.ibm.db2.jcc.DB2Driver");

			Properties props = new Properties();
			// Relative path, so the file is resolved against the process working directory.
			props.load(new FileInputStream("ciderInstall.properties"));

			dbType = props.getProperty("database.type");
			dbHost = props.getProperty("database.host");
			dbPort = props.getProperty("database.port");
			dbName = props.getProperty("database.name");
			dbUserName = props.getProperty("database.username");
			dbPassword = props.getProperty("database.password");
			dbSchema = props.getProperty("database.schema");

			String url = "jdbc:" + dbType + "://" + dbHost + ":" + dbPort + "/" + dbName + ":currentSchema=" + dbSchema
					+ ";";

			conn = DriverManager.getConnection(url, dbUserName, dbPassword);

			// The path finder is built from this connection and registered globally; the
			// connection itself is closed in finally before this method returns.
			PathFinder pathFinder = PathFinder.getInstance(conn);
			CommonPathFinder.setPathFinder(pathFinder);

			System.out.println("Path Finder Initialized........");

		}
		catch (Exception ex)
		{
			// Failures are printed and swallowed, leaving the db fields as far as they were set
			// and CommonPathFinder without a new path finder.
			System.out.println("Application Initilization fail" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
	}

	public Workflow getSavedWorflow() throws BizLogicException
	{
		Workflow workflow = null;
		WorkflowBizLogic workflowBizLogic = new WorkflowBizLogic();
		try
		{
			// The builder saves the two parameterized queries; the composite query is only
			// attached to the workflow, not saved there.
			workflow = getWorkflowContainigSavedParametriezedQuery();
			// Replaces the name the builder gave with a time-stamped one.
			workflow.setName("testExecuteAllCompositeQueries_" + System.currentTimeMillis());
			workflow.setCreatedBy(getSessionData().getUserId());
			workflowBizLogic.insert(workflow, getSessionData());
			Workflow insertedWf = (Workflow) workflowBizLogic.retrieve(Workflow.class.getName(), workflow.getId());
		}
		catch (Exception e)
		{
			// Any exception, BizLogicException included, ends the test through fail, so the method
			// returns only after insert completes.
			fail("Got biz logic exception: " + e.getMessage());
		}

		return workflow;
	}

	public Workflow getWorkflowContainigSavedParametriezedQuery()
			throws DynamicExtensionsSystemException, DynamicExtensionsApplicationException, CyclicException,
			BizLogicException
	{
		Workflow workflow = new Workflow();
		List<WorkflowItem> workflowItemList = new ArrayList<WorkflowItem>();
		QueryBizLogic queryBizLogic = new QueryBizLogic();

		// Each operand is a separate skeletal person query saved with the admin user as creator
		// and updater and type "Count"; the time stamp keeps names distinct across runs.
		IParameterizedQuery queryOperandOne = QueryBuilder.skeletalPersonQuery();
		queryOperandOne.setName("PQ1 for workflow" + System.currentTimeMillis());
		queryOperandOne.setCreatedDate(new Date());
		queryOperandOne.setCreatedBy(getSessionData().getUserId());
		queryOperandOne.setUpdationDate(new Date());
		queryOperandOne.setUpdatedBy(getSessionData().getUserId());
		queryOperandOne.setType("Count");
		queryBizLogic.insert(queryOperandOne, getSessionData());

		IParameterizedQuery queryOperandTwo = QueryBuilder.skeletalPersonQuery();
		queryOperandTwo.setName("PQ2 for workflow" + System.currentTimeMillis());
		queryOperandTwo.setCreatedDate(new Date());
		queryOperandTwo.setCreatedBy(getSessionData().getUserId());
		queryOperandTwo.setUpdationDate(new Date());
		queryOperandTwo.setUpdatedBy(getSessionData().getUserId());
		queryOperandTwo.setType("Count");
		queryBizLogic.insert(queryOperandTwo, getSessionData());

		workflow.setName("Workflow from Test Case" + new Date());
		workflow.setCreatedOn(new Date());

		WorkflowItem workflowItem = new WorkflowItem();
		// Positions 1 and 2 hold the saved queries, and position 3 holds a union of those same two
		// query objects, so the last step builds on the first two.
		workflowItem.setPosition(1);
		workflowItem.setQuery(queryOperandOne);
		workflowItemList.add(workflowItem);

		workflowItem = new WorkflowItem();
		workflowItem.setPosition(2);
		workflowItem.setQuery(queryOperandTwo);
		workflowItemList.add(workflowItem);

		workflowItem = new WorkflowItem();
		workflowItem.setPosition(3);

		// The composite query gets audit fields and a type but no name, and nothing here inserts
		// it.
		IAbstractQuery query = new CompositeQuery();
		query.setCreatedDate(new Date());
		query.setCreatedBy(getSessionData().getUserId());
		query.setUpdationDate(new Date());
		query.setUpdatedBy(getSessionData().getUserId());
		query.setType("Count");

		IOperation operation = new Union();
		((Operation) operation).setOperandOne(queryOperandOne);
		((Operation) operation).setOperandTwo(queryOperandTwo);

		((CompositeQuery) query).setOperation(operation);

		workflowItem.setQuery(query);
		workflowItemList.add(workflowItem);

		workflow.setWorkflowItemList(workflowItemList);

		return workflow;
	}

	protected void insertUsers(Project project) throws BizLogicException
	{
		// A fresh name set per call, so deduplication applies only within this one project.
		insertUsers(project, new HashSet<String>());
	}

	private void insertUsers(Project project, HashSet<String> userNames) throws BizLogicException
	{
		try
		{

			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory()
					.getBizLogic(1);
			// A null project, null protocol collection or empty collection inserts nothing;
			// otherwise only the first protocol's users are considered.
			if (project != null && project.getIrbProtocols() != null && !project.getIrbProtocols().isEmpty())
			{
				Collection<IrbProtocols> irbCollection = project.getIrbProtocols();
				IrbProtocols irbProtocols = irbCollection.iterator().next();

				Collection<User> collaboratorsCollection = irbProtocols.getCollaborators();

				if (irbProtocols.getPrincipalInvestigator() != null)
				{
					// HashSet.add returns false for a login id already seen, so the PI is saved
					// first and a collaborator with the same id is skipped; for a getProject graph
					// only the PI is saved.
					if (userNames.add(irbProtocols.getPrincipalInvestigator().getDomainUserId()))
					{
						userBizLogic.insert(irbProtocols.getPrincipalInvestigator(), getSessionData());
					}

				}

				if (collaboratorsCollection != null && !collaboratorsCollection.isEmpty())
				{
					for (User user : collaboratorsCollection)
					{
						// Collaborators are checked against the same set, so two collaborators
						// sharing a login id are saved once.
						if(userNames.add(user.getDomainUserId()))
						{
						    userBizLogic.insert(user, getSessionData());
						}
					}
				}
			}
		}
		catch (BizLogicException e)
		{
			throw e;
		}
	}

	protected void insertUsers(ProjectRequest projectRequest) throws BizLogicException
	{
		// One name set for this call, shared by the creator, the assignee and the project's users.
		HashSet<String> userNames = new HashSet<String>();
		try
		{
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory()
					.getBizLogic(1);
			if (projectRequest.getCreatedBy() != null)
			{
				if(userNames.add(projectRequest.getCreatedBy().getDomainUserId()))
				{
				    // The creator is checked before the assignee, so when both share a login id
				    // only the creator object is saved.
				    userBizLogic.insert(projectRequest.getCreatedBy(), getSessionData());
				}
			}
			if (projectRequest.getAssignedToUser() != null)
			{
				if(userNames.add(projectRequest.getAssignedToUser().getDomainUserId()))
				{
					 userBizLogic.insert(projectRequest.getAssignedToUser(), getSessionData());
				}
			}

			// The nested call shares this name set, so deduplication spans the request users and
			// the project users. A creator and a PI with the same login id are inserted once.
			insertUsers(projectRequest.getProject(), userNames);
		}
		catch (BizLogicException e)
		{
			throw e;
		}
	}

	public IQuery getQueryObject() throws Exception
	{
		// A demographics query gets a NotEquals condition on personUpi in expression 1; it is
		// built but not saved.
		IParameterizedQuery query = QueryBuilder.skeletalDemograpihcsQuery();
		query.setCreatedBy(this.getSessionData().getUserId());
		query.setCreatedDate(new Date());
		query.setUpdatedBy(this.getSessionData().getUserId());
		query.setUpdationDate(new Date());
		query.setName("TestCaseQuery");
		query.setType(QueryType.GET_COUNT.type);
		QueryBuilder.addCondition(query.getConstraints().getExpression(1), "personUpi",
				RelationalOperator.NotEquals, new String[]
				{ "1317900" });
		return query;
	}

	public String getConditionList(IQuery query) throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException
	{
		EntityInterface entity = QueryBuilder.getEntityByName("Person");
		QueryableObjectInterface queryableObject = QueryableObjectUtility.createQueryableObject(entity);
		QueryableAttributeInterface attribute = QueryBuilder.findAttribute(queryableObject, "personUpi");

		EntityInterface entityDemographics = QueryBuilder.getEntityByName("Demographics");
		QueryableObjectInterface queryableObject2 = QueryableObjectUtility.createQueryableObject(entityDemographics);
		QueryableAttributeInterface attribute2 = QueryBuilder.findAttribute(queryableObject2, "socialSecurityNumber");
		// Each condition is "@#condition#@" + expression id + "_" + attribute id +
		// "!*=*!Contains!*=*!9!&&!"; with attribute ids 7 and 3 the result is
		// "@#condition#@2_7!*=*!Contains!*=*!9!&&!@#condition#@1_3!*=*!Contains!*=*!9!&&!",
		// Demographics (expression 2) first.
		StringBuffer queryString = new StringBuffer(new StringBuilder("@#condition#@2_").append(attribute2.getId()).append("!*=*!Contains!*=*!9!&&!")
		                  .append("@#condition#@1_").append(attribute.getId()).append("!*=*!Contains!*=*!9!&&!")
		                  .toString());
		return queryString.toString();
	}

	public Map<String, String> getdisplayNameMap() throws DynamicExtensionsSystemException,
			DynamicExtensionsApplicationException
	{
		// Keys use the same "expression_attributeId" form as getConditionList, e.g. "1_3" for
		// personUpi with attribute id 3, so each condition there lines up with a display name
		// here.
		Map<String, String> displayNameMap = new HashMap<String, String>();

		EntityInterface entity = QueryBuilder.getEntityByName("Person");
		QueryableObjectInterface queryableObject = QueryableObjectUtility.createQueryableObject(entity);
		QueryableAttributeInterface attribute = QueryBuilder.findAttribute(queryableObject, "personUpi");
		displayNameMap.put(new StringBuilder("1_").append(attribute.getId()).toString(), "person upi");

		EntityInterface entityDemographics = QueryBuilder.getEntityByName("Demographics");
		QueryableObjectInterface queryableObject2 = QueryableObjectUtility.createQueryableObject(entityDemographics);
		QueryableAttributeInterface attribute2 = QueryBuilder.findAttribute(queryableObject2, "socialSecurityNumber");
		displayNameMap.put(new StringBuilder("2_").append(attribute2.getId()).toString(), "socialSecurityNumber");
		return displayNameMap;
	}

}
