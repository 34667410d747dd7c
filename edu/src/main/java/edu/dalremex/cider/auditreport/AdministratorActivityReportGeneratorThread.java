package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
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
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class that generates audit report for Administrator Activity.
 */
@SuppressWarnings("unchecked")
public class AdministratorActivityReportGeneratorThread extends AbstractAuditReportGeneratorThread {
	
	/**
	 * Logger instance.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(AdministratorActivityReportGeneratorThread.class);
	
	
	/**
	 * This method process the audit Event.
	 * @param handler Data Handler instance
	 * @throws CiderSystemException If an Application level error occours.
	 */
	@Override
	public void getReportData(AbstractDataHandler handler) throws CiderSystemException
	{
		// Declared outside the try so the finally block can close whatever DAO was opened. If
		// opening fails, it stays null and null is passed to the close call.
		HibernateDAO hibernateDao = null;
		try 
		{
			// The header rows are written before any DAO is opened, so a failure while writing
			// them never opens a DAO.
			addHeaderForReport(handler);
			hibernateDao = DAOUtil.getHibernateDAO(null);
			StringBuffer query = getQueryString();
			// Rows are written in the order the query returns events, below the header already in
			// the handler.
			List<AuditEvent> events = hibernateDao.executeQuery(query.toString());
			processAuditEvent(handler, hibernateDao, events);
		}catch (Exception e) {
			// Any failure, checked or unchecked, is logged at debug level and rethrown as
			// CiderSystemException, so callers see one exception type.
			logger.debug(e.getMessage());
			throw new CiderSystemException(e);
		}finally
		{
			try
			{
				// This runs on success and on failure. A close error is only logged, so it never
				// replaces an exception already thrown from the try block.
				DAOUtil.closeHibernateDAO(hibernateDao);
			}catch (DAOException e) 
			{
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * This method process the audit Event.
	 * @param handler data handler instance
	 * @param hibernateDao hibernate data access instance
	 * @param events List of {@link AuditEvent}.
	 * @throws DAOException if a persistance database error occurs
	 * @throws CiderSystemException If an application level error occurs
	 * @throws IOException If error occur while writing in buffer.
	 */
	private void processAuditEvent(AbstractDataHandler handler, HibernateDAO hibernateDao, List<AuditEvent> events) throws DAOException, CiderSystemException, IOException {
		// A null or empty result writes no data rows, which leaves a report holding only the
		// header.
		if(events != null && !events.isEmpty())
		{
			for (AuditEvent event : events)
			{
				processAuditEventLogCollection(handler, hibernateDao, event);
			}
		}
	}

	/**
	 * This method process the Event Log collection
	 * @param handler data handler instance
	 * @param hibernateDao hibernate data access instance
	 * @param event audit Event {@link AuditEvent}
	 * @throws DAOException if a persistance database error occurs
	 * @throws CiderSystemException If an Application level error occurs
	 * @throws IOException
	 */
	private void processAuditEventLogCollection(AbstractDataHandler handler, HibernateDAO hibernateDao, AuditEvent event) throws DAOException, CiderSystemException, IOException
	{
		Collection<AbstractAuditEventLog> auditEventLogCollection = event.getAuditEventLogCollection();
		for (AbstractAuditEventLog auditEventLog : auditEventLogCollection)
		{
			// Only data audit logs produce rows; other log kinds in the collection are skipped
			// without notice.
			if(auditEventLog instanceof DataAuditEventLog)
			{
				List<Object> evenLogList = getAuditEventLogDetailsAsList(hibernateDao, event, auditEventLog);
				handler.appendData(evenLogList);
			}
		}
	}

	/**
	 * This method retrieves the Event log details and set it in a List
	 * @param hibernateDao hibernate data access instance
	 * @param event audit Event {@link AuditEvent}
	 * @param auditEventLog Event Log instance {@link AbstractAuditEventLog}
	 * @return List containing log details
	 * @throws DAOException if a persistance database error occurs
	 * @throws CiderSystemException If an Application level error occurs
	 */
	private List<Object> getAuditEventLogDetailsAsList(HibernateDAO hibernateDao, AuditEvent event, AbstractAuditEventLog auditEventLog) throws DAOException, CiderSystemException
	{
		// The cast relies on the sole caller having already checked instanceof DataAuditEventLog.
		DataAuditEventLog dataAuditEventLog = (DataAuditEventLog)auditEventLog;
		List<Object>  evenLogList = new ArrayList<Object>();
		// Cell order must match addHeaderColumns: log id, object name, event type, event name.
		evenLogList.add(dataAuditEventLog.getId());
		evenLogList.add(dataAuditEventLog.getObjectName());
		evenLogList.add(event.getEventType());
		String objectName = dataAuditEventLog.getObjectName();
		// Stays empty when the log has no object name, so the row still has four cells.
		String eventName = "";
		if(objectName != null)
		{
			eventName = getEventName(hibernateDao, objectName, dataAuditEventLog.getObjectIdentifier());
		}
		evenLogList.add(eventName);
		return evenLogList;
	}
	
	/**
	 * This method add the header for audit report.
	 * @param handler {@link AbstractDataHandler}
	 * @throws IOException when error occurs while writing in buffer.
	 */
	private void addHeaderForReport(AbstractDataHandler handler) throws IOException
	{
		// The same empty list is appended several times, and each append writes one blank row. The
		// layout is title, two blank rows, column headings, one blank row.
		List<Object> blankList = new ArrayList<Object>();
		addReportTitle(handler);
		handler.appendData(blankList);
		handler.appendData(blankList);
		handler.appendData(addHeaderColumns());
		handler.appendData(blankList);
	}
	
	/**
	 * This method returns the Event name based on Object name and object identifier.
	 * @param hibernateDao hibernate data access instance
	 * @param objectName Object name
	 * @param identifier Object Identifier
	 * @return String Event name
	 * @throws DAOException if a persistance database error occurs
	 * @throws CiderSystemException If an Application level error occurs
	 */
	private String getEventName(HibernateDAO hibernateDao, String objectName, Long identifier) throws DAOException, CiderSystemException
	{
		String eventName = null;
		// Object names are compared case-insensitively. Any other name leaves the event name null,
		// so that cell is null.
		if(objectName.equalsIgnoreCase("USER"))
		{
			// User and user-request rows show the display name from AuditUtility.getUserName,
			// which falls back to the domain user id.
			User user = (User)hibernateDao.retrieveById(User.class.getName(), identifier);
			eventName = AuditUtility.getUserName(user.getDomainUserId(),user.getDomain().getId().toString());
		}else if(objectName.equalsIgnoreCase("USER_REQUEST"))
		{
			UserRequest request = (UserRequest)hibernateDao.retrieveById(UserRequest.class.getName(), identifier);
			User user = request.getUser();
			eventName = AuditUtility.getUserName(user.getDomainUserId(),user.getDomain().getId().toString());
		}else if(objectName.equalsIgnoreCase("PROJECT"))
		{
			// Project and project-request rows show the project's name.
			Project project = (Project)hibernateDao.retrieveById(Project.class.getName(), identifier);
			eventName = project.getName();
		}else if(objectName.equalsIgnoreCase("PROJECT_REQUEST"))
		{
			ProjectRequest projectRequest = (ProjectRequest)hibernateDao.retrieveById(ProjectRequest.class.getName(), identifier);
			eventName = projectRequest.getProject().getName();
		}
		return eventName;
	}
	
	/**
	 * Builds the HQL query selecting the audit events of the requested user within the date range.
	 * @return StringBuffer containing the query
	 */
	private StringBuffer getQueryString(){
		final int bufferSize = 256;
		StringBuffer query;
		// The user id parameter must be a decimal string that Long.parseLong accepts, otherwise a
		// NumberFormatException is thrown.
		final Long userId = Long.parseLong(getAuditReportParams().get(AuditReportConstants.USR_ID));
		final Timestamp dateRange1 = CiderUtility.getFromTimestamp(getAuditReportParams().get(AuditReportConstants.START_DATE));
		final Timestamp dateRange2 = CiderUtility.getToTimestamp(getAuditReportParams().get(AuditReportConstants.END_DATE));
		query = new StringBuffer(bufferSize);
		query.append("from ");
		query.append(AuditEvent.class.getName());
		query.append(" where ");
		// Both bounds are inclusive and are written as quoted Timestamp.toString literals, giving
		// e.g. "from edu.dalremex.common.domain.AuditEvent where timestamp between '2010-01-01
		// 00:00:00.0' and '...' and  userId = 42".
		query.append("timestamp between '");
		query.append(dateRange1);
		query.append("' and '");
		query.append(dateRange2);
		query.append("' and  ");
		query.append("userId");
		query.append(" = ");
		query.append(userId);
		return query;
	}
	
	/**
	 * This method returns the header columns for audit report.
	 * @return List List of column name for audit report.
	 */
	private List<Object> addHeaderColumns()
	{
		List<Object> headerColumns = new ArrayList<Object>();
		// The order here must match the cell order built in getAuditEventLogDetailsAsList.
		headerColumns.add(AuditReportConstants.EVENT_LOG_ID);
		headerColumns.add(AuditReportConstants.EVENT);
		headerColumns.add(AuditReportConstants.EVENT_TYPE);
		headerColumns.add(AuditReportConstants.EVENT_NAME);
		return headerColumns;
	}
}
