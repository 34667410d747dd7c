package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.exception.BizLogicException;

import java.util.List;

/**
 * Checks OptoutRequestBizlogic by inserting the opt-out request from getOptoutRequest, reading it
 * back by id, changing a field, updating and reading it again to compare email and status. The
 * dashboard test inserts a fresh user with the call center representative role and asks
 * RequestBizlogic for that user's message board items. It then requires that every item with a
 * non-null third column be of the opt-out request type. Each user login id comes from a shared
 * counter, so every test gets a new one.
 */
public class TestOptoutRequestBizlogic extends CiderBaseTestCase {

	@Override
	protected String getUserLoginId() {
		// Post-increment uses the current counter, then advances it; with the counter at 3 the id
		// is "TestUser-83" and the next is "TestUser-84".
		return "TestUser-8" + userCounts++;
	}

	/**
	 * test for opt out request insertion
	 */
	public void testInsertOptoutRequest()
	{
		OptoutRequestBizlogic requestBizlogic = new OptoutRequestBizlogic();
		OptOutRequest optOutRequest = getOptoutRequest();
		try
		{
			requestBizlogic.insert(optOutRequest);
		} catch (BizLogicException e) {
			fail();
		}
		
	}
		
		
	/**
	 * test for opt out request updation
	 */
	public void testUpdateOptoutRequest() {
		OptoutRequestBizlogic requestBizlogic = new OptoutRequestBizlogic();
		OptOutRequest optOutRequest = getOptoutRequest();
		try {
			// Insert fills in the id that the retrieve calls below search on.
			requestBizlogic.insert(optOutRequest, getSessionData());
			List requestList = requestBizlogic.retrieve(
					OptOutRequest.class.getName(), "id", optOutRequest.getId());
			if (requestList != null) {
				OptOutRequest retrievedRequest = (OptOutRequest) requestList.get(0);
				retrievedRequest.setContacrNo("123-878-4546");
				// The edited copy is passed first and the originally inserted object second.
				requestBizlogic.update(retrievedRequest, optOutRequest, getSessionData());
				
				List updatedList  = requestBizlogic.retrieve(
						OptOutRequest.class.getName(), "id", optOutRequest.getId());
				if(updatedList != null){
					// A second retrieve reads what update stored, so the asserts compare database
					// state with the edited copy.
					OptOutRequest updatedRequest = (OptOutRequest) updatedList.get(0); 
					assertNotNull(updatedRequest);
					assertEquals(updatedRequest.getEmail(),
							retrievedRequest.getEmail());
					assertEquals(updatedRequest.getStatus(),
							retrievedRequest.getStatus());
				}
				else{
					fail("Updated user object couldn't be retrieved from the database");
				}
			} else {
				fail("The user could not be retrieved from the database.");
			}
		} catch (BizLogicException e) {
			fail("BizLogicException occured" + e.getMessage());

		}
	}
	
	/**
	 * test for opt out request updation with status changed to updated at source
	 */
	public void testUpdatedAtSourceOptoutRequest() {
		OptoutRequestBizlogic requestBizlogic = new OptoutRequestBizlogic();
		OptOutRequest optOutRequest = getOptoutRequest();
		try {
			requestBizlogic.insert(optOutRequest, getSessionData());
			List requestList = requestBizlogic.retrieve(
					OptOutRequest.class.getName(), "id", optOutRequest.getId());
			if (requestList != null) {
				OptOutRequest retrievedRequest = (OptOutRequest) requestList.get(0);
				// Here the change is a status move to the updated-at-source value, so the status
				// assert checks that this transition is stored.
				retrievedRequest.setStatus(OptoutStatus.UPDATED_AT_SOURCE.getStatus());
				requestBizlogic.update(retrievedRequest, optOutRequest,getSessionData());
				
				List updatedList  = requestBizlogic.retrieve(
						OptOutRequest.class.getName(), "id", optOutRequest.getId());
				if(updatedList != null){
					OptOutRequest updatedRequest = (OptOutRequest) updatedList.get(0); 
					assertNotNull(updatedRequest);
					assertEquals(updatedRequest.getEmail(),
							retrievedRequest.getEmail());
					assertEquals(updatedRequest.getStatus(),
							retrievedRequest.getStatus());
				}
				else{
					fail("Updated user object couldn't be retrieved from the database");
				}
			} else {
				fail("The user could not be retrieved from the database.");
			}
		} catch (BizLogicException e) {
			fail("BizLogicException occured" + e.getMessage());

		}
	}
	
	/**
	 * test for the messages displayed on the Call Center Representative Dashboard
	 */
	public void testCCRDashboardMessages()
	{
		User user = getUser();
		// The role name is turned into its id through the UserRoleIds map before the user is
		// inserted.
		user.setRole(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole()));
		UserBizLogic userBizLogic = new UserBizLogic();
		RequestBizlogic bizlogic = new RequestBizlogic();
		try {
			userBizLogic.insert(user, getSessionData());
			List<Object[]> msgBoardItemList = bizlogic.getRequestsForMsgBoard(user
					.getId(), CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole(), -1, -1);
			boolean isOptoutRequest = true;
			if(msgBoardItemList != null)
			{
				for (Object[] objects : msgBoardItemList)
				{
					// Rows with a null third column are skipped; a null or empty list leaves the
					// flag true, so the test passes.
					if(objects != null && objects[2] != null)
					{
						// Any single item of another request type marks the board as invalid.
						if(!(RequestType.OPT_OUT_REQUEST.getRequestType().equals(objects[2])))
						{
							isOptoutRequest = false;
						}
					}
				}
			}
			if(!isOptoutRequest)
			{
				fail("Invalid request on the Call Center Representative Dashboard");
			}
		}
		catch(BizLogicException e)
		{
			fail("BizLogicException occured" + e.getMessage());
		} catch (CiderSystemException e) {
			fail("DAOException occured" + e.getMessage());
		}
	}

}
