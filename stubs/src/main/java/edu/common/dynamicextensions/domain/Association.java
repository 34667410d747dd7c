/* Stand-in for the metadata model's association: named link from a source entity to a target entity. */
package edu.common.dynamicextensions.domain;

import edu.common.dynamicextensions.domaininterface.AssociationInterface;
import edu.common.dynamicextensions.domaininterface.EntityInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Association implements AssociationInterface, Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;

	private final Entity entity;

	private final Entity targetEntity;

	private final Map<String, String> taggedValues = new HashMap<String, String>();

	public Association(String name, Entity entity, Entity targetEntity)
	{
		this.name = name;
		this.entity = entity;
		this.targetEntity = targetEntity;
	}

	public String getName()
	{
		return name;
	}

	public EntityInterface getEntity()
	{
		return entity;
	}

	public EntityInterface getTargetEntity()
	{
		return targetEntity;
	}

	public Map<String, String> getTaggedValues()
	{
		return taggedValues;
	}
}
