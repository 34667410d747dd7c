package edu.dalremex.cider.processor;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.exception.UserNotAuthenticatedException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Utility class for login.
 */
public final class LoginProcessor extends AbstractProcessor
{

	/**
	 * Constructor.
	 */
	private LoginProcessor()
	{
		//not implemented.
	}

	/**
	 * Log4j Logger - Utility class to write messages to the log file.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(LoginProcessor.class);

	/**
	 * This method returns the Domain Name for Id passed
	 * @param domainID - identity provider id
	 * @return domainName - name of the selected identity provider
	 * @throws CiderSystemException
	 */
	public static String getDomainName(Long domainID)
			throws CiderSystemException
			{
		String domainName = "";
		domainName = CiderUtility.getDomainName(domainID);
		return domainName;
			}

	/**
	 * This method is used to return a list of registered domains against which user can be
	 * authenticated.
	 * @return domainList - List of registered identity providers.
	 * @throws CiderSystemException
	 */
	public static List getDomainList() throws CiderSystemException
	{
		List<IdentityProvider> domainList = null;
		try {
			domainList = CiderUtility.getDomainList();
			return domainList;
		} catch (BizLogicException bizException) {
			logger.debug(bizException);
			throw new CiderSystemException(bizException);
		}
	}

	/* To authenticate User
	 * @param userName - user login id
	 * @param password - login password
	 * @param userDomain - User's organization
	 * @param ipAddress - IP address user is trying to login from
	 * @return user
	 * @throws UserNotAuthenticatedException
	 * @throws CiderSystemException
	 */
	public static User  authenticate(String userName,String password,String userDomain, String ipAddress)
	throws UserNotAuthenticatedException,CiderSystemException
	{
		boolean isAuthentic = false;
		DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap.get(userDomain);
		isAuthentic = domainAuthenticationManager.authenticateUserForDomain(userName, password, userDomain,
				ipAddress);
		
		if(!isAuthentic)
		{
			logger.debug("User not authenticated.");
			throw new UserNotAuthenticatedException();
		}
		User validUser = null;
		validUser = getUser(userName, userDomain);
		return validUser;
	}
	
	/**
	 * To get User object corresponding to the credentials passed or null if not found
	 * @param userName - user login id
	 * @param userDomain - User's organization
	 * @return
	 * @throws CiderSystemException
	 */
	private static User getUser(String userName, String userDomain) throws CiderSystemException 
	{
		Long domainId = null;
		StringBuffer sqlBuff = new StringBuffer(100);
		List userList = null;
		User user = null;
		try 
		{
			domainId = CiderUtility.getDomainId(userDomain);
			
			// quotes are doubled so the login id stays inside the string literal
			sqlBuff.append("from User user where upper(user.domainUserId) = '")
			.append(userName.toUpperCase().replace("'", "''")).append("'")
			.append(" and user.domain.id = ").append(domainId); 
		
			DefaultBizLogic defaultBizLogic = new DefaultBizLogic();
			userList = defaultBizLogic.executeQuery(sqlBuff.toString());
			
			if(userList != null && !userList.isEmpty())
			{
				user = (User) userList.get(0);
			}
		} catch (BizLogicException e) {
			logger.debug(e);
			throw new CiderSystemException(e);
		}		
		return user;		
	}
	
	/**
	 * This method is used to synchronize user's information as present in his/er organization
	 * @param user - user whose information is to be synced
	 * @param sessionData - request parameter
	 * @throws CiderSystemException
	 */
	public static void syncUserNameWithDomain(User user, SessionDataBean sessionData) throws CiderSystemException{
		try
		{
			// 1 selects the CIDER user biz logic
			UserBizLogic userBizLogic = (UserBizLogic)((AbstractFactoryConfig.getInstance()
					.getBizLogicFactory())).getBizLogic(CiderConstants.USER_FORM_ID);
			userBizLogic.syncUserNameWithDomain(user,sessionData);
			UserNameCache.setDisplayName(user.getDomain().getId().toString(),user.getDomainUserId(),
					CiderUtility.getUserDisplayName(user.getFirstName(), user.getLastName()));
		}
		catch (ApplicationException e) {
			logger.debug(e);
			throw new CiderSystemException("Excpetion occured while Synchronizing " +
					" user  name with domain.", e);
		}
	}
	
	/**
	 * This method retrieves the email id of user with user id.
	 * @param sessionDataBean session data to create the session
	 * @param user user
	 * @return email address of that user.
	 */
	public static String getUserEmailId(User user, CiderSessionDataBean sessionDataBean)
	{
		String userEmailId = null;
		HibernateDAO hibernateDAO = null;
		try
		{
			UserBizLogic bizLogic=(UserBizLogic)((AbstractFactoryConfig.getInstance()
					.getBizLogicFactory())).getBizLogic(CiderConstants.USER_FORM_ID);
			hibernateDAO =(HibernateDAO)DAOUtil.getHibernateDAO(sessionDataBean);
			userEmailId = bizLogic.getUserEmail(hibernateDAO, user);
		}
		catch (BizLogicException e)
		{
			logger.debug(e.getMessage(),e);
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(),e);
		}
		finally
		{
			try {
				DAOUtil.closeHibernateDAO(hibernateDAO);
			} catch (DAOException e) {
				logger.debug(e.getStackTrace(),e);
			}
		}

		if(userEmailId == null)
		{
			userEmailId = "";
		}
		return userEmailId;
	}
}
