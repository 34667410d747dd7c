/*
 * Stand-in for the query engine's medical-concept look-up: there is no concept dictionary here, so
 * a value is its own concept name.
 */
package edu.dalremex.common.query.pvmanager.impl;

import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;

public final class MedLookUpManager
{
	private static final MedLookUpManager INSTANCE = new MedLookUpManager();

	private MedLookUpManager()
	{
	}

	public static MedLookUpManager instance()
	{
		return INSTANCE;
	}

	public String getConceptName(IOutputAttribute outputAttribute, String value)
	{
		return value;
	}
}
