package edu.dalremex.cider.query.memcachemanager;

import edu.dalremex.common.query.memcachemanager.AbstractMemCache;

import java.util.HashSet;

/**
 * This Cache supports caching of UPIs.
 */
public class UPIMemCache extends AbstractMemCache {

	/**
	 * Keys are string forms, so objects with the same toString count as one UPI. Being transient,
	 * the set is not written when the cache is serialized.
	 */
	private transient HashSet<String> upiCache = new HashSet<String>();

	@Override
	/**
	 * Add the specified object in the HashSet.
	 *
	 * @param upi object whose string form is cached.
	 *
	 * @return true if it was not cached yet.
	 *
	 */
	public boolean add(Object upi) {
		return upiCache.add(upi.toString());
	}

	@Override
	/**
	 * Flush/Clear cache.
	 */
	public void clear() {
		upiCache.clear();
	}

	/**
	 * Size of the hashSet.
	 *
	 * @return integer.
	 *
	 */
	public int getSize() {
		return upiCache.size();
	}
}
