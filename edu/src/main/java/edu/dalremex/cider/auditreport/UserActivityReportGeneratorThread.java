/*
 * Builds an audit report of the query executions that one user ran between the Start_Date and
 * End_Date parameters. getReportData loads the user from User_Id and writes the title, a "User Id"
 * row and the column header. It then runs the query from getQueryForExecutionLog on
 * QUERY_EXECUTION_LOG, and appendDataToHandler writes one seven-cell row per log entry. In the
 * finally block, cleanUp closes the result set and the DAO.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UserActivityReportGeneratorThread extends AbstractAuditReportGeneratorThread {

	/**
	 * Logger for logging
	 */
	private static Logger logger = LoggerConfig
			.getConfiguredLogger(UserActivityReportGeneratorThread.class);

	/**
	 * This method generates the user activity report
	 * @throws CiderSystemException 
	 * 
	 */
	@Override
	public void getReportData(AbstractDataHandler dataHandler) throws CiderSystemException {
		ResultSet resultSet = null;
		JDBCDAO jdbcDao= null;
		try {
			Timestamp fromDate = CiderUtility.getFromTimestamp(this.getAuditReportParams().get("Start_Date"));
			Timestamp toDate = CiderUtility.getToTimestamp(this.getAuditReportParams().get("End_Date"));
			UserBizLogic bizLogic = new UserBizLogic();
			// Long.parseLong throws on a missing or non-numeric User_Id; like any failure in this
			// block, it is logged and rethrown as a CiderSystemException.
			Long userId = Long.parseLong(getAuditReportParams().get("User_Id"));
			User user = (User)bizLogic.retrieve(User.class.getName(), userId);
			List<Object> blankList=new ArrayList<Object> ();
			addReportTitle(dataHandler);

			List<Object> loginNameList=new ArrayList<Object> ();
			loginNameList.add("User Id");
			loginNameList.add(user.getDomainUserId());
			dataHandler.appendData(loginNameList);

			dataHandler.appendData(blankList);

			dataHandler.appendData(addHeaderColumns());

			dataHandler.appendData(blankList);
			// userId is a parsed Long, so only its digits enter the SQL text.
			StringBuffer query = getQueryForExecutionLog(fromDate, toDate, userId);
			jdbcDao = DAOUtil.getJDBCDAO(null);

			resultSet = jdbcDao.getQueryResultSet(query.toString());
			appendDataToHandler(dataHandler, resultSet, userId);
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}finally {
			cleanUp(resultSet, jdbcDao);
		}
	}


	/**
	 * @param dataHandler
	 * @param resultSet
	 * @param userId
	 * @throws SQLException
	 * @throws DAOException
	 * @throws BizLogicException
	 * @throws CiderSystemException
	 * @throws IOException
	 */
	private void appendDataToHandler(AbstractDataHandler dataHandler,
			ResultSet resultSet, Long userId) throws SQLException,
			DAOException, BizLogicException, CiderSystemException, IOException {
		// Each row has seven cells in header order: execution id, query title, type, timestamp
		// without milliseconds, and three project cells.
		while (resultSet.next()) 
		{
			List<Object> values = new ArrayList<Object> ();

			Long queryExecId = resultSet.getLong("QUERY_EXECUTION_ID");
			values.add(queryExecId);

			Long queryId = resultSet.getLong("QUERY_ID");
			values.add(AuditUtility.getQueryTitle(queryId));

			values.add(resultSet.getString("QUERY_TYPE"));

			values.add(CiderUtility.removeMilliseconds(resultSet.getTimestamp("CREATION_TIME")));

			Long projectId= resultSet.getLong("PROJECT_ID");
			// getLong returns 0 for a SQL NULL, so an entry with no project takes this branch and
			// fills all three project cells with "Unspecified".
			if(projectId == null || projectId == 0)
			{
				values.add("Unspecified");
				values.add("Unspecified");
				values.add("Unspecified");
			}
			else
			{
				// The privilege is looked up for this report's user on that project, not for the
				// project as a whole.
				Project project = AuditUtility.getProject(projectId);
				values.add(project.getName());
				values.add(AuditUtility.getProjectPrivilege(projectId, userId));
				values.add(project.getDescription());
			}

			dataHandler.appendData(values);
		}
	}


	/**
	 * @param fromDate
	 * @param toDate
	 * @param userId
	 * @return the query on the execution log, empty if any argument is null
	 */
	private StringBuffer getQueryForExecutionLog(Timestamp fromDate, Timestamp toDate, Long userId) {
		int bufferSize = 256;
		StringBuffer query = new StringBuffer(bufferSize);
		// If any argument is null, the buffer is returned empty.
		if (userId != null && fromDate != null && toDate != null) {
			query.append("select * from ");
			query.append("QUERY_EXECUTION_LOG");
			query.append(" where ");
			query.append("USER_ID = ");
			query.append(userId);
			query.append(" and ");
			query.append("CREATION_TIME");
			// Timestamp.toString yields the yyyy-mm-dd hh:mm:ss.fffffffff form, quoted here as
			// string literals; BETWEEN includes both end points.
			query.append(" between ");
			query.append("'");
			query.append(fromDate);
			query.append("'");
			query.append("  and  ");
			query.append("'");
			query.append(toDate);
			query.append("'");
			query.append(" ");
		}
		return query;
	}

	/**
	 * Closes the result set and JDBC. 
	 * @exception CiderSystemException
	 */
	private void cleanUp(ResultSet resultSet, JDBCDAO jdbcDao) throws CiderSystemException {
		// If closing the result set fails, closeJDBCDAO is skipped and the error is rethrown as a
		// CiderSystemException.
		try {
			if (resultSet != null) {
				resultSet.close();
			}
			DAOUtil.closeJDBCDAO(jdbcDao);
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}   
	}

	/**
	 * @return java.util.List-- contains different columns
	 */
	private List<Object> addHeaderColumns() {
		// The order must match the cells appendDataToHandler adds to each row.
		List<Object> headerColumns=new ArrayList<Object>();
		headerColumns.add("Query Execution Id");
		headerColumns.add("Query Title");
		headerColumns.add("Query Type");
		headerColumns.add("Query Timestamp");
		headerColumns.add("Project Name");
		headerColumns.add("Project Privilege");
		headerColumns.add("Project Description");
		return headerColumns;
	}
}
