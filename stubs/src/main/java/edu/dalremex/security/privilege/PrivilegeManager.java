/*
 * Stand-in for the framework's privilege manager: builds and keeps one PrivilegeCache per login
 * name, from the role of the "cider" security-store user with that login (CSM_ROLE_PRIVILEGE).
 */
package edu.dalremex.security.privilege;

import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.SecurityManagerFactory;
import edu.dalremex.security.manager.SecurityStore;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivilegeManager
{
	private static final PrivilegeManager INSTANCE = new PrivilegeManager();

	private final Map<String, PrivilegeCache> caches = new ConcurrentHashMap<String, PrivilegeCache>();

	private PrivilegeManager()
	{
	}

	public static PrivilegeManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @param loginName login name of the application user
	 * @return the user's cache, read from the security store on first use
	 */
	public PrivilegeCache getPrivilegeCache(final String loginName) throws SMException
	{
		PrivilegeCache cache = caches.get(loginName);
		if (cache == null)
		{
			List<String> names = SecurityStore.inSession(new SecurityStore.Work<List<String>>()
			{
				public List<String> run(JDBCDAO dao) throws DAOException, SQLException
				{
					return SecurityStore.queryStrings(dao, "SELECT DISTINCT RP.PRIVILEGE_NAME"
							+ " FROM CSM_USER U, CSM_USER_ROLE UR, CSM_ROLE_PRIVILEGE RP"
							+ " WHERE U.USER_ID = UR.USER_ID AND UR.ROLE_ID = RP.ROLE_ID"
							+ " AND U.CONTEXT = ? AND U.LOGIN_NAME = ?",
							SecurityManagerFactory.DEFAULT_CONTEXT, loginName);
				}
			});
			cache = new PrivilegeCache(loginName, new HashSet<String>(names));
			caches.put(loginName, cache);
		}
		return cache;
	}

	public void removePrivilegeCache(String loginName)
	{
		if (loginName != null)
		{
			caches.remove(loginName);
		}
	}
}
