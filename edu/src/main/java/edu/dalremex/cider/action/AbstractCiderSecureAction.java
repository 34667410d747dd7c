package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.BaseCiderException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is an abstract class which extends AbstractCiderBaseAction class
 * and executes the secure action only if the request is authorised.
 */
public abstract class AbstractCiderSecureAction extends AbstractCiderBaseAction {

    /**
     * Authorise to execute actions
     * @param mapping ActionMapping
     * @param form ActionForm
     * @param request http request
     * @param response http response
     * @throws Exception Exception
     * @return ActionForward ActionForward
     */
    @Override
    protected ActionForward executeBaseAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        ActionForward actionForward = null;

        //check for authorisation
        if (isAuthorizedToExecute(request)) {
            //execute the action method
            actionForward = executeSecureAction(mapping, form, request, response);
        }

        return actionForward;
    }

    /**
     * executes the secure actions
     * @param mapping mapping
     * @param form form
     * @param request request
     * @param response response
     * @return ActionForward
     * @throws Exception Exception
     */
    protected abstract ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Checks for authorisation; currently every request is authorised.
     * @param request http request
     * @return boolean
     * @throws BaseCiderException BaseCiderException
     */
    protected boolean isAuthorizedToExecute(HttpServletRequest request) throws BaseCiderException {
        boolean isAuthorized = true;
        return true;
    }

}
