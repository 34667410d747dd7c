/*
 * Checks the static search helpers of DomainUserSearchProcessor: one test runs a domain user
 * search and feeds its result to getCIDERDetails, while the others only require the column list
 * and condition list to be non-empty and the disabling-value condition to be non-null. No user is
 * inserted, which is why getUserLoginId returns null.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.exception.CiderSystemException;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * This class tests the Processor "DomainUserSearchProcessor"
 *
 */
public class TestDomainUserSearchProcessor extends CiderBaseTestCase {

	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.DomainUserSearchProcessor#getUsers}
	 *
	 * @throws Exception
	 */
	public void testGetUsers0() throws Exception
	{

		try
		{
			List result = null;
			// Searches domain "WASHU" for column "status" equal to "Active" with a last argument
			// of "4"; the list is non-empty only if matching users exist in the source being
			// searched.
			result = DomainUserSearchProcessor.getUsers(
					"WASHU","status","Active",
							"4");
			assertNotNull("",result);
			boolean isEmpty = false;
			isEmpty = result.isEmpty();
			assertEquals("",false,isEmpty);
			Iterator iterator = null;
			iterator = result.iterator();
			assertNotNull("",iterator);
			Object[] array = (Object[])null;
			array = result.toArray();
			assertNotNull("",array);
			ListIterator listiterator = null;
			listiterator = result.listIterator();
			assertNotNull("",listiterator);

			// The value returned by getCIDERDetails is discarded; the call passes as long as it
			// throws nothing, and a CiderSystemException from it fails the test through the catch
			// below.
			DomainUserSearchProcessor.getCIDERDetails(result);

		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.DomainUserSearchProcessor#getColumnsToQuery()}
	 *
	 * @throws Exception
	 */
	public void testGetColumnsToQuery1() throws Exception
	{
		List result = null;
		// No try block here: any exception these static getters throw is reported by the test
		// runner as an error rather than a failed assertion.
		result = DomainUserSearchProcessor.getColumnsToQuery();
		assertNotNull("",result);
		boolean isEmpty = false;
		isEmpty = result.isEmpty();
		assertEquals("",false,isEmpty);
		Iterator iterator = null;
		iterator = result.iterator();
		assertNotNull("",iterator);
		Object[] array = (Object[])null;
		array = result.toArray();
		assertNotNull("",array);
		ListIterator listiterator = null;
		listiterator = result.listIterator();
		assertNotNull("",listiterator);

	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.DomainUserSearchProcessor#getColumnsConditions()}
	 *
	 * @throws Exception
	 */
	public void testGetColumnsConditions2() throws Exception
	{
		List result = null;
		result = DomainUserSearchProcessor.getColumnsConditions();
		assertNotNull("",result);
		boolean isEmpty = false;
		isEmpty = result.isEmpty();
		assertEquals("",false,isEmpty);
		Iterator iterator = null;
		iterator = result.iterator();
		assertNotNull("",iterator);
		Object[] array = (Object[])null;
		array = result.toArray();
		assertNotNull("",array);
		ListIterator listiterator = null;
		listiterator = result.listIterator();
		assertNotNull("",listiterator);

	}
	/**
	 *
	 * Test method for {@link edu.dalremex.cider.processor.DomainUserSearchProcessor#conditionsForDisablingValue()}
	 *
	 * @throws Exception
	 */
	public void testConditionsForDisablingValue3() throws Exception
	{
		String result = "";
		result = DomainUserSearchProcessor.conditionsForDisablingValue();
		// Only non-null is required, so an empty string passes.
		assertNotNull(result);

	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		// Don't need any user in this TestCase
		return null;
	}
}
