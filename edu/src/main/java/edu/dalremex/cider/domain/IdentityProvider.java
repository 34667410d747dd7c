package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;

/**
 * A domain whose users can log in to CIDER (reference data, e.g. 1 WASHU, 2 BJC).
 */
public class IdentityProvider extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unique identifier of the domain.
	 */
	private Long id;

	/**
	 * Name of the domain in upper case, e.g. WASHU or BJC.
	 */
	private String domainName;

	/**
	 * Name of the domain shown to users.
	 */
	private String displayName;

	/**
	 * @return unique identifier of the domain.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the domain.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return name of the domain.
	 */
	public String getDomainName()
	{
		return domainName;
	}

	/**
	 * @param domainNameParam name of the domain.
	 */
	public void setDomainName(String domainNameParam)
	{
		this.domainName = domainNameParam;
	}

	/**
	 * @return name of the domain shown to users.
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * @param displayNameParam name of the domain shown to users.
	 */
	public void setDisplayName(String displayNameParam)
	{
		this.displayName = displayNameParam;
	}

	/**
	 * Domains are reference data and are not built from a form.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
