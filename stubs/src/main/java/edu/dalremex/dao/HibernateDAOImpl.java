/*
 * Stand-in for the framework's Hibernate DAO implementation: one Hibernate session and transaction
 * per openSession/closeSession; inserts and updates can write AuditEvent rows.
 */
package edu.dalremex.dao;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.domain.AuditEvent;
import edu.dalremex.common.domain.AuditEventDetails;
import edu.dalremex.common.domain.DataAuditEventLog;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.HibernateMetaData;
import edu.dalremex.dao.util.NamedQueryParam;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.proxy.HibernateProxyHelper;
import org.hibernate.type.Type;

public class HibernateDAOImpl implements HibernateDAO
{
	private static final Logger LOGGER = Logger.getLogger(HibernateDAOImpl.class);
	private static final int MAX_AUDIT_VALUE_LENGTH = 4000;
	private static final int STRING_TYPE = 21;
	private static final int LONG_TYPE = 22;

	private final SessionFactory sessionFactory;
	private Session session;
	private Transaction transaction;
	private SessionDataBean sessionDataBean;

	public HibernateDAOImpl(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

	public void openSession(SessionDataBean sessionDataBean) throws DAOException
	{
		try
		{
			this.sessionDataBean = sessionDataBean;
			session = sessionFactory.openSession();
			transaction = session.beginTransaction();
		}
		catch (HibernateException e)
		{
			throw error("Cannot open a session", e);
		}
	}

	public void closeSession() throws DAOException
	{
		if (session == null)
		{
			return;
		}
		try
		{
			if (transaction != null && transaction.isActive())
			{
				transaction.rollback();
			}
			session.close();
		}
		catch (HibernateException e)
		{
			throw error("Cannot close the session", e);
		}
		finally
		{
			session = null;
			transaction = null;
		}
	}

	public void commit() throws DAOException
	{
		try
		{
			Session current = session();
			if (transaction != null && transaction.isActive())
			{
				transaction.commit();
			}
			transaction = current.beginTransaction();
		}
		catch (HibernateException e)
		{
			throw error("Cannot commit", e);
		}
	}

	public void rollback() throws DAOException
	{
		try
		{
			Session current = session();
			if (transaction != null && transaction.isActive())
			{
				transaction.rollback();
			}
			current.clear();
			transaction = current.beginTransaction();
		}
		catch (HibernateException e)
		{
			throw error("Cannot roll back", e);
		}
	}

	public void insert(Object obj, boolean audit) throws DAOException
	{
		insert(obj, audit, "Insert");
	}

	public void insert(Object obj, boolean audit, String eventType) throws DAOException
	{
		try
		{
			session().save(obj);
			if (audit)
			{
				audit(obj, null, eventType);
			}
		}
		catch (HibernateException e)
		{
			throw error("Cannot insert " + className(obj), e);
		}
	}

	public void update(Object obj) throws DAOException
	{
		try
		{
			reattach(obj);
		}
		catch (HibernateException e)
		{
			throw error("Cannot update " + className(obj), e);
		}
	}

	public void update(Object currentObj, Object oldObj, String eventType) throws DAOException
	{
		try
		{
			Object attached = reattach(currentObj);
			audit(attached, HibernateMetaData.getProxyObjectImpl(oldObj), eventType);
		}
		catch (HibernateException e)
		{
			throw error("Cannot update " + className(currentObj), e);
		}
	}

	/** Makes the object's state part of this session; a detached copy is merged. */
	private Object reattach(Object obj)
	{
		Session current = session();
		if (current.contains(obj))
		{
			return obj;
		}
		return current.merge(obj);
	}

	public List retrieve(String className) throws DAOException
	{
		return executeQuery("from " + className, null, null, null);
	}

	public List retrieve(String className, String columnName, Object columnValue) throws DAOException
	{
		String alias = QueryWhereClause.QUERY_ALIAS;
		StringBuilder hql = new StringBuilder("from ").append(className).append(' ').append(alias)
				.append(" where ").append(alias).append('.').append(columnName);
		if (columnValue == null)
		{
			return executeQuery(hql.append(" is null").toString(), null, null, null);
		}
		hql.append(" = ?");
		return executeQuery(hql.toString(), null, null, java.util.Collections.singletonList(columnValue));
	}

	public List retrieve(String className, String[] selectColumnName, QueryWhereClause queryWhereClause)
			throws DAOException
	{
		String alias = QueryWhereClause.QUERY_ALIAS;
		StringBuilder hql = new StringBuilder();
		if (selectColumnName != null && selectColumnName.length > 0)
		{
			hql.append("select ");
			for (int i = 0; i < selectColumnName.length; i++)
			{
				hql.append(i == 0 ? "" : ", ").append(alias).append('.').append(selectColumnName[i]);
			}
			hql.append(' ');
		}
		hql.append("from ").append(className).append(' ').append(alias);
		List params = null;
		if (queryWhereClause != null && queryWhereClause.toWhereClause().length() > 0)
		{
			hql.append(" where ").append(queryWhereClause.toWhereClause());
			params = queryWhereClause.getValues();
		}
		return executeQuery(hql.toString(), null, null, params);
	}

	public Object retrieveById(String className, Long identifier) throws DAOException
	{
		try
		{
			return session().get(className, identifier);
		}
		catch (HibernateException e)
		{
			throw error("Cannot retrieve " + className + " " + identifier, e);
		}
	}

	public List executeQuery(String hql) throws DAOException
	{
		return executeQuery(hql, null, null, null);
	}

	public List executeQuery(String hql, Integer startIndex, Integer maxRecords, List paramValues)
			throws DAOException
	{
		try
		{
			Query query = session().createQuery(hql);
			if (paramValues != null)
			{
				for (int i = 0; i < paramValues.size(); i++)
				{
					query.setParameter(i, paramValues.get(i));
				}
			}
			page(query, startIndex, maxRecords);
			return query.list();
		}
		catch (HibernateException e)
		{
			throw error("Cannot run the query " + hql, e);
		}
	}

	public List executeNamedQuery(String queryName, Map<String, NamedQueryParam> namedQueryParams)
			throws DAOException
	{
		return namedQuery(queryName, namedQueryParams, null, null);
	}

	public List executeNamedQuery(String queryName, Map<String, NamedQueryParam> namedQueryParams,
			int startIndex, int maxRecords) throws DAOException
	{
		return namedQuery(queryName, namedQueryParams, startIndex, maxRecords);
	}

	private List namedQuery(String queryName, Map<String, NamedQueryParam> params, Integer startIndex,
			Integer maxRecords) throws DAOException
	{
		try
		{
			Query query = session().getNamedQuery(queryName);
			if (params != null)
			{
				for (Map.Entry<String, NamedQueryParam> entry : params.entrySet())
				{
					int position = Integer.parseInt(entry.getKey());
					NamedQueryParam param = entry.getValue();
					Object value = param.getValue();
					if (param.getType() == LONG_TYPE && value != null && !(value instanceof Long))
					{
						value = Long.valueOf(value.toString());
					}
					else if (param.getType() == STRING_TYPE && value != null)
					{
						value = value.toString();
					}
					query.setParameter(position, value);
				}
			}
			page(query, startIndex, maxRecords);
			return query.list();
		}
		catch (HibernateException e)
		{
			throw error("Cannot run the named query " + queryName, e);
		}
	}

	private static void page(Query query, Integer startIndex, Integer maxRecords)
	{
		if (startIndex != null)
		{
			query.setFirstResult(startIndex.intValue());
		}
		if (maxRecords != null)
		{
			query.setMaxResults(maxRecords.intValue());
		}
	}

	/** Writes an AuditEvent with one DataAuditEventLog (and the changed simple properties). */
	private void audit(Object obj, Object oldObj, String eventType)
	{
		Session current = session();
		Object entity = HibernateMetaData.getProxyObjectImpl(obj);
		Class<?> entityClass = HibernateProxyHelper.getClassWithoutInitializingProxy(entity);

		DataAuditEventLog log = new DataAuditEventLog();
		log.setObjectName(objectName(entityClass));
		Serializable id = current.getIdentifier(obj);
		log.setObjectIdentifier(id instanceof Number ? Long.valueOf(((Number) id).longValue()) : null);
		addDetails(log, entityClass, entity, oldObj);

		AuditEvent event = new AuditEvent();
		event.setEventType(eventType);
		event.setTimestamp(new Date());
		if (sessionDataBean != null)
		{
			event.setUserId(sessionDataBean.getUserId());
			event.setIpAddress(sessionDataBean.getIpAddress());
		}
		event.getAuditEventLogCollection().add(log);
		current.save(event);
	}

	private void addDetails(DataAuditEventLog log, Class<?> entityClass, Object entity, Object oldObj)
	{
		ClassMetadata metadata = sessionFactory.getClassMetadata(entityClass);
		if (metadata == null)
		{
			return;
		}
		boolean oldUsable = oldObj != null && entityClass.isInstance(oldObj);
		String[] names = metadata.getPropertyNames();
		Type[] types = metadata.getPropertyTypes();
		for (int i = 0; i < names.length; i++)
		{
			if (types[i].isAssociationType() || types[i].isComponentType())
			{
				continue;
			}
			Object current = simpleValue(metadata.getPropertyValue(entity, names[i], EntityMode.POJO));
			Object previous = oldUsable
					? simpleValue(metadata.getPropertyValue(oldObj, names[i], EntityMode.POJO))
					: null;
			String currentText = text(current);
			String previousText = text(previous);
			if (currentText == null ? previousText != null : !currentText.equals(previousText))
			{
				AuditEventDetails details = new AuditEventDetails();
				details.setElementName(names[i]);
				details.setPreviousValue(previousText);
				details.setCurrentValue(currentText);
				log.getAuditEventDetailsCollcetion().add(details);
			}
		}
	}

	private static Object simpleValue(Object value)
	{
		if (value instanceof String || value instanceof Number || value instanceof Date
				|| value instanceof Boolean || value instanceof Character)
		{
			return value;
		}
		return null;
	}

	private static String text(Object value)
	{
		if (value == null)
		{
			return null;
		}
		String text = value.toString();
		return text.length() > MAX_AUDIT_VALUE_LENGTH ? text.substring(0, MAX_AUDIT_VALUE_LENGTH) : text;
	}

	/** UserRequest becomes USER_REQUEST. */
	static String objectName(Class<?> entityClass)
	{
		String simple = entityClass.getSimpleName();
		StringBuilder name = new StringBuilder();
		for (int i = 0; i < simple.length(); i++)
		{
			char c = simple.charAt(i);
			if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(simple.charAt(i - 1)))
			{
				name.append('_');
			}
			name.append(Character.toUpperCase(c));
		}
		return name.toString();
	}

	private Session session()
	{
		if (session == null)
		{
			throw new HibernateException("No session is open: call openSession first");
		}
		return session;
	}

	private static String className(Object obj)
	{
		return obj == null ? "null" : obj.getClass().getName();
	}

	private static DAOException error(String message, Exception cause)
	{
		LOGGER.error(message + ": " + cause.getMessage(), cause);
		return new DAOException(ErrorKey.getErrorKey("db.operation.error"), cause,
				message + ": " + cause.getMessage());
	}
}
