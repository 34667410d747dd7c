/*
 * Stand-in for the framework's DAO factory: builds one Hibernate SessionFactory per JVM from the
 * classpath hibernate.cfg.xml. On the first build, when the database has no IDENTITY_PROVIDER
 * table, it runs the classpath scripts cider-schema.sql and cider-data.sql.
 */
package edu.dalremex.dao.daofactory;

import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.HibernateDAOImpl;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.JDBCDAOImpl;
import edu.dalremex.dao.exception.DAOException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.connection.ConnectionProvider;
import org.hibernate.engine.SessionFactoryImplementor;

public final class DAOFactory implements IDAOFactory
{
	private static final Logger LOGGER = Logger.getLogger(DAOFactory.class);
	private static final String SCHEMA_SCRIPT = "cider-schema.sql";
	private static final String DATA_SCRIPT = "cider-data.sql";
	private static final String MARKER_TABLE = "IDENTITY_PROVIDER";

	private static DAOFactory instance;

	private final SessionFactory sessionFactory;

	private DAOFactory(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

	static synchronized DAOFactory getInstance() throws DAOException
	{
		if (instance == null)
		{
			try
			{
				SessionFactory factory = new Configuration().configure().buildSessionFactory();
				initialiseDatabase(((SessionFactoryImplementor) factory).getConnectionProvider());
				instance = new DAOFactory(factory);
			}
			catch (RuntimeException e)
			{
				LOGGER.error("Cannot build the session factory", e);
				throw new DAOException(ErrorKey.getErrorKey("db.operation.error"), e,
						"Cannot build the session factory: " + e.getMessage());
			}
		}
		return instance;
	}

	public SessionFactory getSessionFactory()
	{
		return sessionFactory;
	}

	public DAO getDAO() throws DAOException
	{
		return new HibernateDAOImpl(sessionFactory);
	}

	public JDBCDAO getJDBCDAO() throws DAOException
	{
		return new JDBCDAOImpl(((SessionFactoryImplementor) sessionFactory).getConnectionProvider());
	}

	private static void initialiseDatabase(ConnectionProvider provider) throws DAOException
	{
		Connection connection = null;
		try
		{
			connection = provider.getConnection();
			if (!hasTable(connection, MARKER_TABLE))
			{
				LOGGER.info("Creating the database from " + SCHEMA_SCRIPT + " and " + DATA_SCRIPT);
				Statement statement = connection.createStatement();
				try
				{
					statement.execute("RUNSCRIPT FROM 'classpath:/" + SCHEMA_SCRIPT + "'");
					statement.execute("RUNSCRIPT FROM 'classpath:/" + DATA_SCRIPT + "'");
				}
				finally
				{
					statement.close();
				}
				if (!connection.getAutoCommit())
				{
					connection.commit();
				}
			}
		}
		catch (SQLException e)
		{
			throw new DAOException(ErrorKey.getErrorKey("db.operation.error"), e,
					"Cannot initialise the database: " + e.getMessage());
		}
		finally
		{
			if (connection != null)
			{
				try
				{
					provider.closeConnection(connection);
				}
				catch (SQLException e)
				{
					LOGGER.warn(e.getMessage(), e);
				}
			}
		}
	}

	private static boolean hasTable(Connection connection, String table) throws SQLException
	{
		ResultSet tables = connection.getMetaData().getTables(null, null, table, new String[]{"TABLE"});
		try
		{
			return tables.next();
		}
		finally
		{
			tables.close();
		}
	}
}
