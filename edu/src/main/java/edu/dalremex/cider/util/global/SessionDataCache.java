/*
 * Keeps session data beans in one process-wide static map keyed by session id, so any caller can
 * store, fetch or drop a bean without an instance.
 */
package edu.dalremex.cider.util.global;

import edu.dalremex.cider.bean.CiderSessionDataBean;

import java.util.HashMap;
import java.util.Map;

public class SessionDataCache {

	private static Map<Long, CiderSessionDataBean> sessionDataMap = new HashMap<Long, CiderSessionDataBean>();

	public static void setSessionData(Long sessionId, CiderSessionDataBean ciderSessionDataBean) {
		sessionDataMap.put(sessionId, ciderSessionDataBean);
	}

	public static void removeSessionData(Long sessionId) {
		sessionDataMap.remove(sessionId);
	}

	/**
	 * Returns null both for an unknown id and for an id stored with a null bean.
	 */
	public static CiderSessionDataBean getSessionData(Long sessionId) {
		return sessionDataMap.get(sessionId);
	}
}
