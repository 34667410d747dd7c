/*
 * Smoke-tests MessageBoradQueryLocator: init is only checked not to throw. The second test checks
 * that the faculty-member role constant has a non-null role string, without calling the locator.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.util.global.CiderConstants;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TestMessageBoradQueryLocator extends TestCase {
	SessionFactory sessionFactory;

	Session session;

	String hibernateFilePath;

	MessageBoradQueryLocator messageboradquerylocator;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		messageboradquerylocator = null;
	}

	public void testInit0() throws Exception {
		MessageBoradQueryLocator.init();
	}

	public void testGetQueryName1() throws Exception {
		Assert.assertNotNull(CiderConstants.UserRole.FACULTYMEMBER.getRole());

	}
}
