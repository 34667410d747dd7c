/* Stand-in for the query engine's Workflow (persisted, table QUERY_WORKFLOW): a named, ordered list of queries. */
package edu.dalremex.query.domain;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.AssignDataException;
import edu.dalremex.query.actionforms.WorkflowForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Workflow extends AbstractDomainObject
{
	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private Date createdOn;

	private Long createdBy;

	private List<WorkflowItem> workflowItemList = new ArrayList<WorkflowItem>();

	public Workflow()
	{
		super();
	}

	public Workflow(AbstractActionForm form) throws AssignDataException
	{
		super();
		setAllValues(form);
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Date getCreatedOn()
	{
		return createdOn;
	}

	public void setCreatedOn(Date createdOn)
	{
		this.createdOn = createdOn;
	}

	public Long getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(Long createdBy)
	{
		this.createdBy = createdBy;
	}

	public List<WorkflowItem> getWorkflowItemList()
	{
		return workflowItemList;
	}

	public void setWorkflowItemList(List<WorkflowItem> workflowItemList)
	{
		this.workflowItemList = workflowItemList;
	}

	/** Takes the name from a WorkflowForm; a new workflow gets the current time as creation date. */
	public void setAllValues(IValueObject valueObject) throws AssignDataException
	{
		if (valueObject instanceof WorkflowForm)
		{
			WorkflowForm form = (WorkflowForm) valueObject;
			this.name = form.getName();
			if (this.createdOn == null)
			{
				this.createdOn = new Date();
			}
		}
	}

	public String getMessageLabel()
	{
		return name;
	}

	public String getObjectId()
	{
		return Workflow.class.getName() + "_" + id;
	}
}
