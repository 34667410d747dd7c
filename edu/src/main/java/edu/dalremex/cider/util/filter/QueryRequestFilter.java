/*
 * Servlet filter that gates each request by its path relative to the context and by whether a
 * session bean exists. A path on the blocked list is redirected to ShowDashboard.do unless an
 * AjaxRequest parameter is present. Otherwise a request that has a session bean, or whose path is
 * on the exempt list, continues down the chain. Any other request has its path and query saved in
 * the HTTP session and is redirected to Login.do.
 */
package edu.dalremex.cider.util.filter;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.logger.Logger;
import edu.dalremex.query.util.global.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is a Filter class which decides if user should enter in appliation or should redirected to LogIn page.
 */
public class QueryRequestFilter implements Filter
{

	private static org.apache.log4j.Logger logger = Logger.getLogger(QueryRequestFilter.class);

	public void destroy()
	{
	}

	/**
	 * @param config config
	 * @throws ServletException ServletException
	 */
	public void init(FilterConfig config) throws ServletException
	{
	}

	/**
	 * 
	 * @param req
	 *            Request
	 * @param res
	 *            Response
	 * @param chain
	 *            filter chain
	 * @throws IOException
	 *             IOException
	 * @throws ServletException
	 *             ServletException
	 */
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException
	{
		final HttpServletRequest request = (HttpServletRequest) req;
		final HttpServletResponse response = (HttpServletResponse) res;
		SessionDataBean sessionDataBean = Utility.getSessionData(request);

		// Strips the context path and its slash: with context "/cider", "/cider/Login.do" becomes
		// "Login.do"; with the root context "" only the leading slash is removed, so list lookups
		// compare bare paths.
		String url = request.getRequestURI().replaceFirst(request.getContextPath() + "/", "");
		// This test runs before the session check, so a blocked path without AjaxRequest goes to
		// the dashboard even when no session bean exists.
		if ((isInValidUrl(url)) && request.getParameter("AjaxRequest") == null)
		{
			logger.error("Redirecting to Dashboard Page!");
			response.sendRedirect("ShowDashboard.do");
			return;
		}
		else if (sessionDataBean != null || isExemptedUrl(url))
		{
			if (sessionDataBean instanceof CiderSessionDataBean)
			{
				// SessionUtil.setSessionData wraps the bean in a fresh ThreadLocal bound to this
				// thread, where later SessionUtil.getSessionData calls find it.
				SessionUtil.setSessionData((CiderSessionDataBean) sessionDataBean);
			}
		}
		else
		{
			StringBuffer requestedUrl = new StringBuffer(300);
			requestedUrl.append(url);
			if (request.getQueryString() != null)
			{
				requestedUrl.append("?" + request.getQueryString());
			}

			logger.error("Redirecting to Login Page!");
			// getSession() creates a session when none exists, so the target, e.g.
			// "Query.do?id=5", is stored before the redirect.
			request.getSession().setAttribute("requestedUrl", requestedUrl.toString());
			response.sendRedirect("Login.do");
			// Returning here keeps chain.doFilter from running after the redirect has been sent.
			return;
		}
		chain.doFilter(req, res);
	}

	/**
	 * 
	 * @param url
	 *            url
	 * @return boolean boolean
	 */
	private boolean isInValidUrl(String url)
	{
		boolean isInValidUrl = false;
		if (url != null && !"".equals(url))
		{
			// The list is rebuilt on every call, and matching is exact and case-sensitive.
			final List<String> urlList = getInValidURL();
			if (urlList.contains(url))
			{
				isInValidUrl = true;
			}
		}
		return isInValidUrl;
	}

	/**
	 * 
	 * @return List
	 */
	private List<String> getInValidURL()
	{
		final List<String> urlList = new ArrayList<String>();
		urlList.add("ShowParamRecentQueries.do");
		urlList.add("WorkflowAjaxHandler.do");
		return urlList;
	}

	/**
	 * 
	 * @param url
	 *            url
	 * @return boolean boolean
	 */
	private boolean isExemptedUrl(String url)
	{
		final boolean isExempted = false;
		if (url != null && !"".equals(url))
		{
			if (getExemptedUrlList().contains(url))
			{
				return true;
			}
		}
		return isExempted;
	}

	/**
	 * 
	 * @return List
	 */
	private List<String> getExemptedUrlList()
	{
		// Login.do must stay on this list: without it, a request with no session bean to Login.do
		// would be redirected to Login.do again and loop.
		final List<String> urlList = new ArrayList<String>();
		urlList.add("Login.do");
		urlList.add("Logout.do");
		urlList.add("RedirectHome.do");
		urlList.add("Register.do");
		urlList.add("ShowConfidentialityAgreement.do");
		urlList.add("ShowDataUseAgreementWindow.do");		
		urlList.add("ShowContactUsWindow.do");
		return urlList;
	}
}
