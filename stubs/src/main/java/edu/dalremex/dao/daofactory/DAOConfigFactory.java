/*
 * Stand-in for the framework's DAOConfigFactory: gives the DAO factory of an application. Every
 * application name shares the one database of this JVM (see DAOFactory).
 */
package edu.dalremex.dao.daofactory;

import edu.dalremex.dao.exception.DAOException;

public final class DAOConfigFactory
{
	private static final DAOConfigFactory INSTANCE = new DAOConfigFactory();

	private DAOConfigFactory()
	{
	}

	public static DAOConfigFactory getInstance()
	{
		return INSTANCE;
	}

	public IDAOFactory getDAOFactory(String applicationName) throws DAOException
	{
		return DAOFactory.getInstance();
	}
}
