/*
 * Tests of RequestBizlogic's message-board and pending-request queries. Each test creates a fresh
 * instance, calls it with 1L and a role, and fails if a CiderSystemException is thrown. The
 * faculty-member and administrator message-board tests check only that the call completes. The
 * auditor and pending-request tests also check that each returned row carries the expected request
 * type at index 1. The last two arguments are 10 and 1, or 10 and 0 in testGetPendingRequests, or
 * -1 and -1 in the tests whose names begin with testAll.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.RequestType;

import java.util.List;

public class TestRequestBizLogic extends CiderBaseTestCase {

	public TestRequestBizLogic(String arg0) {
		super(arg0);
	}

	public TestRequestBizLogic() {

	}

	public void testGetRequestsForMsgBoardForFacultyMember() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			// Only a CiderSystemException fails the test; the returned list is not examined, and
			// any other exception propagates as a test error.
			requestBizlogic.getRequestsForMsgBoard(1L, CiderConstants.UserRole.FACULTYMEMBER.getRole(), 10, 1);
		} catch (CiderSystemException e) {
			fail();
		}

	}

	public void testGetRequestsForMsgBoardForAdministrator() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			requestBizlogic.getRequestsForMsgBoard(1L, CiderConstants.UserRole.ADMINISTRATOR.getRole(), 10, 1);
		} catch (CiderSystemException e) {
			fail();
		}

	}

	public void testAllGetRequestsForMsgBoardForAdministrator() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			// Both trailing arguments are -1, where the other administrator test passes 10 and 1.
			requestBizlogic.getRequestsForMsgBoard(1L, CiderConstants.UserRole.ADMINISTRATOR.getRole(), -1, -1);
		} catch (CiderSystemException e) {
			fail();
		}

	}

	public void testGetRequestsForMsgBoardForAuditor() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			List<Object[]> requestsList = requestBizlogic.getRequestsForMsgBoard(1L, CiderConstants.UserRole.AUDITOR.getRole(), 10,
					1);
			// A null or empty list passes without any assertion, so the type check runs only when
			// rows are returned.
			if (requestsList != null && !requestsList.isEmpty()) {
				boolean isAuditRequest = true;
				// Rows that are null or have two or fewer elements are skipped, and any other row
				// whose element at index 1 differs from the audit-report type string clears the
				// flag. For example, rows with GENERATE_AUDIT_REPORT and then APPROVE_USER at
				// index 1 leave the flag false.
				for (Object[] requestAttributes : requestsList)
					if (requestAttributes != null && requestAttributes.length > 2
							&& !(requestAttributes[1].toString().equals(RequestType.GENERATE_AUDIT_REPORT.getRequestType())))
						isAuditRequest = false;
				assertTrue(isAuditRequest);
			}
		} catch (CiderSystemException e) {
			fail();
		}

	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		// The post-increment appends the current userCounts value and then advances it, so
		// successive calls return different ids, for example TestUser-30 and then TestUser-31 if
		// the count starts at 0.
		return "TestUser-3" + userCounts++;
	}

	public void testGetPendingRequests() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			// Here the trailing arguments are 10 and 0, unlike the 10 and 1 used in the other
			// limited calls.
			List<Object[]> requestsList = requestBizlogic.getPendingRequests(1L, RequestType.APPROVE_USER.getRequestType(),
					CiderConstants.UserRole.FACULTYMEMBER.getRole(), 10, 0);
			if (requestsList != null && !requestsList.isEmpty()) {
				boolean isApproveRequest = true;
				// Same filter as the auditor test, comparing index 1 with the approve-user type
				// string.
				for (Object[] requestAttributes : requestsList)
					if (requestAttributes != null && requestAttributes.length > 2
							&& !(requestAttributes[1].toString().equals(RequestType.APPROVE_USER.getRequestType())))
						isApproveRequest = false;
				assertTrue(isApproveRequest);
			}

		} catch (CiderSystemException e) {
			fail("Exception occured.");
		}
	}

	public void testAllGetPendingRequests() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			// Same request type and role as testGetPendingRequests, with -1 for both trailing
			// arguments.
			List<Object[]> requestsList = requestBizlogic.getPendingRequests(1L, RequestType.APPROVE_USER.getRequestType(),
					CiderConstants.UserRole.FACULTYMEMBER.getRole(), -1, -1);
			if (requestsList != null && !requestsList.isEmpty()) {
				boolean isApproveRequest = true;
				for (Object[] requestAttributes : requestsList)
					if (requestAttributes != null && requestAttributes.length > 2
							&& !(requestAttributes[1].toString().equals(RequestType.APPROVE_USER.getRequestType())))
						isApproveRequest = false;
				assertTrue(isApproveRequest);
			}

		} catch (CiderSystemException e) {
			fail("Exception occured.");
		}
	}

	public void testGetPendingRequestsForAdmin() {
		RequestBizlogic requestBizlogic = new RequestBizlogic();
		try {
			// Asks for activate-user requests under the administrator role, and each row longer
			// than two elements must carry that type at index 1.
			List<Object[]> requestsList = requestBizlogic.getPendingRequests(1L, RequestType.ACTIVATE_USER.getRequestType(),
					CiderConstants.UserRole.ADMINISTRATOR.getRole(), 10, 1);
			if (requestsList != null && !requestsList.isEmpty()) {
				boolean isActivateRequest = true;
				for (Object[] requestAttributes : requestsList)
					if (requestAttributes != null && requestAttributes.length > 2
							&& !(requestAttributes[1].toString().equals(RequestType.ACTIVATE_USER.getRequestType())))
						isActivateRequest = false;
				assertTrue(isActivateRequest);
			}

		} catch (CiderSystemException e) {
			fail("Exception occured.");
		}
	}

}
