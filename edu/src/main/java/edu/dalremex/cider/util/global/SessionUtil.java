package edu.dalremex.cider.util.global;

import edu.dalremex.cider.bean.CiderSessionDataBean;

/**
 * 
 * This Util class is for getting & setting the session data.
 * 
 */

public final class SessionUtil
{

	/**
	 * Each thread holds its own ThreadLocal; getSessionData reads the bean through that inner one.
	 */
	private static ThreadLocal actionContext = new ThreadLocal();
	
	private SessionUtil()
	{

	}

	/**
	 * Get the action context.
	 * 
	 * @return ThreadLocal
	 */
	public static ThreadLocal getContext()
	{
		return (ThreadLocal) actionContext.get();
	}

	/**
	 * Set the action context.
	 * 
	 * @param context
	 *            ThreadLocal
	 */
	public static void setContext(ThreadLocal context)
	{
		actionContext.set(context);
	}

	/**
	 * Get the session data.
	 * 
	 * @return SessionDataBean
	 */
	public static CiderSessionDataBean getSessionData()
	{
		CiderSessionDataBean dataBean = null;
		ThreadLocal local = SessionUtil.getContext();
		if (local != null)
		{
			dataBean = (CiderSessionDataBean) local.get();
		}
		return dataBean;
	}

	/**
	 * Set the session data.
	 * 
	 * @param sessionDataBean
	 *            SessionDataBean
	 */
	@SuppressWarnings("unchecked")
	public static void setSessionData(final CiderSessionDataBean sessionDataBean)
	{
		// Each call replaces this thread's context; getSessionData returns null on a thread until
		// this has been called there.
		ThreadLocal threadLocal = new ThreadLocal()
		{

			protected synchronized Object initialValue()
			{
				return sessionDataBean;
			}
		};
		SessionUtil.setContext(threadLocal);
	}
}
