/*
 * Runs ExplorerMenuUtil methods with null or empty inputs and checks the results. createMenu must
 * return a non-null string without throwing CiderSystemException, addToMenu and processNode must
 * return false, and formatString must return "" for "". setUp creates a fresh ExplorerMenuUtil
 * before each test.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.exception.CiderSystemException;

import javax.servlet.http.HttpServletRequest;

import junit.framework.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestExplorerMenuUtil extends CiderBaseTestCase {

	ExplorerMenuUtil explorermenuutil = null;



	@Override
	protected String getUserLoginId() {
		return null;
	}

	/*
	 * Set up the required pre-conditions for the test case.
	 */
	@Override
	public void setUp() throws Exception {
		super.setUp();
		explorermenuutil = new ExplorerMenuUtil();

	}

	

	/**
	 * @throws Exception
	 */
	public void testUpdateBranch1() throws Exception {
		final Element element = null;
		// There is no assertion; the test passes only if updateBranch accepts a null element
		// without throwing.
		explorermenuutil.updateBranch(element);
	}

	/**
	 * @throws Exception
	 */
	public void testCreateMenu2() throws Exception {
		try {
			final HttpServletRequest request = null;
			final boolean querySave = false;
			String result = "";
			result = explorermenuutil.createMenu(request, querySave);
			Assert.assertNotNull(result);
		} catch (final CiderSystemException e) {
			// assertFalse with true always fails, turning a CiderSystemException into a test
			// failure.
			Assert.assertFalse("", true);
		}
	}

	/**
	 * @throws Exception
	 */
	public void testAddToMenu3() throws Exception {
		final String id = "";
		final Element element = null;
		boolean result = false;
		result = explorermenuutil.addToMenu(id, element);
		Assert.assertEquals("", false, result);
	}

	/**
	 * @throws Exception
	 */
	public void testFormatString4() throws Exception {
		final String value = "";
		String result = "";
		result = explorermenuutil.formatString(value);
		Assert.assertEquals("", "", result);
	}


	/**
	 * @throws Exception
	 */
	public void testProcessNode8() throws Exception {
		final String filePath = "";
		final Element parentElement = null;
		final Node currentNode = null;
		boolean result = false;
		// An empty path and null parent and node must yield false rather than an exception.
		result = explorermenuutil.processNode(filePath, parentElement, currentNode);
		Assert.assertEquals("", false, result);
	}
}
