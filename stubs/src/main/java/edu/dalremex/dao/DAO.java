/* Stand-in for the framework's DAO: session-scoped insert, update and retrieve of persisted objects. */
package edu.dalremex.dao;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;

public interface DAO
{
	void openSession(SessionDataBean sessionDataBean) throws DAOException;

	void closeSession() throws DAOException;

	void commit() throws DAOException;

	void rollback() throws DAOException;

	/** Saves the object; when audit is true also records an audit event of the given type. */
	void insert(Object obj, boolean audit, String eventType) throws DAOException;

	/** Saves or re-attaches the object without auditing. */
	void update(Object obj) throws DAOException;

	/** Re-attaches the changed object and records an audit event of the changes from oldObj. */
	void update(Object currentObj, Object oldObj, String eventType) throws DAOException;

	List retrieve(String className) throws DAOException;

	/** Objects of the class whose property (or property path, e.g. "project.id") equals the value. */
	List retrieve(String className, String columnName, Object columnValue) throws DAOException;

	/** Selected properties (or whole objects when selectColumnName is null) matching the where clause. */
	List retrieve(String className, String[] selectColumnName, QueryWhereClause queryWhereClause)
			throws DAOException;

	Object retrieveById(String className, Long identifier) throws DAOException;
}
