/*
 * Exercises the audit report generators and the patient detail lookup by driving them directly
 * from test methods. Most tests follow one sequence: build and persist an AuditReportRequest, fill
 * a string map with the report inputs, give the map, the report type and the request to a
 * generator, install the session through SessionUtil, call run() synchronously, and then read the
 * stored status back. Valid inputs are expected to end in READY_TO_DOWNLOAD, and a null date
 * range, project id or user id is expected to end in FAILED. The patient detail tests call
 * PatientDetailsProcesser directly and only require a non-empty result. The query execution tests
 * first create a project, save a query and execute it, so that execution data exists for the
 * report.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.auditreport.ActiveUserReportGeneratorThread;
import edu.dalremex.cider.auditreport.AdministrativeActivityEventReportGeneratorThread;
import edu.dalremex.cider.auditreport.AdministratorActivityReportGeneratorThread;
import edu.dalremex.cider.auditreport.AuditReportProcessor;
import edu.dalremex.cider.auditreport.IrbReportGeneratorTheard;
import edu.dalremex.cider.auditreport.LoginAttemptsFailedReportGeneratorThread;
import edu.dalremex.cider.auditreport.PatientBasedActivityReportGeneratorThread;
import edu.dalremex.cider.auditreport.PatientBasedActivityReportParam;
import edu.dalremex.cider.auditreport.PatientDetailsProcesser;
import edu.dalremex.cider.auditreport.ProjectBasedQueryReportGeneratorThread;
import edu.dalremex.cider.auditreport.QueryExecutionDetailsReportGeneratorThread;
import edu.dalremex.cider.auditreport.UserActivityReportGeneratorThread;
import edu.dalremex.cider.auditreport.UserApprovalsReportGeneratorThread;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.querymanager.CiderQueryManager;
import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.AuditReportType;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.viewmanager.ViewType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * test cases for audit report features
 *
 */

public class TestAuditReport extends  CiderBaseTestCase
{
	/**
	 * Get login id of new user
	 */
	@Override
	protected String getUserLoginId(){
		// The login id is built from this fixed prefix followed by the inherited userCounts
		// counter, so each call within a run yields a different id.
		String key = "TestUser-7";
		StringBuilder str = new StringBuilder(key);
		// The counter is appended and only then incremented. With userCounts at 3 this returns
		// "TestUser-73" and leaves the counter at 4, so the next call gives "TestUser-74".
		return str.append(userCounts++).toString();
	}
	
	/**
	 * This method tests active user report
	 */
	public void testactiveUserReport()
	{
		
		// The generator is created before the try block. An unchecked exception from its
		// constructor is therefore not caught by the handler below and leaves the test method
		// directly.
		ActiveUserReportGeneratorThread activeUserRepeortGeneratorThread  = new ActiveUserReportGeneratorThread();
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			// Only Title and Description are supplied. Unlike the other generator tests in this
			// class, the active users report is given no date range and no id.
			inputParameters.put("Title", AuditReportType.ACTIVE_USERS_REPORT.toString());
			inputParameters.put("Description", AuditReportType.ACTIVE_USERS_REPORT.toString());
			// The input map is handed to the generator before the report type and the request are
			// set. The tests always keep this order.
			activeUserRepeortGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for Active user Audit report generator
			 */
			
			activeUserRepeortGeneratorThread.setReportType(AuditReportType.ACTIVE_USERS_REPORT.toString());
			
			// The generator receives the same request object that was just persisted. The status
			// is later read back through this object.
			activeUserRepeortGeneratorThread.setAuditReportRequest(auditReportRequest);
			// The session is set on the static SessionUtil after the generator is configured and
			// before run(). Every generator test repeats this step rather than relying on a
			// session left behind by an earlier test.
			SessionUtil.setSessionData(getCiderSessionData());
			
			// run() is called directly, like any other method call, so report generation finishes
			// on the test thread before the status is read on the next line.
			activeUserRepeortGeneratorThread.run();
			
			// getReportStatus returns the status recorded for this request. If it returned null,
			// the equals call below would throw, and the catch would turn that into a failure.
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// The comparison uses the string returned by getStatus, so the test depends on that
			// exact text and not on the enum constant itself.
			assertTrue("Error occured while generating Active Users Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		}
		catch (Exception ex)
		{
			// Any exception from the steps above is printed and turned into a fail() with no
			// message. assertTrue failures are Errors, not Exceptions, so they pass through this
			// catch unchanged.
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * This method tests reports for login failure attempts
	 */
	public void testloginAttemptsFailureReport()
	{
	// The same generator type is used again in the null date range test below. Only the dates
	// differ between the two tests.
	LoginAttemptsFailedReportGeneratorThread loginAttemptsFailedreportGenThread = new LoginAttemptsFailedReportGeneratorThread();
	
	try
	{
		/**
		 * Creating AuditReportRequest
		 */
		AuditReportRequest auditReportRequest = createAuditReportRequest();

		/**
		 * Persisting request for Audit Report Generation
		 */
		AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
		
		/**
		 * Inserting Input parameters as per above request
		 */
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("Title", AuditReportType.LOGIN_ATTEMPTS.toString());
		inputParameters.put("Description", AuditReportType.LOGIN_ATTEMPTS.toString());
		// startDate and endDate are not declared in this class, so they come from the base test
		// case. Every dated test here therefore shares one window.
		inputParameters.put("Start_Date", startDate);
		inputParameters.put("End_Date", endDate);
		loginAttemptsFailedreportGenThread.setAuditReportParams(inputParameters);
		
		/**
		 * Setting parameters for Login Attempts Audit report generator
		 */
		
		loginAttemptsFailedreportGenThread.setReportType(AuditReportType.LOGIN_ATTEMPTS.toString());
		
		loginAttemptsFailedreportGenThread.setAuditReportRequest(auditReportRequest);
		SessionUtil.setSessionData(getCiderSessionData());
		
		// Generation runs to completion here, before the status lookup that follows.
		loginAttemptsFailedreportGenThread.run();
		
		String status = AuditReportProcessor.getReportStatus(auditReportRequest);
		
		// A valid date range is expected to produce a downloadable report.
		assertTrue("Error occured while generating Login Failure Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
	
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
		fail();
	}
	}
	
	/**
	 * This method tests audit report for user whose login attempts got failed, when start date/end date are not given
	 */
	public void testloginAttemptsFailureReportWithNullDateRange()
	{
	// This test mirrors the one above and changes only the two date inputs.
	LoginAttemptsFailedReportGeneratorThread loginAttemptsFailedreportGenThread = new LoginAttemptsFailedReportGeneratorThread();
	
	try
	{
		/**
		 * Creating AuditReportRequest
		 */
		AuditReportRequest auditReportRequest = createAuditReportRequest();

		/**
		 * Persisting request for Audit Report Generation
		 */
		AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
		
		/**
		 * Inserting Input parameters as per above request
		 */
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("Title", AuditReportType.LOGIN_ATTEMPTS.toString());
		inputParameters.put("Description", AuditReportType.LOGIN_ATTEMPTS.toString());
		// HashMap accepts null values, so both date keys are present but map to null. The
		// generator is expected to record FAILED rather than throw.
		inputParameters.put("Start_Date", null);
		inputParameters.put("End_Date", null);
		loginAttemptsFailedreportGenThread.setAuditReportParams(inputParameters);
		
		/**
		 * Setting parameters for Login Attempts Audit report generator
		 */
		
		loginAttemptsFailedreportGenThread.setReportType(AuditReportType.LOGIN_ATTEMPTS.toString());
		
		loginAttemptsFailedreportGenThread.setAuditReportRequest(auditReportRequest);
		SessionUtil.setSessionData(getCiderSessionData());
		
		// The call is expected to return normally even though the dates are missing, because any
		// exception here would be caught and turned into a failure instead of the FAILED status
		// check.
		loginAttemptsFailedreportGenThread.run();
		
		String status = AuditReportProcessor.getReportStatus(auditReportRequest);
		
		// In this test FAILED is the expected outcome, so a downloadable report would make the
		// test fail.
		assertTrue("Error occured while generating Login Failure Report With Null Date Range: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
	
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
		fail();
	}
	}
	
	/**
	 * Test Case for IRB report
	 */
	
	public void testirbReport()
	{
		// The generator class name is used exactly as declared.
		IrbReportGeneratorTheard irbRepeortGeneratorThread = new IrbReportGeneratorTheard();
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.IRB_REPORT.toString());
			inputParameters.put("Description", AuditReportType.IRB_REPORT.toString());
			// The project id is passed as the fixed string "1". The test passes only if a report
			// can be produced for that id.
			inputParameters.put("Project_Id", "1");
			irbRepeortGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for IRB Audit report generator
			 */
			
			irbRepeortGeneratorThread.setReportType(AuditReportType.IRB_REPORT.toString());
			
			irbRepeortGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			// run() executes synchronously, so the IRB status is final by the time it is read.
			irbRepeortGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			assertTrue("Error occured while generating IRB Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
/**
 * This test case tests IRB report for null project Ids	
 */
	public void testirbReportWithNullProjectId()
	{
		// This is identical to the IRB test above except that the project id is null.
		IrbReportGeneratorTheard irbRepeortGeneratorThread = new IrbReportGeneratorTheard();
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.IRB_REPORT.toString());
			inputParameters.put("Description", AuditReportType.IRB_REPORT.toString());
			// The Project_Id key is present with a null value, which is the case under test.
			inputParameters.put("Project_Id", null);
			irbRepeortGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for IRB Audit report generator
			 */
			
			irbRepeortGeneratorThread.setReportType(AuditReportType.IRB_REPORT.toString());
			
			irbRepeortGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			irbRepeortGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// A null project id is expected to be recorded as FAILED, not raised as an exception.
			assertTrue("Error occured while generating IRB Report With Null Project Id: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}

	
	/**
	 * This method tests User Approvals Report
	 */
	
	public void testuserApprovalsReport()
	{
		// User approval tests vary the dates and the user id across three cases. This case
		// supplies all of them.
		UserApprovalsReportGeneratorThread userApprovalsReportGeneratorThread = new UserApprovalsReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			inputParameters.put("Description", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			inputParameters.put("Start_Date", startDate);
			inputParameters.put("End_Date", endDate);
			// The user id is the fixed string "1", sent together with the shared date window.
			inputParameters.put("User_Id", "1");
			userApprovalsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for User Approvals Audit report generator
			 */
			
			userApprovalsReportGeneratorThread.setReportType(AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			
			userApprovalsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userApprovalsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// With dates and a user id present, the report is expected to become
			// READY_TO_DOWNLOAD.
			assertTrue("Error occured while generating Users Approvals Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * This method tests User Approvals Report with Null adminIds
	 */
	
	public void testuserApprovalsReportWithNullAdminId()
	{
		// Only User_Id is null here. The dates match the valid case, so a FAILED status comes from
		// the missing id.
		UserApprovalsReportGeneratorThread userApprovalsReportGeneratorThread = new UserApprovalsReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			inputParameters.put("Description", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			inputParameters.put("Start_Date", startDate);
			inputParameters.put("End_Date", endDate);
			// The key is present with a null value.
			inputParameters.put("User_Id", null);
			userApprovalsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for User Approvals Audit report generator
			 */
			
			userApprovalsReportGeneratorThread.setReportType(AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			
			userApprovalsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userApprovalsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			// This prints the label and the boolean result with no trailing newline, before the
			// assertion checks the same comparison.
			System.out.print("status.equals(StatusConstants.RequestStatus.FAILED.getStatus())"+status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
			
		// A missing user id is expected to yield FAILED.
		assertTrue("Error occured while generating Users Approvals Report With Null Admin Id: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
		
	/**
	 * This method tests User Approvals Report withNull date range
	 */
	
	public void testuserApprovalsReportWithNullDateRange()
	{
		// Only the dates are null here, and the user id is still "1". This separates the missing
		// date case from the missing id case.
		UserApprovalsReportGeneratorThread userApprovalsReportGeneratorThread = new UserApprovalsReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			inputParameters.put("Description", AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			// Both dates are null while the user id stays valid.
			inputParameters.put("Start_Date", null);
			inputParameters.put("End_Date", null);
			inputParameters.put("User_Id", "1");
			userApprovalsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for User Approvals Audit report generator
			 */
			
			userApprovalsReportGeneratorThread.setReportType(AuditReportType.USER_APPROVAL_WITH_HIPAAIDS.toString());
			
			userApprovalsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userApprovalsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// The expected outcome is FAILED, as with the other null date tests.
			assertTrue("Error occured while generating Users Approvals Report With Null Date Range: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
		
	}
	
	/**
	 * test method for query execution details report
	 */
	public void testQueryExecutionDetailsReport()	{
		// The generator is shared by three tests that differ in where the execution identifier
		// comes from.
		QueryExecutionDetailsReportGeneratorThread queryExecutionDetailsReportGeneratorThread = new
				QueryExecutionDetailsReportGeneratorThread();
		// The identifier handed to the report is the fixed string "1", not the execution id that
		// executeQueryForQueryExecDetailsReport prints.
		String queryExecId = "1";
		try	{
			// This inserts a project, saves a query and executes it before the report is
			// requested. Any failure inside it is printed and fails the test.
			executeQueryForQueryExecDetailsReport();
			System.out.println("In testQueryExecutionDetailsReport()........");
			/**
			 * Creating AuditReportRequest
			 **/
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			inputParameters.put("Description", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			// Query_Execution_Identifier is the only report-specific input this generator receives
			// in these tests.
			inputParameters.put("Query_Execution_Identifier", queryExecId);
			queryExecutionDetailsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			queryExecutionDetailsReportGeneratorThread.setReportType(AuditReportType.
					QUERY_EXECUTION_DETAILS.toString());
			
			queryExecutionDetailsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			// Generation happens after the setup query has been executed and the busy wait inside
			// that helper has finished.
			queryExecutionDetailsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			assertTrue("Error occured while generating Query Execution Details Report: ",
					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		} catch (Exception ex) {
			ex.printStackTrace();
			fail();
		}
	}	

	/**
	 * This runs the same report for execution id "1111" without creating any execution first, and
	 * still expects READY_TO_DOWNLOAD rather than FAILED. This case therefore counts as a
	 * successful report.
	 */
	public void testQueryExecutionDetailsReportWithZeroRecords(){
		QueryExecutionDetailsReportGeneratorThread queryExecutionDetailsReportGeneratorThread = new 
				QueryExecutionDetailsReportGeneratorThread();
		// The identifier is a fixed string. No step in this test produces it.
		String queryExecId = "1111";
		try	{
			System.out.println("In testQueryExecutionDetailsReportWithZeroRecords()........");
			/**
			 * Creating AuditReportRequest
			 **/
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			inputParameters.put("Description", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			inputParameters.put("Query_Execution_Identifier", queryExecId);
			queryExecutionDetailsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			queryExecutionDetailsReportGeneratorThread.setReportType(AuditReportType.
					QUERY_EXECUTION_DETAILS.toString());
			
			queryExecutionDetailsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			// Unlike the null input tests, nothing here is null, so the generator is expected to
			// complete normally.
			queryExecutionDetailsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			// The expected status is the same as when execution data was created beforehand.
			assertTrue("Error occured while generating Query Execution Details Report: ",
					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		} catch (Exception ex) {
			ex.printStackTrace();
			fail();
		}
	}	

	/**
	 * This test saves and executes a data query itself, then reports on the execution id that call
	 * returns instead of a fixed id.
	 */
	public void testQueryExecutionDetailsReportForDataQuery(){
		QueryExecutionDetailsReportGeneratorThread queryExecutionDetailsReportGeneratorThread = new QueryExecutionDetailsReportGeneratorThread();
		// The initial "2" is overwritten by the result of execute before it is used.
		String dataQueryExecId = "2";
		try	{
			System.out.println("In testQueryExecutionDetailsReportForDataQuery()........");
			/**
			 * Saving and executing a data query to get its execution id
			 */
			Long countQueryExecId = 1L;
			CiderQueryManager manager = new CiderQueryManager();
			CiderQueryPrivilege privilege = new CiderQueryPrivilege();
   			// This assigns a static field, so the generator class name stays set for every later
   			// test that runs in the same JVM.
   			Variables.queryGeneratorClassName="edu.dalremex.common.query.impl.PassTwoXQueryGenerator";
   		    // The data query comes from another test class. The same query object is saved and
   		    // then wrapped for execution.
   		    IParameterizedQuery query = new TestCiderQueryBizLogic().getDataQuery();
 			// The query is saved before the CiderQuery is built around it. The false flag is
 			// passed as is.
 			new CiderQueryBizLogic().insertSavedQueries(query, this.getSessionData(),false);
 			
 			// null stands where executeQueryForQueryExecDetailsReport passes project.getId(), so
 			// this execution is built without a project id.
 			CiderQuery ciderQueryObj = new CiderQuery(query, -1L, "", 1L, null, "10.88.199.224", privilege);
			// The four-argument execute call asks for the spreadsheet view. Its result, converted
			// to a string, becomes the Query_Execution_Identifier below.
			dataQueryExecId = String.valueOf(manager.execute(ciderQueryObj, null, countQueryExecId ,ViewType.SPREADSHEET_VIEW));
			
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			inputParameters.put("Description", AuditReportType.QUERY_EXECUTION_DETAILS.toString());
			// Here the report is tied to the execution created moments earlier, not to a
			// hard-coded id.
			inputParameters.put("Query_Execution_Identifier", dataQueryExecId);
			queryExecutionDetailsReportGeneratorThread.setAuditReportParams(inputParameters);
			
			queryExecutionDetailsReportGeneratorThread.setReportType(AuditReportType.
					QUERY_EXECUTION_DETAILS.toString());
			
			queryExecutionDetailsReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			queryExecutionDetailsReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			assertTrue("Error occured while generating Query Execution Details Report: ",
					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		} catch (Exception ex) {
			ex.printStackTrace();
			fail();
		}
	}	

	
	
	
	
	/**
	 * test method for user activity report
	 */
	public void testuserActivityReport()
	{
		// User activity tests follow the user approval pattern: one valid case, one with null
		// dates and one with a null user id.
		UserActivityReportGeneratorThread userActivityReportGenThread = new UserActivityReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Description", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Start_Date", startDate);
			inputParameters.put("End_Date", endDate);
			// User id "1" and the shared date window make up the valid input set.
			inputParameters.put("User_Id", "1");
			userActivityReportGenThread.setAuditReportParams(inputParameters);
						
			/**
			 * Setting parameters for User Activity Audit report generator
			 */
			
			userActivityReportGenThread.setReportType(AuditReportType.USER_ACTIVITY_REPORT.toString());
			
			userActivityReportGenThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userActivityReportGenThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// Valid input is expected to produce READY_TO_DOWNLOAD.
			assertTrue("Error occured while generating Users Activity Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * This test case tests user activity report with null date range
	 */
	public void testuserActivityReportWithNullDateRange()
	{
		// Only the date range is missing in this case.
		UserActivityReportGeneratorThread userActivityReportGenThread = new UserActivityReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Description", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Start_Date", null);
			inputParameters.put("End_Date", null);
			// This case uses user id "3", not "1". Since the user id is present, a FAILED status
			// reflects the null dates.
			inputParameters.put("User_Id", "3");
			userActivityReportGenThread.setAuditReportParams(inputParameters);
						
			/**
			 * Setting parameters for User Activity Audit report generator
			 */
			
			userActivityReportGenThread.setReportType(AuditReportType.USER_ACTIVITY_REPORT.toString());
			
			userActivityReportGenThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userActivityReportGenThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// Missing dates are expected to be recorded as FAILED.
			assertTrue("Error occured while generating Users Activity Report With Null Date Range: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	
	/**
	 * This test case tests user activity report with null user id
	 */
	public void testuserActivityReportWithNullUserId()
	{
		// Only the user id is missing in this case. The dates match the valid test.
		UserActivityReportGeneratorThread userActivityReportGenThread = new UserActivityReportGeneratorThread();
		
		try
		{
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Description", AuditReportType.USER_ACTIVITY_REPORT.toString());
			inputParameters.put("Start_Date", startDate);
			inputParameters.put("End_Date", endDate);
			// The User_Id key maps to null while both dates are set.
			inputParameters.put("User_Id",null);
			userActivityReportGenThread.setAuditReportParams(inputParameters);
						
			/**
			 * Setting parameters for User Activity Audit report generator
			 */
			
			userActivityReportGenThread.setReportType(AuditReportType.USER_ACTIVITY_REPORT.toString());
			
			userActivityReportGenThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			userActivityReportGenThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			
			// A missing user id is expected to yield FAILED.
			assertTrue("Error occured while generating Users Activity Report With Null User Id: ",status.equals(StatusConstants.RequestStatus.FAILED.getStatus()));
	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * test case for testGetPatientDetailsListWithMRN_Facility
	 */
	public void testGetPatientDetailsListWithMRN_Facility()
	{
		// The three patient tests check getPatientDetailsList directly rather than through a
		// generator's run(), so they assert on the returned rows instead of a request status.
		PatientDetailsProcesser patientDetailsProcesser   = new PatientDetailsProcesser();
		String mrnId = "3148044" ;
		// The facility ids are one string holding a parenthesized, comma-separated list, passed
		// whole to setFacilityIds rather than as separate values.
		String facilityIds = "(5572,40716,2574,4674,3049,5107,6729,2572,3148,3269,160559,6116,5106)";
		try
		{
			System.out.println("In testPatientReportWithMRN_Facility()........");
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Description", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Facility_Id", facilityIds);
			inputParameters.put("Medical_Record_Number", mrnId);
			
			// The lookup is driven only by this parameter object. The names are empty strings and
			// the date of birth is null, so only the MRN and the facility list carry values.
			PatientBasedActivityReportParam pbaReportParam = new PatientBasedActivityReportParam();
			// The setter name is used exactly as declared.
			pbaReportParam.setFristName("");
			pbaReportParam.setLastName("");
			pbaReportParam.setDateOfBirth(null);
			pbaReportParam.setMrnId(mrnId);
			pbaReportParam.setFacilityIds(facilityIds);
			
			// Rows come back as lists of column values. The test only checks that at least one row
			// was returned, so it depends on patient data that this class does not insert. A null
			// list would throw in isEmpty and fail through the catch.
			List<List<Object>> patientList	= patientDetailsProcesser.getPatientDetailsList(pbaReportParam);
			assertTrue("Error occured while getting Patient Data: ",!patientList.isEmpty());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * test case for testPatientReportWithLastName_Fname
	 */
	public void testGetPatientDetailsListWithLastName_Fname()
	{
		// The same processor is queried by name instead of by MRN.
		PatientDetailsProcesser patientDetailsProcesser   = new PatientDetailsProcesser();
		String lastName = "DOE";
		String firstName = "JANE";
		try
		{
			System.out.println("In testPatientReportWithLastName_Fname()........");
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Description", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Last_Name", lastName);
			inputParameters.put("First_Name", firstName);
			
			PatientBasedActivityReportParam pbaReportParam = new PatientBasedActivityReportParam();
			// Here the name pair carries values, and the MRN, facility ids and date of birth are
			// null, unlike the empty name strings in the MRN test.
			pbaReportParam.setFristName(firstName);
			pbaReportParam.setLastName(lastName);
			pbaReportParam.setDateOfBirth(null);
			pbaReportParam.setMrnId(null);
			pbaReportParam.setFacilityIds(null);
			
			// As in the MRN test, success means only that the list is not empty.
			List<List<Object>> patientList	= patientDetailsProcesser.getPatientDetailsList(pbaReportParam);
			assertTrue("Error occured while getting Patient Data: ",!patientList.isEmpty());
		}
		
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
	}
	
	/**
	 * test case for testPatientReportWithLastName_Fname_DOB
	 */
	public void testPatientReportWithLastName_Fname_DOB()
	{
		PatientDetailsProcesser patientDetailsProcesser   = new PatientDetailsProcesser();
		String lastName = "DOE";
		String firstName = "JANE";
		// The date of birth is a plain string handed to setDateOfBirth unchanged, so any parsing
		// happens inside the processor.
		String dob = "08-28-1943";
		try
		{
			System.out.println("In testPatientReportWithLastName_Fname_DOB()........");
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Description", AuditReportType.PATIENT_REPORT.toString());
			inputParameters.put("Last_Name", lastName);
			inputParameters.put("First_Name", firstName);
			inputParameters.put("Date_Of_Birth", dob);
			
			PatientBasedActivityReportParam pbaReportParam = new PatientBasedActivityReportParam();
			pbaReportParam.setFristName(firstName);
			pbaReportParam.setLastName(lastName);
			// This adds the date of birth to the name pair used in the previous test. MRN and
			// facility ids stay null.
			pbaReportParam.setDateOfBirth(dob);
			pbaReportParam.setMrnId(null);
			pbaReportParam.setFacilityIds(null);
			
			List<List<Object>> patientList	= patientDetailsProcesser.getPatientDetailsList(pbaReportParam);
			// At least one row must match all three values for the test to pass.
			assertTrue("Error occured while getting Patient Data: ",!patientList.isEmpty());
		}
		
		catch (Exception ex)
		{
			ex.printStackTrace();
			fail();
		}
   }
	
	/**
	 * test case for testProjectBasedQueryReport
	 */
	public void testProjectBasedQueryReport() {
		// The project based report is driven by a project name and a date range.
		ProjectBasedQueryReportGeneratorThread projectBasedQueryReportGeneratorThread = new ProjectBasedQueryReportGeneratorThread();
		// This is the same name that insertProject assigns. Nothing in this test inserts that
		// project.
		String projectName = "project_11";
		try	{
			System.out.println("In testProjectBasedQueryReport()........");
			/**
			 * Creating AuditReportRequest
			 */
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.PROJECT_BASED_REPORT.toString());
			inputParameters.put("Description", AuditReportType.PROJECT_BASED_REPORT.toString());
			// The principal investigator is null while the project name is set, so only the name
			// and the date window identify what to report on.
			inputParameters.put("Principal_Investigator_Name", null);
			inputParameters.put("Project_Name", projectName);
			inputParameters.put("Start_Date", startDate);
			inputParameters.put("End_Date", endDate);
			projectBasedQueryReportGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for Project Based Query Audit report generator
			 */
			
			projectBasedQueryReportGeneratorThread.setReportType(AuditReportType.PROJECT_BASED_REPORT.toString());
			
			projectBasedQueryReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			projectBasedQueryReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			// Unlike the other null input tests, a null entry here is still expected to give
			// READY_TO_DOWNLOAD.
			assertTrue("Error occured while generating Project Based Query Report: ",
					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		} catch (Exception ex) {
			ex.printStackTrace();
			fail();
		}
	}	
	
	/**
	 * test case for testPatientBasedActivityReport.
	 */
	public void testPatientBasedActivityReport() {
		// This generator takes a UPI as its only report-specific input.
		PatientBasedActivityReportGeneratorThread patientBasedActivityReportGeneratorThread = 
			new PatientBasedActivityReportGeneratorThread();
		// This UPI ends in 7, the digit that the saved query in
		// executeQueryForQueryExecDetailsReport filters personUpi on.
		String upi = "1972007";
		try	{
			System.out.println("In testPatientBasedActivityReport().......");
			/**
			 * Creating AuditReportRequest
			 **/
			AuditReportRequest auditReportRequest = createAuditReportRequest();

			/**
			 * Persisting request for Audit Report Generation
			 */
			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
			
			/**
			 * Inserting Input parameters as per above request
			 */
			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("Title", AuditReportType.PATIENT_BASED_ACTIVITY_REPORT.toString());
			inputParameters.put("Description", AuditReportType.PATIENT_BASED_ACTIVITY_REPORT.toString());
			// The UPI is passed as a string under the UPI_Id key.
			inputParameters.put("UPI_Id", upi);
			patientBasedActivityReportGeneratorThread.setAuditReportParams(inputParameters);
			
			/**
			 * Setting parameters for Patient Based Activity Audit report generator
			 */
			
			patientBasedActivityReportGeneratorThread.setReportType(AuditReportType.
					PATIENT_BASED_ACTIVITY_REPORT.toString());
			
			patientBasedActivityReportGeneratorThread.setAuditReportRequest(auditReportRequest);
			SessionUtil.setSessionData(getCiderSessionData());
			
			patientBasedActivityReportGeneratorThread.run();
			
			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
			// A downloadable report is expected for this UPI.
			assertTrue("Error occured while generating Patient Based Activity Report: ",
					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
		} catch (Exception ex) {
			ex.printStackTrace();
			fail();
		}
	}	
	
	/**
	 * This creates and persists a project named "project_11" with its users attached. On
	 * BizLogicException the test fails.
	 */
	private Project insertProject(){
        // This stays null only if getProject itself throws a BizLogicException, in which case
        // fail() ends the test before the return.
        Project project = null;
        try {
        	ProjectBizlogic projectBizlogic = new ProjectBizlogic();
            // getProject comes from the base test case. Its name is overwritten on the next line,
            // so whatever name it carried is discarded.
            project = getProject();
            project.setName("project_11");
            // Users are attached before projectBizlogic.insert, so they are part of the project
            // when it is persisted.
            insertUsers(project);
            projectBizlogic.insert(project, this.getSessionData());
        } catch (BizLogicException e) {
            // Only BizLogicException is caught. Whether it comes from insert or getProject, the
            // test fails here.
            e.printStackTrace();
            fail();
        }
        // This is reached only when every step above succeeded, since fail() throws out of the
        // catch.
        return project;
    }
	
	 /**
	  * This sets up data for the query execution details report: a project, a saved demographics
	  * query filtered on UPI, and one execution of it. Nothing is returned, and errors are
	  * printed and fail the test.
	  */
	 private void executeQueryForQueryExecDetailsReport()	{
		IParameterizedQuery query = null;
		Long queryExecId = null;
		// One manager instance is used only for the single execute call further down.
		CiderQueryManager manager = new CiderQueryManager();
		 try {
			// The project is inserted first because its id is passed into the CiderQuery built
			// below.
			Project project = insertProject();
	        //create query
			query = QueryBuilder.skeletalDemograpihcsQuery();
	        // Creator and updater are both set to user 1, and both dates to the current time,
	        // before the query is saved.
	        query.setCreatedBy(1L);
	        query.setCreatedDate(new Date());
	        query.setUpdatedBy(1L);
	        query.setUpdationDate(new Date());
	        //add condition
	        IExpression expression = QueryBuilder.findExpression(
	                        "Person",
	                        query.getConstraints().getRootExpression(),
	                        query.getConstraints().getJoinGraph()
	                        );
	        // This adds an EndsWith condition on personUpi with the single value "7", so only
	        // persons whose UPI ends in 7 match.
	        QueryBuilder.addCondition(expression, "personUpi",
	                        RelationalOperator.EndsWith ,new String[] {"7"});
	        // The query is saved before it is wrapped and executed. The false flag is passed as
	        // is.
	        new CiderQueryBizLogic().insertSavedQueries(query, this.getSessionData(),false);
	        //execute query
			CiderQueryPrivilege privilege = new CiderQueryPrivilege();
			// The execution is linked to the project just inserted, named "project_11". If
			// insertProject returned null, getId() throws here, and the catch below fails the
			// test on it along with any other failure.
			CiderQuery ciderQueryObj = new CiderQuery(query, -1L, "", 1L, project.getId(), "10.88.199.224", privilege);
			// The one-argument execute call is used here, unlike the four-argument call in the
			// data query test. The returned id is printed only.
			queryExecId = manager.execute(ciderQueryObj);
			System.out.println("QUERY EXECUTION ID :::: " + queryExecId);
			// busy wait to give the query execution some time
			for(int i=0;i<10000;i++) {
				for(int j=0;j<10000;j++){
					
				}
			}
		} catch (Exception e) {
			// Any failure during project insertion, query building, saving or execution ends the
			// calling test through fail().
			e.printStackTrace();
			fail();
		} 
	}
   
	/**
 	 * test method for Administrator activity report
 	 */
 	public void testAdministratorActivityReport()
 	{
 		// The administrator activity report uses the same inputs as the user activity report: a
 		// date window and a user id.
 		AdministratorActivityReportGeneratorThread administratorActivityReportGeneratorThread = new AdministratorActivityReportGeneratorThread();
 		
 		try
 		{
 			System.out.println("In testAdministratorActivityReport().......");
 			/**
 			 * Creating AuditReportRequest
 			 */
 			AuditReportRequest auditReportRequest = createAuditReportRequest();

 			/**
 			 * Persisting request for Audit Report Generation
 			 */
 			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
 			
 			/**
 			 * Inserting Input parameters as per above request
 			 */
 			Map<String, String> inputParameters = new HashMap<String, String>();
 			inputParameters.put("Title", AuditReportType.ADMINISTRATOR_ACTIVITY_REPORT.toString());
 			inputParameters.put("Description", AuditReportType.ADMINISTRATOR_ACTIVITY_REPORT.toString());
 			inputParameters.put("Start_Date", startDate);
 			inputParameters.put("End_Date", endDate);
 			// The user id is the fixed string "1", combined with the shared date window.
 			inputParameters.put("User_Id", "1");
 			administratorActivityReportGeneratorThread.setAuditReportParams(inputParameters);
 						
 			/**
 			 * Setting parameters for Administrator Audit report generator
 			 */
 			
 			administratorActivityReportGeneratorThread.setReportType(AuditReportType.ADMINISTRATOR_ACTIVITY_REPORT.toString());
 			
 			administratorActivityReportGeneratorThread.setAuditReportRequest(auditReportRequest);
 			SessionUtil.setSessionData(getCiderSessionData());
 			
 			// run() executes synchronously, as in the other generator tests.
 			administratorActivityReportGeneratorThread.run();
 			
 			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
 			
 			// With all inputs present, the expected status is READY_TO_DOWNLOAD.
 			assertTrue("Error occured while generating Administrator Activity Report: ",status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
 			
 		}
 		catch (Exception ex)
 		{
 			ex.printStackTrace();
 			fail();
 		}
 	}
 	
 	
 	/**
 	 * test method for Administrative activity Event report
 	 */
 	public void testAdministrativeActivityEventReport()
 	{
 		// This report takes an event log identifier instead of dates or a user id.
 		AdministrativeActivityEventReportGeneratorThread adminActivityEventReportGeneratorThread = new AdministrativeActivityEventReportGeneratorThread();
 		// The event log id is the fixed string "1". The test passes only if a report can be
 		// produced for it.
 		String eventLogId = "1";
 		try 	{
 			System.out.println("In testAdministrativeActivityEventReport()........");
 			/**
 			 * Creating AuditReportRequest
 			 */
 			AuditReportRequest auditReportRequest = createAuditReportRequest();

 			/**
 			 * Persisting request for Audit Report Generation
 			 */
 			AuditReportProcessor.insertAuditReportRequest(auditReportRequest, getSessionData());
 			
 			/**
 			 * Inserting Input parameters as per above request
 			 */
 			Map<String, String> inputParameters = new HashMap<String, String>();
 			inputParameters.put("Title", AuditReportType.ADMINISTRATIVE_ACTIVITY_EVENT_REPORT.toString());
 			inputParameters.put("Description", AuditReportType.ADMINISTRATIVE_ACTIVITY_EVENT_REPORT.toString());
 			// Event_Log_Identifier is the only report-specific input for this generator.
 			inputParameters.put("Event_Log_Identifier", eventLogId);
 			adminActivityEventReportGeneratorThread.setAuditReportParams(inputParameters);
 			
 			/**
 			 * Setting parameters for Administrative Activity Event Report Audit report generator
 			 */
 			
 			adminActivityEventReportGeneratorThread.setReportType(AuditReportType.
 					ADMINISTRATIVE_ACTIVITY_EVENT_REPORT.toString());
 			
 			adminActivityEventReportGeneratorThread.setAuditReportRequest(auditReportRequest);
 			SessionUtil.setSessionData(getCiderSessionData());
 			
 			// Generation completes on the test thread before the status lookup.
 			adminActivityEventReportGeneratorThread.run();
 			
 			String status = AuditReportProcessor.getReportStatus(auditReportRequest);
 			// A downloadable report is expected for event log "1".
 			assertTrue("Error occured while generating Administrative Activity Event Report: ",
 					status.equals(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus()));
 		} catch (Exception ex) {
 			ex.printStackTrace();
 			fail();
 		}
 	}	
 	
}
