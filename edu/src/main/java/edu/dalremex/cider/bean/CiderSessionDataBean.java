package edu.dalremex.cider.bean;

import edu.dalremex.common.beans.SessionDataBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Session data of a logged-in CIDER user: the framework's session data plus the CIDER role,
 * domain, e-mail, start-page choice and the item counts shown in the explorer.
 */
public class CiderSessionDataBean extends SessionDataBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Count of shared queries, one value for every session; -1 means not yet loaded.
	 */
	public static int sharedQueriesCount = -1;

	/**
	 * Role name of the user.
	 */
	private String role;

	/**
	 * Identifier of the user's domain (identity provider).
	 */
	private Long domainId;

	/**
	 * E-mail address of the user.
	 */
	private String emailId;

	/**
	 * Whether the getting-started page is shown after login.
	 */
	private boolean showStartPage;

	/**
	 * Explorer item counts by item key.
	 */
	private Map<String, Integer> explorerItemsCount = new HashMap<String, Integer>();

	/**
	 * Adds one to the shared queries count once it has been loaded.
	 */
	public static synchronized void incrementSharedQueriesCount()
	{
		if (sharedQueriesCount != -1)
		{
			sharedQueriesCount++;
		}
	}

	/**
	 * @return role name of the user
	 */
	public String getRole()
	{
		return role;
	}

	/**
	 * @param role role name of the user
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * @return identifier of the user's domain
	 */
	public Long getDomainId()
	{
		return domainId;
	}

	/**
	 * @param domainId identifier of the user's domain
	 */
	public void setDomainId(Long domainId)
	{
		this.domainId = domainId;
	}

	/**
	 * @return e-mail address of the user
	 */
	public String getEmailId()
	{
		return emailId;
	}

	/**
	 * @param emailId e-mail address of the user
	 */
	public void setEmailId(String emailId)
	{
		this.emailId = emailId;
	}

	/**
	 * @return whether the getting-started page is shown
	 */
	public boolean isShowStartPage()
	{
		return showStartPage;
	}

	/**
	 * @param showStartPage whether the getting-started page is shown
	 */
	public void setShowStartPage(boolean showStartPage)
	{
		this.showStartPage = showStartPage;
	}

	/**
	 * @param key explorer item key
	 * @return the count stored for the key, or null when none is stored
	 */
	public Integer getItemCount(String key)
	{
		return explorerItemsCount.get(key);
	}

	/**
	 * @param key explorer item key
	 * @param count count for the key
	 */
	public void setItemCount(String key, Integer count)
	{
		explorerItemsCount.put(key, count);
	}

	/**
	 * @param explorerItemsCount explorer item counts by item key
	 */
	public void setExplorerItemsCount(Map<String, Integer> explorerItemsCount)
	{
		this.explorerItemsCount = explorerItemsCount;
	}
}
