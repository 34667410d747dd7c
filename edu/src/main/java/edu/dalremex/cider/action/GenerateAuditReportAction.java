/*
 * Records a user's audit report request and starts a generator thread for it. executeBaseAction
 * first builds an AuditReportRequest from the request parameters and stores it through
 * AuditReportProcessor. It then reads the input names configured for the Report_Type parameter in
 * CiderVariables.auditReportGeneratorThrds, copies their request values, and gets a thread for the
 * matching AuditReportType from AuditReportGeneratorThreadFactory. The request object is created
 * before the thread because the factory receives it. The thread goes to
 * AuditReportProcessor.startThread, and the action then clears the session paging attributes and
 * forwards to "success" without using any result from the thread.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.auditreport.AbstractAuditReportGeneratorThread;
import edu.dalremex.cider.auditreport.AuditReportGeneratorThreadFactory;
import edu.dalremex.cider.auditreport.AuditReportParameters;
import edu.dalremex.cider.auditreport.AuditReportProcessor;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.AuditReportType;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.exception.BizLogicException;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * GenerateAuditReportAction is the controller for generating Audit Report.
 *
 *
 */
public class GenerateAuditReportAction extends AbstractCiderBaseAction {

	/**
	 * This function is used to create a AuditReportRequest object when the user
	 * placing the request.
	 *
	 * @param request
	 * @return AuditReportRequest
	 * @throws BizLogicException
	 */
	private AuditReportRequest createAuditReportRequest(HttpServletRequest request)
			throws BizLogicException {
		AuditReportRequest auditReportReq = new AuditReportRequest();
		auditReportReq.setSubject(RequestType.GENERATE_AUDIT_REPORT
				.getRequestType());
		// The Title parameter is stored as the comment. The subject and the request type both get
		// the same GENERATE_AUDIT_REPORT value.
		auditReportReq.setComment(request.getParameter("Title"));
		auditReportReq.setDescription(request
				.getParameter("Description"));
		auditReportReq.setCreatedOn(new Date());
		// Every new request starts as IN_PROGRESS. Nothing in this action changes that status
		// later.
		auditReportReq.setStatus(StatusConstants.RequestStatus.IN_PROGRESS.getStatus());
		auditReportReq.setRequestType(RequestType.GENERATE_AUDIT_REPORT
				.getRequestType());
		auditReportReq
				.setReportType(request.getParameter("Report_Type"));
		String url = new StringBuilder(request.getScheme()).append("://").append(request.getServerName()).
				append(":").append(request.getServerPort()).append(request.getContextPath()).toString();
		auditReportReq.setUrl(url);
		// The cast needs the session data to be a CiderSessionDataBean. Any other type throws
		// ClassCastException before anything is inserted.
		CiderSessionDataBean ciderSesDataBean = (CiderSessionDataBean) getSessionData(request);
		// The request is inserted here, before any thread exists, so the thread is handed a
		// request that is already stored.
		AuditReportProcessor.insertAuditReportRequest(auditReportReq,
				ciderSesDataBean);
		return auditReportReq;
	}

	/**
	 * This function is used to execute the AuditReportGenrationThread.
	 */
	@Override
	public final ActionForward executeBaseAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String reportType = request.getParameter("Report_Type");
		AuditReportRequest auditReportReq = createAuditReportRequest(request);
		// Report_Type is read here and again inside createAuditReportRequest, so both see the same
		// value. That value is also the key for the configured input names and for the
		// AuditReportType lookup.
		Map<String, String> reportInputParams = getInputParamaters(reportType, request);
		AuditReportType auditReportType = AuditReportType.getAuditReportType(reportType);
		AbstractAuditReportGeneratorThread auditRepGenThrd = 
				AuditReportGeneratorThreadFactory.getAuditReportGeneratorThread(auditReportType,
				reportInputParams, auditReportReq);
		// The action neither waits on nor checks the thread. Nothing after this call uses its
		// outcome.
		AuditReportProcessor.startThread(auditRepGenThrd);
		//remove the pagination parameters
		request.getSession().removeAttribute("totalPages");
		request.getSession().removeAttribute("perPageRecord");
		request.getSession().removeAttribute("pageNo");
		return mapping.findForward("success");
	}

	/**
	 * @param reportType
	 * @param request
	 * @return Map<String, String>
	 */
	private Map<String, String> getInputParamaters(String reportType,HttpServletRequest request) {
		// Looks up the configured parameter names for this report type and copies each one's
		// request value into a new map. The LinkedHashMap keeps the configured order. A name
		// missing from the request maps to null, and a name listed twice keeps one entry. For
		// names [from, to] with only from=a sent, the result is {from=a, to=null}.
		Map<String, AuditReportParameters> auditRepGenThrds = CiderVariables.auditReportGeneratorThrds;
		AuditReportParameters auditReportParm = auditRepGenThrds.get(reportType);
		List<String> parameters = auditReportParm.getParameterList();
		Map<String, String> genThrdsParameter = new LinkedHashMap<String,String>();
		Iterator<String> itr = parameters.iterator();
		while (itr.hasNext()) {
			String paramKey = itr.next();
			String paramValue = request.getParameter(paramKey);
			genThrdsParameter.put(paramKey, paramValue);
		}
		return genThrdsParameter;
	}
}
