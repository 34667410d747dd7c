package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Audit record of a user accepting or refusing the terms and conditions.
 */
public class AuditTermsAcceptance extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unique identifier of the record.
	 */
	private Long id;

	/**
	 * Identifier of the user.
	 */
	private Long userId;

	/**
	 * Whether the user accepted the terms.
	 */
	private boolean termsAccepted;

	/**
	 * When the user answered.
	 */
	private Date timestamp;

	/**
	 * @return unique identifier of the record.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the record.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return identifier of the user.
	 */
	public Long getUserId()
	{
		return userId;
	}

	/**
	 * @param userIdParam identifier of the user.
	 */
	public void setUserId(Long userIdParam)
	{
		this.userId = userIdParam;
	}

	/**
	 * @return whether the user accepted the terms.
	 */
	public boolean getTermsAccepted()
	{
		return termsAccepted;
	}

	/**
	 * @param termsAcceptedParam whether the user accepted the terms.
	 */
	public void setTermsAccepted(boolean termsAcceptedParam)
	{
		this.termsAccepted = termsAcceptedParam;
	}

	/**
	 * @return when the user answered.
	 */
	public Date getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param timestampParam when the user answered.
	 */
	public void setTimestamp(Date timestampParam)
	{
		this.timestamp = timestampParam;
	}

	/**
	 * The record is built by TermsConditionsAction, not from a form.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
