/* Stand-in for the framework's JDBCDAO: plain SQL on a JDBC connection to the application database. */
package edu.dalremex.dao;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.StatementData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public interface JDBCDAO
{
	void openSession(SessionDataBean sessionDataBean) throws DAOException;

	void closeSession() throws DAOException;

	void commit() throws DAOException;

	void rollback() throws DAOException;

	/** Commits the connection's work (same as commit). */
	void commitConnection() throws DAOException;

	PreparedStatement getPreparedStatement(String sql) throws DAOException;

	ResultSet getQueryResultSet(String sql) throws DAOException;

	/** Runs an INSERT/UPDATE/DELETE; the result holds the generated keys. */
	StatementData executeUpdate(String sql) throws DAOException;
}
