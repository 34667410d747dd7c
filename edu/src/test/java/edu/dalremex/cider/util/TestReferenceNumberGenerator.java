/*
 * Tests ReferenceNumberGenerator's static init, next and executeQuery methods. next only has to
 * return a non-null Long. The query test first inserts an opt-out request, whose reference number
 * must be set by the insert. It then runs an HQL query for the reference number of the row with
 * the highest id and checks that it matches the inserted one. Any CiderSystemException fails the
 * test.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.OptoutRequestBizlogic;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TestReferenceNumberGenerator extends CiderBaseTestCase {
	SessionFactory sessionFactory;

	Session session;

	String hibernateFilePath;

	ReferenceNumberGenerator referencenumbergenerator;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		referencenumbergenerator = null;
	}

	public void testInit1() throws Exception {
		ReferenceNumberGenerator.init();
	}

	public void testNext0() throws Exception {
		Long result = 0L;
		result = ReferenceNumberGenerator.next();
		assertNotNull(result);
	}

	public void testExecuteQuery() throws Exception {
		try {
			OptOutRequest optOutRequest = getOptoutRequest();
			OptoutRequestBizlogic requestBizlogic = new OptoutRequestBizlogic();
			requestBizlogic.insert(optOutRequest, getSessionData());
			assertNotNull("", optOutRequest.getReferenceNumber());

			List list = null;
			ReferenceNumberGenerator.init();
			// The subquery selects max(id), so the inserted request is expected to be the row with
			// the highest id in the table.
			String hql = "Select referenceNumber from "
					+ OptOutRequest.class.getName() + " where id IN (Select max(id) from "
					+ OptOutRequest.class.getName() + ")";
			list = ReferenceNumberGenerator.executeQuery(hql, null);
			assertNotNull("", list);
			boolean result = false;
			result = list.isEmpty();
			Assert.assertEquals("", false, result);

			Iterator iterator = null;
			iterator = list.iterator();
			assertNotNull("", iterator);

			Object[] object = null;
			object = list.toArray();
			assertNotNull("", object);

			ListIterator listiterator = null;
			listiterator = list.listIterator();
			assertNotNull("", listiterator);
			// The list element is typed as Object, so it is converted with toString before
			// parsing. Both sides are parsed to long, so the reference numbers are compared
			// numerically rather than as strings.
			assertEquals(Long.parseLong(optOutRequest.getReferenceNumber()),
					Long.parseLong(listiterator.next().toString()));
		} catch (CiderSystemException e) {
			Assert.assertFalse("", true);
		}

	}

	@Override
	protected String getUserLoginId() {
		// No login id is supplied for this test class.
		return null;
	}
}
