/* Stand-in for the metadata model's entity group. */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.EntityGroupInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EntityGroup implements EntityGroupInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;

	private final List<EntityInterface> entities = new ArrayList<EntityInterface>();

	public EntityGroup(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Collection<EntityInterface> getEntityCollection()
	{
		return entities;
	}
}
