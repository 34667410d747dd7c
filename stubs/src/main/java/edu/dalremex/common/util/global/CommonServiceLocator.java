/* Stand-in for the framework's CommonServiceLocator: the application name and its base URL (system property app.url). */
package edu.dalremex.common.util.global;

public final class CommonServiceLocator
{
	private static final CommonServiceLocator INSTANCE = new CommonServiceLocator();
	private static final String APP_NAME = "cider";
	private static final String DEFAULT_APP_URL = "http://localhost:8080/cider";

	private CommonServiceLocator()
	{
	}

	public static CommonServiceLocator getInstance()
	{
		return INSTANCE;
	}

	public String getAppName()
	{
		return APP_NAME;
	}

	public String getAppURL()
	{
		return System.getProperty("app.url", DEFAULT_APP_URL);
	}
}
