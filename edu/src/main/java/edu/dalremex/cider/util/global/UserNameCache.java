package edu.dalremex.cider.util.global;

import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.authorization.domainobjects.User;
import gov.nih.nci.security.exceptions.CSException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * UserNameCache. It provides APi to fine the Dispaly Name of User
 * based upon the Domain & login Name
 */
public final class UserNameCache {

	
	private UserNameCache()
	{
		
	}

	/**
	 * logger variable.
	 */
	private static  Logger logger = LoggerConfig
			.getConfiguredLogger(UserNameCache.class);

	/**
	 * WASHU Domain Id. 
	 */
	private static final Long WASHU_DOMAIN_ID = getDomainId("WASHU");

	/**
	 * BJC Domain Id. 
	 */
	private static final Long BJC_DOMAIN_ID =  getDomainId("BJC");
	
	/**
	 * Map which contain the user Name. 
	 * @see Key: login Name + "_" + Domain Id
	 * 		Value : Display Name.
	 */
	private static Map<String, String> userName = Collections.synchronizedMap(new HashMap<String, String>());
	
	/**
	 * @throws CiderSystemException CiderSystemException
	 * Set User Name Details of both WASHU and BJC domain
	 */
	public static void init()throws CiderSystemException
	{
		// BJC is loaded before WASHU; if both domain ids fall back to 0, their keys collide and
		// WASHU entries overwrite BJC ones.
		setUserDetails("BJC");
		setUserDetails("WASHU");
	}

	/**
	 * @throws CiderSystemException CiderSystemException
	 * @param userDomainName : name of the domain
	 */
	private static void setUserDetails(String userDomainName)throws CiderSystemException {
		// A failure in either domain aborts init with CiderSystemException; entries already added
		// stay in the map.
		DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap.get(userDomainName);
		try
		{
			List usersFromDomain = domainAuthenticationManager.getAllUsersInDomain(userDomainName);
			if (!usersFromDomain.isEmpty()) {
				for (Object object : usersFromDomain) {
					populateUser(userDomainName, object);
				}
			}
		} catch (SMException e)
		{
			logger.debug(e.getMessage());
			throw new CiderSystemException(e);
		} catch (CSException e)
		{
			logger.debug(e.getMessage());
			throw new CiderSystemException(e);
		}		
	}
	
	/**
	 * @return Display Name
	 * @param loginId Login Id 
	 * @param domainId
	 * @throws CiderSystemException CiderSystemException
	 * @see This fine the Display Name based upon the Login Id and Domain Id 
	 * if found it will directly return otherwise it will do 
	 * manual  Search in Domain
	 */
	public static String getDisplayName( String loginId,String domainId) throws CiderSystemException
	{
		// Key is loginId + "_" + domainId, e.g. "abc_2". A miss or empty name triggers a domain
		// search whose result is cached even if null, so a null is searched again next time.
		String userDisplayName = userName.get(loginId + "_" + domainId);
		if (userDisplayName == null || "".trim().equals(userDisplayName)) {
			userDisplayName = getNameFromDomain(loginId,domainId);
			setDisplayName(domainId,loginId,userDisplayName);
		}
		return userDisplayName;
	}
	
	/**
	 * @return Display Name
	 * @param loginId
	 * @param domainId  String
	 * @see This fine the Display Name based upon the Login Id and Domain Id 
	 */
	public static String getDisplayNameFromCache(String loginId,String domainId)
	{
		// Cache only: no domain search, null on a miss.
		return userName.get(loginId + "_" + domainId);
	}
	
	/**
	 * @param loginId
	 * @param domainId
	 * @throws CiderSystemException CiderSystemException
	 * @return
	 * @see This fine the Display Name by doing search In Domain
	 */
	private static String getNameFromDomain(String loginId, String domainId) throws CiderSystemException {
		// domainId must parse as a long, or NumberFormatException escapes; the id picks both the
		// manager and the domain name for the search.
		DomainAuthenticationManager authManager = CiderVariables.domainAuthenticationMap.get(CiderUtility.getDomainIdentifier(Long.parseLong(domainId)));
	    String userDisplayName = authManager.getUserDisplayName(CiderUtility.getDomainName(Long.parseLong(domainId)), loginId);
	    return userDisplayName;
	}
	
	
	/**
	 * @param domainId Domain Id
	 * @param displayName Display Name
	 * @param loginName  Login Name
	 * @see Set the Login Name & Domain Id & Display Name in Map  
	 */
	public static void  setDisplayName(String domainId,String loginName,String displayName)
	{
		userName.put(loginName + "_" + domainId,displayName);
	}
	
	/**
	 * @param domain Domain Name
	 * @param userDetials User Details
	 */
	@SuppressWarnings("unchecked")
	public static  void populateUser(String domain,Object userDetials)
	{
		// Any other domain, or null, is ignored and adds nothing.
		if (domain != null && domain.equals("BJC"))
		{
			populateBJCUser(userDetials);
		}
		else if (domain != null && domain.equals("WASHU"))
		{
			populateWashUUser(userDetials);
		}
	}

	/**
	 * @param userDetails
	 * @see Populate  WashU user  Details 
	 */
	private static void populateWashUUser(Object userDetails)
	{
		// WASHU entries are csm User objects; other types are ignored.
		if (userDetails instanceof User)
		{
			User user = (User) userDetails;

			String mapValue = "";
			if(Validator.isEmpty(user.getFirstName()) && Validator.isEmpty(user.getLastName()))
			{
			  mapValue="Not Specified";
			}
			else
			{
			  // Formatted as last name, comma, first name with no space, e.g. "Smith,Ann".
			  mapValue = (user.getLastName() == null ? "" : user.getLastName()) + ","
					+ (user.getFirstName() == null ? "" : user.getFirstName());
			}
		    setDisplayName(WASHU_DOMAIN_ID.toString(), user.getLoginName(), mapValue);
		}
	}
	
	/**
	 * @param userDetails
	 */
	@SuppressWarnings("unchecked")
	private static void populateBJCUser(Object userDetails)
	{
		// BJC entries are Maps keyed by the CiderConstants user_* keys; formatting is left to
		// CiderUtility.getUserDisplayName.
		if (userDetails instanceof Map)
		{
			Map userInfo = (Map) userDetails;
			String displayName = "";
			final Object fNameObj =
				userInfo.get(CiderConstants.user_first_name);
			final Object lanmeObj =
				userInfo.get(CiderConstants.user_last_name);
			if(isEmpty(fNameObj) && isEmpty(lanmeObj))
			{
				displayName="Not Specified";
			}
			else
			{
				displayName=getDisplayName(fNameObj,lanmeObj);
			}
			setDisplayName(BJC_DOMAIN_ID.toString(), userInfo.get(
					CiderConstants.user_login_name).toString(),
					displayName);
		}
	}

	/**
	 * Null parts become empty strings before formatting.
	 */
	private static String getDisplayName(final Object fNameObj, final Object lanmeObj) {
		String fName="";
		if(fNameObj != null)
		{
		fName=fNameObj.toString();
		}
		String lName="";
		if(lanmeObj != null)
		{
		lName=lanmeObj.toString();
		}
		String displayName=CiderUtility.getUserDisplayName(fName, lName);
		return displayName;
	}
	
	/**
	 * True for null, empty or whitespace-only values, judged by toString().
	 */
	private static boolean isEmpty(Object strObject)
	{
		boolean isString=false;
		if((strObject != null && !strObject.toString().trim().equals("")))
		{
		  isString=false;
		}
		else
		{
		isString=true;
		}
		return isString;
	}
	
	/**
	 * @param domainName
	 * @return  Domain Id
	 */
	private static Long getDomainId(String domainName)
	{
		// Runs while the domain id constants initialize; the logger is declared above them, so it
		// is already set. On failure the id stays 0 and keys end in "_0".
		Long domainId = 0l;
		try {
			domainId = CiderUtility.getDomainId(domainName);
		} catch (CiderSystemException exception)
		{
			logger.debug(exception);
		}
		return domainId;
	}
	
}
