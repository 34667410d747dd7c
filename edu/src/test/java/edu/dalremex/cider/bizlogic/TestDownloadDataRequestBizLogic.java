/*
 * Exercises DownloadDataRequestBizLogic against the database: a request filled with the same
 * fields (creator and assignee user 1, subject "TEMP_DDR") is inserted, read back, checked for
 * view privilege and then updated. The update test finds its row by the subject "TEMP_DDR", so it
 * needs a row with that subject that another test, such as the insert test, has stored. The
 * negative tests pass only when insert throws, for an object of the wrong type or for a null query
 * execution id.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.DownloadDataRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.query.domain.Workflow;

import java.util.Date;

/**
 * TestDownloadDataRequestBizLogic.java: This class tests DownloadDataRequestBizLogic.
 *
 */


public class TestDownloadDataRequestBizLogic extends CiderBaseTestCase 
{
	
	public void testInsertDownloadDataRequest()
	{
		DownloadDataRequestBizLogic bizLogic = new DownloadDataRequestBizLogic();
		DownloadDataRequest downloadDataRequest = new DownloadDataRequest();
		try
		{
			User user = CiderUtility.getUser(1l);
			downloadDataRequest.setRequestType("Download Data");
			downloadDataRequest.setAssignedToUser(user);
			downloadDataRequest.setCreatedBy(user);
			downloadDataRequest.setStatus("In Progress");	
			downloadDataRequest.setCreatedOn(new Date());
			downloadDataRequest.setComment("Data Download for Test Query");
			downloadDataRequest.setDataQueryExecutionId(11l);	
			downloadDataRequest.setSubject("TEMP_DDR");
			
			// Any exception from validation or persistence is caught below and turned into a test
			// failure.
			bizLogic.insert(downloadDataRequest, getSessionData());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
	
	public void testHasPrivilegeToView()
	{
		DownloadDataRequestBizLogic bizLogic = new DownloadDataRequestBizLogic();
		DownloadDataRequest downloadDataRequest = new DownloadDataRequest();
		try
		{
			User user = CiderUtility.getUser(1l);
			downloadDataRequest.setRequestType("Download Data");
			downloadDataRequest.setAssignedToUser(user);
			downloadDataRequest.setCreatedBy(user);
			downloadDataRequest.setStatus("In Progress");	
			downloadDataRequest.setCreatedOn(new Date());
			downloadDataRequest.setComment("Data Download for Test Query");
			downloadDataRequest.setDataQueryExecutionId(11l);	
			downloadDataRequest.setSubject("TEMP_DDR");
			
			bizLogic.insert(downloadDataRequest, getSessionData());
			
			// Relies on insert having set the generated id on the same object; it is used here and
			// in the privilege check.
			Object requestObject =bizLogic.retrieve(DownloadDataRequest.class.getName(), downloadDataRequest.getId());
			assertNotNull(requestObject);
			assertTrue(requestObject instanceof DownloadDataRequest);
			DownloadDataRequest dataRequest = (DownloadDataRequest)requestObject;
			SessionDataBean dataBean = getSessionData();
			// User id 1 is the same user set as creator and assignee above, so the privilege check
			// is made as the request's owner.
			dataBean.setUserId(1l);
			boolean hasPrivilege = bizLogic.hasPrivilegeToView(DownloadDataRequest.class.getName(), 
					downloadDataRequest.getId(), dataBean); 
			assertTrue(hasPrivilege);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}
	public void testInsertWrongObject()
	{
		DownloadDataRequestBizLogic bizLogic = new DownloadDataRequestBizLogic();
		Workflow workflow = new Workflow();
		try
		{
			// A Workflow is passed where a download data request is expected, so the test passes
			// only if insert throws.
			bizLogic.insert(workflow, getSessionData());
			// fail() throws an Error, not an Exception, so the catch below does not swallow it and
			// the test really fails when insert succeeds.
			fail();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			assertTrue("faliure expected as wrong object sent for insert",true);
		}
	}
	
	public void testUpdateDownloadDataRequest()
	{
		DownloadDataRequestBizLogic bizLogic = new DownloadDataRequestBizLogic();
		try
		{
			// Takes the first request with subject "TEMP_DDR"; if none exists, get(0) throws and
			// the catch turns it into a failure.
			DownloadDataRequest downloadDataRequest =(DownloadDataRequest)bizLogic.retrieve(DownloadDataRequest.class.getName(), "subject", "TEMP_DDR").get(0);
			downloadDataRequest.setStatus("Ready To Download");
			bizLogic.update(downloadDataRequest);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	@Override
	protected String getUserLoginId() {
		
		return null;
	}	
	/**
	 * try to insert a request without DataQueryExecutionId, 
	 * which in turns call exception in validation since its null not allowed
	 */
	public void testInsertDownloadDataRequestWithNULLDataQueryExecIdNegative()
	{
		DownloadDataRequestBizLogic bizLogic = new DownloadDataRequestBizLogic();
		DownloadDataRequest downloadDataRequest = new DownloadDataRequest();
		try
		{
			User user = CiderUtility.getUser(1l);
			downloadDataRequest.setRequestType("Download Data");
			downloadDataRequest.setAssignedToUser(user);
			downloadDataRequest.setCreatedBy(user);
			downloadDataRequest.setStatus("In Progress");	
			downloadDataRequest.setCreatedOn(new Date());
			downloadDataRequest.setComment("Data Download for Test Query");
			// With the execution id null, insert is expected to throw; as at the wrong-object
			// test, fail() below escapes the catch because it throws an Error.
			downloadDataRequest.setDataQueryExecutionId(null);	
			downloadDataRequest.setSubject("TEMP_DDR");
			
			bizLogic.insert(downloadDataRequest, getSessionData());
			fail();
		}
		catch(Exception e)
		{
			assertTrue(true);	
		}
	}
}
