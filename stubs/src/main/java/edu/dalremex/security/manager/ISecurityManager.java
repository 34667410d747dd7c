/* Stand-in for the framework's security manager interface: the members the application calls. */
package edu.dalremex.security.manager;

import edu.dalremex.common.beans.LoginDetails;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.locator.RoleGroupLocator;

import gov.nih.nci.security.authorization.domainobjects.Role;
import gov.nih.nci.security.authorization.domainobjects.User;

public interface ISecurityManager
{
	/** Role of the security-store user, or null when the user has none. */
	Role getUserRole(long userId) throws SMException;

	/** Stores the user in this manager's context and fills its user id. */
	void createUser(User user) throws SMException;

	/** Gives the user this role in place of any role it had. */
	void assignRoleToUser(String userId, String roleId) throws SMException;

	void removeUser(String userId) throws SMException;

	/** True when a user of this context has this login name and password. The attempt is audited. */
	boolean login(String loginName, String password, LoginDetails loginDetails) throws SMException;

	RoleGroupLocator getRoleGroupLocator() throws SMException;

	/** The user with this id, or null. */
	User getUserById(String userId) throws SMException;
}
