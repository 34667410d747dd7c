package edu.dalremex.cider.domain;

import edu.dalremex.cider.actionforms.ActivateProjectReqForm;
import edu.dalremex.cider.actionforms.ApproveProjectReqForm;
import edu.dalremex.cider.actionforms.RequestProjectForm;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.exception.AssignDataException;

/**
 * A request related to a Project.
 *
 */
public class ProjectRequest extends Request
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1234567890L;

	/**
	 * The project for which the request was generated.
	 */
	private Project project;

	/**
	 * @return message Label to display for add/edit.
	 */
	public String getMessageLabel()
	{
		return new StringBuilder("for ").append(project.getName()).toString();
	}

	/**
	 * @return the project to which this request relates.
	 */
	public Project getProject()
	{
		return project;
	}

	/**
	 * @param projectParam project of the request.
	 */
	public void setProject(Project projectParam)
	{
		this.project = projectParam;
	}

	/**
	 * @param data the data to be set for the data object.
	 * @throws AssignDataException throws this exception if data not assigned properly
	 */
	@Override
	public void setAllValues(IValueObject data) throws AssignDataException
	{
		if (data instanceof RequestProjectForm)
		{
			final RequestProjectForm requestProjectForm = (RequestProjectForm) data;
			super.setAllValues(requestProjectForm);
			Project projectInstance;
			if (requestProjectForm.isAddOperation())
			{
				projectInstance = new Project();
				project = projectInstance;
			}
			else
			{
				projectInstance = project;
			}
			projectInstance.setAllValues(requestProjectForm);
			toSetProjectStatus(requestProjectForm);
		}
		else
		{
			throw new AssignDataException(null, null, "");
		}
	}

	/**
	 * Helper function to set the project status for ApproveProjectReqForm and
	 * ActivateProjectReqForm actions.
	 *
	 * @param requestProjectForm
	 *            RequestProjectForm object.
	 */
	private void toSetProjectStatus(RequestProjectForm requestProjectForm)
	{
		if ((requestProjectForm.isAddOperation()))
		{
			if (requestProjectForm instanceof ApproveProjectReqForm)
			{
				if ("yes".equals(requestProjectForm.getIsPrincipalInv()))
				{
					project.setStatus(StatusConstants.ProjectStatus.APPROVED.getStatus());
				}
				else
				{
					project.setStatus(StatusConstants.ProjectStatus.SUBMITTED.getStatus());
				}
			}
			if (requestProjectForm instanceof ActivateProjectReqForm)
			{
				project.setStatus(StatusConstants.ProjectStatus.APPROVED.getStatus());
			}
		}
	}

	/**
	 * Default Constructor for ProjectRequest.
	 */
	public ProjectRequest()
	{
	}

	/**
	 * @param valueObject the ProjectRequestForm object.
	 * @throws AssignDataException throws this exception if data not assigned properly
	 */
	public ProjectRequest(IValueObject valueObject) throws AssignDataException
	{
		this();
		setAllValues(valueObject);
	}

	/**
	 * Handy constructor for copying values.
	 * @param request ProjectRequest object
	 */
	public ProjectRequest(ProjectRequest request)
	{
		this();
		project = request.getProject();
		this.setSubject(request.getSubject());
	}

}
