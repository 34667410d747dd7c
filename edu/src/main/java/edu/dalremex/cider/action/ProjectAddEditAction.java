/*
 * Copies the proejctStatus request parameter onto the submitted form before the common add/edit
 * processing runs: a ProjectForm takes it as its activity status and a UserForm as its status.
 * Without the parameter, or for any other form type, the form is passed on unchanged.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.ProjectForm;
import edu.dalremex.cider.actionforms.UserForm;
import edu.dalremex.common.action.CommonAddEditAction;
import edu.dalremex.common.actionForm.AbstractActionForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProjectAddEditAction extends CommonAddEditAction
{
	/**
	 * Performs common operation for all operations for Projects.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException,ServletException
	{
		String status=request.getParameter("proejctStatus");
		AbstractActionForm abstractForm =   ((AbstractActionForm) form);
		if(status != null)
		{
			if(abstractForm instanceof ProjectForm)
			{
				abstractForm.setActivityStatus(status);
			}
			else if(abstractForm instanceof UserForm )
			{
				((UserForm)abstractForm).setStatus(status);
			}
		}
		// Runs after the status is copied, so the common processing receives the updated form.
		return super.execute(mapping, form, request, response);
	}

}
