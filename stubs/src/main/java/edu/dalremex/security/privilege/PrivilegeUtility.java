/*
 * Stand-in for the framework's privilege utility: finds the security-store users of one context
 * that match the non-null values of an example user. Matching ignores case; '*' and '%' in a
 * value stand for any run of characters.
 */
package edu.dalremex.security.privilege;

import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.SecurityStore;

import gov.nih.nci.security.authorization.domainobjects.User;
import gov.nih.nci.security.dao.SearchCriteria;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PrivilegeUtility
{
	private final String context;

	public PrivilegeUtility(String context)
	{
		this.context = context;
	}

	/**
	 * @param searchCriteria criteria whose example is a security-store user
	 * @return the matching users, ordered by id
	 */
	public List getObjects(SearchCriteria searchCriteria) throws SMException
	{
		User example = (User) searchCriteria.getExample();
		final StringBuilder sql = new StringBuilder("SELECT ").append(SecurityStore.USER_COLUMNS)
				.append(" FROM CSM_USER WHERE CONTEXT = ?");
		final List<Object> params = new ArrayList<Object>();
		params.add(context);
		addCondition(sql, params, "LOGIN_NAME", example.getLoginName());
		addCondition(sql, params, "FIRST_NAME", example.getFirstName());
		addCondition(sql, params, "LAST_NAME", example.getLastName());
		addCondition(sql, params, "EMAIL_ID", example.getEmailId());
		addCondition(sql, params, "PHONE_NUMBER", example.getPhoneNumber());
		addCondition(sql, params, "DEPARTMENT", example.getDepartment());
		addCondition(sql, params, "ORGANIZATION", example.getOrganization());
		sql.append(" ORDER BY USER_ID");
		return SecurityStore.inSession(new SecurityStore.Work<List<User>>()
		{
			public List<User> run(JDBCDAO dao) throws DAOException, SQLException
			{
				return SecurityStore.queryUsers(dao, sql.toString(), params.toArray());
			}
		});
	}

	private static void addCondition(StringBuilder sql, List<Object> params, String column, String value)
	{
		if (value != null)
		{
			sql.append(" AND UPPER(").append(column).append(") LIKE ? ESCAPE '\\'");
			params.add(toLikePattern(value).toUpperCase());
		}
	}

	private static String toLikePattern(String value)
	{
		StringBuilder pattern = new StringBuilder(value.length());
		for (char character : value.toCharArray())
		{
			if (character == '*')
			{
				pattern.append('%');
			}
			else if (character == '_' || character == '\\')
			{
				pattern.append('\\').append(character);
			}
			else
			{
				pattern.append(character);
			}
		}
		return pattern.toString();
	}
}
