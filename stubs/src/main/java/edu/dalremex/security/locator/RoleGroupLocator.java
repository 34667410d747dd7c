/* Stand-in for the framework's role locator: the roles of the security store, read when it is made. */
package edu.dalremex.security.locator;

import edu.dalremex.security.beans.RoleGroupDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleGroupLocator
{
	private final List<String> roleIds = new ArrayList<String>();

	private final Map<RoleGroupDetailsBean, RoleGroupDetailsBean> roleGroupDetailsMap =
			new HashMap<RoleGroupDetailsBean, RoleGroupDetailsBean>();

	/**
	 * @param roles role beans in the order of their ids
	 */
	public RoleGroupLocator(List<RoleGroupDetailsBean> roles)
	{
		for (RoleGroupDetailsBean role : roles)
		{
			roleIds.add(role.getRoleId());
			roleGroupDetailsMap.put(role, role);
		}
	}

	public List<String> getAllRoleIds()
	{
		return roleIds;
	}

	public Map<RoleGroupDetailsBean, RoleGroupDetailsBean> getRoleGroupDetailsMap()
	{
		return roleGroupDetailsMap;
	}
}
