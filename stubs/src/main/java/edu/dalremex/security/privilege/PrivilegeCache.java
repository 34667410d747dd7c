/* Stand-in for the framework's per-user privilege cache: the privilege names of the user's role. */
package edu.dalremex.security.privilege;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrivilegeCache
{
	private final String loginName;

	private final Set<String> privileges;

	public PrivilegeCache(String loginName, Set<String> privileges)
	{
		this.loginName = loginName;
		this.privileges = Collections.unmodifiableSet(new HashSet<String>(privileges));
	}

	public String getLoginName()
	{
		return loginName;
	}

	/**
	 * @param privilegeName name of a privilege, e.g. a menu link or page id
	 * @return true when the user's role has this privilege
	 */
	public boolean hasPrivilege(String privilegeName)
	{
		return privilegeName != null && privileges.contains(privilegeName);
	}
}
