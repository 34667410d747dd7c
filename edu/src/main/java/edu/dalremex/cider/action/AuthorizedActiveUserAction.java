package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.AuthorizeUrlAccessValidator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <P>
 * This is the action class of authorization action.
 * </P>
 */
public class AuthorizedActiveUserAction extends ActivateUserAction
{
	/**
	 * Logger.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(AuthorizedActiveUserAction.class);

	/**
	 * This method redirect to ActivateUserAction if request if valid else
	 * redirect to access denied page.
	 * @param mapping mapping
	 * @param form form 
	 * @param request request
	 * @param response response
	 * @throws CiderSystemException CiderSystemException
	 * @return ActionForward
	 */
	@Override
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws CiderSystemException
    {
        ActionForward actionForward = null;

        AuthorizeUrlAccessValidator urlAccessValidator = AuthorizeUrlAccessValidator.getInstance();

        if (urlAccessValidator.isAuthorized(request))
        {
            actionForward = super.execute(mapping, form, request, response);
        }else
        {
            try
            {
				response.sendRedirect("AccessDenied.do");
			}
            catch (IOException ioException)
            {
				logger.debug(ioException);
				throw new CiderSystemException(ioException);
			}
        }

        return actionForward;
    }
}
