package edu.dalremex.cider.util.global;

/**
 * This enum gives all Keys for Explorer Panel Items.
 * 
 */
public enum ExplorerItemKeys
{
	/**
	 * MyProjects Explorer Panel Node.
	 */
	MY_PROJECTS("MyProject"),
	
	/**
	 * MyQueries Explorer Panel Node.
	 */
	MY_QUERIES("MyQueries"),
	
	/**
	 * Workflows Explorer Panel Node.
	 */
	MY_WORKFLOWS("MyWorkflows"),
	
	/**
	 * Recent Queries Explorer Panel Node.
	 */
	RECENT_QUERIES("RecentQueries"),
	
	/**
	 * Shared Queries Explorer Panel Node.
	 */
	SHARED_QUERIES("SharedQueries"),
	
	/**
	 * ShardWorkflows Explorert Panel Node.
	 */
	SHARED_WORKFLOW("SharedWorkflows");
	

	/**
	 * Keys differ from constant names, e.g. MY_PROJECTS maps to "MyProject", so compare with
	 * getKey(), not name().
	 */
	String keyString;

	/**
	 * private constructor for enum.
	 * @param key key
	 */
	private ExplorerItemKeys(String key)
	{
		this.keyString = key;
	}

	/**
	 * This method gives string key for items.
	 * @return key
	 */
	public String getKey()
	{
		return this.keyString;
	}
}
