package edu.dalremex.cider.util;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.global.CommonServiceLocator;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;

/**
 * Opens and closes the application's Hibernate and JDBC DAOs.
 */
public final class DAOUtil
{
	/**
	 * Private constructor.
	 */
	private DAOUtil()
	{
	}

	/**
	 * @param sessionDataBean session data of the user, may be null
	 * @return a Hibernate DAO with an open session
	 * @throws DAOException if the session cannot be opened
	 */
	public static HibernateDAO getHibernateDAO(SessionDataBean sessionDataBean) throws DAOException
	{
		final HibernateDAO hibernateDAO = (HibernateDAO) DAOConfigFactory.getInstance()
				.getDAOFactory(CommonServiceLocator.getInstance().getAppName()).getDAO();
		hibernateDAO.openSession(sessionDataBean);
		return hibernateDAO;
	}

	/**
	 * @param hibernateDAO the DAO to close, may be null
	 * @throws DAOException if the session cannot be closed
	 */
	public static void closeHibernateDAO(HibernateDAO hibernateDAO) throws DAOException
	{
		if (hibernateDAO != null)
		{
			hibernateDAO.closeSession();
		}
	}

	/**
	 * @param sessionDataBean session data of the user, may be null
	 * @return a JDBC DAO with an open session
	 * @throws DAOException if the session cannot be opened
	 */
	public static JDBCDAO getJDBCDAO(SessionDataBean sessionDataBean) throws DAOException
	{
		final JDBCDAO jdbcDAO = DAOConfigFactory.getInstance()
				.getDAOFactory(CommonServiceLocator.getInstance().getAppName()).getJDBCDAO();
		jdbcDAO.openSession(sessionDataBean);
		return jdbcDAO;
	}

	/**
	 * @param jdbcDAO the DAO to close, may be null
	 * @throws DAOException if the session cannot be closed
	 */
	public static void closeJDBCDAO(JDBCDAO jdbcDAO) throws DAOException
	{
		if (jdbcDAO != null)
		{
			jdbcDAO.closeSession();
		}
	}
}
