/*
 * Handles an ajax request that turns showing the start page on or off for the logged-in user.
 * executeSecureAction reads the showAtStartUp parameter. resetShowAtStartup loads the user and
 * sets the flag, and updateShowAtStartFlag saves it through the user business logic. The session
 * bean gets the same flag only after that save returns, and business-logic failures are rethrown
 * as CiderSystemException.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * "Click to show at start up" button ajax action.
 */
public class StartPageAjaxAction extends AbstractCiderSecureAction
{
	/**
	 * Logger
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(StartPageAjaxAction.class);

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws CiderSystemException
	{
		// An absent or empty parameter leaves both the stored user and the session unchanged.
		String showAtStartUp = request.getParameter("showAtStartUp");
		if (!Validator.isEmpty(showAtStartUp)
				&& !Validator.isEmpty(showAtStartUp))
		{
			final SessionDataBean sessionData = getSessionData(request);
			// Only a Cider session with a user id is updated, and the cast below relies on the
			// instanceof check.
			if (sessionData != null && sessionData instanceof CiderSessionDataBean
					&& sessionData.getUserId() != null)
			{
				// parseBoolean gives true only for "true" in any letter case, so "yes" or "1" turn
				// the start page off.
				boolean isToShowAtStartup = Boolean
						.parseBoolean(showAtStartUp);
				// Saving comes first, so if it throws, the session flag keeps its old value.
				resetShowAtStartup(sessionData, isToShowAtStartup);
				((CiderSessionDataBean) sessionData).setShowStartPage(isToShowAtStartup);
			}
		}
		// A null forward tells Struts no page follows; the ajax call is made only for its side
		// effects.
		return null;
	}

	/**
	 * @param sessionData
	 * @param isToShowAtStartup
	 * @throws CiderSystemException
	 */
	private void resetShowAtStartup(final SessionDataBean sessionData,
			boolean isToShowAtStartup) throws CiderSystemException
	{
		final User loggedInUser = edu.dalremex.cider.util.CiderUtility
				.getUser(sessionData.getUserId());
		// If no user is found for the session's id, nothing is changed or saved.
		if (loggedInUser != null)
		{
			loggedInUser.setShowStartPage(isToShowAtStartup);
			updateShowAtStartFlag(sessionData, loggedInUser);
		}
	}

	/**
	 * Updates showAtStartUp flag in User table for logged in user.
	 * @param sessionData
	 * @param user
	 * @throws CiderSystemException
	 */
	private void updateShowAtStartFlag(SessionDataBean sessionData,
			final User user) throws CiderSystemException
	{
		try
		{
			UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig
					.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
			userBizLogic.updateUser(user, sessionData);
		}
		catch (BizLogicException bizException)
		{
			// Both failures are logged at debug level and rethrown wrapped, which skips the
			// session update in executeSecureAction.
			logger.debug(bizException);
			throw new CiderSystemException(bizException);
		}
		catch (ApplicationException appException)
		{
			logger.debug(appException);
			throw new CiderSystemException(appException);
		}
	}
}
