/* Stand-in for the framework's LoginDetails: login name, source (domain) id and IP address of a login attempt. */
package edu.dalremex.common.beans;

public class LoginDetails
{
	private final String loginName;
	private final Long sourceId;
	private final String ipAddress;

	public LoginDetails(String loginName, Long sourceId, String ipAddress)
	{
		this.loginName = loginName;
		this.sourceId = sourceId;
		this.ipAddress = ipAddress;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public Long getSourceId()
	{
		return sourceId;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}
}
