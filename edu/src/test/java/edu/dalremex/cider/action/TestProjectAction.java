/*
 * Runs the project life cycle through the deployed application. request has washupi submit a
 * project with an uploaded document. decideAsPI then finds that request by name on bjcpi's message
 * board and posts the PI decision. decideAsAdministrator takes the first Activate Project link on
 * the administrator's board and posts the activation decision. fields builds the project data
 * shared by every step and appends extra pairs, so each step posts the same project; results are
 * checked through page text, search result rows and project view pages.
 */
package edu.dalremex.cider.action;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * Projects through the deployed application: create and request a project, PI approval,
 * administrator activation, search / My Projects / view / deactivate, IRB document download,
 * autocomplete lists.
 */
public class TestProjectAction extends TestCase
{
	/**
	 * Uploaded as UTF-8 bytes; testDocumentDownload compares the downloaded body with this exact
	 * string.
	 */
	private static final String DOC = "%PDF-1.4 IRB approval letter\n";

	private static String value(String page, String name)
	{
		// Pattern.quote keeps names such as value(whereColumnName) literal. An input that is not
		// on the page gives an empty string, which the caller then posts as is.
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\" value=\"([^\"]*)\"").matcher(page);
		return m.find() ? m.group(1) : "";
	}

	/** The fields of a project with PI bjcpi (8), collaborator washuuser (3), two facilities, one rule. */
	private static String[] fields(String name, String irbId, String... more)
	{
		// Flat name, value pairs; facilitiesId appears twice so both values are posted under one
		// name.
		String[] base = {"projectName", name, "projectDescription", "about " + name, "principalInvestigatorID", "8",
				"selectedCollatorsId", "3", "IRBId", irbId, "startDate", "01-01-2024", "endDate", "12-31-2030",
				"projectPrivilege", "Identified", "facilitiesId", "5572", "facilitiesId", "5573", "projectRules", "2"};
		// more is appended after base, so a name present in both is posted twice rather than
		// replaced.
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/** washupi requests a project naming bjcpi as PI; the request's description is the name. */
	private static String request(String name) throws Exception
	{
		CiderWebApp.Browser faculty = CiderWebApp.logIn("washupi", "Test_123", "1");
		assertTrue(faculty.get("ForwardToCreateProject.do").contains("Request a project"));
		// name.hashCode() % 1000 keeps the sign of the hash, so the IRB id ranges from IRB--999 to
		// IRB-999.
		return faculty.postFile("SubmitProjectRequest.do", "uploads", name + ".pdf", DOC.getBytes("UTF-8"),
				fields(name, "IRB-" + name.hashCode() % 1000, "operation", "add", "pageOf", "pageOfNonAdmin",
						"isPrincipalInv", "no", "additionalInformation", name));
	}

	/** bjcpi opens the request from the message board and decides; returns the approve form page. */
	private static String decideAsPI(String name, String decision, String... more) throws Exception
	{
		CiderWebApp.Browser pi = CiderWebApp.logIn("bjcpi", "bjcpi-pw", "2");
		// Pattern.quote makes names such as "Cost $1 study" match literally; the link's row must
		// have two more cells and then a cell starting with the name.
		Matcher m = Pattern.compile("href=\"(SearchObject.do\\?id=\\d+&amp;requestType=Approve\\+Project)\">Open</a>"
				+ "</td><td>[^<]*</td><td>[^<]*</td><td>" + Pattern.quote(name) + "<").matcher(pi.get("ShowMessageBoard.do"));
		assertTrue(name, m.find());
		// The link is taken from HTML, so &amp; has to become & before it can be requested.
		String form = pi.get(m.group(1).replace("&amp;", "&"));
		assertTrue(form, form.contains("Approve a project request") && form.contains(name + ".pdf"));
		// id, projectId and projectCreatedBy come from the form, so the post edits the existing
		// request instead of adding a project; more goes after these pairs.
		String[] extra = {"operation", "edit", "pageOf", "pageOfApproveProject", "id", value(form, "id"),
				"projectId", value(form, "projectId"), "projectCreatedBy", value(form, "projectCreatedBy"),
				"documentNames", name + ".pdf", "uploadedDocumentNames", name + ".pdf", "requestStatus", decision};
		String[] all = new String[extra.length + more.length];
		System.arraycopy(extra, 0, all, 0, extra.length);
		System.arraycopy(more, 0, all, extra.length, more.length);
		String page = pi.post("SubmitApproveProject.do", fields(name, value(form, "IRBId"), all));
		assertTrue(page, page.contains("Project " + name + " saved"));
		// The form page, not the save result, is returned so that callers can read projectId from
		// it.
		return form;
	}

	/** The administrator opens the newest activation request and decides; returns the confirmation. */
	private static String decideAsAdministrator(CiderWebApp.Browser admin, String name, String decision)
			throws Exception
	{
		// Only the first Activate Project link on the board is used; the next assertion fails if
		// it belongs to another project.
		Matcher m = Pattern.compile("href=\"(SearchObject.do\\?id=\\d+&amp;requestType=Activate\\+Project)\"")
				.matcher(admin.get("ShowMessageBoard.do"));
		assertTrue(m.find());
		String form = admin.get(m.group(1).replace("&amp;", "&"));
		assertTrue(form, form.contains("Activate a project request") && value(form, "projectName").equals(name));
		// reasonForRejection is sent with the value no for both decisions.
		return admin.post("SubmitActivateProject.do", fields(name, value(form, "IRBId"), "operation", "edit",
				"pageOf", "pageOfActivateProject", "id", value(form, "id"), "projectId", value(form, "projectId"),
				"projectCreatedBy", value(form, "projectCreatedBy"), "documentNames", name + ".pdf",
				"uploadedDocumentNames", name + ".pdf", "requestStatus", decision, "reasonForRejection", "no"));
	}

	/** the administrator creates a project with no rule; a faculty member requests one; form errors. */
	public void testCreateAndRequestProject() throws Exception
	{
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		String page = admin.get("ForwardToCreateProject.do");
		assertTrue(page, page.contains("IRB start date (MM-DD-YYYY)"));
		// Form fields for SaveProject.do are read from the page; each CiderWebApp.set changes this
		// list and returns it as the array to post.
		List<String> create = CiderWebApp.form(page, "SaveProject.do");
		CiderWebApp.set(create, "projectName", "Admin study");
		CiderWebApp.set(create, "projectDescription", "about Admin study");
		CiderWebApp.set(create, "principalInvestigatorID", "8");
		CiderWebApp.set(create, "IRBId", "IRB-77");
		CiderWebApp.set(create, "startDate", "01-05-2026");
		CiderWebApp.set(create, "endDate", "12-31-2030");
		CiderWebApp.set(create, "projectPrivilege", "Identified");
		String[] fields = CiderWebApp.set(create, "facilitiesId", "5572");
		page = admin.postFile("SaveProject.do", "uploads", "a.pdf", DOC.getBytes("UTF-8"), fields);
		assertTrue(page, page.contains("Project Admin study saved"));
		// Posting the same fields a second time must fail on the duplicate project name.
		page = admin.postFile("SaveProject.do", "uploads", "a.pdf", DOC.getBytes("UTF-8"), fields);
		assertTrue(page, page.contains("A project with this name already exists."));
		// The row's number after the status and two more fields is used as the project id for the
		// view page.
		Matcher m = Pattern.compile("Admin study</div>,Active,[^,]*,[^,]*,(\\d+)").matcher(admin.post(
				"ProjectSimpleSearch.do", "value(whereColumnName)", "name", "value(whereColumnCondition)", "4",
				"value(whereColumnValue)", "Admin study"));
		assertTrue(m.find());
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + m.group(1));
		// No rule was set when creating this project, so the Rules cell is empty.
		assertTrue(page, page.contains("Barnes-Jewish Hospital;") && page.contains("<td>Rules</td><td></td>"));
		// create still holds every earlier value, so this post differs only by the new name and an
		// empty IRB id.
		CiderWebApp.set(create, "projectName", "Admin study two");
		page = admin.postFile("SaveProject.do", "uploads", "a.pdf", DOC.getBytes("UTF-8"),
				CiderWebApp.set(create, "IRBId", ""));
		assertTrue(page, page.contains("IRB Id is required."));

		page = request("Lung study");
		assertTrue(page, page.contains("Project Lung study saved") && page.contains("Paula Pierce"));
		// Mail is read from the folder named by the cider.mail.outbox property; the test passes if
		// any one message has both the subject and a bjcpi@ address.
		java.io.File[] mails = new java.io.File(System.getProperty("cider.mail.outbox")).listFiles();
		boolean mailed = false;
		for (java.io.File mail : mails)
		{
			String text = new String(java.nio.file.Files.readAllBytes(mail.toPath()), "UTF-8");
			mailed |= text.contains("Subject: CIDER project request: Lung study") && text.contains("bjcpi@");
		}
		assertTrue(mailed);
	}

	/** the principal investigator approves a request from the message board, or rejects it. */
	public void testPrincipalInvestigatorApprovesOrRejects() throws Exception
	{
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		request("Brain study");
		String form = decideAsPI("Brain study", "Completed", "principalInvComments", "fine");
		String page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + value(form, "projectId"));
		assertTrue(page, page.contains("<td>Status</td><td>Approved</td>"));
		request("Skin study");
		form = decideAsPI("Skin study", "Rejected", "reasonForRejection", "out of scope");
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + value(form, "projectId"));
		assertTrue(page, page.contains("<td>Status</td><td>Rejected</td>"));
		// A name containing $ must pass through the quoted patterns and the message board
		// unchanged.
		request("Cost $1 study");
		decideAsPI("Cost $1 study", "Completed");
	}

	/** the administrator activates an approved request, or rejects it. */
	public void testAdministratorActivatesOrRejects() throws Exception
	{
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		request("Hand study");
		String form = decideAsPI("Hand study", "Completed");
		// The administrator acts only after the PI's approval; the PI's form page provides the
		// projectId used to view the project.
		String page = decideAsAdministrator(admin, "Hand study", "Completed");
		assertTrue(page, page.contains("Project Hand study activated or rejected"));
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + value(form, "projectId"));
		assertTrue(page, page.contains("<td>Status</td><td>Active</td>"));
		request("Bone study");
		form = decideAsPI("Bone study", "Completed");
		decideAsAdministrator(admin, "Bone study", "Rejected");
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + value(form, "projectId"));
		assertTrue(page, page.contains("<td>Status</td><td>Rejected</td>"));
	}

	/** search, My Projects, view with collaborators, facilities and rules, deactivate. */
	public void testSearchViewAndDeactivate() throws Exception
	{
		request("Eye study");
		String form = decideAsPI("Eye study", "Completed");
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		decideAsAdministrator(admin, "Eye study", "Completed");
		String page = admin.post("ProjectSimpleSearch.do", "value(whereColumnName)", "name",
				"value(whereColumnCondition)", "1", "value(whereColumnValue)", "Eye");
		assertTrue(page, page.contains("Eye study</div>,Active,"));
		// As the requester, My Projects filtered by name must list the same active project.
		page = CiderWebApp.logIn("washupi", "Test_123", "1").get("ProjectSimpleSearch.do?requestFrom=MyProjects&queryNameLike=Eye");
		assertTrue(page, page.contains("Eye study</div>,Active,"));
		String id = value(form, "projectId");
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + id);
		assertTrue(page, page.contains("Nathan Usher;") && page.contains("Barnes-Jewish Hospital;")
				&& page.contains("Include Minors;") && page.contains("Pierce, Paula"));
		// The admin edit page is fetched only for its IRBId value.
		page = admin.get("SearchObject.do?pageOf=pageOfAdmin&id=" + id);
		// No file is uploaded: an empty name and zero bytes, while documentNames keeps the
		// existing document; proejctStatus Inactive deactivates the project.
		page = admin.postFile("SaveProject.do", "uploads", "", new byte[0], fields("Eye study", value(page, "IRBId"),
				"operation", "edit", "pageOf", "pageOfAdmin", "id", id, "documentNames", "Eye study.pdf",
				"uploadedDocumentNames", "Eye study.pdf", "proejctStatus", "Inactive", "reasonForDeactivate", "ended"));
		assertTrue(page, page.contains("Project Eye study saved"));
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + id);
		// The document still being listed shows that an edit without an upload keeps the earlier
		// file.
		assertTrue(page, page.contains("<td>Status</td><td>Inactive</td>") && page.contains("Eye study.pdf"));
	}

	/** an uploaded IRB document downloads with the same bytes. */
	public void testDocumentDownload() throws Exception
	{
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		String page = admin.postFile("SaveProject.do", "uploads", "letter.pdf", DOC.getBytes("UTF-8"),
				fields("Doc study", "IRB-88", "operation", "add", "pageOf", "pageOfAdmin", "proejctStatus", "Active",
						"reasonForDeactivate", ""));
		Matcher m = Pattern.compile("Doc study</div>,Active,[^,]*,[^,]*,(\\d+)").matcher(admin.post(
				"ProjectSimpleSearch.do", "value(whereColumnName)", "name", "value(whereColumnCondition)", "4",
				"value(whereColumnValue)", "Doc study"));
		assertTrue(page, m.find());
		page = admin.get("SearchObject.do?pageOf=pageOfViewProject&id=" + m.group(1));
		m = Pattern.compile("href=\"(DocumentDownload.do\\?id=\\d+)\">letter.pdf").matcher(page);
		assertTrue(page, m.find());
		// The whole response body must equal DOC, byte for byte as text.
		assertEquals(DOC, admin.get(m.group(1)));
	}

	/** the autocomplete lists of users and projects. */
	public void testAutocompleteLists() throws Exception
	{
		CiderWebApp.Browser admin = CiderWebApp.logIn("admin@admin.com", "Admin_123", "1");
		String users = admin.get("ComboData.do?limit=10&start=0&query=pierce&reqList=projectPiList");
		// The PI list for query pierce must hold exactly one entry, the user with id 8.
		assertTrue(users, users.contains("{\"field\":\"Pierce, Paula\",\"id\":\"8\"}") && users.contains("\"totalCount\":1"));
		admin.postFile("SaveProject.do", "uploads", "c.pdf", DOC.getBytes("UTF-8"), fields("Combo study", "IRB-99",
				"operation", "add", "pageOf", "pageOfAdmin", "proejctStatus", "Active", "reasonForDeactivate", ""));
		String projects = admin.get("ProjectComboData.do?limit=10&start=0&query=combo");
		// matches needs the whole body to be a single row named Combo study, with any numeric id,
		// and totalCount 1.
		assertTrue(projects, projects.matches("\\{\"row\":\\[\\{\"field\":\"Combo study\",\"id\":\"\\d+\"}],\"totalCount\":1}"));
	}
}
