/*
 * Writes the data change report for a single audit event log. The layout is the report parameters
 * as title rows, two blank rows, a three-column header and one more blank row. The log is then
 * loaded by the id in the "Event_Log_Identifier" parameter. Each log contributes an "Event Object
 * :" row followed by one row per changed attribute, and its contained logs follow depth-first
 * through recursion. Any failure is rethrown as a CiderSystemException for run() to handle.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.domain.AuditEventDetails;
import edu.dalremex.common.domain.DataAuditEventLog;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This clas calculates the report data.
 */
public class AdministrativeActivityEventReportGeneratorThread extends AbstractAuditReportGeneratorThread {
    /**logger variable for logging.*/
    private static Logger logger = LoggerConfig.getConfiguredLogger(AdministrativeActivityEventReportGeneratorThread.class);

    @Override
    public void getReportData(AbstractDataHandler handler) throws CiderSystemException {
        try {
            DefaultBizLogic defaultBizLogic = new DefaultBizLogic();
            List<Object> blankList = new ArrayList<Object>();
            addReportTitle(handler);
            handler.appendData(blankList);
            handler.appendData(blankList);
            handler.appendData(addHeaderColumns());
            handler.appendData(blankList);
            // Because this key does not end in "_Id", addReportTitle has already printed it as an
            // "Event Log Identifier :" row. A missing or non-numeric value makes parseLong throw,
            // and the failure is wrapped below.
            Long auditEventLogId = Long.parseLong(getAuditReportParams().get("Event_Log_Identifier"));
            DataAuditEventLog auditEventLog = (DataAuditEventLog) defaultBizLogic.retrieve(DataAuditEventLog.class
                    .getName(), auditEventLogId);
            // If no log has this id, the report holds only the title and header block.
            if (auditEventLog != null) {
                processAuditEventLog(handler, blankList, auditEventLog);
            }
        } catch (Exception e) {
            logger.debug(e.getMessage());
            throw new CiderSystemException(e);
        }
    }

    /**
     * Writes the object row first, then its attribute changes, then the rows of each contained
     * log, so a child's rows always come after its parent's.
     */
    private void processAuditEventLog(AbstractDataHandler handler, List<Object> blankList, DataAuditEventLog auditEventLog)
            throws IOException {
        List<Object> eventObjectList = new ArrayList<Object>();
        eventObjectList.add("Event Object :");
        eventObjectList.add(auditEventLog.getObjectName());
        handler.appendData(eventObjectList);
        Collection<AuditEventDetails> eventDetailsColl = auditEventLog.getAuditEventDetailsCollcetion();
        if (eventDetailsColl != null && !eventDetailsColl.isEmpty()) {
            processAuditEventDetails(handler, eventDetailsColl);
        }
        addContainedObjLogs(handler, blankList, auditEventLog);
    }

    /**
     * Recurses into processAuditEventLog, so nested logs at any depth are written in depth-first
     * order.
     */
    private void addContainedObjLogs(AbstractDataHandler handler, List<Object> blankList, DataAuditEventLog auditEventLog)
            throws IOException {
        if (auditEventLog.getContainedObjectLogs() != null) {
            Collection<DataAuditEventLog> containedObjLogs = auditEventLog.getContainedObjectLogs();
            for (DataAuditEventLog containedObjLog : containedObjLogs) {
                processAuditEventLog(handler, blankList, containedObjLog);
            }
        }
    }

    private void processAuditEventDetails(AbstractDataHandler handler, Collection<AuditEventDetails> eventDetailsColl)
            throws IOException {
        for (AuditEventDetails eventDetails : eventDetailsColl) {
            List<Object> values = new ArrayList<Object>();
            String oldValue = processOldValue(eventDetails.getPreviousValue());
            String newValue = eventDetails.getCurrentValue();
            String attributeName = eventDetails.getElementName();
            // Only attributes with a non-empty name whose value changed are written, and the
            // comparison ignores case. For example, an old value of "abc" and a new value of "ABC"
            // is skipped. A null old value with a new value of "x" is written, and so is a null
            // new value.
            if (!oldValue.equalsIgnoreCase(newValue) && attributeName != null && attributeName.length() != 0) {
                values.add(eventDetails.getElementName());
                // The raw previous value is written, so a null old value reaches the handler as
                // null rather than the empty string used in the comparison.
                values.add(eventDetails.getPreviousValue());
                values.add(eventDetails.getCurrentValue());
                handler.appendData(values);
            }
        }
    }

    /**
     * Maps a null old value to the empty string so that equalsIgnoreCase can be called on it.
     */
    private String processOldValue(String oldValue) {
        String value = "";
        if (oldValue != null) {
            value = oldValue;
        }
        return value;
    }

    private List<Object> addHeaderColumns() {
        List<Object> headerColumns = new ArrayList<Object>();
        headerColumns.add("Attribute Name");
        headerColumns.add("Old Value");
        headerColumns.add("New Value");
        return headerColumns;
    }
}
