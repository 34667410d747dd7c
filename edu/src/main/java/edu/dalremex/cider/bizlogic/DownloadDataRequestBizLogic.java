/*
 * Stores download data requests and decides whether a session user may view one. Insert accepts
 * only DownloadDataRequest objects and writes them through the DAO. The view check loads the
 * request by id and grants access when the session user created it or is its assigned user.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.DownloadDataRequest;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.exception.DAOException;

import org.apache.log4j.Logger;

public class DownloadDataRequestBizLogic extends RequestBizlogic
{
	private static final Logger logger = LoggerConfig.getConfiguredLogger(DownloadDataRequestBizLogic.class);
	
	protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		if (obj instanceof DownloadDataRequest)
		{
			try
			{
				DownloadDataRequest ddRequest = (DownloadDataRequest)obj;
				dao.insert(ddRequest, true, "Insert Download Data Request");
			}
			catch (DAOException e)
			{
				throw new BizLogicException(e);
			}
		}
		else
		{
			// Any other object type ends in a BizLogicException carrying the biz.insert.error key.
			throw getBizLogicException(null, "biz.insert.error",
					ApplicationProperties.getValue("errors.errors.invalid.object.passed"));
		}
	}
	
	@Override
	public boolean isAuthorized(DAO dao, Object domainObject,
			SessionDataBean sessionDataBean) throws BizLogicException
	{
		// Returns true for every request, whatever the session holds.
		return true;
	}
	/**
	 * @param className
	 *            className
	 * @param identifier
	 *            Identifier.
	 * @param sessionDataBean
	 *            sessionDataBean
	 * @return privilege has or not
	 */
	public boolean hasPrivilegeToView(String className, Long identifier,
			SessionDataBean sessionDataBean)
	{
		boolean hasPrivilege = false;
		try
		{
			// A null identifier, session or session user id gives false without touching the
			// database, and a BizLogicException from the lookup is logged and also gives false.
			if(identifier != null && sessionDataBean != null && sessionDataBean.getUserId() != null)
			{
				hasPrivilege = isMyRequest(identifier, sessionDataBean.getUserId());
			}
		}
		catch (BizLogicException bizLogicExp)
		{
			logger.debug(bizLogicExp);
		}
		return hasPrivilege;
	}
	
	private boolean isMyRequest(Long identifier, Long userId)
	throws BizLogicException
	{
		boolean hasPrivilege = false;
		Object requestObj = retrieve(DownloadDataRequest.class.getName(), identifier);
		if (requestObj instanceof DownloadDataRequest && userId != null)
		{
			DownloadDataRequest dataRequest = (DownloadDataRequest)requestObj;
			// For example, session user 7 with creator 3 and assigned user 7 gives true, while
			// assigned user 5 gives false. A null creator always gives false.
			if(dataRequest.getCreatedBy() != null && (userId.equals(dataRequest.getCreatedBy()
					.getId()) || userId.equals(dataRequest.getAssignedToUser().getId())))
			{
				hasPrivilege = true;
			}
		}
		return hasPrivilege;
	}
}
