/*
 * Prepares the domain user search form. The columns and conditions it offers come from
 * DomainUserSearchProcessor, while the conditions that disable the value field come from
 * ProjectSimpleSearchProcessor, shared with the project search. All three go into request
 * attributes, and the action forwards to success.
 */
package edu.dalremex.cider.action.search;

import edu.dalremex.cider.action.AbstractCiderSecureAction;
import edu.dalremex.cider.processor.DomainUserSearchProcessor;
import edu.dalremex.cider.processor.ProjectSimpleSearchProcessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowDomainUserSearchAction extends AbstractCiderSecureAction {

	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {

		request.setAttribute("columnNameList", DomainUserSearchProcessor.getColumnsToQuery());
		request.setAttribute("columnConditionList", DomainUserSearchProcessor.getColumnsConditions());
		request.setAttribute("conditionsForDisablingValue", ProjectSimpleSearchProcessor
				.conditionsForDisablingValue());
		return mapping.findForward("success");
	}

}
