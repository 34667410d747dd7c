package edu.dalremex.cider.util;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

/**
 * Opens and closes the application's Hibernate and JDBC DAOs, through the query module's DAOUtil.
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
		return edu.dalremex.query.util.querysuite.DAOUtil.getHibernateDAO(sessionDataBean);
	}

	/**
	 * @param hibernateDAO the DAO to close, may be null
	 * @throws DAOException if the session cannot be closed
	 */
	public static void closeHibernateDAO(HibernateDAO hibernateDAO) throws DAOException
	{
		edu.dalremex.query.util.querysuite.DAOUtil.closeHibernateDAO(hibernateDAO);
	}

	/**
	 * @param sessionDataBean session data of the user, may be null
	 * @return a JDBC DAO with an open session
	 * @throws DAOException if the session cannot be opened
	 */
	public static JDBCDAO getJDBCDAO(SessionDataBean sessionDataBean) throws DAOException
	{
		return edu.dalremex.query.util.querysuite.DAOUtil.getJDBCDAO(sessionDataBean);
	}

	/**
	 * @param jdbcDAO the DAO to close, may be null
	 * @throws DAOException if the session cannot be closed
	 */
	public static void closeJDBCDAO(JDBCDAO jdbcDAO) throws DAOException
	{
		edu.dalremex.query.util.querysuite.DAOUtil.closeJDBCDAO(jdbcDAO);
	}
}
