/* Stand-in for the query engine's CommonPathFinder: holds the path finder the engine uses. */
package edu.dalremex.common.query.impl;

import edu.dalremex.cab2b.server.path.PathFinder;

public final class CommonPathFinder
{
	private static PathFinder pathFinder;

	private CommonPathFinder()
	{
	}

	public static void setPathFinder(PathFinder finder)
	{
		pathFinder = finder;
	}

	public static PathFinder getPathFinder()
	{
		if (pathFinder == null)
		{
			pathFinder = PathFinder.getInstance(null);
		}
		return pathFinder;
	}
}
