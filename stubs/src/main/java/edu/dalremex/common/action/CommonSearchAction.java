/*
 * Stand-in for the framework's CommonSearchAction: loads the stored object with the id that the
 * previous step named (request attribute "id", else parameter "id") into the action's form, as the
 * object of the form's type (DomainObjectFactory name, BizLogicFactory business logic), marks the
 * form for "edit" and goes on ("success"). The form stays in the request under the mapping's
 * attribute name for the next action. No such object: an error, "failure".
 */
package edu.dalremex.common.action;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonSearchAction extends BaseAction
{
	protected ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		AbstractActionForm abstractForm = (AbstractActionForm) form;
		Object id = request.getAttribute("id");
		if (id == null)
		{
			id = request.getParameter("id");
		}
		AbstractFactoryConfig config = AbstractFactoryConfig.getInstance();
		int formId = abstractForm.getFormId();
		String className = config.getDomainObjectFactory().getDomainObjectName(formId);
		Object object = config.getBizLogicFactory().getBizLogic(formId).retrieve(className,
				Long.valueOf(String.valueOf(id)));
		if (object == null)
		{
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item", "No " + className + " " + id));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		abstractForm.setAllValues((AbstractDomainObject) object);
		abstractForm.setOperation("edit");
		return mapping.findForward("success");
	}
}
