/* Stand-in for the framework's role details bean: role id and name, equal when the role ids are equal. */
package edu.dalremex.security.beans;

public class RoleGroupDetailsBean
{
	private String roleId;
	private String roleName;

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof RoleGroupDetailsBean))
		{
			return false;
		}
		String otherId = ((RoleGroupDetailsBean) obj).roleId;
		return roleId == null ? otherId == null : roleId.equals(otherId);
	}

	@Override
	public int hashCode()
	{
		return roleId == null ? 0 : roleId.hashCode();
	}
}
