/*
 * Lists, in a paged grid, the patients that a patient lookup service finds for an opt-out request.
 * processObjects loads the request, optionally overlays search fields from the form, fetches
 * matching patients or reuses the list cached in the session for "nextPage", and records
 * pagination values. getRowXML calls processObjects and renders only the rows of the current page.
 * getHeaderXML defines ten columns whose order must match the cells written by createRequiredXml.
 * The cached list lives in the session under "MatchingPatientsList" followed by the request
 * identifier.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.OptOutRequestForm;
import edu.dalremex.cider.domain.OptOutRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.OptOutRequestProcessor;
import edu.dalremex.cider.util.GridUtil;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.patientLookUp.domain.Address;
import edu.dalremex.patientLookUp.domain.PatientInformation;
import edu.dalremex.patientLookUp.lookUpServiceBizLogic.PatientInfoLookUpService;
import edu.dalremex.patientLookUp.util.PatientLookupException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Grid action that shows the patients matching an opt-out request.
 *
 */
public class ShowMatchingPatientsAction extends AbstractShowGridAction
{
	/**
	 * Creating logger.
	 */
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(ShowMatchingPatientsAction.class);

	/**
	 * Rendering happens through the grid XML methods; the execute step only forwards to "success".
	 */
	@Override
	protected ActionForward executeGridAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
	 	return mapping.findForward("success");
	}
		

	@Override
	public List processObjects(HttpServletRequest request) throws CiderSystemException
	{
		Object identifierObj = request.getAttribute("id");
		String requestFor = request.getParameter("requestFor");
		OptOutRequestForm optOutRequestForm = null;
		List<PatientInformation> patientInfoList = null;
		Long identifier;

		// The identifier comes from the "id" request attribute, a Long, when it is set; otherwise
		// from the opt-out request form stored in the request.
		if (identifierObj == null)
		{
			optOutRequestForm = (OptOutRequestForm)request.getAttribute("optOutRequestForm");
			identifier = optOutRequestForm.getId();					
		}
		else
		{
			identifier = (Long)identifierObj;
		}

		// Fetching records from database.
		if (identifier != null && identifier != 0)
		{
			// Reached only for a non-null, non-zero identifier; otherwise processObjects returns
			// null and getRowXML renders no rows.
			OptOutRequest optOutRequest = OptOutRequestProcessor.getOptOutRequest(identifier);
			resetFormForSearchAgain( requestFor, optOutRequestForm, optOutRequest);
			patientInfoList = getMsgBoardItemList(request.getSession(), requestFor, optOutRequest);
			// The list is cached after each call, so a later "nextPage" request can page through
			// it without a new lookup.
			request.getSession().setAttribute("MatchingPatientsList" + identifier,
					patientInfoList);
			processPaginationInfo(request, patientInfoList);
		}

		return patientInfoList;
	}
	

	private void processPaginationInfo(HttpServletRequest request,
			List<PatientInformation> patientInfoList)
	{
		int recordsPerPage = getRecordsPerPage(request);
		int pageNo = getPageNumber(request);

		// calculate total number of records for paginattion.
		int mgsBoardCount = patientInfoList.size();
		mgsBoardCount = mgsBoardCount%recordsPerPage == 0?mgsBoardCount/recordsPerPage:(mgsBoardCount/recordsPerPage)+1;
		
		int totalPages = getTotalPages( recordsPerPage,patientInfoList.size());

		int totalRecords = patientInfoList.size();
		
		// set default value of pagination variable in session.
		setPagenationVarInSession(request, recordsPerPage, totalPages, pageNo, totalRecords);
		// Current and first page numbers come from inherited helpers after the session values are
		// set, and the first page number is passed on as request attributes.
		int currentPageNo = getCurrentPageNumber(request);
		int firstPageNo = getFirstPageNumber(request,currentPageNo);

		setPagenationRequestAttributes(request, firstPageNo);
	}

	private void resetFormForSearchAgain( String requestFor, OptOutRequestForm optOutRequestForm, OptOutRequest optOutRequest)
	{
		// Only for requestFor "search", surrounding spaces ignored: the first, last and middle
		// names and gender typed into the form replace those of the loaded request object, and the
		// date of birth too when non-empty, so the lookup uses these values. A date that fails to
		// parse is logged at debug level and the loaded date of birth is kept.
		if (requestFor != null && "search".equals(requestFor.trim()))
		{
			optOutRequest.setFirstName(optOutRequestForm.getFirstName());
			optOutRequest.setLastName(optOutRequestForm.getLastName());
			optOutRequest.setMiddleName(optOutRequestForm.getMiddleName());
			optOutRequest.setGender(optOutRequestForm.getGender());
			if(Validator.isEmpty(optOutRequestForm.getDob()) != true)
			{
				try
				{
					optOutRequest.setDob(Utility.parseDate(optOutRequestForm.getDob()));
				}
				catch (ParseException parseException)
				{
					LOGGER.debug(parseException);
				}
			}
		}
	}
	

	/**
	 * This method will return the header part of XML of the matching patients grid
	 * @param request
	 * @return
	 */
	@Override
	public StringBuffer getHeaderXML(HttpServletRequest request)
	{
		// Widths are percentages, as the colwidth setting says: the eight visible columns sum to
		// 100 and UPI and MDV get 0. The first column uses type "ra", the others "ro".
		StringBuffer headerXML = new StringBuffer(500);
		headerXML.append("<head>");
		headerXML.append(GridUtil.getColumnXML("5", "ra", "Select", "center", "str"));

		headerXML.append(GridUtil.getColumnXML("11", "ro", "First Name", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("8", "ro", "Middle Name", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("10", "ro", "Last Name", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("7", "ro", "SSN", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("5", "ro", "Gender", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("8", "ro", "Date of Birth", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("46", "ro", "Address", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("0", "ro", "UPI", "left", "str"));
		headerXML.append(GridUtil.getColumnXML("0", "ro", "MDV", "left", "str"));
		headerXML.append("<settings><colwidth>%</colwidth></settings>");
		headerXML.append("</head>");

		// Zero-based column positions: 8 is UPI and 9 the more-details text.
		request.setAttribute("identifierFieldIndex", 8);
		request.setAttribute("moreDetailsIndex", 9);
		return headerXML;
	}
	
	
	/**
	 * This method returns the matching patient list from session.
	 * @param session
	 * @param identifier
	 * @return
	 */
	private List<PatientInformation> getPatientListFromSession(HttpSession session, Long identifier)
	{
		List<PatientInformation> patientInfoList = null;

		Object requestsListObject = session.getAttribute("MatchingPatientsList" + identifier);
		// Anything other than a List under the key yields null, which getMsgBoardItemList replaces
		// by an empty list.
		if (requestsListObject instanceof List<?>)
		{
			patientInfoList = (List)requestsListObject;
		}
		return patientInfoList;
	}
	

	/**
	 * This method returns list of matching patients, from session for the next page, else from the lookup.
	 * @param session
	 * @param requestFor 
	 * @return List of patienInfo
	 * @throws CiderSystemException 
	 */
	private List<PatientInformation> getMsgBoardItemList(HttpSession session, String requestFor, OptOutRequest optOutRequest)
			throws CiderSystemException
	{
		List<PatientInformation> patientInfoList = null;
		
		// "nextPage" reuses the cached list keyed by the loaded request's id; any other value,
		// including null and "search", runs a fresh lookup.
		if (requestFor != null
				&& "nextPage".equals(requestFor))
		{
			patientInfoList = getPatientListFromSession(session, optOutRequest.getId());
		}
		else
		{
			// Fetching records from database.
			PatientInformation patientInformation = createPatientInformation(optOutRequest);
			patientInfoList = getMatchingPatients(patientInformation);
		}

		// Null from an empty cache or a failed lookup becomes an empty list, so the size calls in
		// processPaginationInfo always have a list.
		if (patientInfoList == null)
		{
			patientInfoList  = new ArrayList<PatientInformation>();
			
		}
		return patientInfoList;
	}
	@Override
	public String getGridXMLName()
	{
		return "gridXml";
	}

	@Override
	public String getXmlHeaderName()
	{
		return "gridHeader";
	}

	@Override
	public StringBuffer getRowXML(HttpServletRequest request) throws CiderSystemException
	{
		// processObjects runs again here, so every grid render repeats the load and, except for
		// "nextPage", the lookup.
		StringBuffer rowXML = new StringBuffer(500);

		// fetch List of patients.
		List<PatientInformation> patientInfoList = processObjects(request);

		Object perPageRecordsObj = request.getSession().getAttribute(
				"perPageRecord");
		Object pageNumberObject = request.getSession().getAttribute("pageNo");

		int perPageRecords = 10; // 10 default value.
		int pageNumber = 0;

		if (perPageRecordsObj != null)
		{
			perPageRecords = Integer.parseInt(perPageRecordsObj.toString());
		}

		if (pageNumberObject != null)
		{
			pageNumber = Integer.parseInt(pageNumberObject.toString());
		}

		// Page numbers count from 1: page 2 with 10 per page gives indices 10 to 19, and
		// createRequiredXml stops earlier when the list is shorter.
		int firstIndex = ((pageNumber - 1) * perPageRecords);
		int lastIndex = ((pageNumber) * perPageRecords) - 1;
		
		if (patientInfoList != null)
		{
			// forming XML string for each patients.
			rowXML.append(createRequiredXml(patientInfoList, firstIndex, lastIndex));
		}
		return rowXML;
	}

	/**
	 * This method forms XmlString for paitents 
	 * @param patientInfoList
	 * @param firstIndex
	 * @param lastIndex
	 * @return
	 */
	private StringBuffer createRequiredXml(List<PatientInformation> patientInfoList, int firstIndex,
			int lastIndex)
	{
		StringBuffer rowXML = new StringBuffer(500);

		int rowCount = 0;
		// rowCount is passed to each row start tag and starts at 1 on every page. Cells follow the
		// header order: a 0 for the first column, then the patient fields, with UPI and the
		// more-details text last.
		for (int counter = firstIndex; counter <= lastIndex && counter < patientInfoList.size(); counter++)
		{

			PatientInformation patientInformation  = patientInfoList.get(counter);
			rowCount++;
			rowXML.append(GridUtil.getEachRowStartTag(rowCount));
			rowXML.append(GridUtil.getCellXML(Integer.toString(0)));
			rowXML.append(GridUtil.getCellXML(patientInformation.getFirstName()));
			rowXML.append(GridUtil.getCellXML(patientInformation.getMiddleName()));
			rowXML.append(GridUtil.getCellXML(patientInformation.getLastName()));
			rowXML.append(GridUtil.getCellXML(patientInformation.getSsn()));
			rowXML.append(GridUtil.getCellXML(patientInformation.getGender()));
			rowXML.append(GridUtil.getCellXML(Utility.parseDateToString(patientInformation.getDob(),
					"MM-dd-yyyy")));
			rowXML.append(GridUtil.getCellXML(getPatientAddress(patientInformation.getAddress())));
			rowXML.append(GridUtil.getCellXML(patientInformation.getUpi()));
			rowXML.append(GridUtil.getCellXML(getMoreDetailsValue(patientInformation)));
			rowXML.append(GridUtil.getEachRowEndTag());
		}
		return rowXML;
	}
	
	
	 /**
     * @param stringToAppend
     * @return stringBuffer
     */
    private StringBuffer getStringValue(String stringToAppend)
    {
    	StringBuffer stringBuffer = new StringBuffer(100);
        // Null or empty values give an empty buffer, so missing address parts leave just their
        // commas.
        if (!Validator.isEmpty(stringToAppend))
        {
        	stringBuffer.append(stringToAppend);
        }
        return stringBuffer;
    }
  
	 /**
     * This method will return the patient address as comma separated string
     * @param address Address object
     * @return address string
     */
    private String getPatientAddress(Address address)
    {
    	StringBuffer addressString = new StringBuffer(150);
    	// Each part is followed by a comma, e.g. street "1 Main", no city, state "NS", zip "12345"
    	// gives "1 Main,,NS,12345,"; a null address gives an empty string.
    	if(address != null)
    	{
    		
    		addressString.append(getStringValue(address.getStreet()));
    		addressString.append(',');
    		addressString.append(getStringValue(address.getCity()));
    		addressString.append(',');
    		addressString.append(getStringValue(address.getState()));
    		addressString.append(',');
    		addressString.append(getStringValue(address.getZipcode()));
    		addressString.append(',');
    	}
        return addressString.toString();
    }
    

	/**
	 * Builds the last visit details text of a patient.
	 * @param patientInformation
	 * @return
	 */
	private String getMoreDetailsValue(PatientInformation patientInformation)
	{
		StringBuffer buffer = new StringBuffer(400);
		// Labels come from application property keys; the heading, visit date and facility are
		// separated by the DEL_BR marker, and a missing date or facility is shown with the
		// app.message.notavailable text.
		buffer.append(ApplicationProperties.getValue("patient.lastvisitdetails"));
		buffer.append("DEL_BR");
		buffer.append(ApplicationProperties.getValue("patient.datevisited"));
		buffer.append(':');
		if (patientInformation.getDateVisited() == null)
		{
			buffer.append(ApplicationProperties.getValue("app.message.notavailable"));
		}
		else
		{
			buffer
					.append(Utility.parseDateToString(patientInformation.getDateVisited(),
							"MM-dd-yyyy"));
		}
		buffer.append("DEL_BR");
		buffer.append(ApplicationProperties.getValue("patient.facilityvisited"));
		buffer.append(':');
		if (patientInformation.getFacilityVisited() == null)
		{
			buffer.append(ApplicationProperties.getValue("app.message.notavailable"));
		}
		else
		{
			buffer.append(patientInformation.getFacilityVisited());
		}

		return buffer.toString();
	}
	
	/**
	 * Copies the opt-out request's name, SSN, gender, date of birth and address fields into a
	 * lookup criteria object.
	 */
	private PatientInformation createPatientInformation( OptOutRequest optOutRequest)
	{
		PatientInformation patientInformation = new PatientInformation();
	
		patientInformation.setFirstName( optOutRequest.getFirstName());
		patientInformation.setMiddleName( optOutRequest.getMiddleName());
		patientInformation.setLastName(optOutRequest.getLastName());
		patientInformation.setSsn(optOutRequest.getSsn());
		patientInformation.setGender(optOutRequest.getGender());
		patientInformation.setDob(optOutRequest.getDob());
		Address address = new Address();
		address.setCity(optOutRequest.getCity());
		address.setState(optOutRequest.getState());
		address.setStreet(optOutRequest.getStreet());
		address.setZipcode(optOutRequest.getZipcode());
		patientInformation.setAddress(address);
		return patientInformation;
	}
	
	
	/**
	 * This method returns list of patients matching the given patient information.
	 * @param patientInformation
	 * @return List of patienInfo
	 * @throws CiderSystemException 
	 */
	private List<PatientInformation> getMatchingPatients(PatientInformation patientInformation) throws CiderSystemException
	{
		List<PatientInformation> patientInfoList = null;

		// The lookup runs only when both first and last names are non-null; otherwise an empty
		// list is returned. A lookup failure is logged at debug level and leaves the result null.
		if (patientInformation.getFirstName() != null && patientInformation.getLastName() != null)
		{
			PatientInfoLookUpService lookUpServiceobj = new PatientInfoLookUpService();
			try 
			{
				patientInfoList =lookUpServiceobj.patientLookupService(patientInformation);
			}
			catch (PatientLookupException patientLookupException) 
			{
				LOGGER.debug("Exception occured while finding matching patients",patientLookupException);
			}
		}
		else
		{
			patientInfoList  = new ArrayList<PatientInformation>();
		}
		
		return patientInfoList;
	}
}
