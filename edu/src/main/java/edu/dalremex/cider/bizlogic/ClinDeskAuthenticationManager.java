package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.ClinDeskCredentialsBean;
import edu.dalremex.cider.bean.UserDisplayBean;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.bjc.ldap.xmltypes.ClinicalPerson;
import org.bjc.ldap.xmltypes.ErrorMessage;
import org.bjc.ldap.xmltypes.Response;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * this class implements DomainAuthenticationManager. It uses Webservice provided by ClinDesk
 * to get user informaion for ClinDesk Domain
 * 
 */
public class ClinDeskAuthenticationManager extends DomainAuthenticationManagerImpl
{
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(
			BJCAuthenticationManager.class);

	private static JAXBContext jaxbContext = null;

	/**
	 * Load org.bjc.ldap.xmltypes package in order to
	 * parse the ClinDesk LDAP Xml response.
	 */
	static
	{
		try
		{
			if (jaxbContext == null)
			{
				LOGGER.debug("Loading org.bjc.ldap.xmltypes...");
				jaxbContext = JAXBContext.newInstance("org.bjc.ldap.xmltypes");
				LOGGER.debug("org.bjc.ldap.xmltypes is loaded...");
			}
		}
		catch (JAXBException e)
		{
			LOGGER.error("Error while loading org.bjc.ldap.xmltypes : " + e);
		}
	}

	/**
	 * This methos establishes connection with ClinDesk LDAP Webservice.
	 * It get the Response and parse it to ClinicalPerson Bean Object.
	 * 
	 * @param method PostMethod containing Post data.
	 * @return List containing ClinicalPerson Bean Object, if user Info Exist.
	 * @throws IOException 
	 * @throws JAXBException 
	 */
	private List<ClinicalPerson> getLDAPList(PostMethod method) throws JAXBException, IOException
	{
		List<ClinicalPerson> clinPersonList=null;
		jaxbContext = JAXBContext.newInstance("org.bjc.ldap.xmltypes");
		HttpClient client = new HttpClient();

		client.getParams().setParameter("http.useragent", "Test Client");
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		client.executeMethod(method);

		StringBuffer xMLResponse = getResponse(method);
		Response response = (Response) unmarshaller.unmarshal(getSecureSource(
				xMLResponse.toString()));

		if(response== null)
		{
			LOGGER.error("There is no Response from ClinDesk LDAP");
		}
		else
		{
			clinPersonList=processResponse(response);
		}
		return clinPersonList;
	}

	/**
	 * Builds a source for the given xml whose parser does not resolve external entities.
	 * @param xml xml text to parse
	 * @return source to unmarshal
	 * @throws JAXBException if the parser cannot be configured
	 */
	private SAXSource getSecureSource(String xml) throws JAXBException
	{
		try
		{
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return new SAXSource(parserFactory.newSAXParser().getXMLReader(),
					new InputSource(new StringReader(xml)));
		}
		catch (ParserConfigurationException e)
		{
			throw new JAXBException(e);
		}
		catch (SAXException e)
		{
			throw new JAXBException(e);
		}
	}

	/**
	 * This method reads the Response Object from ClinDesk
	 * @param method PostMethod containing Post data.
	 * @return StringBuffer containg ClinDesk Response
	 * @throws IOException
	 */
	private StringBuffer getResponse(PostMethod method) throws IOException
	{
		InputStreamReader reader = new InputStreamReader(method.getResponseBodyAsStream());
		BufferedReader bufferedReader = new BufferedReader(reader);
		StringBuffer xMLResponse = new StringBuffer();
		String readLine;
		while (((readLine = bufferedReader.readLine()) != null))
		{
			xMLResponse.append(readLine);
			xMLResponse.append('\n');
		}
		bufferedReader.close();
		return xMLResponse;
	}

	/**
	 * It reads the response object and get the ClinDesk LDAP object
	 * @param response Response bean Object
	 * @return List containg ClinicalPerson objects, or null if there are errors or none
	 */
	private List<ClinicalPerson> processResponse(Response response)
	{
		List<ClinicalPerson> clinPersonList=null;
		if(response.getErrors()!= null)
		{
			addErrors(response);
		}
		else
		{
			if(response.getLdap()!= null)
			{
				if(response.getLdap().getClinicalPersonList()!= null)
				{
					clinPersonList = response.getLdap().getClinicalPersonList();
				}
			}
		}
		return clinPersonList;
	}

	/**
	 * This method adds error in Logger if there is any error in Response.
	 * @param response
	 */
	private void addErrors(Response response)
	{
		List<ErrorMessage> errorList = response.getErrors().getErrorList();
		LOGGER.error("Errors in ClinDesk LDAP Response ");
		for(ErrorMessage errorMessage : errorList)
		{
			LOGGER.error("Error:- Type:"+errorMessage.getType()+" Message:"+errorMessage.getMessage());
		}
	}

	/**
	 * @param loginName login name of the ClinDesk user.
	 * @param password password of the ClinDesk user.
	 * @param domain Domain Name.
	 * @param bjcUniqueId not used.
	 * @return true or false.
	 */
	public boolean authenticateUserForDomain(String loginName, String password, String domain,String bjcUniqueId)
	{

		boolean isValidUser=false;
		PostMethod method = new PostMethod((String)BJCAuthenticationManager.getDomainSpecificLdapAttributes().get("clinDeskAuthenticationURL"));
		ClinDeskCredentialsBean credentials = new ClinDeskCredentialsBean(loginName,password,(String)BJCAuthenticationManager.getDomainSpecificLdapAttributes().get("applicationId"));
		method.setRequestBody(credentials.toString());
		List<ClinicalPerson> clinPersonList;
		try
		{
			clinPersonList = getLDAPList(method);
			if(clinPersonList != null && !clinPersonList.isEmpty())
			{
				isValidUser=true;
				UserNameCache.setDisplayName("2", clinPersonList.get(0).getUid(),
						CiderUtility.getUserDisplayName(clinPersonList.get(0).getGivenName(), clinPersonList
								.get(0).getSn()));
				LOGGER.debug("login successfull for ClinDesk Domain");
			}
			else
			{
				LOGGER.error("login is not successfull for ClinDesk Domain");
			}
		}
		catch (JAXBException e)
		{
			LOGGER.error(e);
		}
		catch (IOException e)
		{
			LOGGER.error(e);
		}

		finally
		{
			method.releaseConnection();
		}
		LOGGER.debug("is valid in ClinDesk " + isValidUser);

		return isValidUser;
	}

	/**
	 * Does nothing for this domain.
	 * {@inheritDoc}
	 */
	@Override
	public void initializeDomain(String domainName)
	{
	}

	/**
	 * Gets the all users in domain.
	 * {@inheritDoc}
	 */
	@SuppressWarnings ("unchecked")
	@Override
	public List getAllUsersInDomain(String domainName)
	{
		return null;
	}

	/**
	 * Gets the domain root node name.
	 * {@inheritDoc}
	 */
	@Override
	public String getDomainRootNodeName()
	{
		return null;
	}

	/**
	 * Gets the user details.
	 * {@inheritDoc}
	 */
	public Map<String, String> getUserDetails(String loginName,String userDomainName)
	{
		Map<String, String> map = new HashMap<String, String>();
		PostMethod method = new PostMethod((String)BJCAuthenticationManager.getDomainSpecificLdapAttributes().get(
				"clinDeskDirectoryNameSearchURL"));
		NameValuePair[] parametersBody = { new NameValuePair("APPLICATION",(String)BJCAuthenticationManager.getDomainSpecificLdapAttributes().get("applicationId")),
				new NameValuePair("uid", loginName) };
		method.setRequestBody(parametersBody);

		try
		{
			List<ClinicalPerson> clinPersonList = getLDAPList(method);
			map= getUserDetailsMap(clinPersonList.get(0));

		}
		catch (Exception e)
		{
			LOGGER.error(e);
		}

		finally
		{
			method.releaseConnection();
		}
		return map;
	}

	private Map<String, String> getUserDetailsMap(ClinicalPerson clinicalPerson) throws IOException,
		JAXBException
		{
		Map<String, String> map = new HashMap<String, String>();
		if (clinicalPerson == null)
		{
			LOGGER.error("Errorr: No Deatils found for ClinicalPerson");
		}
		else
		{
			map.put("uid", clinicalPerson.getUid());
			map.put("mail", clinicalPerson.getUserPrincipalName());
			map.put("sn", clinicalPerson.getSn());
			map.put("cn", clinicalPerson.getName());
			map.put("givenname", clinicalPerson.getGivenName());
			map.put("telephonenumber", "");
			map.put("displayName", clinicalPerson.getDisplayName());
		}
		return map;
		}

	/**
	 * Gets the user details for user.
	 * {@inheritDoc}
	 */
	public List getUserDetailsForUser(String loginName,String userDomainName)
	{
		List<Map<String, String>> details = new ArrayList<Map<String, String>>();
		Map<String, String> userDetails = getUserDetails(loginName,userDomainName);
		// an unknown user gives an empty list, so that BJCAuthenticationManager asks the next source
		if (!userDetails.isEmpty())
		{
			details.add(userDetails);
		}
		return details;
	}

	/**
	 * Searches for users.
	 * {@inheritDoc}
	 */
	@Override
	public List searchForUsers(String searchAttribute, int condition, String searchedValue)
	{
		return null;
	}

	/**
	 * Gets the name of user, searched by loginname.
	 * {@inheritDoc}
	 */
	@Override
	public String getNameFromDomain(String domain, String loginName)
	{
		String displayName="";
		HashMap<String,String> map = (HashMap<String,String>)getUserDetails(loginName,domain);
		if (map != null && !map.isEmpty())
		{
			displayName = CiderUtility.getUserDisplayName(map.get("givenname"), map.get("sn"));
		}
		else
		{
			LOGGER.error("User details are not available");
		}
		return displayName;
	}

	/**
	 * Gets the user's email-id, searched by loginname.
	 * {@inheritDoc}
	 */
	@Override
	public String getUserEmail(String domain, String loginName)
	{
		String emailId = "";
		Map<String,String> map = getUserDetails(loginName,domain);
		if (map != null && !map.isEmpty())
		{
			emailId = map.get("mail");
		}
		else
		{
			LOGGER.error("User details are not available");
		}
		return emailId;
	}

	/**
	 * @param users list.
	 */
	@Override
	public void populateDomainInfo(List<UserDisplayBean> users)
	{
	}
	/**
	 * Not supported for this domain.
	 * @param whereColumnName Attribute to be searched
	 * @param condition condition
	 * @param whereColumnValue search attributes value
	 * @return always null.
	 */
	@Override
	public List<UserDisplayBean> populateUserBeanFromDomain(String domainString, String whereColumnName,
			int condition, String whereColumnValue)
	{
		return null;
	}
}
