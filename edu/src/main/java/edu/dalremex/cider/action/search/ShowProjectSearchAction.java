/*
 * Prepares the project search form by putting the queryable columns, their conditions and the
 * conditions that disable the value field, all from ProjectSimpleSearchProcessor, into request
 * attributes before forwarding to success; it reads nothing from the request or form.
 */
package edu.dalremex.cider.action.search;

import edu.dalremex.cider.action.AbstractCiderSecureAction;
import edu.dalremex.cider.processor.ProjectSimpleSearchProcessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowProjectSearchAction extends AbstractCiderSecureAction {

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		request.setAttribute("columnNameList", ProjectSimpleSearchProcessor.getColumnsToQuery());
		request.setAttribute("columnConditionList", ProjectSimpleSearchProcessor.getColumnsConditions());
		request.setAttribute("conditionsForDisablingValue", ProjectSimpleSearchProcessor
				.conditionsForDisablingValue());
		return mapping.findForward("success");
	}

}
