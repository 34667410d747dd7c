/* Stand-in for the framework's HibernateDAO: the DAO on a Hibernate session, with HQL and named queries. */
package edu.dalremex.dao;

import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.NamedQueryParam;

import java.util.List;
import java.util.Map;

public interface HibernateDAO extends DAO
{
	void insert(Object obj, boolean audit) throws DAOException;

	List executeQuery(String hql) throws DAOException;

	/** Runs HQL with positional parameters; start/max page the result when not null. */
	List executeQuery(String hql, Integer startIndex, Integer maxRecords, List paramValues)
			throws DAOException;

	List executeNamedQuery(String queryName, Map<String, NamedQueryParam> namedQueryParams)
			throws DAOException;

	List executeNamedQuery(String queryName, Map<String, NamedQueryParam> namedQueryParams,
			int startIndex, int maxRecords) throws DAOException;
}
