/*
 * Drives opt-out request handling as a logged-in call-centre user. logIn keeps the browser and a
 * copy of the message board, idOf finds a request's row id in that copy by its reference number,
 * and open fetches the request page with that id. form rebuilds the posted fields from a request
 * page, overriding only the named ones, so a test can resubmit the page with one or two edits.
 */
package edu.dalremex.cider.action;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import junit.framework.TestCase;

/**
 * open an opt-out request and its matching patients, search again with edited data,
 * opt a patient out (queue message, request closed), next/previous request, as the
 * call-centre representative runs them. Reference data: Submitted requests 1001 to 1004.
 */
public class TestOptOutRequestActions extends TestCase
{
	private CiderWebApp.Browser browser;

	/**
	 * Message board copy taken at log-in; idOf reads only this copy, so it still finds requests
	 * that a test later closes.
	 */
	private String board;

	private void logIn(String login, String password, String domain) throws Exception
	{
		browser = CiderWebApp.logIn(login, password, domain);
		board = browser.get("ShowMessageBoard.do");
	}

	/** @return the id of the board row with this reference number */
	private String idOf(String referenceNumber)
	{
		// The row must have the Open link, then two cells of any text, then the reference number
		// cell; if no row matches, the assertion fails and reports the whole board.
		Matcher row = Pattern.compile("SearchObject.do\\?id=(\\d+)&amp;requestType=Opt-out\\+Request\">Open</a>"
				+ "</td><td>[^<]*</td><td>[^<]*</td><td>" + referenceNumber + "</td>").matcher(board);
		assertTrue(board, row.find());
		return row.group(1);
	}

	private String open(String referenceNumber) throws Exception
	{
		return browser.get("SearchObject.do?id=" + idOf(referenceNumber) + "&requestType=Opt-out+Request");
	}

	/** The request form as the page shows it, with these fields changed. */
	private String[] form(String page, String... changed)
	{
		// The pairs are returned in this order. An input missing from the page is posted as an
		// empty string.
		String[] names = {"id", "confirmationCode", "firstName", "middleName", "lastName", "gender", "dob", "ssn",
				"contacrNo", "email", "street", "city", "state", "zipcode", "upi"};
		String[] form = new String[names.length * 2];
		for (int i = 0; i < names.length; i++)
		{
			Matcher value = Pattern.compile("name=\"" + names[i] + "\" value=\"([^\"]*)\"").matcher(page);
			form[2 * i] = names[i];
			form[2 * i + 1] = value.find() ? value.group(1) : "";
			// changed holds name, value pairs; with {"dob", "01-05-1948"} the dob pair gets that
			// date, and a name not in the list is ignored.
			for (int c = 0; c < changed.length; c += 2)
			{
				if (changed[c].equals(names[i]))
				{
					form[2 * i + 1] = changed[c + 1];
				}
			}
		}
		return form;
	}

	public void testRepresentativeOpensARequestAndSeesTheMatchingPatients() throws Exception
	{
		logIn("washucall", "Test_123", "1");
		String page = open("1002");
		assertTrue(page, page.contains("Opt-out request 1002") && page.contains("value=\"Johnson\"")
				&& page.contains("name=\"upi\" value=\"100000000002\""));
	}

	public void testSearchAgainWithEditedDateOfBirth() throws Exception
	{
		logIn("washucall", "Test_123", "1");
		String page = open("1003");
		// Before editing, request 1003 shows no matching patient; the search with the edited birth
		// date must then find one.
		assertFalse(page, page.contains("name=\"upi\""));
		page = browser.post("ProcessOptOutRequest.do?requestFor=search", form(page, "dob", "01-05-1948"));
		assertTrue(page, page.contains("name=\"upi\" value=\"100000000003\""));
	}

	public void testOptOutPutsTheMessageOnTheQueueAndClosesTheRequest() throws Exception
	{
		// Only queue files written from two seconds before the test onward count, which leaves out
		// messages from earlier runs.
		long start = System.currentTimeMillis() - 2000;
		logIn("bjccall", "bjccall-pw", "2");
		String page = open("1001");
		page = browser.post("OptOutPatient.do", form(page, "upi", "100000000001"));
		// After opting out, the page moves on to another request, so its heading must name some
		// request other than 1001.
		assertTrue(page, page.contains("The patient John Allen Smith has been opted out.")
				&& page.contains("Opt-out request 10") && !page.contains("Opt-out request 1001"));
		boolean queued = false;
		// listFiles gives null when the queue folder does not exist; the loop then runs zero times
		// and the assertion fails.
		File[] messages = new File("target/mq/CIDERQM/CIDER.OPTOUT.INBOUND").listFiles();
		for (int i = 0; messages != null && i < messages.length; i++)
		{
			String message = new String(Files.readAllBytes(messages[i].toPath()), "UTF-8");
			// A file counts only when both the patient's upi and the request's reference number
			// appear in it.
			queued |= messages[i].lastModified() >= start && message.contains("<personUpi>100000000001</personUpi>")
					&& message.contains("<referenceNumber>1001</referenceNumber>");
		}
		assertTrue(queued);
		page = browser.get("ShowMessageBoard.do");
		assertTrue(page, page.contains("<td>1002</td>") && !page.contains("<td>1001</td>"));
	}

	public void testNextAndPreviousMoveThroughTheRequests() throws Exception
	{
		logIn("washucall", "Test_123", "1");
		String id = idOf("1002");
		String page = browser.get("ShowNextPreviousOptoutRequest.do?requestFor=Next&id=" + id);
		Matcher next = Pattern.compile("name=\"id\" value=\"(\\d+)\"").matcher(page);
		// Next must give a different id and a page that is not request 1002; Previous from that id
		// must lead back to 1002 with its original id.
		assertTrue(page, next.find() && !next.group(1).equals(id) && !page.contains("Opt-out request 1002"));
		page = browser.get("ShowNextPreviousOptoutRequest.do?requestFor=Previous&id=" + next.group(1));
		assertTrue(page, page.contains("Opt-out request 1002") && page.contains("name=\"id\" value=\"" + id + "\""));
	}

	public void testInvalidSsnOrZipComeBackAndARequestWithNoMatchStaysOpen() throws Exception
	{
		logIn("washucall", "Test_123", "1");
		String page = open("1004");
		// Each invalid post starts from the unchanged page values and changes one field, so only
		// that field can cause the message.
		String result = browser.post("OptOutPatient.do", form(page, "ssn", "12-AB"));
		assertTrue(result, result.contains("Please enter a valid social security number"));
		result = browser.post("OptOutPatient.do", form(page, "zipcode", "631"));
		assertTrue(result, result.contains("Please enter a valid zip code"));
		// The unchanged form is posted and its result is not checked; the board still listing 1004
		// afterwards shows that a request with no match stays open.
		browser.post("OptOutPatient.do", form(page));
		result = browser.get("ShowMessageBoard.do");
		assertTrue(result, result.contains("<td>1004</td>"));
	}
}
