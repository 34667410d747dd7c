package edu.dalremex.cider.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Credentials of a ClinDesk user. toString() gives the form-encoded body that is posted to the
 * ClinDesk authentication service: APPLICATION=&lt;application id&gt;&amp;uid=&lt;login
 * name&gt;&amp;password=&lt;password&gt;, with each value URL-encoded in UTF-8 (the same parameter
 * names as the ClinDesk directory search).
 */
public class ClinDeskCredentialsBean
{
	/**
	 * Login name of the user.
	 */
	private final String loginName;

	/**
	 * Password of the user.
	 */
	private final String password;

	/**
	 * Identifier of this application at ClinDesk.
	 */
	private final String applicationId;

	/**
	 * @param loginName login name of the user
	 * @param password password of the user
	 * @param applicationId identifier of this application at ClinDesk
	 */
	public ClinDeskCredentialsBean(String loginName, String password, String applicationId)
	{
		this.loginName = loginName;
		this.password = password;
		this.applicationId = applicationId;
	}

	/**
	 * @return the request body for the ClinDesk authentication service
	 */
	@Override
	public String toString()
	{
		return "APPLICATION=" + encode(applicationId) + "&uid=" + encode(loginName) + "&password="
				+ encode(password);
	}

	/**
	 * @param value value to encode; null gives the empty string
	 * @return the value URL-encoded in UTF-8
	 */
	private static String encode(String value)
	{
		try
		{
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
