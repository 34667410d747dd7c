/*
 * Stand-in for the framework's JDBC DAO implementation: one JDBC connection (from the Hibernate
 * connection provider, so the same database) per openSession/closeSession, without auto-commit.
 */
package edu.dalremex.dao;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.StatementData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.connection.ConnectionProvider;

public class JDBCDAOImpl implements JDBCDAO
{
	private static final Logger LOGGER = Logger.getLogger(JDBCDAOImpl.class);

	private final ConnectionProvider connectionProvider;
	private Connection connection;
	private boolean originalAutoCommit;
	private final List<Statement> statements = new ArrayList<Statement>();

	public JDBCDAOImpl(ConnectionProvider connectionProvider)
	{
		this.connectionProvider = connectionProvider;
	}

	public void openSession(SessionDataBean sessionDataBean) throws DAOException
	{
		try
		{
			connection = connectionProvider.getConnection();
			originalAutoCommit = connection.getAutoCommit();
			connection.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			throw error("Cannot open a connection", e);
		}
	}

	public void closeSession() throws DAOException
	{
		if (connection == null)
		{
			return;
		}
		try
		{
			for (Statement statement : statements)
			{
				statement.close();
			}
			statements.clear();
			connection.rollback();
			connection.setAutoCommit(originalAutoCommit);
			connectionProvider.closeConnection(connection);
		}
		catch (SQLException e)
		{
			throw error("Cannot close the connection", e);
		}
		finally
		{
			connection = null;
		}
	}

	public void commit() throws DAOException
	{
		try
		{
			connection().commit();
		}
		catch (SQLException e)
		{
			throw error("Cannot commit", e);
		}
	}

	public void commitConnection() throws DAOException
	{
		commit();
	}

	public void rollback() throws DAOException
	{
		try
		{
			connection().rollback();
		}
		catch (SQLException e)
		{
			throw error("Cannot roll back", e);
		}
	}

	public PreparedStatement getPreparedStatement(String sql) throws DAOException
	{
		try
		{
			PreparedStatement statement = connection().prepareStatement(sql);
			statements.add(statement);
			return statement;
		}
		catch (SQLException e)
		{
			throw error("Cannot prepare " + sql, e);
		}
	}

	public ResultSet getQueryResultSet(String sql) throws DAOException
	{
		try
		{
			Statement statement = connection().createStatement();
			statements.add(statement);
			return statement.executeQuery(sql);
		}
		catch (SQLException e)
		{
			throw error("Cannot run " + sql, e);
		}
	}

	public StatementData executeUpdate(String sql) throws DAOException
	{
		try
		{
			Statement statement = connection().createStatement();
			statements.add(statement);
			int rows = statement.executeUpdate(sql, Statement.RETURN_GENERATED_KEYS);
			return new StatementData(rows, statement.getGeneratedKeys());
		}
		catch (SQLException e)
		{
			throw error("Cannot run " + sql, e);
		}
	}

	private Connection connection() throws SQLException
	{
		if (connection == null)
		{
			throw new SQLException("No connection is open: call openSession first");
		}
		return connection;
	}

	private static DAOException error(String message, SQLException cause)
	{
		LOGGER.error(message + ": " + cause.getMessage(), cause);
		return new DAOException(ErrorKey.getErrorKey("db.operation.error"), cause,
				message + ": " + cause.getMessage());
	}
}
