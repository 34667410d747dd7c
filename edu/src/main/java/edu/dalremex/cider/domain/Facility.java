package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;

/**
 * A facility whose patient data a project may use (reference data).
 */
public class Facility extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unique identifier of the facility.
	 */
	private Long id;

	/**
	 * Name of the facility.
	 */
	private String name;

	/**
	 * "YES" when the facility is approved, otherwise "NO".
	 */
	private String approved;

	/**
	 * @return unique identifier of the facility.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the facility.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return name of the facility.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param nameParam name of the facility.
	 */
	public void setName(String nameParam)
	{
		this.name = nameParam;
	}

	/**
	 * @return "YES" when the facility is approved, otherwise "NO".
	 */
	public String getApproved()
	{
		return approved;
	}

	/**
	 * @param approvedParam "YES" or "NO".
	 */
	public void setApproved(String approvedParam)
	{
		this.approved = approvedParam;
	}

	/**
	 * Facilities are reference data and are not built from a form.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
