/* Stand-in for the framework's IDAOFactory: gives new Hibernate and JDBC DAOs for an application. */
package edu.dalremex.dao.daofactory;

import edu.dalremex.dao.DAO;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

public interface IDAOFactory
{
	/** A new Hibernate DAO (an edu.dalremex.dao.HibernateDAO). */
	DAO getDAO() throws DAOException;

	JDBCDAO getJDBCDAO() throws DAOException;
}
