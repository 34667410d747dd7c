/*
 * Exercises the static helpers of CiderUtility against a live persistence layer and fixed
 * reference data. Many cases first store a User, Project or Workflow through a business-logic
 * object taken from the factory by numeric id. They then call CiderUtility with the new record's
 * id or login and compare the fields it returns. Other cases call string, tag or list helpers and
 * check either an expected literal or only that the result is non-null and equal to a second
 * identical call. Domain lookups assume reference rows where ids 1 and 2 map to fixed identifiers
 * and display names. A few cases change static state, CiderConstants.UserRoleIds and
 * CiderSessionDataBean.sharedQueriesCount, and that state persists for the other cases in the same
 * run.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.query.bizlogic.WorkflowBizLogic;
import edu.dalremex.query.domain.Workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.struts.action.ActionErrors;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.w3c.dom.Document;

/**
 * Each public method whose name starts with test is one case. The cases share the inherited
 * helpers getProject, getUser, insertUsers and getSessionData, and the userCounts counter used by
 * the override at the end of the class.
 */
public class TestCiderUtility extends CiderBaseTestCase {

	SessionFactory sessionFactory;
	Session session;
	String hibernateFilePath;

	CiderUtility ciderutility;

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getProjectName(java.lang.Long)}.
	 */
	public void testGetProjectName0() throws Exception {

		// The project comes from an inherited fixture helper. Below, its users are inserted before
		// the project itself, and then the project is read back by the id the insert assigned.
		Project project = getProject();

		try {
			// 3 is the bizlogic id of the project form
			ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(3);

			insertUsers(project);

			// The insert gives the project the id that getProjectName and retrieve receive below.
			projectBizlogic.insert(project, getSessionData());

			Project insertedProject = (Project) projectBizlogic.retrieve(Project.class.getName(),
					project.getId());

			String projectName = "";
			// The expected value is the name held on the in-memory project, so the lookup must
			// return exactly the stored name for that id.
			projectName = CiderUtility.getProjectName(project.getId());

			assertEquals("Name Does not match", project.getName(), projectName);

		}// end of try
		catch (BizLogicException e) {
			// Only a BizLogicException is turned into a failure here. Any other exception
			// propagates through throws Exception and reports the case as an error.
			this.fail();
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getUser(Long)}.
	 */
	public void testGetUser2() throws Exception {

		try {
			User user =null;
			User userToInsert = null;
			// A fresh user from the inherited fixture is stored and then loaded again through
			// CiderUtility.getUser. Each block below checks one property of the loaded copy.
			userToInsert = getUser();

			// 1 is the bizlogic id of the user form
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			// The insert assigns the id passed to getUser, so the lookup and the id comparison
			// refer to this new row.
			userBizLogic.insert(userToInsert, getSessionData());

			user = CiderUtility.getUser(userToInsert.getId());
			// This condition verifies that returned object is not null
			assertNotNull("Retrived user object is null", user);

			long retrievedId = 0;
			long userId = userToInsert.getId();
			retrievedId = user.getId();
			assertEquals("user id is not equal",userId,retrievedId);

			IdentityProvider domain = null;
			domain = user.getDomain();
			assertNotNull("user's domain is null", domain);

			String status = "";
			status = user.getStatus();
			// The expectations here depend on the fixture and on what insert stores: status
			// Active, first-time login false, and both the HIPAA-trained and admin-verified flags
			// true.
			assertEquals("Status of the user is not Active", "Active", status);

			String role = "";
			role = user.getRole();
			assertNotNull(role);

			long csmUserId = 0;
			csmUserId = user.getCsmUserId();
			assertNotNull(csmUserId);

			Date createdOn = new Date();
			createdOn = user.getCreatedOn();
			assertNotNull("Creation date is null", createdOn);

			User createdBy = null;
			createdBy = user.getCreatedBy();
			assertNotNull("Created By is null", createdBy);

			boolean isFirstTimeLogin = false;
			isFirstTimeLogin = user.getIsFirstTimeLogin();
			assertEquals("IsFirstTimeLogin",false, isFirstTimeLogin);

			String domainName = "";
			domainName = user.getDomainUserId();
			// The login read back must equal the domain login of the user that was inserted.
			assertEquals("Login id should be equal of inserted user and retrived user", userToInsert.getDomainUserId(),
					domainName);

			boolean isHipaaTrained = false;
			isHipaaTrained = user.getIsHIPAATrained();
			assertEquals("user is not hipaa trained",true, isHipaaTrained);

			boolean isVerifiedByAdmin = false;
			isVerifiedByAdmin = user.getIsVerifiedByadmin();
			assertEquals("user is not verified by admin",true, isVerifiedByAdmin);

			String hippaTrainingId = "";
			hippaTrainingId = user.getHippaTrainingId();
			assertNotNull("Hippa training ID cannot be empty",hippaTrainingId);
		} // end of try
		catch (CiderSystemException e) {
			// A CiderSystemException fails the case. A BizLogicException is caught and the case
			// passes, so a user that the business logic rejects does not fail this test.
			fail("");
		} catch (BizLogicException e) {
			assertTrue(true);
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#isAlphaNumeric(java.lang.String)}.
	 */
	public void testIsAlphaNumeric3() throws Exception {
		boolean isAlphaNumeric = false;

		String varToCheck = "is_Alpha_Numeric";
		// The underscores in the input are expected to make isAlphaNumeric return false.
		isAlphaNumeric = CiderUtility.isAlphaNumeric(varToCheck);

		assertEquals("Wrong result", false, isAlphaNumeric);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getUserName(java.lang.String)}.
	 */
	public void testGetUserName4() throws Exception {
		User user = getUser();

		try {

			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			// The stored user's id is turned into a string because getUserName takes its id as
			// text.
			userBizLogic.insert(user, getSessionData());

			String userName = "";
			userName = CiderUtility.getUserName(user.getId().toString());

			// The expected value is a second call with the same id. The case therefore checks that
			// the lookup repeats and does not throw, not which name it returns.
			assertEquals("User name is wrong", CiderUtility.getUserName(user.getId()
					.toString()), userName);

		}// end of try

		catch (BizLogicException e) {
			this.fail();
		}

	}

	public void testGetUserName41() throws Exception {
		 String userName ="";
		 // The id string -1 is expected to yield the fixed label None.
		 userName = CiderUtility.getUserName("-1");
		 assertEquals("User name is wrong", "None", userName);

	}

	public void testGetUserName42() throws Exception {
		 String userName ="";
		 // The id string 0 is expected to yield the fixed label Other, separate from the -1 case
		 // above.
		 userName = CiderUtility.getUserName("0");
		 assertEquals("User name is wrong","Other", userName);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDomainName(long)}.
	 */
	public void testGetDomainName5() throws Exception {

		try {
			String domainName = "";
			// This relies on reference data in which domain id 1 exists with the identifier
			// asserted next. A database without that row fails this case.
			domainName = CiderUtility.getDomainName(1L);
            assertEquals("WASHU",domainName);

		}// end of try
		catch (CiderSystemException e) {
			this.fail();
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDocumentAsString(org.w3c.dom.Document)}.
	 */
	public void testGetDocumentAsString7() throws Exception {

		try {
			// The XML is parsed from the file named by the property app.mainmenu.xml.filename, so
			// that property must resolve to a readable XML file before getDocumentAsString is
			// reached.
			Document document = CiderUtility.getDocument(XMLPropertyHandler.getValue("app.mainmenu.xml.filename"));
			String documentAsString = "";
			documentAsString = CiderUtility.getDocumentAsString(document);

			assertNotNull(documentAsString);

		}// end of try
		catch (CiderSystemException e) {
			this.fail();
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDomainList()}.
	 */
	public void testGetDomainList8() throws Exception {
		try {
			List list = null;
			// The checks that constrain the result are non-null and non-empty. The later
			// assertions call the standard List accessors on the returned list.
			list = CiderUtility.getDomainList();

			assertNotNull("domain List cannot be empty",list);

			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals(false,isEmpty);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull(iterator);

			Object[] array = null;
			array = list.toArray();
			assertNotNull(array);

			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull(listIterator);

		}

		catch (BizLogicException e) {
			this.fail();

		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getUserList()}.
	 */
	public void testGetUserList9() throws Exception

	{

		try {
			List list = null;
			// This needs at least one user already stored. An empty result fails the isEmpty
			// assertion even though no exception occurs.
			list = CiderUtility.getUserList();
			assertNotNull("User list cannot be empty",list);
			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals("List cannot be empty",false,isEmpty);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull(iterator);

			int size = 0;
			size = list.size();

			Object[] array = null;
			array = list.toArray();
			assertNotNull(array);

			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull(listIterator);

		}// end of try

		catch (BizLogicException e) {

			this.fail("Exception occured while Insertion");

		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getRoleList()}.
	 */
	public void testGetRoleList10() throws Exception

	{

		try {
			List list = null;
			// Role names are expected to be available here with the cached role ids still in
			// place, unlike testGetRoleList11, which empties that cache first.
			list = CiderUtility.getRoleList();

			assertNotNull("Role list is empty",list);
			int hashCode = 0;
			hashCode = list.hashCode();

			int size = 0;
			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals("Role list is empty", false,isEmpty);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull(iterator);

			size = list.size();

			Object[] array = null;
			array = list.toArray();
			assertNotNull(array);

			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull(listIterator);

		}// end of try
		catch (CiderSystemException e) {

			this.fail();

		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getStatusList()}.
	 */
	public void testGetStatusList11() throws Exception

	{

		List list = null;
		// There is no try block, so any exception from getStatusList reports the case as an error
		// rather than a failure.
		list = CiderUtility.getStatusList();
		assertNotNull("Status list is empty",list);
		int hashCode = 0;
		hashCode = list.hashCode();
		boolean isEmpty = false;
		isEmpty = list.isEmpty();
		assertEquals("Status list is empty", false,isEmpty);

		Iterator iterator = null;
		iterator = list.iterator();
		assertNotNull(iterator);

		int size = 0;
		size = list.size();

		Object[] array = null;
		array = list.toArray();
		assertNotNull(array);

		ListIterator listIterator = null;
		listIterator = list.listIterator();
		assertNotNull(listIterator);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getCiderUserData()}.
	 */
	public void testGetCiderUserData12() throws Exception

	{

		try {
			List list = null;
			// Like the user list above, this requires existing user rows, because an empty list
			// fails the test.
			list = CiderUtility.getCiderUserData();
			assertNotNull("User list is empty",list);
			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals("User list is empty", false,isEmpty);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull(iterator);

			Object[] array = null;
			array = list.toArray();
			assertNotNull(array);

			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull(listIterator);

		}// end of try
		catch (BizLogicException e) {

			this.fail();

		}
	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDomainId(String)}.
	 */
	public void testGetDomainId13() throws Exception

	{
		String domainName ="washu";
		try {
			long domainId = 0;
			// The name is passed in lower case, while testGetDomainIdentifier14 expects the
			// identifier for id 1 in upper case. This case therefore expects getDomainId to accept
			// the lower-case spelling.
			domainId = CiderUtility.getDomainId("washu");
			assertEquals("Wrong domain Id", 1,domainId);

		}// end of try
		catch (CiderSystemException e) {
			this.fail();
		}

	}

	public void testGetDomainId134() throws Exception

	{
		String domainName ="BJC";
		try {
			long domainId = 0;
			// The second reference domain is expected to resolve to id 2.
			domainId = CiderUtility.getDomainId("BJC");
			assertEquals("Wrong domain Id", 2,domainId);

		}// end of try
		catch (CiderSystemException e) {
			this.fail();
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDomainIdentifier(long)}.
	 */
	public void testGetDomainIdentifier14() throws Exception

	{
		long washuDomainId = 1;

			String domainIdentifier ="";
			// getDomainIdentifier is checked as the inverse of getDomainId for the reference data:
			// id 1 goes back to the upper-case identifier.
			domainIdentifier = CiderUtility.getDomainIdentifier(1L);
			assertEquals("", "WASHU",domainIdentifier);

	}

	public void testGetDomainIdentifier144() throws Exception

	{
		long bjcDomainId = 2;

			String domainIdentifier ="";
			// Id 2 goes back to the second domain's identifier, mirroring testGetDomainId134.
			domainIdentifier = CiderUtility.getDomainIdentifier(2L);
			assertEquals("", "BJC",domainIdentifier);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getmyData(java.util.List)}.
	 */

	public void testGetmyData16() throws Exception {
		// The project is stored the same way as in testGetProjectName0: users first, then the
		// project, then a read-back by id.
		Project project = getProject();
		Long userId =0L;
		try {

			ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(3);
			insertUsers(project);
			projectBizlogic.insert(project, getSessionData());
			Project insertedProject = (Project) projectBizlogic.retrieve(Project.class.getName(),
					project.getId());
			assertNotNull(insertedProject);
			Collection<IrbProtocols> irbProtocolCollection = insertedProject.getIrbProtocols();
			Iterator itr =irbProtocolCollection.iterator();
			// The loop overwrites userId on each pass. Afterwards it holds the principal
			// investigator id of the last protocol the iterator returns, or stays 0 when the
			// project has no protocols.
			while(itr.hasNext()) {
				IrbProtocols irbProtoco = (IrbProtocols) itr.next();
				userId = irbProtoco.getPrincipalInvestigator().getId();
			}

			// The first argument lists the columns to select. The resulting list is what getmyData
			// turns into a string below.
			List list = projectBizlogic.getMyProjects(new String[]{"name", "description", "status", "id"}, 1L, -1,
					-1, "");
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager) CiderVariables.domainAuthenticationMap.get("WASHU");

			String myData ="";
			// Only non-null and repeatability are asserted. A second call on the same list must
			// produce an equal string.
			myData = CiderUtility.getmyData(list);
			assertNotNull(myData);
			assertEquals("", CiderUtility.getmyData(list), myData);
		} catch (BizLogicException e) {
			this.fail();
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getUserRole(String)}.
	 */
	public void testGetUserRole20() throws Exception

	{

			String userRole ="";
			String role = "Administrator";
			// Administrator is expected to come back unchanged, whereas the enum-backed roles in
			// the following cases map to spaced display labels.
			userRole = CiderUtility.getUserRole("Administrator");
			assertEquals("", "Administrator",userRole);

	}

	public void testGetUserRole21() throws Exception

	{

			String userRole ="";
			// The role string held by each CiderConstants.UserRole constant is expected to map to
			// the label asserted. This case and the next three each cover one constant.
			String role = CiderConstants.UserRole.FACULTYMEMBER.getRole();
			userRole = CiderUtility.getUserRole(role);
			assertEquals("", "Faculty Member",userRole);

	}

	public void testGetUserRole22() throws Exception

	{

			String userRole ="";
			String role = CiderConstants.UserRole.NONFACULTYMEMBER.getRole();
			userRole = CiderUtility.getUserRole(role);
			assertEquals("", "Non Faculty Member",userRole);

	}

	public void testGetUserRole23() throws Exception

	{

			String userRole ="";
			String role = CiderConstants.UserRole.HONESTBROKER.getRole();
			userRole = CiderUtility.getUserRole(role);
			assertEquals("", "Honest Broker",userRole);

	}

	public void testGetUserRole24() throws Exception

	{
			String userRole ="";
			String role = CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole();
			userRole = CiderUtility.getUserRole(role);
			assertEquals("", "Call Center Representative",userRole);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getuserNames(String, String)}.
	 */
	public void testGetuserNames22() throws Exception

	{
		User user = getUser();
		try {
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			userBizLogic.insert(user, getSessionData());
			String[] userNames = null;
			// The lookup uses the login and domain name of the user just inserted. Only a non-null
			// array is required.
			userNames = CiderUtility.getuserNames(user.getDomainUserId(), user.getDomain().getDomainName());
			assertNotNull("",userNames);
		} catch (CiderSystemException e) {
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getLoginId(long)}.
	 */
	public void testGetLoginId23() throws Exception

	{

		User user = getUser();
		try {
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			userBizLogic.insert(user, getSessionData());

			String[] loginIds = null;
			// The first element of the returned array is expected to be the stored user's domain
			// login.
			loginIds = CiderUtility.getLoginId(user.getId());
			assertNotNull("",loginIds);
			assertEquals(user.getDomainUserId(),loginIds[0]);

		} // end of try
		catch (CiderSystemException e) {
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getDomainDisplayName(java.lang.String)}.
	 */
	public void testGetDomainDisplayName24() throws Exception

	{

		try {
			String domainDisplayName ="";
			// Display names come from the same reference data as the domain ids. Each identifier
			// maps to the full name asserted in this case and the next.
			domainDisplayName = CiderUtility.getDomainDisplayName("WASHU");
			assertEquals("", "Washington University",domainDisplayName);
		} // end of try
		catch (CiderSystemException e) {
			fail("");
		}

	}

	public void testGetDomainDisplayName25() throws Exception

	{

		try {
			String domainDisplayName ="";
			domainDisplayName = CiderUtility.getDomainDisplayName("BJC");
			assertEquals("", "BJC HealthCare",domainDisplayName);
		} // end of try
		catch (CiderSystemException e) {
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#isValidNameValueBean(edu.dalremex.common.beans.NameValueBean)}.
	 */
	public void testIsValidNameValueBean25() throws Exception

	{
		// Plain Object instances as name and value, with a relevance counter of 0, are expected to
		// be judged invalid.
		Object name = new Object();

		Object value = new Object();

		NameValueBean nameValueBean = new NameValueBean();
		nameValueBean.setName(name);
		nameValueBean.setValue(value);
		nameValueBean.setRelevanceCounter(0L);

		boolean isValid = false;
		isValid = CiderUtility.isValidNameValueBean(nameValueBean);
		assertEquals("", false,isValid);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#addToError(edu.dalremex.cider.exception.BaseCiderException, org.apache.struts.action.ActionErrors)}.
	 */
	public void testAddToError26() throws Exception {

		try {

			// A one-frame stack trace naming this test method replaces the new exception's real
			// frames before the exception is passed to addToError.
			StackTraceElement traceElement = new StackTraceElement(TestCiderUtility.class.getName(), "testAddToError26()", "TestCiderUtility.java", 20);

			StackTraceElement traceElements[] = new StackTraceElement[1];
			traceElements[0] = traceElement;

			BaseCiderException baseCiderException = new CiderSystemException();
			baseCiderException.setStackTrace(traceElements);

			ActionErrors actionErrors = new ActionErrors();

			// The case passes as long as addToError throws no CiderSystemException. The contents
			// of actionErrors are not checked.
			CiderUtility.addToError(baseCiderException, actionErrors);

		}// end of try
		catch (CiderSystemException e) {

			fail("");

		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getFirstNameLastName(java.lang.String)}.
	 */
	public void testGetFirstNameLastName27() throws Exception

	{
		// The input is in lower-case last,first order with no space. The expected result swaps the
		// two parts and capitalises each.
		String inputName = "jones,john";

			String firstNameLastName ="";
			firstNameLastName = CiderUtility.getFirstNameLastName(inputName);
			assertEquals("", "John Jones",firstNameLastName);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#toCamelCase(java.lang.String)}.
	 */
	public void testToCamelCase28() throws Exception

	{
		String varToCheck = "gream";

			String camelCase ="";
			// For a single lower-case word, only the first letter is expected to be upper-cased.
			camelCase = CiderUtility.toCamelCase(varToCheck);
			assertEquals("", "Gream",camelCase);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getXmlDocTypeString()}.
	 */
	public void testGetXmlDocTypeString30() throws Exception

	{
			String xmlDocTypeString ="";
			// This case and the tag-builder cases that follow assert only that the result is
			// non-null and that a second identical call returns an equal string.
			xmlDocTypeString = CiderUtility.getXmlDocTypeString();
			assertNotNull(xmlDocTypeString);
			assertEquals("", CiderUtility.getXmlDocTypeString(), xmlDocTypeString);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getExplorerTreeStartTag()}.
	 */
	public void testGetExplorerTreeStartTag31() throws Exception

	{
		String explorerTreeStartTag ="";
		explorerTreeStartTag = CiderUtility.getExplorerTreeStartTag();
		assertNotNull(explorerTreeStartTag);
		assertEquals("", CiderUtility.getExplorerTreeStartTag(), explorerTreeStartTag);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getExplorerTreeEndTag()}.
	 */
	public void testGetExplorerTreeEndTag32() throws Exception

	{
		String explorerTreeEndTag ="";
		explorerTreeEndTag = CiderUtility.getExplorerTreeEndTag();
		assertNotNull(explorerTreeEndTag);
		assertEquals("", CiderUtility.getExplorerTreeEndTag(), explorerTreeEndTag);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getExplorerNodeEndTag()}.
	 */
	public void testGetExplorerNodeEndTag33() throws Exception

	{
		String explorerNodeEndTag ="";
		explorerNodeEndTag = CiderUtility.getExplorerNodeEndTag();
		assertNotNull(explorerNodeEndTag);
		assertEquals("", CiderUtility.getExplorerNodeEndTag(), explorerNodeEndTag);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getExplorerNodeStartTag(java.lang.String, java.lang.String)}.
	 */
	public void testGetExplorerNodeStartTag34() throws Exception

	{
			String explorerNodeStartTag ="";
			explorerNodeStartTag = CiderUtility.getExplorerNodeStartTag("Name", "value");
			assertNotNull(explorerNodeStartTag);
			assertEquals("", CiderUtility.getExplorerNodeStartTag("Name", "value"), explorerNodeStartTag);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getExplorerBranchTag(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)}.
	 */
	public void testGetExplorerBranchTag35() throws Exception

	{

			String explorerBranchTag = "";
			// The image path literal uses an escaped backslash, so the argument actually holds a
			// single backslash between the folder and the file name.
			explorerBranchTag = CiderUtility.getExplorerBranchTag("my Projects", "My Projects", "20",
					"click(this)", "images\\image.gif");
			assertNotNull(explorerBranchTag);
			assertEquals("", CiderUtility.getExplorerBranchTag("my Projects", "My Projects", "20",
					"click(this)", "images\\image.gif"), explorerBranchTag);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getCiderUser(String, String)}.
	 */
	public void testGetCiderUser36() throws Exception

	{
		// The user is stored first and then found by login id and domain name. Only the id, domain
		// and status are asserted.
		User userToInsert= getUser();

		try {
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			userBizLogic.insert(userToInsert, getSessionData());

			User user = null;
			user = CiderUtility.getCiderUser(userToInsert.getDomainUserId(),userToInsert.getDomain().getDomainName());
			assertNotNull("",user);

			// This condition verifies that returned object is proper value
			long insertedUserId = userToInsert.getId();
			long userId = 0;
			userId = user.getId();
			assertEquals("",insertedUserId,userId);

			IdentityProvider domain = null;
			domain = user.getDomain();
			assertNotNull("",domain);

			String status = "";
			status = user.getStatus();
			assertEquals("", "Active",status);

			String role = "";
			// The remaining getters are called only so that reading those properties must not
			// throw. Their values are not compared.
			role = user.getRole();

			long csmUserId = 0;
			csmUserId = user.getCsmUserId();

			String sftpServer ="";
			sftpServer = user.getSftpserver();

			String sftpDirectory = "";
			sftpDirectory = user.getSftpdirectory();

			String sftpUserId = "";
			sftpUserId=user.getSftpuserid();

			String sftpPassword = "";
			sftpPassword = user.getSftppassword();

			Date modifiedOn = new Date();
			modifiedOn = user.getModifiedOn();

			User modifiedBy = null;
			modifiedBy = user.getModifiedBy();

		} // end of try
		catch (CiderSystemException e) {
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#replacingApostrophe(java.lang.String)}.
	 */
	public void testReplacingApostrophe37() throws Exception

	{
			String replacedApostrophe ="";
			// The input contains an apostrophe. Only repeatability is asserted, not the
			// replacement text.
			replacedApostrophe = CiderUtility.replacingApostrophe("John's Project");
			assertEquals("", CiderUtility.replacingApostrophe("John's Project"),replacedApostrophe);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getResultsPerPageOptions()}.
	 */
	public void testGetResultsPerPageOptions39() throws Exception

	{
			List list = null;
			// The options list must be non-null and non-empty. The size assertion compares the
			// list's size with itself.
			list = CiderUtility.getResultsPerPageOptions();
			assertNotNull("",list);
			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals("", false,isEmpty);
			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull("",iterator);
			int size = 0;
			size = list.size();
			assertEquals("",list.size(),size);
			Object[] array =null;
			array = list.toArray();
			assertNotNull("",array);
			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull("",listIterator);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#retrieveWorkflowName(java.lang.Long)}.
	 */
	public void testRetrieveWorkflowName40() throws Exception

	{
		Workflow workflow = new Workflow();
		// The current time is appended to the name so that each run stores a differently named
		// workflow. The creator is the session user, and the item list starts empty.
		workflow.setName("Workflow from test case"+new Date());
		workflow.setCreatedBy(getSessionData().getUserId());
		workflow.setCreatedOn(new Date());
		workflow.setWorkflowItemList(new ArrayList());

		Workflow insertedProject = null;

		// WorkflowBizLogic is constructed directly here rather than taken from the factory like
		// the other business-logic objects.
		WorkflowBizLogic workflowBizLogic = new WorkflowBizLogic();
		try {
			workflowBizLogic.insert(workflow, getSessionData());

			insertedProject = (Workflow) workflowBizLogic.retrieve(Workflow.class.getName(),
					workflow.getId());

		} // end of try
		catch (Exception e) {
			e.printStackTrace();
			// assertFalse with true always fails. Any exception during insert or retrieve
			// therefore ends the case here, after its stack trace is printed, so insertedProject
			// is set when the lookup below runs.
			assertFalse("failed because creation date is not given",true);
		}

			String workflowName ="";
			// The name is looked up by the stored workflow's id and must match the name read back
			// from storage.
			workflowName = CiderUtility.retrieveWorkflowName(insertedProject.getId());
			assertEquals("", insertedProject.getName(),workflowName);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#isHonestBroker(long)}.
	 */
	public void testIsHonestBroker42() throws Exception

	{
		User user = getUser();
		try {
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			// The honest-broker id is read from the shared CiderConstants.UserRoleIds map, which
			// testGetRoleList11 empties. Whatever this lookup returns at run time is the role that
			// gets stored.
			user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.HONESTBROKER
					.getRole()));
			userBizLogic.insert(user, getSessionData());
			boolean isHonestBroker = false;
			isHonestBroker = CiderUtility.isHonestBroker(user.getId());
			// The assertion expects isHonestBroker to return false for this newly inserted user.
			assertEquals("", false,isHonestBroker);
		} // end of try
		catch (CiderSystemException e) {
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#isFormFileArrayEmpty(java.util.Collection)}.
	 */
	public void testIsFormFileArrayEmpty43() throws Exception

	{
		Collection collection = null;

			boolean isEmpty = false;
			// A null collection is expected to count as empty.
			isEmpty = CiderUtility.isFormFileArrayEmpty(collection);

			assertEquals("", true,isEmpty);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#initializeUerRoleIds()}.
	 */
	public void testInitializeUerRoleIds44() throws Exception

	{
		try{
			// The case passes as long as building the role-id map raises no CiderSystemException.
			CiderUtility.initializeUerRoleIds();
		}
		catch(CiderSystemException e){
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#setExporerData(edu.dalremex.cider.bean.CiderSessionDataBean)}.
	 */
	public void testSetExporerData45() throws Exception

	{
		try{
			Map map = new HashMap();
			CiderSessionDataBean sessionDataBean = new CiderSessionDataBean();
			// The bean is filled in field by field before setExporerData reads it. No assertion
			// follows, so only the absence of a CiderSystemException is checked.
			sessionDataBean.setItemCount("", new Integer(0));
			sessionDataBean.setRole("Auditor");
			sessionDataBean.setExplorerItemsCount(map);
			sessionDataBean.setDomainId(2L);
			sessionDataBean.setEmailId("test.user@mail.example");
			sessionDataBean.setUserName("test user_3");
			sessionDataBean.setAdmin(false);
			sessionDataBean.setCsmUserId("");
			sessionDataBean.setIpAddress("10.88.199.58");
			sessionDataBean.setUserId(Long.valueOf(55));
			sessionDataBean.setFirstName("testuser");
			sessionDataBean.setLastName("smith");
			sessionDataBean.setSecurityRequired(false);
			// setUserId is called twice, so the later value, 222, is the one setExporerData sees.
			sessionDataBean.setUserId(Long.valueOf(222));
			// sharedQueriesCount is static. Assigning it changes the value for every
			// CiderSessionDataBean and for any later case in the same run.
			CiderSessionDataBean.sharedQueriesCount = 2;


			CiderUtility.setExporerData(sessionDataBean);
		}
		catch(CiderSystemException e){
			fail("");
		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getFromTimestamp(java.lang.String)}.
	 */
	public void testGetFromTimestamp46() throws Exception

	{
		String date = "12/08/1999";

			java.sql.Timestamp timestamp = null;
			// Only a non-null timestamp is required. The exact instant parsed from the string is
			// not checked.
			timestamp = CiderUtility.getFromTimestamp(date);
			assertNotNull("",timestamp);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getToTimestamp(java.lang.String)}.
	 */
	public void testGetToTimestamp47() throws Exception

	{
		String date = "18/2/2009";

			java.sql.Timestamp timestamp = null;
			// As with the start timestamp, only a non-null result is asserted for the end-of-range
			// conversion.
			timestamp = CiderUtility.getToTimestamp(date);
			assertNotNull("",timestamp);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#removeMilliseconds(java.sql.Timestamp)}.
	 */
	public void testRemoveMilliseconds48() throws Exception

	{
		// Timestamp(long) counts milliseconds from the epoch, so this instant has a millisecond
		// part of 19. The case checks only that the result is non-null and repeatable.
		java.sql.Timestamp timestamp = new java.sql.Timestamp(19);
		String removedMilliseconds ="";
		removedMilliseconds = CiderUtility.removeMilliseconds(timestamp);
		assertNotNull(removedMilliseconds);
		assertEquals("", CiderUtility.removeMilliseconds(timestamp), removedMilliseconds);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getRoleDisplyName(java.lang.String)}.
	 */
	public void testGetRoleDisplyName49() throws Exception

	{
		String roleDisplayName ="";
		// The role key is passed without a space. Only non-null and repeatability are asserted,
		// not the display text.
		roleDisplayName = CiderUtility.getRoleDisplyName("FacultyMember");
		assertNotNull(roleDisplayName);
		assertEquals("", CiderUtility.getRoleDisplyName("FacultyMember"), roleDisplayName);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getApplicationUrl()}.
	 */
	public void testGetApplicationUrl50() throws Exception

	{
		String applicationUrl ="";
		applicationUrl = CiderUtility.getApplicationUrl();
		// Only repeatability is checked. The URL value itself is not asserted.
		assertEquals("", CiderUtility.getApplicationUrl(), applicationUrl);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#appendNoneOtherFromNVB(java.util.List)}.
	 */
	public void testAppendNoneOtherFromNVB51() throws Exception

	{
		List<NameValueBean> nameValueBeans = new ArrayList<NameValueBean>();
		List<NameValueBean> list = null;
		// An empty input is expected to come back as an empty list, so appendNoneOtherFromNVB adds
		// no entries when given no beans.
		list = CiderUtility.appendNoneOtherFromNVB(nameValueBeans);
		assertNotNull("",list);
		int hashCode = 0;
		hashCode = list.hashCode();
		boolean isEmpty = false;
		isEmpty = list.isEmpty();
		assertEquals("", true,isEmpty);
		int size = 0;
		size = list.size();
		assertEquals("",list.size(),size);

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getRoleList()} with no cached role ids.
	 */
	public void testGetRoleList11() throws Exception

	{

		try {
			List list = null;
			// UserRoleIds is a static map shared by every case in the run. Clearing it lets
			// getRoleList run with no cached ids, and the map stays empty for later readers unless
			// something refills it.
			CiderConstants.UserRoleIds.clear();
			list = CiderUtility.getRoleList();

			assertNotNull("Role list is empty",list);
			int hashCode = 0;
			hashCode = list.hashCode();

			int size = 0;
			boolean isEmpty = false;
			isEmpty = list.isEmpty();
			assertEquals("Role list is empty", false,isEmpty);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull(iterator);

			size = list.size();

			Object[] array = null;
			array = list.toArray();
			assertNotNull(array);

			ListIterator listIterator = null;
			listIterator = list.listIterator();
			assertNotNull(listIterator);

		}// end of try
		catch (CiderSystemException e) {

			this.fail();

		}

	}

	/**
	 * Test method for {@link edu.dalremex.cider.util.CiderUtility#getUserDisplayName(String, String)}.
	 */
	public void testGetUserDisplayName()

	{
		// The user is stored first. The display name is expected in last-name, comma, space,
		// first-name form.
		User user = getUser();

		try {
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);

			userBizLogic.insert(user, getSessionData());

			String userName = "";
			userName = CiderUtility.getUserDisplayName(user.getFirstName(), user.getLastName());

			assertEquals("User name is wrong", userName, user.getLastName() + ", " + user.getFirstName());

		}// end of try
		catch (BizLogicException e) {
			this.fail();
		}

	}

	/**
	 * The override returns a different login on each call because the shared counter is
	 * post-incremented. For example, a counter of 7 gives TestUser-997, and the next call gives
	 * TestUser-998.
	 */
	@Override
	protected String getUserLoginId() {
		return "TestUser-99" + userCounts++;
	}

}
