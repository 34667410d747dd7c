package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Processor class related to AJAX calls made on Collaborators Tab
 *
 */
public final class CollaboratorsAjaxProcessor extends AbstractProcessor
{

	/**
	 * private constructor to prevent instantiation of this class.
	 */
	private CollaboratorsAjaxProcessor()
	{
		//not implemented.
	}

	private static final Logger logger = LoggerConfig
	.getConfiguredLogger(CollaboratorsAjaxProcessor.class);

	/**
	 * This method returns the values and labels of the collaborators of the given pi.
	 * @param piId The piId for the collaborations to be returned.
	 * @return the list of valued and labels of collaborators.
	 * @throws DAOException if the underlying exception occurs.
	 * @throws CiderSystemException if the underlying Biz logic exception occurs.
	 */
	public static List<NameValueBean>  getCollaboratorsNVPForPI(String piId)
	throws DAOException,CiderSystemException
	{
		Long lPiId= Long.parseLong(piId);
		UserBizLogic userBizLogic = new UserBizLogic();
		List<NameValueBean> userNVBList = null;
		List<Object> userList = null;
		try
		{
			userList = userBizLogic.getCollaboratorsInfo(lPiId);
			userNVBList = ProjectProcessor.processUserList(userList);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		return userNVBList;
	}
}
