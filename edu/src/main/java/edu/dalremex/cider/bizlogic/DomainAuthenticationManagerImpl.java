/*
 * Supplies the display-name lookup shared by the domain authentication managers. It first reads
 * the user's first and last name from CIDER's User records, matched by login name and domain id.
 * When either name is missing it falls back to the subclass's getNameFromDomain. Database and
 * bizlogic failures are wrapped in CiderSystemException, so the public method catches a single
 * type.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class DomainAuthenticationManagerImpl implements DomainAuthenticationManager
{

	/**
	 * Class Logger for logging exception.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(DomainAuthenticationManagerImpl.class);

	/**
	 * This method gets user's Displayname from CIDER. If not found, it gets it from the domain.
	 * @param domain The name of the domain.
	 * @param loginId The user's login name.
	 * @return The user's DisplayName.
	 */
	public String getUserDisplayName(String domain,String loginId)
	{
		String nameToReturn = null;
		try
		{
			List<Object> userName = getUserNameFromCIDER(loginId, CiderUtility.getDomainId(domain));
			if (isNamePresentInCiderDB(userName))
			{
				Object[] nameRow = (Object[]) userName.get(0);
				nameToReturn = CiderUtility.getUserDisplayName((String) nameRow[0], (String) nameRow[1]);
			}
			else
			{
				nameToReturn = getNameFromDomain(domain, loginId);
			}
		}
		catch (CiderSystemException e)
		{
			// On a lookup failure the domain is not consulted and null is returned.
			logger.debug(e);
		}
		return nameToReturn;
	}

	private List<Object> getUserNameFromCIDER(String loginId, Long domainId)
	throws CiderSystemException
	{
		List<Object> userName = null;
		try
		{
			// The login name goes through replacingApostrophe before it is placed in the where
			// clause.
			String loginName = CiderUtility.replacingApostrophe(loginId);
			String[] whereColumnName =
				{"domainUserId", "domain.id"};
			// Both columns use the first entry of ATTRIBUTE_CONDITION_ARRAY and are joined with
			// AND, so a row must match both the login name and the domain id.
			String[] whereColumnCondition =
				{CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0],
					CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0]};
			Object[] whereColumnValue =
				{loginName, domainId};
			String[] selectColumnName =
				{"firstName", "lastName"};
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
			.getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
			QueryWhereClause queryWhereClause = new QueryWhereClause(User.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue,
					"AND");
			// Each row is an Object[] in selectColumnName order: index 0 is firstName and index 1
			// is lastName, which is how getUserDisplayName and isNamePresentInCiderDB read it.
			userName = userBizLogic.retrieve(User.class.getName(), selectColumnName,
					queryWhereClause);
		}
		catch (DAOException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e.getMessage(), e);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e.getMessage(), e);
		}
		return userName;
	}

	private boolean isNamePresentInCiderDB(List<Object> userName)
	{
		if (userName == null || userName.isEmpty())
		{
			return false;
		}
		else if (((Object[]) userName.get(0))[0] == null || ((Object[]) userName.get(0))[1] == null)
		{
			return false;
		}
		return true;
	}
}
