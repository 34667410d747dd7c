/*
 * Exercises ActivationProcessor against live data: setUp creates a fresh processor before each
 * test, the domain tests look up by id 1 and by the name "WASHU", and the user tests first insert
 * a user built by the base class through the user business logic, read it back by id, and then
 * query the processor with that user's domain id and domain user id. Each test turns the checked
 * exception its try block catches into a failed assertion, while any other exception leaves the
 * test as an error.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class tests the Processor "ActivationProcessor"
 *
 */
public class TestActivationProcessor extends CiderBaseTestCase {

	/**
	 * Reference of the Processor to be tested
	 */
	ActivationProcessor activationprocessor;

	/**
	 * @throws Exception
	 */
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// Only getDomainName is called through this instance; the other methods under test are
		// called statically.
		activationprocessor = new ActivationProcessor();
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.ActivationProcessor#getDomainName}
	 *
	 * @throws Exception
	 */
	public void testGetDomainName0() throws Exception
	{

		try
		{
			Object result = null;
			// The name argument is empty; the test only requires a non-null result of some class,
			// not a particular value.
			result = activationprocessor.getDomainName("", 1L);
			assertNotNull("",result);
			Class className = Object.class;
			className = result.getClass();
			assertNotNull("",className);


		}
		catch(BizLogicException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.ActivationProcessor#getDomainId}
	 *
	 * @throws Exception
	 */
	public void testGetDomainId1() throws Exception
	{

		try
		{
			List result = null;
			// Passes only if the data store already holds at least one domain entry for "WASHU";
			// the iterator and array checks after the emptiness check only confirm the list
			// produces them.
			result = activationprocessor.getDomainId(
					"WASHU");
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
		catch(BizLogicException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.ActivationProcessor#getUserInformation}
	 *
	 * @throws Exception
	 */
	public void testGetUserInformation2() throws Exception
	{

		User userToInsert = getUser();
		try
		{

			// The factory returns the business logic for the numeric key given, and the cast to
			// UserBizLogic is not inside any catch, so a mismatched key surfaces as a
			// ClassCastException.
			UserBizLogic userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);

			// Inserting the User to be retrieved
			userBizLogic.insert(userToInsert,getSessionData());
			User insertedUser = (User) userBizLogic.retrieve(User.class.getName(), userToInsert.getId());

			assertNotNull(insertedUser);

			List result = null;
			// Arguments are domain id then domain user id; exactly one row is expected, so a
			// second stored user with the same pair would fail the size check below.
			result = ActivationProcessor.getUserInformation(
					insertedUser.getDomain().getId(),
					insertedUser.getDomainUserId());
			assertNotNull("",result);
			boolean isEmpty = false;
			isEmpty = result.isEmpty();
			assertEquals("",false,isEmpty);
			Iterator iterator = null;
			iterator = result.iterator();
			assertNotNull("",iterator);
			int integer = 0;
			integer = result.size();
			assertEquals("",1,integer);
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
	 *
	 * Test method for {@link edu.dalremex.cider.processor.ActivationProcessor#getCIDERUser}
	 *
	 * @throws Exception
	 */
	public void testGetCIDERUser3() throws Exception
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
			// Unlike getUserInformation, getCIDERUser takes the domain user id first and the
			// domain id as a string.
			result = ActivationProcessor.getCIDERUser(
					insertedUser.getDomainUserId(),
							insertedUser.getDomain().getId().toString());
			assertNotNull("",result);
			long integer = 0;
			integer = result.getId();
			long otheruserId = insertedUser.getId();
			assertEquals("",otheruserId,integer);
			            IdentityProvider domain = null;
			            domain = result.getDomain();
			            assertNotNull("",domain);
			String string = "";
			string = result.getStatus();
			// The returned user must carry the status "Active"; the role only has to be non-null.
			assertEquals("","Active",string);
			string = "";
			string = result.getRole();
			assertNotNull(string);

		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		// Post-increment: with userCounts at 3 this returns "TestUser-113" and leaves the counter
		// at 4.
		return "TestUser-11" + userCounts++;
	}
}
