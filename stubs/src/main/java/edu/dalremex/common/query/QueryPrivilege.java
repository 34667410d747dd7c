/* Stand-in for the query engine's QueryPrivilege: whether results must be shown de-identified (secure). */
package edu.dalremex.common.query;

import java.io.Serializable;

public class QueryPrivilege implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Starts secure: a privilege grants identified access only when a subclass clears this. */
	protected boolean hasSecurePrivilege = true;

	public QueryPrivilege()
	{
	}

	public boolean isSecurePrivilege()
	{
		return hasSecurePrivilege;
	}
}
