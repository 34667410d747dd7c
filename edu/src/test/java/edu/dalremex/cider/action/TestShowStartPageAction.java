package edu.dalremex.cider.action;

import java.nio.file.Files;
import java.nio.file.Paths;

import junit.framework.TestCase;

/**
 * getting-started page: its items and images from the start-page contents file, the queries for a
 * workflow, and "show at start-up", through the deployed application.
 */
public class TestShowStartPageAction extends TestCase
{
	public void testStartPageItemsImagesAndShowAtStartUp() throws Exception
	{
		CiderWebApp.Browser browser = CiderWebApp.logIn("washupi", "Test_123", "1");
		String page = browser.get("ShowStartPage.do");
		assertTrue(page, page.contains("Patient count") && page.contains("Patient demographics")
				&& page.contains("Counts the patients of the data warehouse"));
		String image = page.substring(page.indexOf("ShowStartPageImage.do"));
		image = image.substring(0, image.indexOf('"'));
		// the image bytes as served, compared in the decoded form the browser helper gives
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/config/startpage-images/patient_count.png")),
				"UTF-8"), browser.get(image.replace("&amp;", "&")));
		assertEquals(200, browser.status);

		page = browser.get("ShowStartPageWorkflow.do");
		assertTrue(page, page.contains("Query 1") && !page.contains("Query 2"));

		browser.get("StartPageAjax.do?showAtStartUp=false");
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washupi", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("<h2>Dashboard</h2>"));
		browser.get("StartPageAjax.do?showAtStartUp=true");
		page = new CiderWebApp.Browser().post("Login.do", "loginName", "washupi", "password", "Test_123",
				"userDomain", "1");
		assertTrue(page, page.contains("<h2>Getting started</h2>"));
	}
}
