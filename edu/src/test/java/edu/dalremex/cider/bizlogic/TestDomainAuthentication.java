package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.LoginProcessor;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.exceptions.CSException;

import java.util.List;
import java.util.Map;

/**
 * This class represents the test cases for domain authentication
 *
 */
public class TestDomainAuthentication extends CiderBaseTestCase {

	public TestDomainAuthentication() {
		super();
	}

	public TestDomainAuthentication(String arg0) {
		super(arg0);
	}
	
	/**
	 * Overridden method to incorporate dynamic test user creation with
	 * different loginIds for each test.
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId(){
		// Each call yields a new login id and advances the shared counter. With the counter at 0
		// it returns "TestUser-90", and the next call returns "TestUser-91".
		return "TestUser-9"+(userCounts++); 
	}	

	//test cases for BJC Domain---------------------------------------------------------------------------------------------------------------
	/**
	 * This method tests the authentication of an user from the BJC domain
	 */
	public void testAuthenticateUserBJC()
	{
		try
		{
			boolean isAuthentic = false;
			// Managers are looked up by domain name. Any exception, including one from a lookup
			// that yields no manager, is caught below and reported as a test failure.
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			// Calling getUserLoginId here takes a fresh id, so this login differs from any id
			// handed out earlier in the run.
			isAuthentic = domainAuthenticationManager.authenticateUserForDomain(getUserLoginId(), "pwd1", "BJC", "10.79.0.129");
			assertTrue(isAuthentic);
		}
		catch(Exception e)
		{
			fail("Exception occured while authenticating");
		}
	}
	
	/**
	 * This method tests the authentication of an user from the BJC domain, who has been created in ClinDesk  and synched with ClinDesk DB.
	 */
	public void testAuthenticateUserCinDesk()
	{
		try
		{
			boolean isAuthentic = false;
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			isAuthentic = domainAuthenticationManager.authenticateUserForDomain("cidertest1", "<password>", "BJC", "10.79.0.129");
			assertTrue(isAuthentic);
		}
		catch(Exception e)
		{
			fail("Exception occured while authenticating");
		}
	}
	
	
	/**
	 * This method tests negative of authentication of an user from the BJC domain
	 */
	public void testAuthenticateBJCUserNegativePassword()
	{
		try
		{
			boolean isAuthentic = false;
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			// The password differs from the "pwd1" used in the positive test. The manager must
			// return false instead of throwing, because an exception also fails this test.
			isAuthentic = domainAuthenticationManager.authenticateUserForDomain(getUserLoginId(), "pwd", "BJC", "10.79.0.129");
			assertFalse(isAuthentic);
		}
		catch(Exception e)
		{
			fail("Exception occured while authenticating");
		}
	}
	
	/**
	 * This method tests negative of authentication of an user from the BJC domain
	 */
	public void testAuthenticateClinDeskUserNegativePassword()
	{
		try
		{
			boolean isAuthentic = false;
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			isAuthentic = domainAuthenticationManager.authenticateUserForDomain("cidertest2", "pwd", "BJC", "10.79.0.129");
			assertFalse(isAuthentic);
		}
		catch(Exception e)
		{
			fail("Exception occured while authenticating");
		}
	}
	
	/**
	 * This method tests negative of authentication of an user from the WASHU domain
	 */
	public void testAuthenticateUserNegativeDomain()
	{
		try
		{
			boolean isAuthentic = false;
			// The WASHU manager is given the same credentials the BJC positive test accepts, and
			// is expected to reject them.
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("WASHU");
			isAuthentic = domainAuthenticationManager.authenticateUserForDomain(getUserLoginId(), "pwd1", "WASHU", "10.79.0.129");
			assertFalse(isAuthentic);
		}
		catch(Exception e)
		{
			fail("Exception occured while authenticating");
		}
	}
	
	
	/**
	 * Test getUserDetails method for Clinical Desk
	 */
	public void testGetClinDeskUserDetails(){
		try {
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			Map<String,String> userDetails = domainAuthenticationManager.getUserDetails("cidertest2", "BJC");
			// Only the login name entry of the returned map is checked. Other keys may be absent
			// without failing.
			assertEquals("cidertest2",userDetails.get(CiderConstants.user_login_name));
		} catch (SMException e) {
			fail();
		} catch (CSException e) {
			fail();
		}
	}
	
	/**
	 * Test getUserDetails method for Clinical Desk  using CDAM  mehtods directly.
	 */
	public void testGetClinDeskUserDetailsUsingCDAM(){
		try {
			// The manager is built directly rather than taken from the domain map, so this test
			// does not rely on the map having been populated.
			ClinDeskAuthenticationManager domainAuthenticationManager = new ClinDeskAuthenticationManager();
			Map<String,String> userDetails = domainAuthenticationManager.getUserDetails("cidertest3", "BJC");
			assertEquals("cidertest3",userDetails.get(CiderConstants.user_login_name));
		} catch (Exception e) {
			fail();
		} 
	}
	
	/**
	 * Test getUserDetails method for BJC Domain
	 */
	public void testGetBJCUserDetails(){
		User user = getUser();
		try {
			// The domain name comes from the user's stored domain id. The manager is therefore the
			// one for the user's own domain, not a fixed key.
			String userDomain = LoginProcessor.getDomainName(user.getDomain().getId());
			
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.
			domainAuthenticationMap.get(userDomain);
			Map<String,String> userDetails = 
				domainAuthenticationManager.getUserDetails(user.getDomainUserId(), userDomain);
			assertEquals(user.getDomainUserId(),userDetails.get(CiderConstants.user_login_name));
		} catch (CiderSystemException e) {
			fail();
		} catch (SMException e) {
			fail();
		} catch (CSException e) {
			fail();
		}
	}
	
	private IdentityProvider getIdentityProvider(long id)
	{
		IdentityProvider identityProvider = new IdentityProvider();
		identityProvider.setId(id);
		
		return identityProvider;
	}
	
	/**
	 * Test getUserDisplayName method for BJC Domain
	 */
	public void testGetUserDisplayName(){
		User user = getUser();
		try {
			String userDomain = LoginProcessor.getDomainName(user.getDomain().getId());
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.
			domainAuthenticationMap.get(userDomain);
			// The lookup key above comes from LoginProcessor, while this argument comes from the
			// domain object itself. Both are expected to name the same domain.
			String userDisplayName = domainAuthenticationManager.getUserDisplayName(user.getDomainUserId(),
					user.getDomain().getDomainName());
			assertNotNull(userDisplayName);
		} catch (CiderSystemException e) {
			fail();
		}
	}
	
	/**
	 * Test getUserDisplayName method for Clinical Desk
	 */
	public void testGetClinDeskUserDisplayName(){
		try {
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			String userDisplayName = domainAuthenticationManager.getUserDisplayName("cidertest2", "BJC");
			assertNotNull(userDisplayName);
		} catch (Exception e) {
			fail();
		}
	}
	
	/**
	 * Test getUserEmail method for BJC Domain
	 */
	public void testGetUserEmail(){
		User user = getUser();
		try {
			String userDomain = LoginProcessor.getDomainName(user.getDomain().getId());
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.
			domainAuthenticationMap.get(userDomain);
			// getUserEmail takes the domain first and the user id second, the reverse of
			// getUserDisplayName.
			String userEmail = domainAuthenticationManager.getUserEmail(user.getDomain().getDomainName(), 
					user.getDomainUserId());
			assertNotNull(userEmail);
		} catch (CiderSystemException e) {
			fail();
		}
	}
	
	
	/**
	 * Test getUserEmail method for Clinical Desk
	 */
	public void testGetClinDeskUserEmail(){
		try {
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			String userEmail = domainAuthenticationManager.getUserEmail("BJC","cidertest2");
			assertNotNull(userEmail);
		} catch (Exception e) {
			fail();
		}
	}
	
	/**
	 * Test getDomainRootNodeName method for BJC Domain
	 */
	public void testGetDomainRootNodeName(){
		User user = getUser();
		try {
			String userDomain = LoginProcessor.getDomainName(user.getDomain().getId());
			DomainAuthenticationManager domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.
			domainAuthenticationMap.get(userDomain);
			String userDomainName =domainAuthenticationManager.getDomainRootNodeName();
			// The root node name must equal the key the manager is registered under in the domain
			// map.
			assertEquals(userDomain,userDomainName);
		} catch (CiderSystemException e) {
			fail();
		}
	}
	
	/**
	 * This method tests that all the users belonging to the WASHU and BJC domains are retrieved
	 */
	public void testGetAllUsersInDomain()
	{
		DomainAuthenticationManager domainAuthenticationManager;
		try
		{
			domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("WASHU");
			// Only non-null is asserted, so an empty list passes.
			List users = domainAuthenticationManager.getAllUsersInDomain("WASHU");
			assertNotNull(users);
			domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			users = domainAuthenticationManager.getAllUsersInDomain("BJC");
			assertNotNull(users);
		}
		catch (SMException e)
		{
			fail("SMException occured");
		}
		catch (CSException e)
		{
			fail("CSException occured");
		}	
	}
	
	/**
	 * This method tests that population of user details from BJC domain
	 */
	public void testPopulateBJCUserBeanFromDomain()
	{
		DomainAuthenticationManager domainAuthenticationManager;
		List<UserDisplayBean> userBeanList = null;
		UserDisplayBean user = null;
		try
		{
			domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("BJC");
			// The first result must carry first name "TestUser_1" (underscore), although the
			// search value uses a hyphen.
			userBeanList = domainAuthenticationManager.populateUserBeanFromDomain("BJC", "userLoginId", 4, "TestUser-1");
			// This guard only protects get(0). A null list fails at assertNotNull before user is
			// dereferenced. An empty list throws at get(0), and the catch turns that into a
			// failure.
			if(userBeanList != null)
			{
				user = userBeanList.get(0);
			}
			assertNotNull(userBeanList);
			assertEquals(user.getFirstName(), "TestUser_1");
		}
		catch (Exception e)
		{
			fail("SMException occured");
		}
	}
	
	
	/**
	 * This method tests that all users belonging to the WASHU domain are returned
	 */
	public void testPopulateWASHUUserBeanFromDomain()
	{
		DomainAuthenticationManager domainAuthenticationManager;
		List<UserDisplayBean> userBeanList = null;
		UserDisplayBean user = null;
		try
		{
			domainAuthenticationManager = (DomainAuthenticationManager)CiderVariables.domainAuthenticationMap.get("WASHU");
			userBeanList = domainAuthenticationManager.populateUserBeanFromDomain("WASHU", "userLoginId", 4, "admin@admin.com");
			assertNotNull(userBeanList);
			
		}
		catch (Exception e)
		{
			fail("SMException occured");
		}
	}
	
	
}
