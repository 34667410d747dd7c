package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.bizlogic.RequestBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;

import java.util.List;

/**
 * The class inserts, updates and tracks audit report requests and starts their generator threads.
 */
public final class AuditReportProcessor
{

	/**
	 * Private Constructor.
	 */
	private AuditReportProcessor(){}

	/**
	 * Method inserts audit report request. 
	 * @param auditReportReq The audit report request information.
	 * @param sessionDataBean Session Data Bean Object.
	 * @throws BizLogicException Application level exception
	 */
	public static void insertAuditReportRequest(AuditReportRequest auditReportReq, SessionDataBean sessionDataBean) throws BizLogicException 
	{
		final UserBizLogic userBizLogic = new UserBizLogic();
		// The creator is the user whose id is in the session, and it is set before insert so the
		// stored request carries it.
		final User user = (User) userBizLogic.retrieve(User.class.getName(), sessionDataBean.getUserId());
		auditReportReq.setCreatedBy(user);
		final RequestBizlogic requestBizlogic = new RequestBizlogic();
		requestBizlogic.insert(auditReportReq, sessionDataBean);
	}
	
		
	/**
	 * This method updates the status of an audit report request.
	 * @param status Status of the request file
	 * @param auditReportReq audit report request
	 * @param reportType report type
	 * @param reportFileName File name of the request
	 * @throws CiderSystemException if an Application specific exception occurs
	 */
	public static void updateAuditReportRequest(String status, AuditReportRequest auditReportReq, String reportType, String reportFileName) throws CiderSystemException 
	{
		// All three fields are set before a single update, so they are persisted together.
		auditReportReq.setFileName(reportFileName);
		auditReportReq.setReportType(reportType);
		auditReportReq.setStatus(status);
		final IBizLogic defaultBizLogic = new CiderDefaultBizLogic();
		try {
			// The update uses a fresh CiderSessionDataBean rather than the requesting user's
			// session.
			defaultBizLogic.update(auditReportReq, null,  new CiderSessionDataBean());
		} catch (BizLogicException e) {
			throw new CiderSystemException(e);
		}
			
	}
	
	
	/**
	 * This method creates the thread and starts it.
	 * @param reportGenThread thread to be started
	 * @return started thread instance
	 */
	public static Thread startThread(AbstractAuditReportGeneratorThread reportGenThread){
		// Returns as soon as the thread starts; report generation continues on the new thread.
		final Thread thread = new Thread(reportGenThread);
		thread.start();
		return thread;
	}
	
	
	/**
	 * This method returns the Status of report.
	 * @param auditReportReq AuditReportRequest
	 * @return reportStatus report status {@link AuditReportRequest}
	 * @throws BizLogicException BizLogicException
	 */
	public static String getReportStatus(AuditReportRequest auditReportReq) throws BizLogicException 
	{
		final CiderDefaultBizLogic bizLogic = new CiderDefaultBizLogic();
		// This default is returned unless exactly one stored request matches the id.
		String status = StatusConstants.RequestStatus.IN_PROGRESS.getStatus();
		final List<Object> auditReqList = bizLogic.retrieve(AuditReportRequest.class.getName(),"id", auditReportReq.getId());
		AuditReportRequest auditReq = null;
		final int one =1;
		// Two or more matches are treated the same as none.
		if(auditReqList !=null && auditReqList.size()==one)
		{
			auditReq = (AuditReportRequest) auditReqList.get(0);
		}
		if (auditReq != null)
		{
			status = auditReq.getStatus();	
		}
		return status;
	}
}
