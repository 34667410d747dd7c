package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.NameValueBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * An Action to direct auditor to his pages for audit report,
 * other users are denied access.
 * </p>
 * @see AbstractCiderSecureAction.
 */
public class AuditReportAction extends AbstractCiderSecureAction
{
	/**
	 * This method selects the next page depending on the user's role.
	 * @param mapping     An ActionMapping class that will be used by the Action
	 *                    class to tell the ActionServlet where to send the
	 *                    end-user.
	 * @param form        The ActionForm class that will contain any data
	 *                    submitted by the end-user via a form.
	 * @param request     A standard Servlet HttpServletRequest class.
	 * @param response    A standard Servlet HttpServletResponse class.
	 * @throws Exception .
	 * @return ActionForward object used by struts framework.
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		CiderSessionDataBean ciderSessionDataBean = (CiderSessionDataBean) request
				.getSession().getAttribute("sessionData");
		String target = null;
		if (ciderSessionDataBean != null
				&& ciderSessionDataBean.getRole().equals(
						CiderConstants.UserRole.AUDITOR.getRole()))
		{
			target = "success";
		}
		else
		{
			target = "access_denied";
		}
		if (request.getParameter("reportType") != null
				&& request.getParameter("reportType").equals(
						"PatientReport"))
		{
			CiderDefaultBizLogic bizLogic = new CiderDefaultBizLogic();
			List<NameValueBean> facList = ProjectProcessor.getFacilitiesList(bizLogic);
			request.setAttribute("facilitiesList", facList);
		}
		request.getSession().removeAttribute("PATIENT_LIST");
		request.getSession().removeAttribute("totalPages");
		request.getSession().removeAttribute("perPageRecord");
		request.getSession().removeAttribute("pageNo");
		return mapping.findForward(target);
	}
}
