/*
 * Stand-in for the framework's security manager: users, roles and logins of one context kept in
 * the CSM_USER, CSM_ROLE and CSM_USER_ROLE tables of the application's database.
 */
package edu.dalremex.security.manager;

import edu.dalremex.common.audit.LoginAuditManager;
import edu.dalremex.common.beans.LoginDetails;
import edu.dalremex.common.exception.PasswordEncryptionException;
import edu.dalremex.common.util.global.PasswordManager;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.beans.RoleGroupDetailsBean;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.locator.RoleGroupLocator;

import gov.nih.nci.security.authorization.domainobjects.Role;
import gov.nih.nci.security.authorization.domainobjects.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseSecurityManager implements ISecurityManager
{
	private final String context;

	public DatabaseSecurityManager(String context)
	{
		this.context = context;
	}

	public Role getUserRole(final long userId) throws SMException
	{
		return SecurityStore.inSession(new SecurityStore.Work<Role>()
		{
			public Role run(JDBCDAO dao) throws DAOException, SQLException
			{
				Role role = null;
				PreparedStatement statement = SecurityStore.prepare(dao,
						"SELECT R.ROLE_ID, R.ROLE_NAME FROM CSM_USER_ROLE UR, CSM_ROLE R"
								+ " WHERE UR.ROLE_ID = R.ROLE_ID AND UR.USER_ID = ? ORDER BY R.ROLE_ID",
						Long.valueOf(userId));
				try
				{
					ResultSet resultSet = statement.executeQuery();
					if (resultSet.next())
					{
						role = new Role(Long.valueOf(resultSet.getLong(1)), resultSet.getString(2));
					}
					resultSet.close();
				}
				finally
				{
					statement.close();
				}
				return role;
			}
		});
	}

	public void createUser(final User user) throws SMException
	{
		final String encryptedPassword = encrypt(user.getPassword());
		Long userId = SecurityStore.inSession(new SecurityStore.Work<Long>()
		{
			public Long run(JDBCDAO dao) throws DAOException, SQLException
			{
				SecurityStore.update(dao, "INSERT INTO CSM_USER (CONTEXT, LOGIN_NAME, FIRST_NAME, LAST_NAME,"
						+ " EMAIL_ID, PHONE_NUMBER, DEPARTMENT, ORGANIZATION, PASSWORD, START_DATE, UPDATE_DATE)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", context, user.getLoginName(),
						user.getFirstName(), user.getLastName(), user.getEmailId(), user.getPhoneNumber(),
						user.getDepartment(), user.getOrganization(), encryptedPassword, user.getStartDate(),
						user.getUpdateDate());
				List<String> ids = SecurityStore.queryStrings(dao,
						"SELECT MAX(USER_ID) FROM CSM_USER WHERE CONTEXT = ? AND LOGIN_NAME = ?", context,
						user.getLoginName());
				return Long.valueOf(ids.get(0));
			}
		});
		user.setUserId(userId);
	}

	public void assignRoleToUser(final String userId, final String roleId) throws SMException
	{
		final Long user = toId(userId, "user");
		final Long role = toId(roleId, "role");
		SecurityStore.inSession(new SecurityStore.Work<Object>()
		{
			public Object run(JDBCDAO dao) throws DAOException, SQLException
			{
				SecurityStore.update(dao, "DELETE FROM CSM_USER_ROLE WHERE USER_ID = ?", user);
				SecurityStore.update(dao, "INSERT INTO CSM_USER_ROLE (USER_ID, ROLE_ID) VALUES (?, ?)", user,
						role);
				return null;
			}
		});
	}

	public void removeUser(String userId) throws SMException
	{
		final Long user = toId(userId, "user");
		SecurityStore.inSession(new SecurityStore.Work<Object>()
		{
			public Object run(JDBCDAO dao) throws DAOException, SQLException
			{
				SecurityStore.update(dao, "DELETE FROM CSM_USER_ROLE WHERE USER_ID = ?", user);
				SecurityStore.update(dao, "DELETE FROM CSM_USER WHERE USER_ID = ?", user);
				return null;
			}
		});
	}

	public boolean login(final String loginName, String password, LoginDetails loginDetails)
			throws SMException
	{
		List<String> storedPasswords = SecurityStore.inSession(new SecurityStore.Work<List<String>>()
		{
			public List<String> run(JDBCDAO dao) throws DAOException, SQLException
			{
				return SecurityStore.queryStrings(dao,
						"SELECT PASSWORD FROM CSM_USER WHERE CONTEXT = ? AND LOGIN_NAME = ?", context,
						loginName);
			}
		});
		boolean isValid = false;
		if (password != null)
		{
			for (String storedPassword : storedPasswords)
			{
				if (storedPassword != null && password.equals(decrypt(storedPassword)))
				{
					isValid = true;
				}
			}
		}
		try
		{
			new LoginAuditManager(loginDetails).audit(isValid);
		}
		catch (Exception e)
		{
			throw new SMException("Login attempt could not be audited", e);
		}
		return isValid;
	}

	public RoleGroupLocator getRoleGroupLocator() throws SMException
	{
		List<RoleGroupDetailsBean> roles = SecurityStore.inSession(
				new SecurityStore.Work<List<RoleGroupDetailsBean>>()
				{
					public List<RoleGroupDetailsBean> run(JDBCDAO dao) throws DAOException, SQLException
					{
						List<RoleGroupDetailsBean> beans = new ArrayList<RoleGroupDetailsBean>();
						PreparedStatement statement = SecurityStore.prepare(dao,
								"SELECT ROLE_ID, ROLE_NAME FROM CSM_ROLE ORDER BY ROLE_ID");
						try
						{
							ResultSet resultSet = statement.executeQuery();
							while (resultSet.next())
							{
								RoleGroupDetailsBean bean = new RoleGroupDetailsBean();
								bean.setRoleId(String.valueOf(resultSet.getLong(1)));
								bean.setRoleName(resultSet.getString(2));
								beans.add(bean);
							}
							resultSet.close();
						}
						finally
						{
							statement.close();
						}
						return beans;
					}
				});
		return new RoleGroupLocator(roles);
	}

	public User getUserById(String userId) throws SMException
	{
		final Long user = toId(userId, "user");
		List<User> users = SecurityStore.inSession(new SecurityStore.Work<List<User>>()
		{
			public List<User> run(JDBCDAO dao) throws DAOException, SQLException
			{
				return SecurityStore.queryUsers(dao, "SELECT " + SecurityStore.USER_COLUMNS
						+ " FROM CSM_USER WHERE USER_ID = ?", user);
			}
		});
		return users.isEmpty() ? null : users.get(0);
	}

	private static Long toId(String value, String what) throws SMException
	{
		try
		{
			return Long.valueOf(value.trim());
		}
		catch (RuntimeException e)
		{
			throw new SMException("Invalid " + what + " id: " + value, e);
		}
	}

	private static String encrypt(String password) throws SMException
	{
		if (password == null)
		{
			return null;
		}
		try
		{
			return PasswordManager.encrypt(password);
		}
		catch (PasswordEncryptionException e)
		{
			throw new SMException("Password could not be encrypted", e);
		}
	}

	private static String decrypt(String password) throws SMException
	{
		try
		{
			return PasswordManager.decrypt(password);
		}
		catch (PasswordEncryptionException e)
		{
			throw new SMException("Password could not be decrypted", e);
		}
	}
}
