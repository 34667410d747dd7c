/*
 * Stores requests directly and checks how each role's board and pending-request pages change.
 * Totals are read before the inserts and compared as differences, because the database may already
 * hold requests. addRequest stores one request through the request business logic. count reads the
 * "Requests: n" total, and rows counts the Open links on a single page, which lets paging be
 * checked.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.domain.Request;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * message board and pending requests of one type, per role, with counts and paging, through the
 * deployed application. The requests are stored through the request bizlogic, as the application does.
 */
public class TestShowMessageBoardAction extends TestCase
{
	/** Stores a request of the given type and status, created by one reference user, assigned to another. */
	static Long addRequest(Request request, String type, String status, long createdBy, Long assignedTo)
			throws Exception
	{
		CiderWebApp.start();
		DefaultBizLogic users = new DefaultBizLogic();
		User creator = (User) users.retrieve(User.class.getName(), createdBy);
		// Only a user request is tied to a user, here the creator; other types get just the common
		// fields below.
		if (request instanceof UserRequest)
		{
			((UserRequest) request).setUser(creator);
		}
		request.setRequestType(type);
		request.setSubject(type);
		// The comment reads "<type> request of <creator's domain user id>", the text the tests
		// look for on the boards.
		request.setComment(type + " request of " + creator.getDomainUserId());
		request.setStatus(status);
		request.setCreatedOn(new Date());
		request.setCreatedBy(creator);
		// A null assignee leaves the request unassigned, which is how the activation and audit
		// requests are stored.
		if (assignedTo != null)
		{
			request.setAssignedToUser((User) users.retrieve(User.class.getName(), assignedTo));
		}
		CiderSessionDataBean sessionData = new CiderSessionDataBean();
		sessionData.setUserId(createdBy);
		sessionData.setUserName(creator.getDomainUserId());
		((DefaultBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(8)).insert(request,
				sessionData);
		// Returns the id the request object holds after the insert; callers build board links from
		// it.
		return request.getId();
	}

	static int count(String page)
	{
		Matcher m = Pattern.compile("Requests: (\\d+)").matcher(page);
		assertTrue(page, m.find());
		return Integer.parseInt(m.group(1));
	}

	static int rows(String page)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one equals the
		// number of Open links even when the page ends with one; for example, two links give three
		// pieces.
		return page.split(">Open</a>", -1).length - 1;
	}

	public void testEachRoleSeesItsRequestsAndPagesThroughThem() throws Exception
	{
		CiderWebApp.Browser pi = CiderWebApp.logIn("washupi", "Test_123", "1");
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		CiderWebApp.Browser auditor = CiderWebApp.logIn("washuaudit", "Test_123", "1");
		int piBoard = count(pi.get("ShowMessageBoard.do"));
		int piPending = count(pi.get("PendingRequest.do?requestType=APPROVE_USER"));
		int adminBoard = count(admin.get("ShowMessageBoard.do"));
		int adminPending = count(admin.get("PendingRequest.do?requestType=ACTIVATE_USER"));
		int auditBoard = count(auditor.get("ShowMessageBoard.do"));

		// washuuser asks his PI washupi 7 times; one closed request; one open activation for the administrators;
		// one audit report request of the auditor
		for (int i = 0; i < 7; i++)
		{
			addRequest(new UserRequest(), "Approve User", "Submitted", 3, 2L);
		}
		addRequest(new UserRequest(), "Approve User", "Completed", 3, 2L);
		addRequest(new UserRequest(), "Activate User", "Pending For Activation", 3, null);
		addRequest(new AuditReportRequest(), "Generate Audit Report", "In Progress", 4, null);

		String page = pi.get("ShowMessageBoard.do?perPageRecord=5");
		int n = count(page);
		// Of the ten inserts, only the seven Submitted approvals assigned to id 2 raise this
		// board's total.
		assertEquals(piBoard + 7, n);
		assertTrue(page, page.contains("Approve User request of washuuser") && page.contains("Nathan Usher"));
		// The page total is n / 5 rounded up; with n = 12, (12 + 4) / 5 = 3, so "of 3:" must
		// appear.
		assertTrue(page, page.contains("of " + ((n + 4) / 5) + ":"));
		assertEquals(5, rows(page));
		page = pi.get("ShowMessageBoard.do?requestFor=nextPage&pageNo=2");
		// The second page holds the remainder capped at five; n = 7 gives 2 rows and n = 12 gives
		// 5.
		assertEquals(Math.min(5, n - 5), rows(page));
		assertEquals(piPending + 7, count(pi.get("PendingRequest.do?requestType=APPROVE_USER")));

		page = admin.get("ShowMessageBoard.do");
		assertEquals(adminBoard + 1, count(page));
		assertTrue(page, page.contains("Activate User request of washuuser"));
		assertEquals(adminPending + 1, count(admin.get("PendingRequest.do?requestType=ACTIVATE_USER")));

		page = auditor.get("ShowMessageBoard.do");
		assertEquals(auditBoard + 1, count(page));
		// The auditor's board gains only the audit request and shows no user approvals.
		assertFalse(page, page.contains("Approve User"));

		// the call-centre's board lists the open opt-out requests; its "Opt-out Requests" menu link shows the same
		CiderWebApp.Browser callCentre = CiderWebApp.logIn("washucall", "Test_123", "1");
		page = callCentre.get("ShowMessageBoard.do");
		// The total equals the rows on this one page, so the call-centre board lists every open
		// opt-out request without paging.
		assertTrue(page, page.contains("Reference Number") && count(page) == rows(page));
		String menu = callCentre.get("ShowDashboard.do");
		// The menu link's URL is cut from the dashboard: the text before the link label ends with
		// the href, and the last double quote before it marks where the URL starts.
		menu = menu.substring(0, menu.indexOf("\">Opt-out Requests</a>"));
		assertEquals(count(page), count(callCentre.get(menu.substring(menu.lastIndexOf('"') + 1))));
	}
}
