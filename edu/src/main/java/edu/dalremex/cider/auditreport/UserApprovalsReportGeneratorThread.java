package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.domain.AbstractAuditEventLog;
import edu.dalremex.common.domain.AuditEvent;
import edu.dalremex.common.domain.DataAuditEventLog;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds the audit report of the user requests one approver (administrator or principal
 * investigator) worked within a date range: one row per user request change, with the user's
 * HIPAA id and the approver's name.
 */
public class UserApprovalsReportGeneratorThread extends AbstractAuditReportGeneratorThread
{
	/**
	 * Logger for logging.
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(UserApprovalsReportGeneratorThread.class);

	/**
	 * Audit object name of user requests.
	 */
	private static final String USER_REQUEST_OBJECT = "USER_REQUEST";

	/**
	 * @param handler data handler, already open
	 * @throws CiderSystemException if the user id or dates are missing or invalid, or the data
	 *             cannot be read
	 */
	@Override
	public void getReportData(AbstractDataHandler handler) throws CiderSystemException
	{
		HibernateDAO hibernateDao = null;
		try
		{
			// The parameters are parsed first, so a missing user id or date fails before anything
			// is written.
			final Long approverId = Long.parseLong(getAuditReportParams().get(
					AuditReportConstants.USR_ID));
			final Timestamp fromDate = CiderUtility.getFromTimestamp(getAuditReportParams().get(
					AuditReportConstants.START_DATE));
			final Timestamp toDate = CiderUtility.getToTimestamp(getAuditReportParams().get(
					AuditReportConstants.END_DATE));
			hibernateDao = DAOUtil.getHibernateDAO(null);
			final User approver = (User) hibernateDao.retrieveById(User.class.getName(), approverId);
			final String approverName = AuditUtility.getUserName(approver.getDomainUserId(),
					approver.getDomain().getId().toString());
			addHeaderForReport(handler, approverName);

			final List<Object> params = new ArrayList<Object>();
			params.add(fromDate);
			params.add(toDate);
			params.add(approverId);
			final List<AuditEvent> events = hibernateDao.executeQuery("from "
					+ AuditEvent.class.getName()
					+ " where timestamp between ? and ? and userId = ? order by timestamp", null,
					null, params);
			if (events != null)
			{
				for (AuditEvent event : events)
				{
					processAuditEvent(handler, hibernateDao, event, approverName);
				}
			}
		}
		catch (Exception e)
		{
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
		finally
		{
			try
			{
				DAOUtil.closeHibernateDAO(hibernateDao);
			}
			catch (DAOException e)
			{
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Writes one row for each user request the event changed.
	 * @param handler data handler
	 * @param hibernateDao open DAO
	 * @param event audit event of the approver
	 * @param approverName display name of the approver
	 * @throws DAOException if a request cannot be read
	 * @throws CiderSystemException if a name cannot be found
	 * @throws IOException if the row cannot be written
	 */
	private void processAuditEvent(AbstractDataHandler handler, HibernateDAO hibernateDao,
			AuditEvent event, String approverName) throws DAOException, CiderSystemException,
			IOException
	{
		for (AbstractAuditEventLog auditEventLog : event.getAuditEventLogCollection())
		{
			if (auditEventLog instanceof DataAuditEventLog
					&& USER_REQUEST_OBJECT.equalsIgnoreCase(((DataAuditEventLog) auditEventLog)
							.getObjectName()))
			{
				final UserRequest request = (UserRequest) hibernateDao.retrieveById(
						UserRequest.class.getName(), ((DataAuditEventLog) auditEventLog)
								.getObjectIdentifier());
				if (request != null && request.getUser() != null)
				{
					handler.appendData(getRow(request.getUser(), event, approverName));
				}
			}
		}
	}

	/**
	 * @param user the user of the request
	 * @param event audit event of the approver
	 * @param approverName display name of the approver
	 * @return the cells in the order of the header columns
	 * @throws CiderSystemException if a name cannot be found
	 */
	private List<Object> getRow(User user, AuditEvent event, String approverName)
			throws CiderSystemException
	{
		final List<Object> row = new ArrayList<Object>();
		row.add(user.getDomain().getDomainName());
		row.add(user.getDomainUserId());
		row.add(AuditUtility.getUserName(user.getDomainUserId(), user.getDomain().getId()
				.toString()));
		row.add(user.getHippaTrainingId());
		row.add(approverName);
		row.add(event.getEventType());
		row.add(CiderUtility.removeMilliseconds(new Timestamp(event.getTimestamp().getTime())));
		return row;
	}

	/**
	 * Writes the title, the approver and the column headings.
	 * @param handler data handler
	 * @param approverName display name of the approver
	 * @throws IOException if a row cannot be written
	 */
	private void addHeaderForReport(AbstractDataHandler handler, String approverName)
			throws IOException
	{
		final List<Object> blankList = new ArrayList<Object>();
		addReportTitle(handler);
		final List<Object> approverRow = new ArrayList<Object>();
		approverRow.add(AuditReportConstants.APPROV_NAME);
		approverRow.add(approverName);
		handler.appendData(approverRow);
		handler.appendData(blankList);
		handler.appendData(addHeaderColumns());
		handler.appendData(blankList);
	}

	/**
	 * @return the column headings
	 */
	private List<Object> addHeaderColumns()
	{
		final List<Object> headerColumns = new ArrayList<Object>();
		headerColumns.add(AuditReportConstants.AUDIT_REPORT_DOMAIN_NAME);
		headerColumns.add(AuditReportConstants.AUDIT_REPORT_USERID);
		headerColumns.add(AuditReportConstants.AUDIT_REPORT_USER_NAME);
		headerColumns.add(AuditReportConstants.HIPAAID);
		headerColumns.add(AuditReportConstants.APPROV_NAME);
		headerColumns.add(AuditReportConstants.EVENT_TYPE);
		headerColumns.add(AuditReportConstants.AUDIT_REPORT_TIMESTAMP);
		return headerColumns;
	}
}
