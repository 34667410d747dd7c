/*
 * Stand-in for the framework's HibernateCleanser: makes a query object graph new again for Hibernate
 * by clearing the "id" of every object in it (so that saving it inserts new rows).
 */
package edu.dalremex.common.hibernate;

import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

public class HibernateCleanser
{
	private static final String OWN_PACKAGES = "edu.";

	private final IAbstractQuery query;

	public HibernateCleanser(IAbstractQuery query)
	{
		this.query = query;
	}

	public void clean()
	{
		clean(query, new IdentityHashMap<Object, Boolean>());
	}

	private static void clean(Object obj, Map<Object, Boolean> seen)
	{
		if (obj == null || seen.containsKey(obj))
		{
			return;
		}
		seen.put(obj, Boolean.TRUE);
		if (obj instanceof Collection)
		{
			for (Object item : ((Collection<?>) obj).toArray())
			{
				clean(item, seen);
			}
			return;
		}
		if (obj instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet())
			{
				clean(entry.getKey(), seen);
				clean(entry.getValue(), seen);
			}
			return;
		}
		Class<?> type = obj.getClass();
		if (type.isArray())
		{
			if (!type.getComponentType().isPrimitive())
			{
				for (int i = 0; i < Array.getLength(obj); i++)
				{
					clean(Array.get(obj, i), seen);
				}
			}
			return;
		}
		if (!type.getName().startsWith(OWN_PACKAGES) || type.isEnum())
		{
			return;
		}
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field field : c.getDeclaredFields())
			{
				if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive())
				{
					continue;
				}
				try
				{
					field.setAccessible(true);
					if ("id".equals(field.getName()) && field.getType() == Long.class)
					{
						field.set(obj, null);
					}
					else
					{
						clean(field.get(obj), seen);
					}
				}
				catch (IllegalAccessException e)
				{
					throw new IllegalStateException("Cannot clean " + type.getName(), e);
				}
			}
		}
	}
}
