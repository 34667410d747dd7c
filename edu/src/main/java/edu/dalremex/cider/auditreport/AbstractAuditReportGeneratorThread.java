package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.bizlogic.RequestBizlogic;
import edu.dalremex.cider.domain.AuditReportRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.EmailHandler;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.exportmanager.ExportUtility;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Generates Audit Report in a Seperate Thread.
 */
public abstract class AbstractAuditReportGeneratorThread implements Runnable {
    /**Logger variable for logging.*/
    private static final Logger logger = LoggerConfig.getConfiguredLogger(AbstractAuditReportGeneratorThread.class);
    /**holds the parameters which are used to generate the audit Report.*/
    private Map<String, String> auditReportParams;
    /**holds the report type which is used while generating the audit Report.*/
    private transient String reportType;
    /**holds the auditReportRequest.*/
    private transient AuditReportRequest auditRequest;

    /**
     * @param exception the occured exception
     */
    protected final void handleException(Exception exception) {
        // The original exception is logged and the status is updated before the email is sent, so
        // a failure while sending does not skip them. Runtime exceptions are logged here as well.
        logger.error(exception.getMessage(), exception);
        try {
            AuditReportProcessor.updateAuditReportRequest(StatusConstants.RequestStatus.FAILED.getStatus(), auditRequest,
                    reportType, "Failed");
            sendEmail("GenerateAuditReportFailed");
        } catch (RuntimeException re) {
            logger.error("exception occured while updating the report status to 'FAILED'", re);
        } catch (CiderSystemException ce) {
            logger.error("exception occured while updating the report status to 'FAILED'", ce);
        } catch (BizLogicException be) {
            logger.error("exception occured while updating the report status to 'FAILED'", be);
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        try {
            // All three setters must be called before the thread runs. A missing value is turned
            // into an exception and goes through handleException like any other failure.
            if (auditReportParams == null  || auditRequest == null
                    || reportType == null) {
                throw new CiderSystemException(ApplicationProperties.
                    getValue("auditreport.inputParam.errorMsg"));
            }
            // The name depends only on reportType and the request's creation time, so
            // getReportLinkUrl can rebuild the same name for the download link.
            String reportFileName = getReportFileName(reportType);
            AbstractDataHandler handler = AuditUtility.getCSVDataHandler(System.getProperty("audit.reports.path")
                    + reportFileName + ".csv", null);
            // The file is closed in finally so the CSV is closed even when a subclass fails. The
            // zip and the status update happen only after the CSV is complete.
            handler.openFile();
            try {
                getReportData(handler);
            } finally {
                handler.closeFile();
            }
            ExportUtility.createZip(System.getProperty("audit.reports.path"),
                    reportFileName + ".csv",
                    reportFileName + ".zip");
            // The status becomes READY_TO_DOWNLOAD before the success email goes out, so the link
            // in the mail can be used once it arrives.
            AuditReportProcessor.updateAuditReportRequest(StatusConstants.RequestStatus.READY_TO_DOWNLOAD.getStatus(),
                    auditRequest, reportType, reportFileName);
            sendEmail("GenerateAuditReportSuccessful");
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            handleException(e);
        }
    }

    /**
     * Subclasses write rows to a handler that is already open and must not close it. Any exception
     * thrown here marks the request FAILED.
     */
    protected abstract void getReportData(AbstractDataHandler handler) throws CiderSystemException;

    /**
     * @param reportTitle mandatory, audit report title as input
     * @return Generated report file name
     */
    private String getReportFileName(String reportTitle) {
        // Example: type "Active User" gives "Active_User_MM-dd-yyyy_HH-mm-ss", with the time at
        // one-second precision. Spaces anywhere in the result become underscores.
        DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy_HH-mm-ss", Locale.
                getDefault());
        String fileName = reportTitle + "_" + dateFormat.format(auditRequest.getCreatedOn());
        fileName = fileName.replaceAll(" ", "_");
        return fileName;
    }

    /**
     * @param emailScenario emailScenario
     * @throws BizLogicException exception
     */
    private void sendEmail(String emailScenario) throws BizLogicException {
        RequestBizlogic bizlogic = new RequestBizlogic();
        EmailPropertyObject propertyObject = bizlogic.getEmailPropertyObject(emailScenario);
        // The title is inserted literally, so a "$" or "\" in it is kept as written.
        String mailSubject = propertyObject.getSubject().replace("@ReportTitle@",
                auditReportParams.get("Title"));
        propertyObject.setSubject(mailSubject);
// setting the auditor userName value within mail body
        propertyObject.setContentAttributes(new String[] {"@UserName@"}, new String[] {getUserName()});
        propertyObject.setContentAttributes(new String[] {"@ReportTitle@"}, new String[] {auditReportParams.get("Title")});
        propertyObject.setContentAttributes(new String[] {"@ReportType@"}, new String[] {reportType});
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
        propertyObject.setContentAttributes(new String[] {"@GenerationTime@"}, new String[] {dateFormat.format(auditRequest
                .getCreatedOn())});
// setting the mail content with the audit report download link
        propertyObject.setContentAttributes(new String[] {"@ReportLink@"}, new String[] {getReportLinkUrl()});
        String userEmail = getLoggedInUserEmailId();
        propertyObject.setRecipients(new String[] {userEmail});
        // Only the failure email copies the administrative address.
        if (emailScenario.equals("GenerateAuditReportFailed")) {
            propertyObject.setCcTo(new String[] {XMLPropertyHandler.getValue("email.administrative.emailAddress")});
        }
        EmailHandler.sendEmail(propertyObject);
    }

    /**
     * This must produce the same name as run so that the link matches the zip written to
     * audit.reports.path.
     */
    private String getReportLinkUrl() {
        return auditRequest.getUrl() + "/DownloadAuditExportFile.do?name=" + getReportFileName(reportType)
                + ".zip&isAuditReport=true&requestID=" + auditRequest.getId();
    }

    /**
     * @return e-mail address of the user who requested the report
     */
    private String getLoggedInUserEmailId() {
        // The manager is looked up by the requester's domain name, and an unregistered domain
        // gives null here.
        DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap.get(auditRequest
                .getCreatedBy().getDomain().getDomainName());
        return domainAuthenticationManager.getUserEmail(auditRequest.getCreatedBy().getDomain().getDomainName(),
                auditRequest.getCreatedBy().getDomainUserId());
    }

    /**
     * @param auditParams , auditparams to set
     */
    public final void setAuditReportParams(Map<String, String> auditParams) {
        this.auditReportParams = auditParams;
    }

    public final Map<String, String> getAuditReportParams() {
        return this.auditReportParams;
    }

    /**
     * @param auditReportType , report type
     */
    public final void setReportType(String auditReportType) {
        this.reportType = auditReportType;
    }

    /**
     * @param auditReportRequest the auditReportRequest.
     */
    public final void setAuditReportRequest(AuditReportRequest auditReportRequest) {
        this.auditRequest = auditReportRequest;
    }

    /**
     * @return display name of the user who requested the report
     */
    private String getUserName() {
        DomainAuthenticationManager domainAuthenticationManager = CiderVariables.domainAuthenticationMap.get(auditRequest
                .getCreatedBy().getDomain().getDomainName());
        return domainAuthenticationManager.getUserDisplayName(auditRequest.getCreatedBy().getDomain().getDomainName(),
                auditRequest.getCreatedBy().getDomainUserId());
    }

    /**
     * @param handler , Datahandler
     * @throws IOException exception
     */
    protected void addReportTitle(AbstractDataHandler handler) throws IOException {
        // Rows come out in the map's own iteration order. Keys ending in "_Id" are skipped. A null
        // or empty value is shown as "-". Example: "Report_Title" with "x" becomes the row "Report
        // Title :", " x".
        Set<String> keySet = auditReportParams.keySet();
        Iterator<String> itr = keySet.iterator();
        while (itr.hasNext()) {
            String paramKey = itr.next();
            String paramValue = auditReportParams.get(paramKey);
            if (paramValue == null || paramValue.length() == 0) {
                paramValue = "-";
            }
            if (paramKey.endsWith("_Id")) {
                continue;
            } else {
                List<Object> pname = new ArrayList<Object>();
                pname.add(paramKey.replace("_", " ") + " " + ":");
                pname.add(" " + paramValue);
                handler.appendData(pname);
            }
        }
    }
}
