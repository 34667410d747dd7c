/*
 * Builds the data forwarded after a workflow is handled, putting the Workflow's id and name and
 * the form's executed-for-project value into a map.
 */
package edu.dalremex.cider.util;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.AbstractForwardToProcessor;
import edu.dalremex.query.actionforms.WorkflowForm;
import edu.dalremex.query.domain.Workflow;

import java.util.HashMap;

/**
 * The Class ForwardToProcessor.
 */
public class ForwardToProcessor extends AbstractForwardToProcessor
{

	/* (non-Javadoc)
	 * @see edu.dalremex.common.util.AbstractForwardToProcessor#populateForwardToData(edu.dalremex.common.actionForm.AbstractActionForm, edu.dalremex.common.domain.AbstractDomainObject)
	 */
	@Override
	public HashMap populateForwardToData(AbstractActionForm actionForm, AbstractDomainObject domainObject)
	{
		HashMap forwardToHashMap = new HashMap();
		
		// Other domain objects, or null, give an empty map.
		if(domainObject instanceof Workflow)
		{
			Workflow workflow = (Workflow)domainObject;
			forwardToHashMap.put("workflowId", workflow.getId());
			forwardToHashMap.put("worflowName", workflow.getName());
			// Needs a WorkflowForm whenever the domain object is a Workflow; another form type
			// makes this cast throw ClassCastException.
			forwardToHashMap.put("executedForProject", ((WorkflowForm)actionForm).getExecutedForProject());
		}
		return forwardToHashMap;
	}

}
