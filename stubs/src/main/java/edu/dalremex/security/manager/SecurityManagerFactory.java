/* Stand-in for the framework's security manager factory: one manager per context ("cider" by default). */
package edu.dalremex.security.manager;

import edu.dalremex.security.exception.SMException;

public final class SecurityManagerFactory
{
	/** Context of the application's own users. */
	public static final String DEFAULT_CONTEXT = "cider";

	private SecurityManagerFactory()
	{
	}

	public static ISecurityManager getSecurityManager() throws SMException
	{
		return getSecurityManager(DEFAULT_CONTEXT);
	}

	public static ISecurityManager getSecurityManager(String context) throws SMException
	{
		return new DatabaseSecurityManager(context);
	}
}
