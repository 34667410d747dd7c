/*
 * Exercises the user-request business logic against the persistence layer. Each test builds domain
 * objects through the inherited helpers (getUser, getProject, getSessionData) and the local
 * getUserRequest, takes business-logic objects from the AbstractFactoryConfig singleton by numeric
 * id, and drives insert, retrieve and update calls on them. The positive tests keep a fixed order:
 * store the principal-investigator user, insert the request, read it back by its id, change its
 * status, update it with the original object passed as the prior state, then re-read it and query
 * by user id to check the side effects. Negative tests pass an object of the wrong type and count
 * a BizLogicException as success. The overridden getUserLoginId gives distinct login ids by
 * advancing a counter held in the base test case.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.Date;
import java.util.List;

/**
 * No fields are declared here, so each test builds and stores its own users and requests through
 * the inherited helpers instead of sharing fixtures.
 */
public class TestUserRequestBizLogic extends CiderBaseTestCase {

        /**
         * Default Class Constructor.
         */
        public TestUserRequestBizLogic()
        {
        }

        /**
         * Passes the given test name on to the base test case constructor.
         */
        public TestUserRequestBizLogic(String arg0)
        {
            super(arg0);
        }

        /**
         * Returns UserRequest object to be inserted into the database. 
         *
         * @return the UserRequest object to be inserted into the database.
         */
        private UserRequest getUserRequest(RequestType requestType, String userStatus)
        {
            // Builds an unsaved request whose user comes from getUser and whose creation time is
            // the current moment; the caller's userStatus replaces whatever status getUser gave
            // that user.
            UserRequest userRequest = new UserRequest();
            // The request stores the request type's string value, not the enum itself.
            userRequest.setRequestType(requestType.getRequestType());
            userRequest.setUser(getUser());
            // Reads the user back from the request, so the status change lands on the same User
            // object the request holds.
            userRequest.getUser().setStatus(userStatus);
            userRequest.setComment("Comment");
            userRequest.setCreatedOn(new Date());

            // Only the two approve types and the two activate types get a status here; any other
            // RequestType leaves the status as UserRequest sets it. For example, APPROVE_USER
            // yields PENDING_FOR_APPROVAL and ACTIVATE_USER yields PENDING_FOR_ACTIVATION.
            if(requestType.equals(RequestType.APPROVE_PROJECT) || requestType.equals(RequestType.APPROVE_USER)) {
                userRequest.setStatus(StatusConstants.RequestStatus.PENDING_FOR_APPROVAL.getStatus());
            }
            if(requestType.equals(RequestType.ACTIVATE_PROJECT) || requestType.equals(RequestType.ACTIVATE_USER)) {
                userRequest.setStatus(StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION.getStatus());
            }
            return userRequest;
        }

        /**
         * Tests inserting an approve user request.
         */
        public void testInsertApproveUserRequest()
        {
            // This user is stored first and then becomes the principal investigator of the
            // requesting user, so the request points at a user that already exists.
            User user = getUser();
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
            // Tests that need a particular domain user id set it on the request's user after
            // getUserRequest has created that user.
            userRequest.getUser().setDomainUserId("TestUser-1001");
            userRequest.getUser().getDomain().setId(2L);
            // Concatenating with an empty string turns the random seven-digit number into the
            // String that the setter takes.
            userRequest.getUser().setHippaTrainingId(getSevenDigitRandom()+"");
            userRequest.getUser().setPrincipalInvestigator(user);

            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                // The object the factory returns for id 1 is cast to UserBizLogic and the one for
                // id 7 to ApproveUserRequestBizlogic; if that mapping changes, the cast throws
                // ClassCastException, which this catch does not handle.
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                // Order matters: the principal investigator is inserted before the request that
                // references it.
                userBizLogic.insert(user, getSessionData());
                approveUserRequestBizlogic.insert(userRequest, getSessionData());            
            } 
            catch (BizLogicException e) {
                // A BizLogicException from either insert fails the test; no stored data is
                // asserted, so a normal return from both inserts is the whole check.
                fail("");
            }
        }
        /**
         * Inserting a User through the approve user request biz logic must fail.
         */  
        public void testInsertWrongObjectUsingUserRequestBizLogic()
        {
            User user = getUser();
            try
            {
                // A plain User, not a UserRequest, is handed to the approve-request logic, and the
                // insert is expected to refuse it with a BizLogicException.
                ApproveUserRequestBizlogic approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(user, getSessionData());
                // Reached only if the insert returned normally. The error that fail raises is not
                // a BizLogicException, so the catch below does not hide it.
                fail("");
            } catch (BizLogicException e) {
                // The stack trace is printed only for inspection; landing in this catch is the
                // passing outcome.
                e.printStackTrace();
                assertTrue("failed because trying to insert wrong object ",true);
            }
        }
        /**
         * Updating a User through the approve user request biz logic must fail.
         */  
        public void testUpdateWrongObjectUsingUserRequestBizLogic()
        {
            User user = getUser();
            // An id is set so the object looks like a stored record, yet the single-argument
            // update is still expected to refuse it because it is a User.
            user.setId(1L);
            try
            {
                ApproveUserRequestBizlogic approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.update(user);
                // As with the insert case, a normal return from update is what fails the test.
                fail("");
            } catch (BizLogicException e) {
                e.printStackTrace();
                assertTrue("failed because trying to update wrong object ",true);
            }
        }
        /**
         * Tests inserting an activate user request.
         */
        public void testInsertActivateUserRequest()
        {
            // No principal investigator is stored here; only the activate request and its user go
            // through the insert.
            UserRequest userRequest = getUserRequest(RequestType.ACTIVATE_USER,"Pending");
            userRequest.getUser().setDomainUserId("TestUser-1002");

            ActivateUserRequestBizlogic activateUserRequestBizlogic;
            try {
                // Id 2 is cast to ActivateUserRequestBizlogic, the same id that every
                // activate-request test in this class uses.
                activateUserRequestBizlogic = (ActivateUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(2);
                activateUserRequestBizlogic.insert(userRequest, getSessionData());                
            } catch (BizLogicException e) {            
                fail();
            }
        }

        /*
         * Inserting a project request through the activate user request biz logic must fail.
         */   
        public void testInsertActivateUserRequestNegative()
        {
            // The type string matches an activate-user request while the object is a
            // ProjectRequest; the insert is still expected to throw.
            ProjectRequest projectRequest = new ProjectRequest();
            projectRequest.setRequestType(RequestType.ACTIVATE_USER.getRequestType());
            projectRequest.setProject(getProject());
            projectRequest.getProject().setStatus(StatusConstants.ProjectStatus.SUBMITTED.getStatus());
            projectRequest.setComment("Comment");
            projectRequest.setCreatedOn(new Date());
            // Two separate users from getUser fill the assigned-to and created-by slots, and
            // neither is inserted beforehand.
            User assignedTo = getUser();
            User createdBy = getUser();
            projectRequest.setAssignedToUser(assignedTo);
            projectRequest.setCreatedBy(createdBy);
            projectRequest.setStatus("Pending");

            ActivateUserRequestBizlogic activateUserRequestBizlogic;
            try {
                activateUserRequestBizlogic = (ActivateUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(2);
                activateUserRequestBizlogic.insert(projectRequest, getSessionData());
                fail();
            } catch (BizLogicException e) {            
                assertTrue(true);
            }
        }
        /**
         * Rejecting an approve user request leaves the user inactive.
         */  
        public void testInsertDeActivateApproveUserRequest()
        {
            // One stored user serves as both the principal investigator of the requesting user and
            // the assignee of the request.
            User user = getUser();
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
            userRequest.getUser().setPrincipalInvestigator(user);
            userRequest.setAssignedToUser(user);
            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(userRequest, getSessionData());
                // Reads the request back through userRequest.getId(), which the test relies on the
                // insert having filled in, so the update below works on a loaded copy.
                UserRequest insertedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
                // This rejection carries a reason; a later test leaves the reason out to see how
                // the logic reacts.
                insertedUserRequest.setReasonForRejection("Test Rejection");
                // The loaded copy is the new state and the original in-memory request is passed as
                // the previous state, followed by the session data.
                approveUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), updatedUserRequest.getStatus());

                // Builds a single condition, user.id equal to the request's user id, against the
                // UserRequest entity.
                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");

                // The typed local fixes which retrieve overload the null column list resolves to,
                // which a bare null argument might not.
                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                // Exactly one request must exist for the user after a rejection, so rejecting must
                // not create a follow-up request.
                assertEquals(1,userRequestList.size());
                // The status is read from the user reached through the re-read request, not from
                // the user object built before the insert.
                assertEquals("Inactive", updatedUserRequest.getUser().getStatus());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Completing an approve user request.
         */  
        public void testApproveApproveUserRequest()
        {
            User user = getUser();
            // Same setup as the rejection test above; only the new status differs.
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER, "Pending");
            userRequest.getUser().setPrincipalInvestigator(user);
            userRequest.setAssignedToUser(user);

            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                // Moving the request to COMPLETED is the approval step, so no reason for rejection
                // is set.
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
                approveUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.COMPLETED.getStatus(), updatedUserRequest.getStatus());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");
                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                // Two requests are expected after completion, against one after a rejection, so
                // completing an approve request must leave a second UserRequest for the same user.
                assertEquals(2, userRequestList.size());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Completing an approve user request.
         */  
        public void testApproveActivateUserRequest()
        {
            User user = getUser();
            // Built with APPROVE_USER and driven through the approve-request logic exactly like
            // testApproveApproveUserRequest, so it expects the same two requests afterwards.
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
            userRequest.getUser().setPrincipalInvestigator(user);
            userRequest.setAssignedToUser(user);

            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
                approveUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.COMPLETED.getStatus(), updatedUserRequest.getStatus());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");
                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                assertEquals(2,userRequestList.size());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Rejecting an activate user request leaves the user inactive.
         */  
        public void testInsertDeActivateActivateUserRequest()
        {
            User user = getUser();
            // Same flow as the approve rejection test, but through the activate-request logic with
            // an ACTIVATE_USER request.
            UserRequest userRequest = getUserRequest(RequestType.ACTIVATE_USER,"Pending");
            userRequest.getUser().setPrincipalInvestigator(user);
            userRequest.setAssignedToUser(user);

            UserBizLogic userBizLogic;
            ActivateUserRequestBizlogic activateUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                activateUserRequestBizlogic = (ActivateUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(2);
                activateUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)activateUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
                insertedUserRequest.setReasonForRejection("Test Rejection");
                activateUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)activateUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), updatedUserRequest.getStatus());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");
                String[] selectColumName = null;
                List userRequestList = activateUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                // Here the status and the user are read from the query result rather than from the
                // earlier retrieve, so the stored row's request must be REJECTED and its user
                // Inactive.
                assertEquals(1,userRequestList.size());
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), ((UserRequest)userRequestList.get(0)).getStatus());
                assertEquals("Inactive", ((UserRequest)userRequestList.get(0)).getUser().getStatus());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Activating the user directly completes the pending approve request.
         */  
        public void testActivateUserDirectlyAfterApproveRequestSubmission()
        {
            // Checks the reverse path: changing the user record, not the request, must close the
            // pending approve request.
            UserRequest approveUserRequest = getUserRequest(RequestType.APPROVE_USER, "Pending");
            User pIUser = getUser();
            approveUserRequest.getUser().setPrincipalInvestigator(pIUser);
            approveUserRequest.setAssignedToUser(pIUser);

            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(pIUser, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                // Keeps a reference to the request's user from before the insert; it is later
                // passed to the user update as the previous state.
                User user = approveUserRequest.getUser();
                approveUserRequestBizlogic.insert(approveUserRequest, getSessionData());
                // Loads the requesting user by the id it holds after the request insert, which the
                // test relies on the insert having stored along with the request.
                User retrievedUser = (User)userBizLogic.retrieve(User.class.getName(),approveUserRequest.getUser().getId());
                assertNotNull(retrievedUser);
                retrievedUser.setStatus("Active");
                // The role id is looked up in CiderConstants.UserRoleIds by the faculty-member
                // role name, so the activation is made with that role set.
                retrievedUser.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
                // Updating the user to Active is what must move the pending approve request to
                // COMPLETED; the query below checks that.
                userBizLogic.update(retrievedUser, user, getSessionData());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{retrievedUser.getId()},
                        "AND");
                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                // Still exactly one request: direct activation completes the existing request
                // rather than adding one, whereas completing the request itself is expected above
                // to leave two.
                assertEquals(1,userRequestList.size());
                assertEquals(StatusConstants.RequestStatus.COMPLETED.getStatus(), ((UserRequest)userRequestList.get(0)).getStatus());
                assertEquals("Active", ((UserRequest)userRequestList.get(0)).getUser().getStatus());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        } 
        /**
         * Deactivating the user directly rejects the pending approve request.
         */  
        public void testDeActivateUserDirectlyAfterApproveRequestSubmission()
        {
            UserRequest approveUserRequest = getUserRequest(RequestType.APPROVE_USER, "Pending");
            User pIUser = getUser();
            approveUserRequest.getUser().setPrincipalInvestigator(pIUser);
            approveUserRequest.setAssignedToUser(pIUser);

            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(pIUser, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                User user = approveUserRequest.getUser();
                approveUserRequestBizlogic.insert(approveUserRequest, getSessionData());
                User retrievedUser = (User)userBizLogic.retrieve(User.class.getName(),approveUserRequest.getUser().getId());
                assertNotNull(retrievedUser);
                // Setting Inactive instead of Active must turn the pending approve request into
                // REJECTED, with its user left Inactive.
                retrievedUser.setStatus("Inactive");
                retrievedUser.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
                userBizLogic.update(retrievedUser, user, getSessionData());
                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{retrievedUser.getId()},
                        "AND");
                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                assertEquals(1,userRequestList.size());
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), ((UserRequest)userRequestList.get(0)).getStatus());
                assertEquals("Inactive", ((UserRequest)userRequestList.get(0)).getUser().getStatus());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }

        /**
         * Returns a unique user login id for test users.
         *
         * @return a user login id
         */
        @Override
        protected String getUserLoginId()
        {
            // Post-increment returns the current counter and then advances it, so with userCounts
            // at 5 this returns TestUser-15 and the next call returns TestUser-16; distinct
            // counter values give distinct strings after the fixed TestUser-1 prefix.
            return "TestUser-1"+ (userCounts++);
        }
        /*
         * Completing an activate user request activates the user.
         */    
        public void testActivateActivateUserRequest()
        {
            // No principal investigator or assignee is set; the activate request is inserted on
            // its own.
            UserRequest userRequest = getUserRequest(RequestType.ACTIVATE_USER,"Pending");
            userRequest.getUser().setDomainUserId("TestUser-1234");

            ActivateUserRequestBizlogic activateUserRequestBizlogic;
            try {
                activateUserRequestBizlogic = (ActivateUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(2);
                activateUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)activateUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
                // The role is set on the user inside the loaded request before it is completed, so
                // the role goes along with the update.
                insertedUserRequest.getUser().setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()));
                activateUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)activateUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.COMPLETED.getStatus(), updatedUserRequest.getStatus());

                // This UserBizLogic is created directly instead of through the factory and is used
                // only for the query below.
                UserBizLogic userBizLogic = new UserBizLogic();
                QueryWhereClause queryWhereClause = new QueryWhereClause(User.class.getName());
                // Finds the user by domain user id and domain id together; exactly one match with
                // status Active is expected, so completing the activation must update that user
                // rather than create another.
                queryWhereClause.getWhereCondition(new String[]{"domainUserId","domain.id"},
                        new String[]{"=","="},
                        new Object[]{updatedUserRequest.getUser().getDomainUserId(),updatedUserRequest.getUser().getDomain().getId()},
                        "AND");
                String[] selectColumName = null;
                List userList = userBizLogic.retrieve(User.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userList);
                assertEquals(1,userList.size());
                assertEquals("Active", ((User)userList.get(0)).getStatus());
            } catch (BizLogicException e) {
                fail();
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Inserting a project through the approve user request biz logic must fail.
         */  
        public void testInsertApproveUserRequestNegativeInvalidObjectPassed()
        {
            Project project = getProject();

            try{
                ApproveUserRequestBizlogic approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                // A Project is not a request at all, so the approve-request insert is expected to
                // throw.
                approveUserRequestBizlogic.insert(project,getSessionData());
                fail();
            } catch (BizLogicException e) {
                assertTrue(true);
            }
        }
        /*
         * Inserts an approve user request for a user that was deactivated.
         */  
        public void testUpdateUser()
        {
            User user = getUser();
            try {
                UserBizLogic userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                // Uses the insert and update overloads that take no session data.
                userBizLogic.insert(user);

                // The stored user is deactivated, with a reason, before any request exists for it.
                user.setStatus("Inactive");
                user.setReasonForDeactivate("reasonForRejection");

                userBizLogic.update(user);

                ApproveUserRequestBizlogic approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
                // The new request's user takes the deactivated user's domain user id and domain,
                // so the request refers to the same identity; inserting it must succeed.
                userRequest.getUser().setDomainUserId(user.getDomainUserId());
                userRequest.getUser().setDomain(user.getDomain());
                approveUserRequestBizlogic.insert(userRequest,getSessionData());
                assertTrue(true);
            } catch (BizLogicException e) {
                fail();
            }
        }
        /**
         * Rejects an approve user request without a reason for rejection.
         */  
        public void testInsertDeActivateApproveUserRequestWithoutReasonRejection()
        {
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
            User user = getUser();
            userRequest.getUser().setPrincipalInvestigator(user);
            userRequest.setAssignedToUser(user);
            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                // Rejected without calling setReasonForRejection, unlike the earlier test that
                // supplies one.
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
                approveUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), updatedUserRequest.getStatus());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");

                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                assertEquals(1,userRequestList.size());
                assertEquals("Inactive", updatedUserRequest.getUser().getStatus());
            } catch (BizLogicException e) {
                // A BizLogicException at any step counts as a pass, so the test accepts either
                // outcome: the rejection refused, or the rejection going through with a single
                // request and an Inactive user.
                assertTrue(true);
            } catch (DAOException e) {
                fail();
            }
        }
        /**
         * Rejects an approve user request that has no assigned user.
         */  
        public void testInsertApproveUserRequestWithNoneAssignedTo()
        {
            UserRequest userRequest = getUserRequest(RequestType.APPROVE_USER,"Pending");
            User user = getUser();
            // The user is stored and set as principal investigator, but setAssignedToUser is never
            // called here, so the request has no assignee set by this test.
            userRequest.getUser().setPrincipalInvestigator(user);
            UserBizLogic userBizLogic;
            ApproveUserRequestBizlogic approveUserRequestBizlogic;
            try {
                userBizLogic = (UserBizLogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(1);
                userBizLogic.insert(user, getSessionData());

                approveUserRequestBizlogic = (ApproveUserRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(7);
                approveUserRequestBizlogic.insert(userRequest, getSessionData());
                UserRequest insertedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),userRequest.getId());

                assertNotNull(insertedUserRequest);
                insertedUserRequest.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
                approveUserRequestBizlogic.update(insertedUserRequest, userRequest, getSessionData());
                UserRequest updatedUserRequest = (UserRequest)approveUserRequestBizlogic.retrieve(UserRequest.class.getName(),insertedUserRequest.getId());

                assertNotNull(updatedUserRequest);
                assertEquals(StatusConstants.RequestStatus.REJECTED.getStatus(), updatedUserRequest.getStatus());

                QueryWhereClause queryWhereClause = new QueryWhereClause(UserRequest.class.getName());
                queryWhereClause.getWhereCondition(new String[]{"user.id"},
                        new String[]{"="},
                        new Object[]{updatedUserRequest.getUser().getId()},
                        "AND");

                String[] selectColumName = null;
                List userRequestList = approveUserRequestBizlogic.retrieve(UserRequest.class.getName(), selectColumName, queryWhereClause);
                assertNotNull(userRequestList);
                assertEquals(1,userRequestList.size());
                assertEquals("Inactive", updatedUserRequest.getUser().getStatus());
            } catch (BizLogicException e) {
                // As in the previous test, a BizLogicException from the insert, retrieve or update
                // is taken as an acceptable outcome, while a DAOException from the query still
                // fails.
                assertTrue(true);
            } catch (DAOException e) {
                fail();
            }
        }
    }
