/* Stand-in for the query engine's IUrlAccessValidator: decides whether the user may open the requested URL. */
package edu.dalremex.query.util.filter;

import javax.servlet.http.HttpServletRequest;

public interface IUrlAccessValidator
{
	boolean isAuthorized(HttpServletRequest request);
}
