package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.AuthorizeUrlAccessValidator;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.common.action.BaseAction;
import edu.dalremex.common.util.logger.LoggerConfig;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class authorises the request of given action and executes the request
 * if authorised or redirects to access denied page if not authorised.
 * 
 */
public abstract class AbstractCiderBaseAction extends BaseAction {

    /**
     * logger
     */
    private static Logger logger = LoggerConfig
            .getConfiguredLogger(AbstractCiderBaseAction.class);

    /**
     * Authorise to execute secure action methods and forward method accordingly
     * 
     * @param mapping
     *            mapping
     * @param form
     *            form
     * @param request
     *            request
     * @param response
     *            response
     * @return ActionForward
     * @throws Exception
     *             exception
     */
    protected ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward actionForward = null;
        ActionErrors actionErrors = new ActionErrors();

        try {
            AuthorizeUrlAccessValidator urlAccessValidator = AuthorizeUrlAccessValidator
                    .getInstance();
            if (urlAccessValidator.isAuthorized(request)) {
                // execute the action method
                actionForward = executeBaseAction(mapping, form, request, response);
                // copies the operation parameter to the request attributes
                setRequestData(request);
            } else {
                // redirect to Access Denied page
                response.sendRedirect("AccessDenied.do");
            }
        } catch (BaseCiderException exception) {

            handleException(request, exception, actionErrors); // add the
            // error
            // descriptions

        }

        return actionForward;
    }

    /**
     * Sets request data - setting request parameter-operation to requestData -
     * operation
     * 
     * @param request
     *            request
     */
    protected void setRequestData(HttpServletRequest request) {
        String operation = request.getParameter("operation");

        if (operation != null) {
            request.setAttribute("operation", operation);
        }
    }

    /**
     * This method authorizes the request and and executes the requested method.
     * 
     * @param mapping
     *            mapping
     * @param form
     *            form
     * @param request
     *            request
     * @param response
     *            response
     * @return ActionForward
     * @throws Exception
     *             exception
     */
    protected abstract ActionForward executeBaseAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * sets error description in session and sets error description in request
     * 
     * @param request
     *            request
     * @param exception
     *            exception
     * @param actionErrors
     *            actionErrors
     * @throws CiderSystemException
     *             ciderSystemException
     */
    protected void handleException(HttpServletRequest request, BaseCiderException exception,
            ActionErrors actionErrors) throws CiderSystemException {

        if (exception != null && actionErrors != null) {
            logger.error(exception.getStackTrace(), exception);
            logger.debug(exception.getStackTrace(), exception);

            CiderUtility.addToError(exception, actionErrors);
            CiderUtility.saveErrorDescription(request, exception);
            saveErrors(request, actionErrors);
        }
    }
}
