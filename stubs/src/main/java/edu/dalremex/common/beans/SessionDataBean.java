/* Stand-in for the framework's SessionDataBean: who is logged in, kept in the HTTP session as "sessionData". */
package edu.dalremex.common.beans;

import java.io.Serializable;

public class SessionDataBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long userId;
	private String userName;
	private String firstName;
	private String lastName;
	private String csmUserId;
	private String ipAddress;
	private boolean admin;
	private boolean securityRequired;

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getCsmUserId()
	{
		return csmUserId;
	}

	public void setCsmUserId(String csmUserId)
	{
		this.csmUserId = csmUserId;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public boolean isAdmin()
	{
		return admin;
	}

	public void setAdmin(boolean admin)
	{
		this.admin = admin;
	}

	public boolean isSecurityRequired()
	{
		return securityRequired;
	}

	public void setSecurityRequired(boolean securityRequired)
	{
		this.securityRequired = securityRequired;
	}
}
