/*
 * Tests LoginProcessor's static methods. Three tests insert a user built by the base class through
 * the user business logic and read it back by id, then pass it to authenticate, getUserEmailId or
 * syncUserNameWithDomain; the domain tests expect id 1 to map to "WASHU" and the domain list to be
 * non-empty. The first three tests turn caught exceptions into assertFalse failures, while the
 * last two call fail with the exception message.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.exception.UserNotAuthenticatedException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class tests the Processor "LoginProcessor"
 *
 */
public class TestLoginProcessor extends CiderBaseTestCase {


	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.LoginProcessor#authenticate}
	 *
	 * @throws Exception
	 */
	public void testAuthenticate0() throws Exception
	{


		User userToInsert = getUser();
		try
		{
			UserBizLogic userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);

			// Inserting the User to be retrieved
			userBizLogic.insert(userToInsert,getSessionData());
			User insertedUser = (User) userBizLogic.retrieve(User.class.getName(), userToInsert.getId());


			assertNotNull(insertedUser);
			User result = null;
			// Logs in with the stored domain user id, a fixed password, the domain name "BJC" and
			// a client address; any result other than the inserted user, or a
			// UserNotAuthenticatedException, fails the test.
			result = LoginProcessor.authenticate(
					insertedUser.getDomainUserId(),
					"pwd1",
							"BJC", "10.88.199.17");
			assertNotNull("",result);
			long integer = 0;
			integer = result.getId();
			long otheruserId = insertedUser.getId();
			// The same long variable is reused for the id and later the CSM user id; each is
			// compared with the value read back after insert.
			assertEquals("",otheruserId,integer);
			            IdentityProvider domain1 = null;
			            domain1 = result.getDomain();
			            assertNotNull("",domain1);
			String string = "";
			string = result.getStatus();
			assertEquals("","Active",string);
			integer = 0;
			integer = result.getCsmUserId();
			long otherCsmUserId = insertedUser.getCsmUserId();
			assertEquals("",otherCsmUserId,integer);
			string = "";
			string = result.getDomainUserId();
			assertEquals("",insertedUser.getDomainUserId(),string);
			            boolean bool = true;
			            bool = result.getIsHIPAATrained();
			            // The authenticated user must be marked HIPAA trained and carry the same
			            // training id as the stored user.
			            assertEquals("",true,bool);
			string = "";
			string = result.getHippaTrainingId();
			assertEquals("",insertedUser.getHippaTrainingId(),string);

		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
		catch(UserNotAuthenticatedException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.LoginProcessor#getDomainName}
	 *
	 * @throws Exception
	 */
	public void testGetDomainName1() throws Exception
	{

		try
		{
			String result = "";
			result = LoginProcessor.getDomainName(
					1L);
			// Expects domain id 1 to resolve to exactly "WASHU", a stricter check than the
			// activation test makes on the same id.
			assertEquals("","WASHU",result);

		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.LoginProcessor#getDomainList()}
	 *
	 * @throws Exception
	 */
	public void testGetDomainList2() throws Exception
	{


		try
		{
			List result = null;
			result = LoginProcessor.getDomainList();
			assertNotNull("",result);
			boolean isEmpty = false;
			isEmpty = result.isEmpty();
			assertEquals("",false,isEmpty);
			Iterator iterator = null;
			iterator = result.iterator();
			assertNotNull("",iterator);
			Object[] array = (Object[])null;
			array = result.toArray();
			assertNotNull("",array);
			ListIterator listiterator = null;
			listiterator = result.listIterator();
			assertNotNull("",listiterator);


		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *Tests the getUserEmailId method of LoginProcessor class
	 */
	public void testGetUserEmailId()
	{

			User userToInsert = getUser();
			try
			{
				UserBizLogic userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);

				// Inserting the User to be retrieved
				userBizLogic.insert(userToInsert,getSessionData());
				User insertedUser = (User) userBizLogic.retrieve(User.class.getName(), userToInsert.getId());

				assertNotNull(insertedUser);
				// The user was inserted with getSessionData but the email lookup receives
				// getCiderSessionData; only a non-null address is required.
				String emailAddress=LoginProcessor.getUserEmailId(insertedUser,this.getCiderSessionData());
				assertNotNull("",emailAddress);
			}
			catch(BizLogicException exception)
			{
				fail("Exception occured in testGetUserEmailId()"+exception.getMessage());
			}

	}

	/**
	 * Tests the method syncUserNameWithDomain of LoginProcessor class
	 */
	public void testSyncUserNameWithDomain()
	{

		User userToInsert = getUser();
		try
		{
			UserBizLogic userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
			// Inserting the User to be retrieved
			userBizLogic.insert(userToInsert,getSessionData());
			User insertedUser = (User) userBizLogic.retrieve(User.class.getName(), userToInsert.getId());
			assertNotNull(insertedUser);
			// The name assertions read the same object that was passed in, and nothing is reloaded
			// from storage, so they see whatever syncUserNameWithDomain left on it.
			LoginProcessor.syncUserNameWithDomain(insertedUser,getCiderSessionData());
			assertNotNull(insertedUser.getFirstName());
			assertNotNull(insertedUser.getLastName());
		}
		catch(BizLogicException exception)
		{
			// Both catch blocks report the same message, so the failure text alone does not show
			// whether the business logic or the domain sync threw; the appended exception message
			// tells them apart.
			fail("User name could not be synced with the domain"+exception.getMessage());
		}
		catch(CiderSystemException exception)
		{
			fail("User name could not be synced with the domain"+exception.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		// Prints the counter before it is used; with userCounts at 5 the call returns "TestUser-5"
		// and leaves the counter at 6.
		System.out.println("-----------userco="+userCounts);
		return "TestUser-" + userCounts++;
	}

}
