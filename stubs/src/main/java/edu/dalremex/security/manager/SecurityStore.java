/*
 * Stand-in helper for the framework's security store: runs its SQL on the CSM_* tables of the
 * application's database through the framework's JDBC DAO, one session per unit of work.
 */
package edu.dalremex.security.manager;

import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.exception.SMException;

import gov.nih.nci.security.authorization.domainobjects.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public final class SecurityStore
{
	private static final Logger LOGGER = Logger.getLogger(SecurityStore.class);

	/** Application whose database holds the security tables. */
	private static final String APP_NAME = "cider";

	/** Columns read into a security-store user. */
	public static final String USER_COLUMNS = "USER_ID, LOGIN_NAME, FIRST_NAME, LAST_NAME, EMAIL_ID, "
			+ "PHONE_NUMBER, DEPARTMENT, ORGANIZATION, START_DATE, UPDATE_DATE";

	private SecurityStore()
	{
	}

	/**
	 * A unit of work on one open session.
	 * @param <T> result type
	 */
	public interface Work<T>
	{
		T run(JDBCDAO dao) throws DAOException, SQLException, SMException;
	}

	/**
	 * Opens a session, runs the work, commits and closes the session.
	 */
	public static <T> T inSession(Work<T> work) throws SMException
	{
		JDBCDAO dao = null;
		try
		{
			dao = DAOConfigFactory.getInstance().getDAOFactory(APP_NAME).getJDBCDAO();
			dao.openSession(null);
			T result = work.run(dao);
			dao.commit();
			return result;
		}
		catch (DAOException e)
		{
			throw new SMException("Security store error: " + e.getMessage(), e);
		}
		catch (SQLException e)
		{
			throw new SMException("Security store error: " + e.getMessage(), e);
		}
		finally
		{
			if (dao != null)
			{
				try
				{
					dao.closeSession();
				}
				catch (Exception e)
				{
					LOGGER.debug("Could not close the security store session", e);
				}
			}
		}
	}

	/**
	 * Prepares the statement on the session and sets the parameters in order.
	 */
	public static PreparedStatement prepare(JDBCDAO dao, String sql, Object... params)
			throws DAOException, SQLException
	{
		PreparedStatement statement = dao.getPreparedStatement(sql);
		for (int i = 0; i < params.length; i++)
		{
			Object value = params[i];
			if (value instanceof Date && !(value instanceof java.sql.Date)
					&& !(value instanceof Timestamp))
			{
				value = new Timestamp(((Date) value).getTime());
			}
			statement.setObject(i + 1, value);
		}
		return statement;
	}

	/**
	 * Runs an update with the given parameters on the session.
	 */
	public static int update(JDBCDAO dao, String sql, Object... params) throws DAOException, SQLException
	{
		PreparedStatement statement = prepare(dao, sql, params);
		try
		{
			return statement.executeUpdate();
		}
		finally
		{
			statement.close();
		}
	}

	/**
	 * Runs a query selecting {@link #USER_COLUMNS} and reads the users.
	 */
	public static List<User> queryUsers(JDBCDAO dao, String sql, Object... params)
			throws DAOException, SQLException
	{
		List<User> users = new ArrayList<User>();
		PreparedStatement statement = prepare(dao, sql, params);
		try
		{
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next())
			{
				User user = new User();
				user.setUserId(Long.valueOf(resultSet.getLong("USER_ID")));
				user.setLoginName(resultSet.getString("LOGIN_NAME"));
				user.setFirstName(resultSet.getString("FIRST_NAME"));
				user.setLastName(resultSet.getString("LAST_NAME"));
				user.setEmailId(resultSet.getString("EMAIL_ID"));
				user.setPhoneNumber(resultSet.getString("PHONE_NUMBER"));
				user.setDepartment(resultSet.getString("DEPARTMENT"));
				user.setOrganization(resultSet.getString("ORGANIZATION"));
				user.setStartDate(resultSet.getTimestamp("START_DATE"));
				user.setUpdateDate(resultSet.getTimestamp("UPDATE_DATE"));
				users.add(user);
			}
			resultSet.close();
		}
		finally
		{
			statement.close();
		}
		return users;
	}

	/**
	 * Runs a query whose first column is a string and returns the values.
	 */
	public static List<String> queryStrings(JDBCDAO dao, String sql, Object... params)
			throws DAOException, SQLException
	{
		List<String> values = new ArrayList<String>();
		PreparedStatement statement = prepare(dao, sql, params);
		try
		{
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next())
			{
				values.add(resultSet.getString(1));
			}
			resultSet.close();
		}
		finally
		{
			statement.close();
		}
		return values;
	}
}
