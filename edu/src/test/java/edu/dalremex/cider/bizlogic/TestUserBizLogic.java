/*
 * Exercises UserBizLogic against the database through the factory-supplied instance. Most tests
 * build a user with the inherited getUser helper, insert it with the session data, read it back
 * with retrieve, and compare fields. Positive tests turn a BizLogicException into a failure, while
 * negative tests count that exception as a pass. Update tests pass the edited, retrieved copy
 * together with the originally inserted object. Tests that link users, through a principal
 * investigator or a collaborator, insert the linked user first so the reference points to a stored
 * row.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.ISecurityManager;
import edu.dalremex.security.manager.SecurityManagerFactory;

import java.util.Date;
import java.util.List;

/**
 * @description TestUserBizLogic java this class tests all
 *              the methods of UserBizLogic.
 * 
 */
public class TestUserBizLogic extends CiderBaseTestCase
{

	/**
	 * Instantiates a new test user BIZ logic.
	 */
	public TestUserBizLogic()
	{
		super();
	}

	/**
	 * Instantiates a new test user BIZ logic.
	 *
	 * @param arg0 the arg0
	 */
	public TestUserBizLogic(final String arg0)
	{
		// Hands the test name on to the base test case unchanged.
		super(arg0);
	}

	/**
	 * Returns a new login id every time is called.
	 *
	 * @return the user login id
	 */
	@Override
	protected String getUserLoginId()
	{
		// Concatenation appends the inherited counter's current value and then advances it. With a
		// counter of 5 this returns TestUser-25 and leaves 6 behind, so successive calls yield
		// distinct login ids for the users getUser builds.
		return "TestUser-2" + userCounts++;
	}

	/**
	 * Tests inserting a user.
	 */
	public void testInsertUser()
	{
		final User user = getUser();
		try
		{
			// Every factory-based test casts the factory result to UserBizLogic, so the factory
			// must return that type for key 1 or the cast throws ClassCastException outside the
			// catch.
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			// The lookup uses the id that the user object holds once insert has returned.
			final User insertedUser = (User) userBizLogic.retrieve(User.class.getName(),
					user.getId());
			assertNotNull(insertedUser);
			// Only the domain user id and the domain id are compared, so a round trip that loses
			// other fields still passes here.
			assertEquals(insertedUser.getDomainUserId(), user.getDomainUserId());
			assertEquals(insertedUser.getDomain().getId(), user.getDomain().getId());
		}
		catch (BizLogicException e)
		{
			fail();
		}
	}

	/**
	 * Tests if SFTP server info isnt given then exception is
	 * thrown.
	 */
	public void testInsertUserWithoutSFTPSserverInfo()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			// SFTP credentials are set here but no server or directory is set, and insert is
			// expected to reject this combination.
			user.setSftppassword("abcdefgh");
			user.setSftpuserid("abc@abc.com");
			userBizLogic.insert(user, getSessionData());
			// Reached only if insert accepted the user; the expected path leaves through the catch
			// below.
			fail("SFTP Server info is not given");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests updating a user
	 */
	public void testUpdateUserByUser()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			// Server and directory are filled in so that this insert passes the SFTP check that
			// the previous test relies on failing.
			user.setSftpdirectory("c:\new");
			user.setSftpserver("10.99.88.123");
			userBizLogic.insert(user, getSessionData());
			final User insertedUser = (User) userBizLogic.retrieve(User.class.getName(),
					user.getId());
			assertNotNull(insertedUser);
			// Moves the stored copy to the faculty member role and changes its SFTP credentials,
			// so the update carries both a role change and a credential change.
			insertedUser.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
			insertedUser.setSftppassword("abcd3456gh");
			insertedUser.setSftpuserid("abc@google.com");
			// The edited, retrieved copy is passed first and the originally inserted object
			// second; the other update tests keep the same order.
			userBizLogic.update(insertedUser, user, getSessionData());
			// Retrieving by the id attribute returns a list, and the test takes its first element
			// as the updated row.
			final List userList = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			assertNotNull(userList);
			final User updatedUser = (User) userList.get(0);
			assertNotNull(updatedUser);
			// Only the password is checked, as evidence that the update reached the stored row.
			assertEquals(updatedUser.getSftppassword(), "abcd3456gh");
		}
		catch (BizLogicException e)
		{
			fail("Exception Occured While executing test case");
		}
	}

	/**
	 * Tests inserting a user with Call center representative role.
	 */
	public void testInsertCallCenterRepresentativeUser()
	{
		final User user = getUser();
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole()));
		// Constructed directly rather than through the factory, so this test uses whatever a plain
		// UserBizLogic sets up for itself.
		final UserBizLogic userBizLogic = new UserBizLogic();
		try
		{
			userBizLogic.insert(user, getSessionData());
			final User insertedUser = (User) userBizLogic.retrieve(User.class.getName(),
					user.getId());
			assertNotNull(insertedUser);
			assertEquals(insertedUser.getDomainUserId(), user.getDomainUserId());
			assertEquals(insertedUser.getDomain().getId(), user.getDomain().getId());
			// Confirms the call center representative role id survives the insert and the reload.
			assertEquals(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole()), insertedUser.getRole());

		}
		catch (BizLogicException e)
		{
			fail();
		}
	}

	/**
	 * Tests insertion of a form which isnt user form.
	 */
	public void testInsertUserNegative()
	{
		// Builds a Project so that insert receives an object of the wrong type. The millisecond
		// timestamp in the name keeps repeated runs from producing the same project name.
		final Project project = new Project();
		project.setName("test" + (System.currentTimeMillis()));
		project.setCreatedOn(new Date());
		project.setDescription("Test case generated project");
		project.setStatus(StatusConstants.ProjectStatus.ACTIVE.getStatus());
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			// Expected to throw BizLogicException because the argument is not a User.
			userBizLogic.insert(project, getSessionData());
			// exception should occur by some object is inserted into database
			fail("Invalid object inserted");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests deactivating a user.
	 */
	public void testUpdateUserDeActivateUser()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			bizLogic.insert(user, getSessionData());
			final List list = bizLogic.retrieve(User.class.getName(), "id", user.getId());
			// Only a null list is treated as not found. An empty list would make get(0) throw
			// IndexOutOfBoundsException, which this catch does not handle, so the test would end
			// in an error.
			if (list != null)
			{
				final User fetchedUser = (User) list.get(0);
				// Sets a deactivation reason and the Inactive status together, and both values are
				// expected back unchanged after the update.
				fetchedUser.setReasonForDeactivate("Test User Deactivation");
				fetchedUser.setStatus("Inactive");
				bizLogic.update(fetchedUser, user, getSessionData());
				final List updatedList = bizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					// The expected values are read from the fetched copy that was sent to update.
					assertEquals(updatedUser.getReasonForDeactivate(), fetchedUser.getReasonForDeactivate());
					assertEquals(updatedUser.getStatus(), fetchedUser.getStatus());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}

			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests updating a user
	 */
	public void testUpdateUser()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				
				// Checks that the role chosen by getUser survives the insert before anything is
				// changed.
				assertEquals(user.getRole(), retrievedUser.getRole());
				
				// Converts the inherited random helper's result to text, so the update carries a
				// HIPPA training id that differs from the inserted one.
				retrievedUser.setHippaTrainingId("" + getSevenDigitRandom());
				
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					// Besides the new HIPPA id, the status is expected to stay as it was.
					assertEquals(updatedUser.getHippaTrainingId(), retrievedUser.getHippaTrainingId());
					assertEquals(updatedUser.getStatus(), retrievedUser.getStatus());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}

			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests updating a user with same hippa training id.
	 */
	public void testUpdateUserWithSameHIPPAId()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				// Updates without changing anything. The user's own HIPPA training id must
				// therefore not be rejected as a duplicate of itself.
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					assertEquals(updatedUser.getHippaTrainingId(), retrievedUser.getHippaTrainingId());
					assertEquals(updatedUser.getStatus(), retrievedUser.getStatus());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}

			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests inerting a user not verified by admin.
	 */
	public void testInsertUserNotVerifiedByAdmin()
	{
		final User user = getUser();
		// Clears the admin verification flag, and insert is expected to reject the user.
		user.setIsVerifiedByadmin(false);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("User with null role inserted.");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests insertion of a user without HIPPA trained.
	 */
	public void testInsertUserNotHippaTrained()
	{
		final User user = getUser();
		// Clears the HIPAA trained flag, and insert is expected to reject the user.
		user.setIsHIPAATrained(false);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("User with null role inserted.");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests insertion of a user with null role.
	 */
	public void testInsertUserWithNullRole()
	{
		final User user = getUser();
		// A null role is expected to be rejected by insert.
		user.setRole(null);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("User with null role inserted.");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests insertion of a user with PI.
	 */
	public void testInsertUserWithPI()
	{
		final User user = getUser();
		// The non faculty member role is used here because the principal investigator link below
		// goes with it.
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
		final User userPI = getUser();
		// The principal investigator gets id 2 before it is inserted.
		userPI.setId(2L);
		user.setPrincipalInvestigator(userPI);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			// The principal investigator is inserted before the user who refers to it, so the
			// reference points to a stored row.
			userBizLogic.insert(userPI, getSessionData());
			userBizLogic.insert(user, getSessionData());
			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				assertNotNull(retrievedUser);
				// Reads the principal investigator id from the reloaded user and looks it up
				// again. Exactly one match is expected.
				final Long piId = retrievedUser.getPrincipalInvestigator().getId();
				final List<User> pIList = userBizLogic.retrieve(User.class.getName(), "id", piId);
				assertNotNull(pIList);
				assertEquals(pIList.size(), 1);
				final User user2 = pIList.get(0);
				assertNotNull(user2);
				// The comparison uses userPI's id as read after its insert, so it holds whatever
				// value insert left there.
				assertEquals(userPI.getId(), user2.getId());
			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");
		}
	}

	/**
	 * Tests updating a user with PI.
	 */
	public void testUpdateUserWithPI()
	{
		final User user = getUser();
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
		User userPI = getUser();
		userPI.setId(2L);
		user.setPrincipalInvestigator(userPI);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(userPI, getSessionData());
			userBizLogic.insert(user, getSessionData());

			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				retrievedUser.setHippaTrainingId(""
						+ getSevenDigitRandom());
				// A second principal investigator with id 3 replaces the first one on the
				// retrieved copy.
				userPI = getUser();
				userPI.setId(3L);
				retrievedUser.setPrincipalInvestigator(userPI);
				// The new principal investigator is stored before the update that refers to it.
				userBizLogic.insert(userPI, getSessionData());
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					assertEquals(updatedUser.getHippaTrainingId(), retrievedUser.getHippaTrainingId());
					// Fetches only the principalInvestigator attribute of the stored user and
					// expects it to be the second principal investigator.
					final User user2 = (User) userBizLogic.retrieveAttribute(
							User.class.getName(), user.getId(), "principalInvestigator");
					assertNotNull(user2);
					assertEquals(userPI.getId(), user2.getId());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}
			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests update user with null pi.
	 */
	public void testUpdateUserWithNullPI()
	{
		final User user = getUser();
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
		final User userPI = getUser();
		userPI.setId(2L);
		user.setPrincipalInvestigator(userPI);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(userPI, getSessionData());
			userBizLogic.insert(user, getSessionData());

			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				// Removes the principal investigator from a non faculty member.
				retrievedUser.setPrincipalInvestigator(null);
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					assertEquals(updatedUser.getHippaTrainingId(), retrievedUser.getHippaTrainingId());
					assertNull(updatedUser.getPrincipalInvestigator());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}
			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException bizException)
		{
			// A BizLogicException is caught and counted as a pass, so the update may either clear
			// the link or reject it.
			assertTrue(true);
		}
	}

	/**
	 * Tests insertion of user domain.
	 */
	public void testInsertUserDomain()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				assertNotNull(retrievedUser);
				final IdentityProvider identityProvider = retrievedUser.getDomain();
				assertNotNull(identityProvider);
				// Expects the stored domain to have id 2, which ties this test to the domain that
				// getUser supplies.
				assertEquals(2L, identityProvider.getId().longValue());
			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests update user domain.
	 */
	public void testUpdateUserDomain()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());

			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				// Sets a provider object that carries only id 2, so the update needs nothing from
				// it except that id.
				retrievedUser.setDomain(getIdentityProvider(2L));
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					final IdentityProvider identityProvider = updatedUser.getDomain();
					assertNotNull(identityProvider);
					// The reloaded domain id is expected to be 2.
					assertEquals(2L, identityProvider.getId().longValue());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}
			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch (BizLogicException e)
		{
			fail("Exception occured while executeing the test case");

		}
	}

	/**
	 * Tests insertion of user domain with null value.
	 */
	public void testInsertUserNullDomainNegative()
	{
		final User user = getUser();
		// A null domain is expected to make insert throw.
		user.setDomain(null);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("Null Domain inserted");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * gets an identity provider
	 * @param id the id
	 * @return the identity provider
	 */
	private IdentityProvider getIdentityProvider(final long id)
	{

		// Returns a new IdentityProvider with only its id set; every other field is left at its
		// default.
		final IdentityProvider identityProvider = new IdentityProvider();
		identityProvider.setId(id);
		return identityProvider;
	}

	/**
	 * Tests searching a user.
	 */
	public void testGetUser()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			// Looks the user up by domain user id and domain id rather than by primary key.
			final User searchedUser = userBizLogic.getUser(user.getDomainUserId(), user
					.getDomain().getId());
			assertNotNull(searchedUser);
			assertEquals(user.getDomainUserId(), searchedUser.getDomainUserId());
			// Domain ids are compared as long values, so the check compares numbers rather than
			// Long objects.
			assertEquals(user.getDomain().getId().longValue(), searchedUser.getDomain()
					.getId().longValue());
		}
		catch (BizLogicException e)
		{
			fail("Object could not nbe searched");
		}
	}

	/**
	 * Tests inserting a user with null hippa id.
	 */
	public void testInsertUserNullHippaId()
	{
		final User user = getUser();
		// A null HIPPA training id goes to insert. A BizLogicException is caught and counted as a
		// pass, and no assertion follows a successful insert.
		user.setHippaTrainingId(null);
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests inserting user with duplicate hippa id.
	 */
	public void testInsertUserDuplicateHippaId()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final User userWithDuplicateHippa = getUser();
			// Copies the first user's HIPPA training id onto a second user. A BizLogicException
			// from either insert is caught and counted as a pass.
			userWithDuplicateHippa.setHippaTrainingId(user.getHippaTrainingId());
			userBizLogic.insert(userWithDuplicateHippa, getSessionData());
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}

	}

	/**
	 * Tests inserting user with 7 zeros as hippa id.
	 */
	public void testInsertUserZeroHippaId()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final User userWithDuplicateHippa = getUser();
			// Gives the second user the all-zero HIPPA value. A BizLogicException from either
			// insert counts as a pass.
			userWithDuplicateHippa.setHippaTrainingId("0000000");
			userBizLogic.insert(userWithDuplicateHippa, getSessionData());
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}

	}

	/**
	 * Tests inserting user with hippa id having less then seven digits.
	 */
	public void testInsertUserInvalidHippaId()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final User userWithDuplicateHippa = getUser();
			// Gives the second user a three-digit HIPPA id. A BizLogicException from either insert
			// counts as a pass.
			userWithDuplicateHippa.setHippaTrainingId("234");
			userBizLogic.insert(userWithDuplicateHippa, getSessionData());
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}

	}

	/**
	 * Tests insertion of a user with inactive supervisor.
	 */
	public void testInsertUserWithInActivePI()
	{
		final User user = getUser();
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
		// The principal investigator is named by text here rather than linked as a User object,
		// and insert is expected to refuse it.
		user.setPrincipalInvestigatorName("Inactive PI");
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("Active user with inactive Supervisor inserted.");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * 
	 * Tests whether collaborator is fetched along with his login
	 * id and domain then id.
	 */
	public void testGetCollaboratorsInfo()
	{
		final User user = getUser();

		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			// Reloads the inserted user so the collaborator is linked to the stored instance.
			final User user2 = userBizLogic.getUser(user.getDomainUserId(), user
					.getDomain().getId());
			final User collaborator = getUser();
			collaborator.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
			// The collaborator is a non faculty member whose principal investigator is the first
			// user; getCollaboratorsInfo is then queried with that user's id.
			collaborator.setPrincipalInvestigator(user2);
			userBizLogic.insert(collaborator, getSessionData());
			final List<Object> collaboratorsInfo = userBizLogic.getCollaboratorsInfo(user2
					.getId());
			// Each row is an Object array holding the login name at index 0, the domain id at
			// index 1 and the user id at index 2, as the asserts below expect. A fresh iterator is
			// made each time, so all three reads take the first row. An empty result would make
			// next throw before the size check is reached.
			final Long collaboratorId = (Long) ((Object[]) collaboratorsInfo.iterator()
					.next())[2];
			final String collaboratorLoginName = ((Object[]) collaboratorsInfo.iterator()
					.next())[0].toString();
			final Long collaboratorDomainId = (Long) ((Object[]) collaboratorsInfo.iterator()
					.next())[1];
			assertNotNull(collaboratorsInfo);
			// Exactly one collaborator row is expected for this principal investigator.
			assertEquals(1, collaboratorsInfo.size());
			assertEquals(collaborator.getId().longValue(), collaboratorId.longValue());
			assertEquals(collaborator.getDomainUserId(), collaboratorLoginName);
			assertEquals(collaborator.getDomain().getId().longValue(), collaboratorDomainId
					.longValue());
		}
		catch (DAOException e)
		{
			fail("Object could not nbe searched");
		}
		catch (BizLogicException e)
		{
			fail("Object could not nbe searched");
		}
	}

	/**
	 * Tests user insertion with csm id.
	 */
	public void testInsertUserCreationOfCSMUser()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final User retrievedUser = (User) userBizLogic.retrieve(User.class.getName(), user
					.getId());
			// After insert, the stored user is expected to carry the id of its security manager
			// user.
			assertNotNull(retrievedUser.getCsmUserId());

			// Checking in csm that this user is inserted and its login name
			// is the domain user id
			final ISecurityManager securityManager = SecurityManagerFactory
					.getSecurityManager("cider");
			final gov.nih.nci.security.authorization.domainobjects.User csmUser = securityManager
					.getUserById(retrievedUser.getCsmUserId().toString());
			assertNotNull(csmUser);
			assertEquals(csmUser.getLoginName(), user.getDomainUserId());
		}
		catch (BizLogicException e)
		{
			fail("Object could not be inserted into database because of BizLogicException "
					+ e.getMessage());
		}
		catch (SMException e)
		{
			fail("Object could not be fetched from database because of SMException "
					+ e.getMessage());
		}
	}

	/**
	 * Tests insertion of invalid object passed.
	 */
	public void testInsertUserInvalidObjectPassed()
	{
		// Uses the inherited getProject helper to pass a non-user object to insert; a
		// BizLogicException is caught as the expected outcome.
		final Project project = getProject();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(project, getSessionData());
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * Tests updating the role of a user.
	 */
	public void testUpdateUserRole()
	{
		final User user = getUser();
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			final List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				final User retrievedUser = (User) list.get(0);
				// Promotes the stored copy to the administrator role before the update.
				retrievedUser.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.ADMINISTRATOR.getRole()));
				userBizLogic.update(retrievedUser, user, getSessionData());
				final List updatedList = userBizLogic.retrieve(User.class.getName(), "id",
						user.getId());
				if (updatedList != null)
				{
					final User updatedUser = (User) updatedList.get(0);
					assertNotNull(updatedUser);
					// After the role change, the HIPPA training id and the status are expected to
					// be unchanged.
					assertEquals(updatedUser.getHippaTrainingId(), retrievedUser.getHippaTrainingId());
					assertEquals(updatedUser.getStatus(), retrievedUser.getStatus());
				}
				else
				{
					fail("Updated user object couldn't be retrieved from the database");
				}

			}
			else
			{
				fail("The user could not be retrieved from the database.");
			}
		}
		catch(Exception e)
		{
			fail("Exception occured while executeing the test case");
		}
	}
	
	/**
	 * Tests insertion of a non fultypmember without PI.
	 */
	public void testInsertNonFacultyMemberWithNullPI()
	{
		final User user = getUser();
		// A non faculty member is inserted without the test assigning a principal investigator,
		// and the insert is expected to be refused.
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()));
		try
		{
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			userBizLogic.insert(user, getSessionData());
			fail("Non Faculty Member with null PI inserted.");
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}
	
	/*
	 * Tests Sync username and domain value. 
	 */
	public void testSyncUserNameWithDomain()
	{
		final User user = getUser();
		// Declared outside both try blocks so that the second block can reuse the instance
		// obtained in the first.
		UserBizLogic userBizLogic = null;
		
		try {
			userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(1);
			
			userBizLogic.insert(user, getSessionData());
			
		} catch (BizLogicException e) {
			// fail ends the test by throwing, so the second block never runs with a null
			// userBizLogic.
			fail("Excpetion occured when inserting user in testSyncUserNameWithDomain().");
		}
		
		try {
			// The test only requires that syncing the stored user with its domain throws neither
			// BizLogicException nor ApplicationException; it checks no resulting field.
			userBizLogic.syncUserNameWithDomain(user,
					getSessionData());
			
			assertTrue(true);
			
			
		} catch (BizLogicException e) {
			fail("Excpetion occured when syncronising user name with domain.");
		} catch (ApplicationException e) {
			fail("Excpetion occured when syncronising user name with domain.");
		}
	}
}
