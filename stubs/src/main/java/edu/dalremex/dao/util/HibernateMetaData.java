/* Stand-in for the framework's HibernateMetaData: unwraps Hibernate proxies to the real object. */
package edu.dalremex.dao.util;

import org.hibernate.proxy.HibernateProxy;

public final class HibernateMetaData
{
	private HibernateMetaData()
	{
	}

	/** The object behind a Hibernate proxy (initialising it), or the object itself. */
	public static Object getProxyObjectImpl(Object obj)
	{
		if (obj instanceof HibernateProxy)
		{
			return ((HibernateProxy) obj).getHibernateLazyInitializer().getImplementation();
		}
		return obj;
	}
}
