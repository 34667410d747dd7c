/* Stand-in for the query engine's AbstractMemCache: base of in-memory de-duplication caches. */
package edu.dalremex.common.query.memcachemanager;

public abstract class AbstractMemCache
{
	/** @return true when the value was not in the cache yet. */
	public abstract boolean add(Object value);

	public abstract void clear();
}
