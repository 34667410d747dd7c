/* Stand-in for the security store's user search criteria: the example user's non-null values are the criteria. */
package gov.nih.nci.security.dao;

import gov.nih.nci.security.authorization.domainobjects.User;

public class UserSearchCriteria extends SearchCriteria
{
	public UserSearchCriteria(User user)
	{
		super(user);
	}

	public User getUser()
	{
		return (User) getExample();
	}
}
