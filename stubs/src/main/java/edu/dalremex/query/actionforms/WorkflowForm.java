/* Stand-in for the query engine's WorkflowForm: form of the workflow screen (name, project it is run for). */
package edu.dalremex.query.actionforms;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.query.domain.Workflow;

public class WorkflowForm extends AbstractActionForm
{
	private static final long serialVersionUID = 1L;

	private String name;

	private String executedForProject;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getExecutedForProject()
	{
		return executedForProject;
	}

	public void setExecutedForProject(String executedForProject)
	{
		this.executedForProject = executedForProject;
	}

	public int getFormId()
	{
		return 101;
	}

	public void setAllValues(AbstractDomainObject domainObject)
	{
		if (domainObject instanceof Workflow)
		{
			this.name = ((Workflow) domainObject).getName();
		}
	}

	public void setAddNewObjectIdentifier(String name, Long identifier)
	{
	}

	protected void reset()
	{
		name = null;
		executedForProject = null;
	}
}
