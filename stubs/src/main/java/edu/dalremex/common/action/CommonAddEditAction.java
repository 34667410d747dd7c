/*
 * Stand-in for the framework's CommonAddEditAction: generic add/edit of the domain object of a form.
 * The form id selects the domain object (DomainObjectFactory) and the business logic
 * (BizLogicFactory); operation "add" inserts the object built from the form, "edit" gives the form's
 * values to the stored object with the form's id (setAllValues) and updates it.
 */
package edu.dalremex.common.action;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.factory.IDomainObjectFactory;
import edu.dalremex.common.util.AbstractForwardToProcessor;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CommonAddEditAction extends BaseAction
{
	private static final Logger LOGGER = Logger.getLogger(CommonAddEditAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException
	{
		try
		{
			return super.execute(mapping, form, request, response);
		}
		catch (IOException e)
		{
			throw e;
		}
		catch (ServletException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ServletException(e.getMessage(), e);
		}
	}

	protected ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		AbstractActionForm abstractForm = (AbstractActionForm) form;
		AbstractFactoryConfig config = AbstractFactoryConfig.getInstance();
		IDomainObjectFactory domainObjectFactory = config.getDomainObjectFactory();
		int formId = abstractForm.getFormId();
		if (mapping.getAttribute() != null)
		{
			request.setAttribute(mapping.getAttribute(), abstractForm);
		}
		try
		{
			AbstractDomainObject domainObject;
			String className = domainObjectFactory.getDomainObjectName(formId);
			IBizLogic bizLogic = config.getBizLogicFactory().getBizLogic(formId);
			if ("edit".equals(abstractForm.getOperation()))
			{
				// The stored object takes the form's values; a second copy is the old state.
				domainObject = (AbstractDomainObject) bizLogic.retrieve(className, Long.valueOf(abstractForm
						.getId()));
				Object oldObject = bizLogic.retrieve(className, Long.valueOf(abstractForm.getId()));
				if (oldObject == null)
				{
					throw new ApplicationException(ErrorKey.getErrorKey("errors.item.unknown"), null,
							className + " " + abstractForm.getId());
				}
				domainObject.setAllValues(abstractForm);
				bizLogic.update(domainObject, oldObject, getSessionData(request));
			}
			else
			{
				domainObject = domainObjectFactory.getDomainObject(formId, abstractForm);
				bizLogic.insert(domainObject, getSessionData(request));
				if (domainObject.getId() != null)
				{
					abstractForm.setId(domainObject.getId().longValue());
					abstractForm.setAddNewObjectIdentifier(domainObject.getClass().getSimpleName(),
							domainObject.getId());
				}
			}
			AbstractForwardToProcessor forwardToProcessor = config.getForwardToProcessor();
			if (forwardToProcessor != null)
			{
				Map forwardToData = forwardToProcessor.populateForwardToData(abstractForm, domainObject);
				request.setAttribute("forwardToHashMap", forwardToData);
			}
			return mapping.findForward("success");
		}
		catch (ApplicationException e)
		{
			LOGGER.error(e.getMessage(), e);
			ActionErrors errors = new ActionErrors();
			String key = e.getErrorKeyName() == null ? "errors.item" : e.getErrorKeyName();
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(key, e.toMsgValuesArray()));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
	}
}
