/* Stand-in for the framework's AbstractDomainObject: base of every persisted domain object built from a form. */
package edu.dalremex.common.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.exception.AssignDataException;

public abstract class AbstractDomainObject
{
	protected AbstractDomainObject()
	{
	}

	public abstract Long getId();

	public abstract void setId(Long id);

	/** Copies the values of a form (value object) into this object. */
	public abstract void setAllValues(IValueObject valueObject) throws AssignDataException;

	/** Label shown in messages about this object. */
	public String getMessageLabel()
	{
		return "";
	}

	/** Identifier of this object made of its class name and id. */
	public String getObjectId()
	{
		return getClass().getName() + "_" + getId();
	}
}
