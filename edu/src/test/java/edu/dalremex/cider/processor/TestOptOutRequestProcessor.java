/*
 * Tests OptOutRequestProcessor through its static methods. Request tests insert a request from
 * getOptoutRequest through a directly constructed OptoutRequestBizlogic, without session data, and
 * then fetch, close or update it, checking fields on the fetched or same object. Patient tests
 * build patient records in memory only, and the form test checks that null and an
 * OptOutRequestForm are told apart. No login user is needed, so getUserLoginId returns null.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.OptoutRequestBizlogic;
import edu.dalremex.cider.domain.CiderPatientInformation;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.patientLookUp.domain.PatientInformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.struts.action.ActionForm;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 *
 *Tests the OptOutRequestProcessor class
 */
public class TestOptOutRequestProcessor extends CiderBaseTestCase {
	/**
	 * Sessionfactory variable
	 */
	SessionFactory sessionFactory;
	/**
	 * Session variable
	 */
	Session session;
	/**
	 * File path of the Hibernate XML
	 */
	String hibernateFilePath;
	/**
	 * Instance of OptOutRequestProcessor
	 */
	OptOutRequestProcessor optoutrequestprocessor ;
	/**
	 * This method will setup environment before tests and will be called before every test case method
	 * @throws Exception
	 */
	@Override
	public void setUp() throws Exception
	{
		super.setUp();
		// Every test calls the processor statically, so no instance is created.
		optoutrequestprocessor = null;
	}
	/**
	 * Tests the getOptOutRequest method of OptOutRequestProcessor
	 */
	public void testGetOptOutRequest0() throws Exception
	{
		try
		{
			OptoutRequestBizlogic optoutRequestBizLogic = new OptoutRequestBizlogic();
			OptOutRequest request = getOptoutRequest();
			optoutRequestBizLogic.insert(request);

			// Fetches by the id the stored request holds after insert; each field below except the
			// date of birth is compared with the inserted request.
			OptOutRequest optOutRequest = OptOutRequestProcessor.getOptOutRequest(request.getId());
			assertNotNull("", optOutRequest);

			Long id = 0L;
			id = optOutRequest.getId();
			assertEquals("", request.getId(), id);

			String status = "";
			status = optOutRequest.getStatus();
			assertEquals("", request.getStatus(), status);

			String firstName = "";
			firstName = optOutRequest.getFirstName();
			assertEquals("", request.getFirstName(), firstName);

			String lastName = "";
			lastName = optOutRequest.getLastName();
			assertEquals("", request.getLastName(), lastName);

			String middleName = "";
			middleName = optOutRequest.getMiddleName();
			 assertEquals("", request.getMiddleName(), middleName);

			// The new Date is overwritten at once; the date of birth is only checked for non-null,
			// not compared with the request's.
			Date date = new Date();
			date = optOutRequest.getDob();
			assertNotNull("", date);

			String requestType = "";
			requestType = optOutRequest.getRequestType();
			assertEquals("", request.getRequestType(), requestType);

			String referenceNumber = "";
			referenceNumber = optOutRequest.getReferenceNumber();
			assertEquals("", request.getReferenceNumber(), referenceNumber);

			String gender = "";
			gender = optOutRequest.getGender();
			assertEquals("", request.getGender(), gender);

			String ssn = "";
			ssn = optOutRequest.getSsn();
			assertEquals("", request.getSsn(), ssn);
		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 * Tests the optOutPatient method of OptOutRequestProcessor
	 */
	public void testOptOutPatient1() throws Exception
	{
		try
		{
			// This patient is built in memory with a fixed id of 1 and is not inserted here; the
			// test passes if optOutPatient throws no CiderSystemException.
			CiderPatientInformation patientInformation = new CiderPatientInformation();
			patientInformation.setDob(new Date());
			patientInformation.setFirstName("David");
			patientInformation.setGender("Male");
			patientInformation.setLastName("Grey");
			patientInformation.setUpi("TestCaseUPI");
			patientInformation.setId(1L);
			patientInformation.setReferenceCode("TestCaseRefCode");

			OptOutRequestProcessor.optOutPatient(patientInformation);
		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 * Tests the closeOptOutRequest method of OptOutRequestProcessor
	 */
	public void testCloseOptOutRequest2() throws Exception
	{
		try
		{
			OptoutRequestBizlogic optoutRequestBizLogic = new OptoutRequestBizlogic();
			OptOutRequest request = getOptoutRequest();
			optoutRequestBizLogic.insert(request);

			// The status is read back from the request object passed in, so closeOptOutRequest
			// must change that object itself to reach the UPDATEING_SOURCE status.
			OptOutRequestProcessor.closeOptOutRequest(request);
			assertEquals(request.getStatus(), OptoutStatus.UPDATEING_SOURCE.getStatus());
		}
		catch(BizLogicException exception)
		{
			// Either caught exception, whether from the insert or the close, turns into a failed
			// assertion.
			assertFalse("",
					true);
		}
		catch(ApplicationException exception)
		{
			assertFalse("",
					true);
		}
	}
	/**
	 * Tests the getPatientInformation method of OptOutRequestProcessor
	 */
	public void testGetPatientInformation3() throws Exception
	{

			List patientList = new ArrayList<PatientInformation>();
			PatientInformation pi = new PatientInformation();
			pi.setDob(new Date());
			pi.setFirstName("David");
			pi.setGender("Male");
			pi.setLastName("Grey");
			pi.setUpi("123456788");
			pi.setId(1L);
			patientList.add(pi);

			// The list holds one patient whose UPI equals the search key, so that entry is
			// expected back with the fields set above.
			PatientInformation patientInformation = OptOutRequestProcessor.getPatientInformation(patientList,"123456788");
			assertNotNull("", patientInformation);

			Long id = 0L;
			id = patientInformation.getId();
			assertEquals("", Long.valueOf(1L), id);

			String upi = "";
			upi = patientInformation.getUpi();
			assertEquals("", "123456788", upi);

			String firstName = "";
			firstName = patientInformation.getFirstName();
			assertEquals("", "David", firstName);

			String lastName = "";
			lastName = patientInformation.getLastName();
			assertEquals("", "Grey", lastName);

			String middleName = "";
			middleName = patientInformation.getMiddleName();
			// Middle name was never set on the list entry, so null is expected.
			assertNull(middleName);

			Date date = new Date();
			date = patientInformation.getDob();
			assertNotNull("", date);

			String gender = "";
			gender = patientInformation.getGender();
			assertEquals("", "Male", gender);
	}
	/**
	 * Tests the updateRequest method of OptOutRequestProcessor
	 */
	public void testUpdateRequest4() throws Exception
	{
		try
		{
			OptoutRequestBizlogic optoutRequestBizLogic = new OptoutRequestBizlogic();
			OptOutRequest request = getOptoutRequest();
			optoutRequestBizLogic.insert(request);

			OptOutRequestForm optOutRequestForm = new OptOutRequestForm();
			// The form is first filled from the request, then only first and last name are
			// replaced; updateRequest must copy those two back onto the request object.
			optOutRequestForm.setAllValues(request);
			optOutRequestForm.setFirstName("Jonathan");
			optOutRequestForm.setLastName("Jones");

			OptOutRequestProcessor.updateRequest(request, optOutRequestForm);
			assertEquals(request.getFirstName(), optOutRequestForm.getFirstName());
			assertEquals(request.getLastName(), optOutRequestForm.getLastName());
		}
		catch(CiderSystemException exception)
		{
			assertFalse("",
					true);
		}
	}

	/**
	 * Tests the isOptoutForm() method of OptOutRequestProcessor
	 */
	public void testIsOptoutForm7() throws Exception
	{
		ActionForm actionForm = null;
		boolean result = false;
		// A null form must give false rather than throw; a newly constructed OptOutRequestForm
		// must give true.
		result = OptOutRequestProcessor.isOptoutForm(actionForm);
		assertEquals("", false, result);

		OptOutRequestForm optOutRequestForm = new OptOutRequestForm();
		result = OptOutRequestProcessor.isOptoutForm(optOutRequestForm);
		assertEquals("", true, result);
	}
	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		return null;
	}
}
