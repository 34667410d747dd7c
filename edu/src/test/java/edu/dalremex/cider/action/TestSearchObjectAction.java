/*
 * Checks that each kind of message-board item links to a page that opens. For each row of items,
 * the test stores a request through TestShowMessageBoardAction.addRequest and logs in as the user
 * who should see it. It then finds the SearchObject.do link in the board's HTML, follows it, and
 * expects the page title for that kind of request. A project request first needs a stored project,
 * which addProject creates through the business logic.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.Request;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import junit.framework.TestCase;

/**
 * opening a board item: the link of each kind of message-board item (SearchObject.do) opens the
 * page of that request, through the deployed application.
 */
public class TestSearchObjectAction extends TestCase
{
	/** Stores a project of washupi (one IRB protocol) through the business logic. */
	static Project addProject(String status) throws Exception
	{
		CiderDefaultBizLogic bizLogic = new CiderDefaultBizLogic();
		// The user with id 2 is the project's creator, its modifier and the IRB protocol's
		// principal investigator, and the insert runs under a session for the same id.
		User pi = (User) bizLogic.retrieve(User.class.getName(), 2L);
		IrbProtocols irb = new IrbProtocols();
		// A nanoTime suffix keeps IRB ids and project names from colliding across runs; the IRB id
		// keeps nanoTime modulo 100000, at most five digits.
		irb.setIrbId("IRB" + System.nanoTime() % 100000);
		irb.setStatus(status);
		irb.setStartDate(new Date());
		// 86400000 ms is one day, so the end date lies 365 days ahead.
		irb.setEndDate(new Date(System.currentTimeMillis() + 86400000L * 365));
		irb.setDataViewPrivilege("De-Identified");
		irb.setPrincipalInvestigator(pi);
		Project project = new Project();
		project.setName("Board project " + System.nanoTime());
		project.setDescription("A project of the board test");
		project.setStatus(status);
		project.setCreatedOn(new Date());
		project.setModifiedOn(new Date());
		project.setCreatedBy(pi);
		project.setModifiedBy(pi);
		project.setIrbProtocols(new HashSet<Object>(Collections.singleton(irb)));
		CiderSessionDataBean sessionData = new CiderSessionDataBean();
		sessionData.setUserId(2L);
		bizLogic.insert(project, sessionData);
		return project;
	}

	public void testEachKindOfBoardItemOpensItsPage() throws Exception
	{
		Object[][] items = {
			{"washupi", new UserRequest(), "Approve User", "Submitted", 3L, 2L, "Approve an account request"},
			{"admin@admin.com", new UserRequest(), "Activate User", "Pending For Activation", 3L, null,
				"Activate an account request"},
			{"washuaudit", new AuditReportRequest(), "Generate Audit Report", "In Progress", 4L, null, "Audit report"},
			{"washupi", new ProjectRequest(), "Approve Project", "Submitted", 3L, 2L, "Approve a project request"},
			{"admin@admin.com", new ProjectRequest(), "Activate Project", "Pending For Activation", 3L, null,
				"Activate a project request"},
		};
		for (Object[] item : items)
		{
			// A project request needs its project before it is stored, so each one gets a fresh
			// Pending project.
			if (item[1] instanceof ProjectRequest)
			{
				((ProjectRequest) item[1]).setProject(addProject("Pending"));
			}
			Long id = TestShowMessageBoardAction.addRequest((Request) item[1], (String) item[2], (String) item[3],
					(Long) item[4], (Long) item[5]);
			CiderWebApp.Browser browser = CiderWebApp.logIn((String) item[0],
					"admin@admin.com".equals(item[0]) ? "Admin_123" : "Test_123", "1");
			String board = browser.get("ShowMessageBoard.do");
			// The board's HTML escapes & as &amp; and the type's spaces appear as +. For example,
			// id 12 with "Approve User" gives SearchObject.do?id=12&amp;requestType=Approve+User,
			// which is unescaped before it is requested.
			String link = "SearchObject.do?id=" + id + "&amp;requestType=" + ((String) item[2]).replace(' ', '+');
			assertTrue(item[2] + "\n" + board, board.contains(link));
			String page = browser.get(link.replace("&amp;", "&"));
			// The seventh column holds the expected title text for that kind of request.
			assertTrue(item[2] + "\n" + page, page.contains("<title>CIDER - " + item[6] + "</title>"));
		}
	}
}
