/* Stand-in for the query engine's DAOUtil: opens and closes DAOs of the application's database ("cider"). */
package edu.dalremex.query.util.querysuite;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;

public final class DAOUtil
{
	private static final String APPLICATION = "cider";

	private DAOUtil()
	{
	}

	public static HibernateDAO getHibernateDAO(SessionDataBean sessionDataBean) throws DAOException
	{
		HibernateDAO dao = (HibernateDAO) DAOConfigFactory.getInstance().getDAOFactory(APPLICATION).getDAO();
		dao.openSession(sessionDataBean);
		return dao;
	}

	public static void closeHibernateDAO(HibernateDAO dao) throws DAOException
	{
		if (dao != null)
		{
			dao.closeSession();
		}
	}

	public static JDBCDAO getJDBCDAO(SessionDataBean sessionDataBean) throws DAOException
	{
		JDBCDAO dao = DAOConfigFactory.getInstance().getDAOFactory(APPLICATION).getJDBCDAO();
		dao.openSession(sessionDataBean);
		return dao;
	}

	public static void closeJDBCDAO(JDBCDAO dao) throws DAOException
	{
		if (dao != null)
		{
			dao.closeSession();
		}
	}
}
