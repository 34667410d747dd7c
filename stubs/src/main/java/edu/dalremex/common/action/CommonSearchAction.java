/*
 * Stand-in for the framework's CommonSearchAction: loads the stored domain object with the id of the
 * request (attribute "id", else parameter "id") into the mapping's form, to be edited (operation
 * "edit"), and forwards to "success"; "failure" when no object has that id. The form id selects the
 * domain class (DomainObjectFactory) and the business logic (BizLogicFactory).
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
				Long.valueOf(id.toString()));
		if (object == null)
		{
			ActionErrors errors = new ActionErrors();
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item", className + " " + id));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		abstractForm.setOperation("edit");
		abstractForm.setAllValues((AbstractDomainObject) object);
		return mapping.findForward("success");
	}
}
