/*
 * Exercises MessageBoardUtil's static request-id list. setList supplies a list of Long ids, and
 * getNextRequestId and getPreviousRequestId return the neighbour of a given id within that list.
 * Each navigation test sets its own list before looking up a neighbour. A CiderSystemException
 * thrown during navigation is turned into a failure by asserting false on true.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.exception.CiderSystemException;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TestMessageBoardUtil extends TestCase {
	SessionFactory sessionFactory;

	Session session;

	String hibernateFilePath;

	MessageBoardUtil messageboardutil;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		// The tests call MessageBoardUtil only through static methods, so this instance field
		// stays null.
		messageboardutil = null;
	}

	public void testSetList0() throws Exception {
		List list = new ArrayList();
		MessageBoardUtil.setList(list);
	}

	public void testGetNextRequestId1() throws Exception {
		try {
			List list = new ArrayList();
			list.add(1L);
			list.add(2L);
			list.add(3L);
			list.add(4L);
			MessageBoardUtil.setList(list);
			// With the list [1, 2, 3, 4], the id after 2 is 3.
			long nextReqId = MessageBoardUtil.getNextRequestId(2L);
			Assert.assertEquals("", 3L, nextReqId);
		} catch (CiderSystemException e) {
			Assert.assertFalse("", true);
		}
	}

	public void testGetPreviousRequestId2() throws Exception {
		try {
			List list = new ArrayList();
			list.add(1L);
			list.add(2L);
			list.add(3L);
			list.add(4L);
			MessageBoardUtil.setList(list);
			// With the same list, the id before 4 is 3.
			long previousReqId = MessageBoardUtil.getPreviousRequestId(4L);
			Assert.assertEquals("", 3L, previousReqId);
		} catch (CiderSystemException e) {
			Assert.assertFalse("", true);
		}
	}

	public void testRemoveId3() throws Exception {
		boolean result = false;
		// Removing id 0 is expected to return false. None of the lists set in this class contain
		// 0.
		result = MessageBoardUtil.removeId(0L);
		Assert.assertEquals("", false, result);
	}
}
