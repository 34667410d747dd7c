/*
 * Registers as an HTTP session listener but takes no action when sessions are created or
 * destroyed.
 */
package edu.dalremex.cider.util.listener;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class CiderSessionListener implements HttpSessionListener
{
	
	public void sessionCreated(HttpSessionEvent arg0)
	{
		
	}
	
	public void sessionDestroyed(HttpSessionEvent arg0)
	{
		
	}

}
