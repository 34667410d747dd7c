package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;

/**
 * Form of a project request that a non-administrator submits and its principal investigator
 * approves.
 */
public class ApproveProjectReqForm extends RequestProjectForm
{
	/**
	 * Default id; the form carries no serialized-form compatibility rule of its own.
	 */
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm
	 * #setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomainObject)
	{
		// Any other domain object is ignored, leaving the form unchanged.
		if (abstractDomainObject instanceof ProjectRequest)
		{
			// The request id is set after the parent's copy, which fills the project's values.
			super.setAllValues(abstractDomainObject);
			this.setId(abstractDomainObject.getId());
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{
		return CiderConstants.APPROVE_PROJ_REQ_FORM_ID;
	}
}
