/* Stand-in for the framework's AbstractActionForm: Struts form base with id, operation, status and page. */
package edu.dalremex.common.actionForm;

import edu.dalremex.common.domain.AbstractDomainObject;

import org.apache.struts.action.ActionForm;

public abstract class AbstractActionForm extends ActionForm implements IValueObject
{
	private static final long serialVersionUID = 1L;

	private long id;
	private String operation = "";
	private String activityStatus;
	private String pageOf;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getOperation()
	{
		return operation;
	}

	public void setOperation(String operation)
	{
		this.operation = operation;
	}

	/** True when the form is submitted to add a new object. */
	public boolean isAddOperation()
	{
		return "add".equals(operation);
	}

	public String getActivityStatus()
	{
		return activityStatus;
	}

	public void setActivityStatus(String activityStatus)
	{
		this.activityStatus = activityStatus;
	}

	public String getPageOf()
	{
		return pageOf;
	}

	public void setPageOf(String pageOf)
	{
		this.pageOf = pageOf;
	}

	/** The form type number the factories map to a domain object and a business logic. */
	public abstract int getFormId();

	/** Copies the values of a domain object into this form. */
	public abstract void setAllValues(AbstractDomainObject domainObject);

	/** Called after an insert with the name and id of the new object. */
	public void setAddNewObjectIdentifier(String addNewFor, Long addObjectIdentifier)
	{
	}

	/** Clears the form's own fields. */
	protected abstract void reset();
}
