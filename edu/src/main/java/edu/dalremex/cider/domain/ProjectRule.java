package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;

/**
 * A rule that applies to a project's IRB protocol (reference data, e.g. 1 QA/QI, 2 minor,
 * 3 include SSN).
 */
public class ProjectRule extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unique identifier of the rule.
	 */
	private Long id;

	/**
	 * Name of the rule.
	 */
	private String name;

	/**
	 * @return unique identifier of the rule.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the rule.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return name of the rule.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param nameParam name of the rule.
	 */
	public void setName(String nameParam)
	{
		this.name = nameParam;
	}

	/**
	 * Rules are reference data and are not built from a form.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
