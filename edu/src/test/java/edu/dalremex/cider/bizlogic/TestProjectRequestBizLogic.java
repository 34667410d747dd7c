/*
 * Exercises the request-handling business logic for approving and activating projects against a
 * live persistence layer, in JUnit 3 style. Each test builds a ProjectRequest around a project
 * from the inherited fixtures, persists its users, then inserts it through a bizlogic object
 * fetched from the factory. Some tests then reload the request by id, change its status, update it
 * and reload again to check that the status was stored. Negative tests deactivate a PI or
 * collaborator before completing an activate request and pass only if a BizLogicException is
 * raised. The status tests change the project directly and then query the project's requests to
 * see how they were settled.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Relies on helpers inherited from CiderBaseTestCase (getProject, getUser, insertUsers,
 * getSessionData, the userCounts counter) for fixtures and sessions; getUserLoginId is overridden
 * below so logins made here stay distinct.
 */
public class TestProjectRequestBizLogic extends CiderBaseTestCase
{
	/**
	 * Default Constructor
	 */
	public TestProjectRequestBizLogic()
	{
		super();
	}

	/**
	 * Parameterized Constructor
	 * @param arg0 String
	 */
	public TestProjectRequestBizLogic(String arg0)
	{
		super(arg0);
	}

	/**
	 * function Name: testInsertApproveProjectRequest
	 * Description : to test the insert method of ApproveProjectRequestBizlogic for 'ApproveProjectRequest'.
	 */
	public void testInsertApproveProjectRequest()
	{
		// Builds an unsaved approve-type request whose project is marked submitted and whose
		// status is pending for approval.
		ProjectRequest projectRequest = getProjectRequest(RequestType.APPROVE_PROJECT,
				StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
		try
		{
			// Factory entry 4 is cast to ApproveProjectRequestBizlogic; if the factory returned
			// another type, the ClassCastException would not be caught by the BizLogicException
			// handler and would error the test rather than fail it.
			ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
				(ApproveProjectRequestBizlogic) AbstractFactoryConfig.
					getInstance().getBizLogicFactory().
							getBizLogic(4);
			// The request's users go in through the inherited helper before the request itself is
			// inserted, so they exist when the request that points to them is saved.
			insertUsers(projectRequest);
			approveProjectRequestBizlogic.insert(projectRequest, getSessionData());
		}
		catch (BizLogicException e)
		{
			// Any BizLogicException from the insert turns into a plain test failure, so passing
			// means only that the insert raised none.
			fail();
		}

	}

	/**
	 * function Name: testUpdateApproveProjectRequestRejectRequest
	 * Description : to test the update method of ApproveProjectRequestBizlogic when rejecting an 'ApproveProjectRequest'.
	 */
	public void testUpdateApproveProjectRequestRejectRequest()
	{

		// Rejection path: insert, reload by id, set the rejected status with a reason, update,
		// then reload again and compare statuses.
		ProjectRequest projectRequest = getProjectRequest(RequestType.APPROVE_PROJECT,
				StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
		try
		{
			ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
				(ApproveProjectRequestBizlogic) AbstractFactoryConfig.getInstance()
							.getBizLogicFactory().
								getBizLogic(4);
			insertUsers(projectRequest);
			approveProjectRequestBizlogic.insert(projectRequest, getSessionData());

			// Reloads by the id that the insert assigned to the in-memory request; the row read
			// back, not the original object, is then modified.
			List projectRequestList = approveProjectRequestBizlogic.
											retrieve(ProjectRequest.class.getName(),
													"id", projectRequest.getId());
			// If retrieve returns null, the whole update and assertion are skipped and the test
			// passes; an empty list would instead throw IndexOutOfBoundsException at get(0),
			// outside the catch.
			if (projectRequestList != null)
			{
				ProjectRequest projectRequestUpdated = (ProjectRequest) projectRequestList.get(0);
				projectRequestUpdated.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
				// A reason for rejection is supplied together with the rejected status.
				projectRequestUpdated.setReasonForRejection(
						"Rejected the request for unknow reasons");
				// The reloaded and modified copy is passed first and the originally inserted
				// object second.
				approveProjectRequestBizlogic.update(projectRequestUpdated,
						projectRequest, getSessionData());
				// A second retrieve checks what was stored, not the object that was updated in
				// memory.
				List projectRequestList1 = approveProjectRequestBizlogic.
											retrieve(	ProjectRequest.class.getName(),
												"id", projectRequest.getId());
				if (projectRequestList1 != null)
				{
					projectRequest = (ProjectRequest) projectRequestList1.get(0);
					// Passes when the stored status equals the rejected status just set.
					assertEquals(projectRequest.getStatus(), projectRequestUpdated.getStatus());
				}
			}
		}
		catch (BizLogicException e)
		{
			fail();
		}

	}

	/**
	 * Negative test: an activate request is inserted, its PI is deactivated, and completing the
	 * request must then raise a BizLogicException.
	 */
	public void testInsertProjectWithInActivePINegative()
	{
		ProjectRequest projectRequest = new ProjectRequest();
		projectRequest.setRequestType(RequestType.ACTIVATE_PROJECT.getRequestType());
		projectRequest.setProject(getProject());
		projectRequest.setComment("Comment");
		projectRequest.setCreatedOn(new Date());
		// Status is a literal string here rather than a StatusConstants value, and no assigned or
		// creating user is set, unlike requests built by getProjectRequest.
		projectRequest.setStatus("Submitted");
		// UserBizLogic is created directly rather than taken from the factory.
		UserBizLogic userBizLogic = new UserBizLogic();

		Project project = projectRequest.getProject();
		try
		{
		    // Factory entry 5 is cast to ActivateProjectRequestBizlogic.
		    ActivateProjectRequestBizlogic activateProjectRequestBizlogic =
				(ActivateProjectRequestBizlogic) AbstractFactoryConfig.getInstance()
							.getBizLogicFactory().
								getBizLogic(5);
			insertUsers(projectRequest);

			// Takes the first IRB protocol of the project; a project with no protocols would throw
			// NoSuchElementException, which the catch does not handle.
			IrbProtocols irbProtocols = (IrbProtocols) (project.getIrbProtocols()).iterator()
					.next();
			activateProjectRequestBizlogic.insert(projectRequest, getSessionData());

			// Reloads the PI as stored so that the deactivation is applied to the persisted user.
			List list = userBizLogic.retrieve(User.class.getName(), "id", irbProtocols
					.getPrincipalInvestigator().getId());
			if (list != null)
			{
				User fetchedUser = (User) list.get(0);
				fetchedUser.setReasonForDeactivate("Test User Deactivation");
				// The PI is set inactive with a reason and saved; the protocol then points at this
				// inactive copy.
				fetchedUser.setStatus("Inactive");
				userBizLogic.update(fetchedUser, irbProtocols
                        						.getPrincipalInvestigator(), getSessionData());
				irbProtocols.setPrincipalInvestigator(fetchedUser);

				// The project's protocol collection is emptied and refilled with only the modified
				// protocol, so the project sent in the update carries the inactive PI.
				project.getIrbProtocols().clear();
				project.getIrbProtocols().add(irbProtocols);
			}
			List fetchedRequest = activateProjectRequestBizlogic
					.retrieve(ProjectRequest.class.getName(), "id", projectRequest.getId());
			// The stored request gets the modified project and the completed status, which is the
			// transition expected to be refused.
			ProjectRequest fetchedProjectRequest = (ProjectRequest) fetchedRequest.get(0);
			fetchedProjectRequest.setProject(project);
			fetchedProjectRequest.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());

			activateProjectRequestBizlogic.update(fetchedProjectRequest, projectRequest,
					getSessionData());

			// fail throws an AssertionFailedError, which is not a BizLogicException, so reaching
			// this line fails the test.
			fail();
		}
		catch (BizLogicException e)
		{
			// Any BizLogicException raised anywhere in the try block counts as the expected
			// outcome, including one from the earlier insert or user update.
			assertTrue(true);
		}
	}

	/**
	 * Same flow as the inactive-PI test, but the first collaborator of the first protocol is
	 * deactivated instead.
	 */
	public void testInsertProjectWithInActiveCollaboratorNegative()
	{
		ProjectRequest projectRequest = new ProjectRequest();
		projectRequest.setRequestType(RequestType.ACTIVATE_PROJECT.getRequestType());

		projectRequest.setProject(getProject());
		projectRequest.setComment("Comment");
		projectRequest.setCreatedOn(new Date());
		projectRequest.setStatus("Submitted");

		UserBizLogic userBizLogic = new UserBizLogic();
		Project project = projectRequest.getProject();
		try
		{

            ActivateProjectRequestBizlogic activateProjectRequestBizlogic =
				(ActivateProjectRequestBizlogic) AbstractFactoryConfig.getInstance()
							.getBizLogicFactory().
								getBizLogic(5);
			insertUsers(projectRequest);

			IrbProtocols irbProtocols = (IrbProtocols) (project.getIrbProtocols()).iterator()
					.next();

			// Takes the first collaborator from the protocol's collection; with no collaborators,
			// next() throws NoSuchElementException.
			User user = (User) irbProtocols.getCollaborators().iterator().next();

			activateProjectRequestBizlogic.insert(projectRequest, getSessionData());

			List list = userBizLogic.retrieve(User.class.getName(), "id", user.getId());
			if (list != null)
			{
				User fetchedUser = (User) list.get(0);
				fetchedUser.setReasonForDeactivate("Test User Deactivation");
				fetchedUser.setStatus("Inactive");
				userBizLogic.update(fetchedUser, user, getSessionData());

				// The collaborator collection is replaced by a new set holding only the
				// deactivated user, so any other collaborators drop out of the project sent in the
				// update.
				Collection colleborator = new HashSet();
				colleborator.add(fetchedUser);
				irbProtocols.setCollaborators(colleborator);

				project.getIrbProtocols().clear();
				project.getIrbProtocols().add(irbProtocols);
			}
			List fetchedRequest = activateProjectRequestBizlogic
					.retrieve(ProjectRequest.class.getName(), "id", projectRequest.getId());
			ProjectRequest fetchedProjectRequest = (ProjectRequest) fetchedRequest.get(0);
			fetchedProjectRequest.setProject(project);
			fetchedProjectRequest.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());

			activateProjectRequestBizlogic.update(fetchedProjectRequest, projectRequest,
					getSessionData());

			// Reaching here means completing the request was accepted, so the test fails.
			fail();
		}
		catch (BizLogicException e)
		{
			assertTrue(true);
		}
	}

	/**
	 * function Name: testUpdateApproveProjectRequestActivateRequest
	 * Description : to test the update method of ApproveProjectRequestBizlogic when completing an 'ApproveProjectRequest'.
	 */
	public void testUpdateApproveProjectRequestActivateRequest()
	{

		// Completion path for an approve request: same insert, reload and update steps as the
		// rejection test, but moving the status to completed with no reason.
		ProjectRequest projectRequest = getProjectRequest(RequestType.APPROVE_PROJECT,
				StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
		try
		{
			ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
				(ApproveProjectRequestBizlogic) AbstractFactoryConfig.getInstance()
								.getBizLogicFactory().
								getBizLogic(4);
			insertUsers(projectRequest);
			approveProjectRequestBizlogic.insert(projectRequest, getSessionData());

			List projectRequestList =
				                      approveProjectRequestBizlogic.retrieve(
						                    ProjectRequest.class.getName(), "id", projectRequest.getId());
			if (projectRequestList != null)
			{
				ProjectRequest projectRequestUpdated = (ProjectRequest) projectRequestList.get(0);
				projectRequestUpdated.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
				approveProjectRequestBizlogic.update(projectRequestUpdated,
						projectRequest, getSessionData());
				List projectRequestList1 = approveProjectRequestBizlogic.
						retrieve(ProjectRequest.class.getName(), "id", projectRequest.getId());
				if (projectRequestList1 != null)
				{
					projectRequest = (ProjectRequest) projectRequestList1.get(0);
					// Passes when the reloaded status equals the completed status that was set.
					assertEquals(projectRequest.getStatus(), projectRequestUpdated.getStatus());
				}
			}
		}
		catch (BizLogicException e)
		{
			fail();
		}

	}

	/**
	 * Method to get the ProjectRequest
	 * @param requestType RequestType
	 * @param status RequestStatus
	 * @return ProjectRequest Object
	 */
	private ProjectRequest getProjectRequest(RequestType requestType,
			StatusConstants.RequestStatus status)
	{
		// Shared builder: every call takes a fresh project from getProject and marks it submitted
		// before the request is returned unsaved.
		ProjectRequest projectRequest = new ProjectRequest();
		projectRequest.setRequestType(requestType.getRequestType());
		projectRequest.setProject(getProject());
		projectRequest.getProject().setStatus(StatusConstants.ProjectStatus.SUBMITTED.getStatus());
		projectRequest.setComment("Comment");
		projectRequest.setCreatedOn(new Date());
	    // getUser is called twice, so the assigned and creating users are separate objects;
	    // insertUsers persists them before any insert.
	    User assignedTo = getUser();
	    User createdBy = getUser();
	    projectRequest.setAssignedToUser(assignedTo);
		projectRequest.setCreatedBy(createdBy);
	    // The request status comes from the enum argument, so callers choose pending for approval
	    // or pending for activation.
	    projectRequest.setStatus(status.getStatus());
		return projectRequest;
	}

	/**
	 * function Name: testInsertApproveProjectRequestWrongObjectPassed
	 * Description : to test  the insert method of ApproveProjectRequestBizlogic for 'ApproveProjectRequest'.
	 * When wrong object passed to the insert of BizLogic class
	 */
	public void testInsertApproveProjectRequestWrongObjectPassed()
	{
		// A bare Project, not a ProjectRequest, is handed to insert to check that the bizlogic
		// refuses the wrong type.
		Project project = new Project();
		try
		{
			ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
				(ApproveProjectRequestBizlogic) AbstractFactoryConfig.getInstance()
						.getBizLogicFactory().
						getBizLogic(4);
			// The test passes only if this insert throws BizLogicException; any other exception
			// type escapes the catch and errors the test.
			approveProjectRequestBizlogic.insert(project, getSessionData());
			fail();
		}
		catch (BizLogicException e)
		{
			// Do nothing as negative test
			assertTrue("got bizlogic exception as expected",true);
		}
	}

	 /**
     * function Name: testUpdateActivateProjectRequestCompletedRequest
     * Description : to test the update method of ActivateProjectRequestBizlogic
     * for 'ActivateProjectRequest'.
     */
    public void testUpdateActivateProjectRequestCompletedRequest()
    {

        // Completion path for an activate request, starting from pending for activation.
        ProjectRequest projectRequest = getProjectRequest(RequestType.ACTIVATE_PROJECT,
                StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION);
        try
        {
            ActivateProjectRequestBizlogic activateProjectRequestBizlogic =
               (ActivateProjectRequestBizlogic)AbstractFactoryConfig.getInstance()
               				.getBizLogicFactory().
						getBizLogic(5);
            insertUsers(projectRequest);
            activateProjectRequestBizlogic.insert(projectRequest, getSessionData());
            List projectRequestList = activateProjectRequestBizlogic
                    						.retrieve(ProjectRequest.class.getName(), "id",
                    projectRequest.getId());
            if (projectRequestList != null)
            {
                ProjectRequest projectRequestUpdated = (ProjectRequest) projectRequestList.get(0);
                projectRequestUpdated.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
                // The reloaded copy set to completed goes first, the originally inserted request
                // second.
                activateProjectRequestBizlogic.update(projectRequestUpdated, projectRequest,
                		getSessionData());
                List projectRequestList1 = activateProjectRequestBizlogic
                							.retrieve(ProjectRequest.class.getName(),	"id",
                									projectRequest.getId());
                if (projectRequestList1 != null)
                {
                    projectRequest = (ProjectRequest) projectRequestList1.get(0);
                    // Passes when the stored status equals completed.
                    assertEquals(projectRequest.getStatus(), projectRequestUpdated.getStatus());
                }
            }
        }
        catch (BizLogicException e)
        {
            fail();
        }

    }

    /**
     * function Name: testUpdateActivateProjectRequestRejectedRequest
     * Description : to test the update method of ActivateProjectRequestBizlogic
     * when rejecting an 'ActivateProjectRequest'.
     */
    public void testUpdateActivateProjectRequestRejectedRequest()
    {

        // Rejection path for an activate request, with a reason for rejection set alongside the
        // rejected status.
        ProjectRequest projectRequest = getProjectRequest(RequestType.ACTIVATE_PROJECT,
                StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION);
        try
        {
            ActivateProjectRequestBizlogic activateProjectRequestBizlogic =
            	(ActivateProjectRequestBizlogic)AbstractFactoryConfig.getInstance()
							.getBizLogicFactory().
							getBizLogic(5);
            insertUsers(projectRequest);
            activateProjectRequestBizlogic.insert(projectRequest, getSessionData());
            List projectRequestList = activateProjectRequestBizlogic
            										.retrieve(ProjectRequest.class.getName(), "id",
            projectRequest.getId());
            if (projectRequestList != null)
            {
                ProjectRequest projectRequestUpdated = (ProjectRequest) projectRequestList.get(0);
                projectRequestUpdated.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
                projectRequestUpdated.setReasonForRejection("Rejected for reason none");
                activateProjectRequestBizlogic.update(projectRequestUpdated, projectRequest,
                		getSessionData());
                List projectRequestList1 = activateProjectRequestBizlogic
                									.retrieve(ProjectRequest.class.getName(),
                		"id", projectRequest.getId());
                if (projectRequestList1 != null)
                {
                    projectRequest = (ProjectRequest) projectRequestList1.get(0);
                    // Passes when the stored status equals rejected.
                    assertEquals(projectRequest.getStatus(), projectRequestUpdated.getStatus());
                }
            }
        }
        catch (BizLogicException e)
        {
            fail();
        }

    }

    /**
     * Inserts an activate request built by hand with only a project, comment, creation date and a
     * literal status; the test passes if the insert raises no BizLogicException.
     */
    public void testInsertActivateProjectRequest()
    {

           ProjectRequest projectRequest =  new ProjectRequest();
           projectRequest.setRequestType(RequestType.ACTIVATE_PROJECT.getRequestType());
           projectRequest.setProject(getProject());
           projectRequest.setComment("Comment");
           projectRequest.setCreatedOn(new Date());
           projectRequest.setStatus("Submitted");
           try
           {
               // The variable name says approve, but the object is the
               // ActivateProjectRequestBizlogic from factory entry 5.
               ActivateProjectRequestBizlogic approveProjectRequestBizlogic =
            	   (ActivateProjectRequestBizlogic)AbstractFactoryConfig.getInstance()
							.getBizLogicFactory().
							getBizLogic(5);
               insertUsers(projectRequest);
               approveProjectRequestBizlogic.insert(projectRequest, getSessionData());
           }
           catch (BizLogicException e)
           {

               fail();
           }

       }

    /**
     * Logins built here concatenate the counter after the fixed prefix, so successive calls give
     * "TestUser-40", "TestUser-41" and so on while userCounts grows.
     */
    @Override
    protected String getUserLoginId()
    {
        // userCounts is read and then incremented, so each call returns a new login for the life
        // of this test instance.
        return "TestUser-4" + userCounts++;
    }

    /**
     * This function tests the scenario : Project Approval Request Submitted, and Directly Admin is activating the project, without
     * approving the Approve Project Request. When this scenario happens , we just approve the underline Approve Project request.
     */
    public void testActivateProjectDirectlyAfterApproveRequestSubmission()
    {
        // The project is activated directly while its approve request is still pending; the single
        // stored request must then be completed and the project active.
        ProjectRequest approveProjectRequest = getProjectRequest(RequestType.APPROVE_PROJECT,
                StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
        try
        {
            ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
                (ApproveProjectRequestBizlogic)AbstractFactoryConfig.getInstance()
								.getBizLogicFactory().
								getBizLogic(4);
            insertUsers(approveProjectRequest);

            // The project object is held before insert so it can be passed as the second argument
            // when the project is updated.
            Project project = approveProjectRequest.getProject();

            approveProjectRequestBizlogic.insert(approveProjectRequest, getSessionData());
            // ProjectBizlogic is created directly; its retrieve by class name and id returns one
            // object that is cast to Project.
            ProjectBizlogic projectBizlogic = new ProjectBizlogic();

            Project retrievedProject = (Project)projectBizlogic.retrieve(Project.class.getName()
                    													,approveProjectRequest.getProject().
                    														getId());
            assertNotNull(retrievedProject);
            // Only the status is changed on the reloaded project before the update.
            retrievedProject.setStatus(StatusConstants.ProjectStatus.ACTIVE.getStatus());

            projectBizlogic.update(retrievedProject, project, getSessionData());

            // The where clause matches requests whose project.id equals the retrieved project's
            // id; with a null column array, retrieve is passed no column selection.
            QueryWhereClause queryWhereClause = new QueryWhereClause(ProjectRequest.class
                    														.getName());
            queryWhereClause.getWhereCondition(	new String[]{"project.id"}, new String[]{"="}
            											,new Object[]{retrievedProject.getId()}
            											,"AND");
            String[] selectColumName=null;
            List projectRequestList = approveProjectRequestBizlogic.
            							retrieve(ProjectRequest.class.getName(),
                    selectColumName, queryWhereClause);
            assertNotNull(projectRequestList);
            // Exactly one request must exist for the project, so the direct activation must update
            // the pending approve request rather than add a new one.
            assertEquals(1, projectRequestList.size());
            // The request must now be completed, and the project it refers to must carry the
            // active status.
            assertEquals(StatusConstants.RequestStatus.COMPLETED.getStatus(),((ProjectRequest)projectRequestList.
            														get(0)).getStatus());
            assertEquals(StatusConstants.ProjectStatus.ACTIVE.getStatus(),
                    ((ProjectRequest)projectRequestList.get(0)).getProject().getStatus());
        }
        catch (BizLogicException e)
        {
            fail();
        }
        catch (DAOException e)
        {
            fail();
        }
    }

    /**
     * This function tests the scenario : Project Approval Request Submitted, and Directly Admin is Deactivating the project, without
     * approving the Approve Project Request. When this scenario happens , we just reject the underline Approve Project request.
     */
    public void testDeActivateUserDirectlyAfterApproveRequestSubmission()
    {
        // Mirror of the activation scenario: deactivating the project while its approve request is
        // pending must leave one request, now rejected, and an inactive project.
        ProjectRequest approveProjectRequest = getProjectRequest(RequestType.APPROVE_PROJECT,
                StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
        try
        {
            ApproveProjectRequestBizlogic approveProjectRequestBizlogic =
                (ApproveProjectRequestBizlogic)AbstractFactoryConfig.getInstance()
								.getBizLogicFactory().
								getBizLogic(4);
            insertUsers(approveProjectRequest);

            Project project = approveProjectRequest.getProject();

            approveProjectRequestBizlogic.insert(approveProjectRequest, getSessionData());
            ProjectBizlogic projectBizlogic = new ProjectBizlogic();

            Project retrievedProject = (Project)projectBizlogic.retrieve(Project.class.getName()
                    													,approveProjectRequest.getProject().
                    													getId());
            assertNotNull(retrievedProject);
            retrievedProject.setStatus(StatusConstants.ProjectStatus.INACTIVE.getStatus());
            // A reason for deactivation is set along with the inactive status before the update.
            retrievedProject.setReasonForDeactivate("Test Deactivation");

            projectBizlogic.update(retrievedProject, project, getSessionData());

            QueryWhereClause queryWhereClause = new QueryWhereClause(ProjectRequest.class
                    					.getName());
            queryWhereClause.getWhereCondition(	new String[]{"project.id"}, new String[]{"="}
            		,new Object[]{retrievedProject.getId()}	,"AND");
            String[] selectColumName = null;
            List projectRequestList = approveProjectRequestBizlogic.
            		retrieve(ProjectRequest.class.getName(), selectColumName, queryWhereClause);
            assertNotNull(projectRequestList);
            assertEquals(1, projectRequestList.size());
            // The single request for the project must be rejected, and its project must be
            // inactive.
            assertEquals(StatusConstants.RequestStatus.REJECTED
                    						.getStatus(),((ProjectRequest)projectRequestList.get(0))
                    						                                        .getStatus());
            assertEquals(StatusConstants.ProjectStatus.INACTIVE
                    							.getStatus(),((ProjectRequest)projectRequestList.get(0))
                    							                                       .getProject().getStatus());
        }
        catch (BizLogicException e)
        {
            fail();
        }
        catch (DAOException e)
        {
            fail();
        }
    }

    /**
     * Tests inserting an approve project request for a project whose PI is not the creator of the request,
     * with no assigned user. Exactly one request is expected for the project afterwards, of type 'Activate Project'.
     */
    public void testForProejctRequestIfPIIsOther() {
         // The request uses a project whose PI comes from getProjectWithOtherPI, and no user is
         // assigned to it.
         ProjectRequest projectRequest = getProjectRequestForOtherPI(RequestType.APPROVE_PROJECT,StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
         projectRequest.setAssignedToUser(null);
         projectRequest.getProject().getIrbProtocols();

         try {
            ApproveProjectRequestBizlogic approveProjectRequestBizlogic = (ApproveProjectRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(4);
            insertUsers(projectRequest);
            // After this approve-type insert, the assertions below pass only if the one request
            // stored for the project has the activate-project type.
            approveProjectRequestBizlogic.insert(projectRequest,getSessionData());

             QueryWhereClause queryWhereClause= new QueryWhereClause(ProjectRequest.class.getName());
             queryWhereClause.getWhereCondition(new String[]{"project.id"},new String[]{"="},new Object[]{projectRequest.getProject().getId()},"AND");
             String[] selectColumName=null;
             List projectRequestList = approveProjectRequestBizlogic.retrieve(ProjectRequest.class.getName(),selectColumName,queryWhereClause);

             assertNotNull(projectRequestList);
             // A count other than one fails the test, so the insert must leave a single request
             // for the project.
             assertEquals(1,projectRequestList.size());
             assertEquals(RequestType.ACTIVATE_PROJECT.getRequestType(), ((ProjectRequest)projectRequestList.get(0)).getRequestType());
            }

         catch (BizLogicException e) {
            fail();
         }
        catch (DAOException e) {
       	fail();
       }
       }

    /**
     * Method to get the ProjectRequest with PI other than the one assoicated with project
     * @param requestType RequestType
     * @param status RequestStatus
     * @return ProjectRequest Object
     */
    public ProjectRequest getProjectRequestForOtherPI(RequestType requestType, StatusConstants.RequestStatus status){
       // Starts from the shared builder, then swaps in the project from getProjectWithOtherPI,
       // which discards the project getProjectRequest created and marked submitted.
       ProjectRequest projectRequest = getProjectRequest(requestType,status);
       projectRequest.setProject(getProjectWithOtherPI());
       // The assigned user is cleared here, and the test method clears it again after this
       // returns.
       projectRequest.setAssignedToUser(null);
       return projectRequest;
   }

    /**
     * Tests inserting an approve project request created by the project's own PI, with no assigned user,
     * using the PI's session. Exactly one request is expected for the project afterwards, of type 'Activate Project'.
     */
    public void testForProejctRequestIfUserIsPI() {
         // Same checks as the other-PI test, but the project's PI is built from this request and
         // the insert runs under the session from getProjectSessionData.
         ProjectRequest projectRequest = getProjectRequestForUserPI(RequestType.APPROVE_PROJECT,StatusConstants.RequestStatus.PENDING_FOR_APPROVAL);
         projectRequest.setAssignedToUser(null);
         projectRequest.getProject().getIrbProtocols();

         try {
            ApproveProjectRequestBizlogic approveProjectRequestBizlogic = (ApproveProjectRequestBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(4);
            insertUsers(projectRequest);
            // The session passed is made from the request itself rather than taken from
            // getSessionData.
            approveProjectRequestBizlogic.insert(projectRequest,getProjectSessionData(projectRequest));

             QueryWhereClause queryWhereClause= new QueryWhereClause(ProjectRequest.class.getName());
             queryWhereClause.getWhereCondition(new String[]{"project.id"},new String[]{"="},new Object[]{projectRequest.getProject().getId()},"AND");
             String[] selectColumName=null;
             List projectRequestList = approveProjectRequestBizlogic.retrieve(ProjectRequest.class.getName(),selectColumName,queryWhereClause);

             assertNotNull(projectRequestList);
             assertEquals(1,projectRequestList.size());
             // As above, the single stored request must carry the activate-project type even
             // though an approve request was inserted.
             assertEquals(RequestType.ACTIVATE_PROJECT.getRequestType(), ((ProjectRequest)projectRequestList.get(0)).getRequestType());
            }

         catch (BizLogicException e) {
            fail();
         }
        catch (DAOException e) {
       	fail();
       }
       }

    /**
     * Method to get the ProjectRequest with PI same as the one assoicated with project
     * @param requestType RequestType
     * @param status RequestStatus
     * @return ProjectRequest Object
     */
    private ProjectRequest getProjectRequestForUserPI(RequestType requestType, StatusConstants.RequestStatus status){
       // Builds on getProjectRequest, then replaces its project with one from
       // getProjectWithUserPI, which is handed the request so the PI can be derived from it.
       ProjectRequest projectRequest = getProjectRequest(requestType,status);
       projectRequest.setProject(getProjectWithUserPI(projectRequest));
       projectRequest.setAssignedToUser(null);
       return projectRequest;
   }

}
