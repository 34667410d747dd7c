package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.exceptions.CSException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class implements the methods to retrieve from the database the information needed for the
 * activation of a new IdentityProvider and sends the result to the jsps.
 *Processor specification.
 */
public class ActivationProcessor extends AbstractProcessor
{
	/**
	 * Logger for logging.
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(ActivationProcessor.class);

	/**
	 * Returns the identity provider with the given id.
	 *
	 * @param objectName
	 *            the name of the object.
	 * @param domainID
	 *            the id of the object.
	 * @throws BizLogicException
	 *             the exception for error occurred.
	 * @return the identity provider, or null if not exactly one was found.
	 */
	public Object getDomainName(String objectName, long domainID)
			throws BizLogicException
	{
		DefaultBizLogic idntyPrvdBizLogic = new DefaultBizLogic();
		List identityProviderList = idntyPrvdBizLogic.retrieve(
				IdentityProvider.class.getName(), "id", Long.valueOf(domainID));
		IdentityProvider identityProvider = null;
		if (identityProviderList != null && identityProviderList.size() == 1)
		{
			identityProvider = (IdentityProvider) identityProviderList.get(0);
		}
		return identityProvider;
	}

	/**
	 * To Get the id corresponding to the domain name.
	 *
	 * @param domainName
	 *            the name of the domain.
	 * @throws BizLogicException
	 *             the exception for error occurred.
	 * @return list list from domain id.
	 */
	public List<IdentityProvider> getDomainId(String domainName)
			throws BizLogicException
	{
		// 0 selects the CIDER default biz logic
		CiderDefaultBizLogic idntyPrvdBizLogic = (CiderDefaultBizLogic) (AbstractFactoryConfig
				.getInstance().getBizLogicFactory()).getBizLogic(0);
		return idntyPrvdBizLogic.retrieve(
				IdentityProvider.class.getName(), "domainName",
				domainName.toUpperCase());
	}

	/**
	 * This method returns the list of user's information(name, email-id, firstname, lastname)
	 * present in the specified domain with specified login id.
	 * @param domainId id of domain
	 * @param userLoginId user's user login id
	 * @return list of user's information
	 * @throws CiderSystemException exception
	 */
	public static List getUserInformation(Long domainId,String userLoginId) throws CiderSystemException{
    	List userInformation=new ArrayList();
		if (domainId != null && userLoginId != null) 
		{
			DomainAuthenticationManager authManager = CiderVariables.domainAuthenticationMap.get(CiderUtility.getDomainIdentifier(domainId));
			// the expectation is we will have a list of identifier number against a domain name.
			try 
			{
				userInformation=authManager.getUserDetailsForUser(userLoginId,
					CiderUtility.getDomainIdentifier(domainId));
				
			} 
			catch (SMException e) 
			{
				logger.debug(e.getMessage());
				throw new CiderSystemException(e);
			} 
			catch (CSException e) 
			{
				logger.debug(e.getMessage());
				throw new CiderSystemException(e);
			} 
		} 
		return userInformation;
		
	}
	
	/**
	 * This method returns the CIDER user with the specified login id in the specified domain.
	 * @param loginId user's login id
	 * @param domainId id of domain
	 * @return user, or null if no domain id is given
	 * @throws CiderSystemException if not able to find user.
	 */
	public static User getCIDERUser(String loginId, String domainId) throws CiderSystemException 
	{
		IBizLogic bizLogic = null;
			try {
				// 1 selects the CIDER user biz logic
				bizLogic = (AbstractFactoryConfig.getInstance().getBizLogicFactory())
						.getBizLogic(CiderConstants.USER_FORM_ID);
			} catch (BizLogicException e1) 
			{
				logger.debug(e1.getStackTrace(),e1);
			}
			User user = null;
			try {
				if (domainId != null && !"".equals(domainId.trim())) {
					user = ((UserBizLogic) bizLogic).getUser(loginId, Long.parseLong(domainId));
				}
				return user;
			} catch (BizLogicException e) {
				logger.debug(e.getMessage(),e);
				throw new CiderSystemException(e);
			}
		}
}
