/* Stand-in for the framework's LoginAuditManager: records a login attempt as a LoginEvent row. */
package edu.dalremex.common.audit;

import edu.dalremex.common.beans.LoginDetails;
import edu.dalremex.common.domain.LoginEvent;
import edu.dalremex.common.util.global.CommonServiceLocator;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;

import java.util.Date;

import org.apache.log4j.Logger;

public class LoginAuditManager
{
	private static final Logger LOGGER = Logger.getLogger(LoginAuditManager.class);

	private final LoginDetails loginDetails;

	public LoginAuditManager(LoginDetails loginDetails)
	{
		this.loginDetails = loginDetails;
	}

	/** Writes the attempt; a database failure is logged, not thrown. */
	public void audit(boolean isLoginSuccessful)
	{
		LoginEvent event = new LoginEvent();
		event.setUserLoginId(loginDetails.getLoginName());
		event.setSourceId(loginDetails.getSourceId());
		event.setIpAddress(loginDetails.getIpAddress());
		event.setTimestamp(new Date());
		event.setIsLoginSuccessful(Boolean.valueOf(isLoginSuccessful));

		HibernateDAO dao = null;
		try
		{
			dao = (HibernateDAO) DAOConfigFactory.getInstance()
					.getDAOFactory(CommonServiceLocator.getInstance().getAppName()).getDAO();
			dao.openSession(null);
			dao.insert(event, false);
			dao.commit();
		}
		catch (DAOException e)
		{
			LOGGER.error("Cannot record the login attempt of " + loginDetails.getLoginName(), e);
		}
		finally
		{
			if (dao != null)
			{
				try
				{
					dao.closeSession();
				}
				catch (DAOException e)
				{
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
	}
}
