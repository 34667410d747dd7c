/*
 * Stand-in for the framework's DefaultBizLogic: insert and update run in one DAO session
 * (authorise, validate, insert/update hook, post hook, commit); retrieve and list helpers.
 */
package edu.dalremex.common.bizlogic;

import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.util.global.CommonServiceLocator;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class DefaultBizLogic implements IBizLogic
{
	private static final Logger LOGGER = Logger.getLogger(DefaultBizLogic.class);

	public DefaultBizLogic()
	{
	}

	/** Insert with no user logged in: an empty session bean. */
	public void insert(Object obj) throws BizLogicException
	{
		insert(obj, new SessionDataBean());
	}

	public void insert(Object obj, SessionDataBean sessionDataBean) throws BizLogicException
	{
		addOrEdit(obj, null, sessionDataBean, "add");
	}

	/** Update with no user logged in; the stored state of the object is the old object. */
	public void update(Object obj) throws BizLogicException
	{
		Object oldObj;
		try
		{
			Object id = obj.getClass().getMethod("getId").invoke(obj);
			oldObj = id == null ? null : retrieve(obj.getClass().getName(), (Long) id);
		}
		catch (ReflectiveOperationException e)
		{
			oldObj = null;
		}
		update(obj, oldObj, new SessionDataBean());
	}

	public void update(Object currentObj, Object oldObj, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		addOrEdit(currentObj, oldObj, sessionDataBean, "edit");
	}

	/** One session: authorise, validate, the insert or update hook, its post hook, commit. */
	private void addOrEdit(Object obj, Object oldObj, SessionDataBean sessionDataBean, String operation)
			throws BizLogicException
	{
		boolean add = "add".equals(operation);
		DAO dao = openDAO(sessionDataBean);
		try
		{
			if (!isAuthorized(dao, obj, sessionDataBean))
			{
				throw getBizLogicException(null, "access.addedit.object.denied",
						"User is not authorized to " + operation + " " + obj.getClass().getSimpleName());
			}
			validate(obj, dao, operation);
			if (add)
			{
				insert(obj, dao, sessionDataBean);
				postInsert(obj, dao, sessionDataBean);
			}
			else
			{
				update(dao, obj, oldObj, sessionDataBean);
				postUpdate(dao, obj, oldObj, sessionDataBean);
			}
			dao.commit();
		}
		catch (DAOException e)
		{
			rollback(dao);
			throw new BizLogicException(e);
		}
		catch (BizLogicException e)
		{
			rollback(dao);
			throw e;
		}
		catch (RuntimeException e)
		{
			rollback(dao);
			throw getBizLogicException(e, add ? "biz.insert.error" : "biz.update.error",
					(add ? "Insert" : "Update") + " failed: " + e.getMessage());
		}
		finally
		{
			close(dao);
		}
	}

	/** Saves the object with an audit event. */
	protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean) throws BizLogicException
	{
		try
		{
			dao.insert(obj, true, "Insert " + obj.getClass().getSimpleName());
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
	}

	/** Stores the changed object with an audit event of the changes. */
	protected void update(DAO dao, Object currentObj, Object oldObj, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		try
		{
			dao.update(currentObj, oldObj, "Update " + currentObj.getClass().getSimpleName());
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
	}

	/** Checks the object before "add" or "edit"; throws BizLogicException when it is not valid. */
	protected boolean validate(Object obj, DAO dao, String operation) throws BizLogicException
	{
		return true;
	}

	protected void postInsert(Object obj, DAO dao, SessionDataBean sessionDataBean) throws BizLogicException
	{
	}

	protected void postUpdate(DAO dao, Object currentObj, Object oldObj, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
	}

	public boolean isAuthorized(DAO dao, Object domainObject, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		return true;
	}

	public boolean hasPrivilegeToView(String objName, Long identifier, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		return true;
	}

	public String getAppName()
	{
		return CommonServiceLocator.getInstance().getAppName();
	}

	/** A BizLogicException with the named error key; e (may be null) is the cause. */
	public BizLogicException getBizLogicException(Exception e, String errorKeyName, String msgValues)
	{
		return new BizLogicException(ErrorKey.getErrorKey(errorKeyName), e, msgValues);
	}

	public List retrieve(String className) throws BizLogicException
	{
		HibernateDAO dao = openDAO(null);
		try
		{
			return dao.retrieve(className);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	public Object retrieve(String className, Long id) throws BizLogicException
	{
		List list = retrieve(className, "id", id);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public List retrieve(String className, String colName, Object colValue) throws BizLogicException
	{
		HibernateDAO dao = openDAO(null);
		try
		{
			return dao.retrieve(className, colName, colValue);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	public List retrieve(String className, String[] selectColumnNames, QueryWhereClause queryWhereClause)
			throws BizLogicException
	{
		HibernateDAO dao = openDAO(null);
		try
		{
			return dao.retrieve(className, selectColumnNames, queryWhereClause);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	public List retrieve(String className, String[] whereColumnNames, String[] whereColumnConditions,
			Object[] whereColumnValues, String joinCondition) throws BizLogicException
	{
		return retrieve(className, null, whereColumnNames, whereColumnConditions, whereColumnValues,
				joinCondition);
	}

	public List retrieve(String className, String[] selectColumnNames, String[] whereColumnNames,
			String[] whereColumnConditions, Object[] whereColumnValues, String joinCondition)
			throws BizLogicException
	{
		QueryWhereClause where = new QueryWhereClause(className);
		try
		{
			where.getWhereCondition(whereColumnNames, whereColumnConditions, whereColumnValues,
					joinCondition);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		return retrieve(className, selectColumnNames, where);
	}

	/** The value of one property (an association gives the associated object) of an object. */
	public Object retrieveAttribute(String className, Long id, String attributeName)
			throws BizLogicException
	{
		HibernateDAO dao = openDAO(null);
		try
		{
			List list = dao.executeQuery("select obj." + attributeName + " from " + className
					+ " obj where obj.id = ?", null, null, Collections.singletonList(id));
			return list.isEmpty() ? null : list.get(0);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	public List executeQuery(String hql) throws BizLogicException
	{
		HibernateDAO dao = openDAO(null);
		try
		{
			return dao.executeQuery(hql);
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
		finally
		{
			close(dao);
		}
	}

	/**
	 * NameValueBeans (display fields joined by ", ", value field) of every object of the class,
	 * sorted by name, after a first entry ("-- Select --", -1). excludeDisabled leaves out objects
	 * whose activityStatus is "Disabled" when the class has that property.
	 */
	public List getList(String sourceObjectName, String[] displayNameFields, String valueField,
			boolean excludeDisabled) throws BizLogicException
	{
		String[] select = new String[displayNameFields.length + 1];
		select[0] = valueField;
		System.arraycopy(displayNameFields, 0, select, 1, displayNameFields.length);
		List rows;
		if (excludeDisabled && hasProperty(sourceObjectName, "activityStatus"))
		{
			rows = retrieve(sourceObjectName, select, new String[]{"activityStatus"}, new String[]{"!="},
					new Object[]{"Disabled"}, "AND");
		}
		else
		{
			rows = retrieve(sourceObjectName, select, (QueryWhereClause) null);
		}
		List<NameValueBean> beans = new ArrayList<NameValueBean>();
		for (Object row : rows)
		{
			Object[] values = (Object[]) row;
			StringBuilder name = new StringBuilder();
			for (int i = 1; i < values.length; i++)
			{
				if (i > 1)
				{
					name.append(", ");
				}
				name.append(values[i]);
			}
			beans.add(new NameValueBean(name.toString(), values[0]));
		}
		Collections.sort(beans);
		List<NameValueBean> list = new ArrayList<NameValueBean>();
		list.add(new NameValueBean("-- Select --", -1));
		list.addAll(beans);
		return list;
	}

	private static boolean hasProperty(String className, String property)
	{
		try
		{
			return propertyExists(Class.forName(className), property);
		}
		catch (ClassNotFoundException e)
		{
			return false;
		}
	}

	private static boolean propertyExists(Class<?> type, String property)
	{
		for (Class<?> c = type; c != null; c = c.getSuperclass())
		{
			try
			{
				c.getDeclaredField(property);
				return true;
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		return false;
	}

	private HibernateDAO openDAO(SessionDataBean sessionDataBean) throws BizLogicException
	{
		try
		{
			HibernateDAO dao = (HibernateDAO) DAOConfigFactory.getInstance().getDAOFactory(getAppName())
					.getDAO();
			dao.openSession(sessionDataBean);
			return dao;
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}
	}

	private static void rollback(DAO dao)
	{
		try
		{
			dao.rollback();
		}
		catch (DAOException e)
		{
			LOGGER.error(e.getMessage(), e);
		}
	}

	private static void close(DAO dao)
	{
		try
		{
			dao.closeSession();
		}
		catch (DAOException e)
		{
			LOGGER.error(e.getMessage(), e);
		}
	}
}
