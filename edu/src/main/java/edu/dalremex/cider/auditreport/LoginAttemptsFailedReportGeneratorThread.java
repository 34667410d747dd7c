/*
 * Builds the failed-login audit report for a date range taken from the report parameters.
 * getAllLoginAttemptsFailed loads the matching LoginEvent records through a Hibernate DAO, then
 * the header rows are written. Each event becomes one row of user id, user name, domain, IP
 * address and timestamp. Any exception on this path, including a CiderSystemException from the
 * lookup, is logged and wrapped in a new CiderSystemException.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.domain.LoginEvent;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class LoginAttemptsFailedReportGeneratorThread extends AbstractAuditReportGeneratorThread
{
    private static final Logger LOGGER = LoggerConfig
            .getConfiguredLogger(LoginAttemptsFailedReportGeneratorThread.class);

    @Override
    public void getReportData(AbstractDataHandler ouputFilePath) throws CiderSystemException
    {
        List<Object> failedLoginList;
        List<LoginEvent> loginfailureList;

        try
        {
            // The events are fetched before anything is written, so a failed query leaves the
            // output without even a header.
            loginfailureList = getAllLoginAttemptsFailed();
            addHeaderForReport(ouputFilePath);

            if (loginfailureList != null)
            {
                for (LoginEvent loginEvent : loginfailureList)
                {
                    failedLoginList = getLoginFailedUsersList(loginEvent);
                    ouputFilePath.appendData(failedLoginList);
                }
            }
        }
        catch (Exception applicationException)
        {
            LOGGER.debug(applicationException.getMessage(), applicationException);
            throw new CiderSystemException(applicationException);
        }
    }

    /**
     * Row values are added in the order of addHeaderColumns. The domain and user name are looked
     * up through the event's source id, and the timestamp is turned into a java.sql.Timestamp
     * before CiderUtility.removeMilliseconds is applied to it.
     */
    private List<Object> getLoginFailedUsersList(LoginEvent loginEvent) throws CiderSystemException
    {
        List<Object> failedLoginList = new ArrayList<Object>();
        String userId = loginEvent.getUserLoginId();
        Long sourceId = loginEvent.getSourceId();
        String domianName = AuditUtility.getDomainName(sourceId);
        String userName = AuditUtility.getUserName(userId, sourceId.toString());
        String ipAddress = loginEvent.getIpAddress();
        Date loginTimestamp = loginEvent.getTimestamp();
        Timestamp timeStampDate = new Timestamp(loginTimestamp.getTime());
        failedLoginList.add(userId); // add user.
        failedLoginList.add(userName); // add name
        failedLoginList.add(domianName);
        failedLoginList.add(ipAddress);
        failedLoginList.add(CiderUtility.removeMilliseconds(timeStampDate));
        return failedLoginList;
    }

    /**
     * Writes the title, one blank row, then the header. Unlike the IRB report, no blank row
     * follows the header.
     */
    private void addHeaderForReport(AbstractDataHandler ouputFilePath) throws IOException
    {
        List<Object> blankList = new ArrayList<Object>();
        addReportTitle(ouputFilePath);
        ouputFilePath.appendData(blankList);
        ouputFilePath.appendData(addHeaderColumns());
    }

    private List<Object> addHeaderColumns()
    {
        List<Object> headerColumns = new ArrayList<Object>();
        headerColumns.add("User Id");
        headerColumns.add("User Name");
        headerColumns.add("Domain");
        headerColumns.add("IP Address");
        headerColumns.add("Timestamp");
        return headerColumns;
    }

    /**
     * Opens a DAO, reads the Start_Date and End_Date parameters and turns them into range bounds
     * through CiderUtility. It then runs the HQL from getLoginEventQuery and casts each result to
     * LoginEvent. A DAOException from the query is wrapped. The DAO is closed in finally whether
     * or not the query succeeded, and a failure to close is only logged at error level, so it does
     * not replace the result or the original exception.
     */
    private List<LoginEvent> getAllLoginAttemptsFailed() throws CiderSystemException
    {
        List<LoginEvent> loginFailureList = new ArrayList<LoginEvent>();
        HibernateDAO hibernateDao = null;
        try
        {
            hibernateDao = DAOUtil.getHibernateDAO(null);
            String startDate;
            startDate = getAuditReportParams().get("Start_Date");
            String endDate = getAuditReportParams().get("End_Date");
            Timestamp fromDate = CiderUtility.getFromTimestamp(startDate);
            Timestamp toDate = CiderUtility.getToTimestamp(endDate);
            StringBuffer query = getLoginEventQuery(fromDate, toDate);
            List<Object> list = hibernateDao.executeQuery(query.toString());
            for (Object obj : list)
            {
                loginFailureList.add((LoginEvent) obj);
            }
        }
        catch (DAOException daoException)
        {
            LOGGER.debug(daoException.getMessage(), daoException);
            throw new CiderSystemException(daoException);
        }
        finally
        {
            try
            {
                DAOUtil.closeHibernateDAO(hibernateDao);
            }
            catch (DAOException daoException)
            {
                LOGGER.error(daoException.getMessage(), daoException);
            }
        }
        return loginFailureList;
    }

    /**
     * Builds HQL of the form: from <LoginEvent class name> where timestamp between '<from>' and
     * '<to>' and isLoginSuccessful=0. Only unsuccessful attempts inside the inclusive range match.
     * The bounds are written with Timestamp.toString, which uses the yyyy-mm-dd hh:mm:ss.fffffffff
     * form.
     */
    private StringBuffer getLoginEventQuery(Timestamp fromDate, Timestamp toDate)
    {
        // This is only the starting capacity; the buffer grows if the query runs longer.
        int bufferSize = 256;
        StringBuffer query = new StringBuffer(bufferSize);
        query.append("from ");
        query.append(LoginEvent.class.getName());
        query.append(" where ");
        query.append("timestamp between '");
        query.append(fromDate);
        query.append("' and '");
        query.append(toDate);
        query.append("' and  isLoginSuccessful=0 ");
        return query;
    }

}
