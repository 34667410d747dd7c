/* Stand-in for the framework's LoginEvent: one login attempt and whether it succeeded. */
package edu.dalremex.common.domain;

import java.util.Date;

public class LoginEvent
{
	private Long id;
	private String userLoginId;
	private Long sourceId;
	private String ipAddress;
	private Date timestamp;
	private Boolean isLoginSuccessful;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getUserLoginId()
	{
		return userLoginId;
	}

	public void setUserLoginId(String userLoginId)
	{
		this.userLoginId = userLoginId;
	}

	public Long getSourceId()
	{
		return sourceId;
	}

	public void setSourceId(Long sourceId)
	{
		this.sourceId = sourceId;
	}

	public String getIpAddress()
	{
		return ipAddress;
	}

	public void setIpAddress(String ipAddress)
	{
		this.ipAddress = ipAddress;
	}

	public Date getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}

	public Boolean getIsLoginSuccessful()
	{
		return isLoginSuccessful;
	}

	public void setIsLoginSuccessful(Boolean isLoginSuccessful)
	{
		this.isLoginSuccessful = isLoginSuccessful;
	}
}
