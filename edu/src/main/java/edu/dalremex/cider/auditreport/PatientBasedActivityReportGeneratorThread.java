/*
 * Builds the patient-based activity report, listing each logged query execution tied to the UPI
 * given in the report parameters. getReportData finds the execution ids in query_itable, then
 * reuses one prepared statement to read each id's rows from QUERY_EXECUTION_LOG. processResultSet
 * turns each log row into one output row by calling the user, query and project populators in that
 * order. These add 3, 4 and 3 values, matching the ten header columns, so the call order and the
 * header must change together. The statement, result sets and DAO held by getReportData are passed
 * to cleanUp in finally.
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
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PatientBasedActivityReportGeneratorThread extends
		AbstractAuditReportGeneratorThread {

	private static Logger logger = LoggerConfig
			.getConfiguredLogger(PatientBasedActivityReportGeneratorThread.class);

	/**
	 * Populates the report with the query executions logged for the patient
	 * identified by the UPI, together with the user, query and project
	 * details of each execution.
	 */
	@Override
	public void getReportData(AbstractDataHandler outputFilePath)
			throws CiderSystemException {
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		ResultSet executionRs = null;
		JDBCDAO jdbcdao = null;
		String upi = null;
		Long queryExecutionId = 0L;

		try {
			upi = this.getAuditReportParams().get("UPI_Id");
			jdbcdao = DAOUtil.getJDBCDAO(null);
			// The header is written before any query runs, so a UPI with no recorded executions
			// still yields a report holding only the title and header rows.
			addHeaderForReport(outputFilePath);
			resultSet = getCountQueryExecutionId(upi, jdbcdao);

			String sql2 = "select * from QUERY_EXECUTION_LOG where QUERY_EXECUTION_ID=?";
			// This statement is prepared once and then re-executed with a new id on each pass of
			// the loop below.
			statement = jdbcdao.getPreparedStatement(sql2);

			while (resultSet.next()) {
				queryExecutionId = resultSet.getLong("COUNT_QUERY_EXECUTION_ID");
				statement.setLong(1, queryExecutionId);
				// Each pass replaces executionRs with the result set for the current id.
				executionRs = statement.executeQuery();
				processResultSet(outputFilePath, executionRs, queryExecutionId);
			}

		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		} finally {
			cleanUp(statement, resultSet,executionRs, jdbcdao);
		}
	}

	/**
	 * Returns the open result set of execution ids recorded for the UPI. The caller iterates over
	 * it and later hands it to cleanUp.
	 */
	private ResultSet getCountQueryExecutionId(String upi, JDBCDAO jdbcdao) throws DAOException,
			SQLException {
		ResultSet resultSet;
		String query = "select COUNT_QUERY_EXECUTION_ID from query_itable where UPI=?";
		PreparedStatement countStatement = jdbcdao.getPreparedStatement(query);
		countStatement.setString(1, upi);
		resultSet = countStatement.executeQuery();
		return resultSet;
	}

	/**
	 * Writes one output row per QUERY_EXECUTION_LOG row. Each row is a fresh list filled by the
	 * three populators in header order.
	 */
	private void processResultSet(AbstractDataHandler outputFilePath,
			ResultSet executionRs, Long queryExecutionId) throws SQLException,
			CiderSystemException, BizLogicException, IOException {
		Long userId;
		List<Object> dataList;
		while (executionRs.next()) {
			dataList = new ArrayList<Object>();
			userId = executionRs.getLong("USER_ID");
			populateUserDetails(userId, dataList); // populate user details.
			populateQueryDetails(executionRs, queryExecutionId, dataList); // populate Query Details
			populateProjectDetails(executionRs, userId, dataList); //populate Project details.
			outputFilePath.appendData(dataList);
		} 
	}

	/**
	 * getLong reads SQL NULL as 0, so a row with no PROJECT_ID and a row with 0 both keep the
	 * defaults Unspecified, Deidentified and Unspecified. Otherwise the project supplies the name
	 * and description, and AuditUtility supplies this user's privilege on it.
	 */
	private void populateProjectDetails(ResultSet executionRs, Long userId,
			List<Object> dataList) throws SQLException, BizLogicException,
			CiderSystemException {
		String projectName = "Unspecified";
		String projectPriv = "Deidentified";
		String projectDesc = "Unspecified";
		Long projectId = executionRs.getLong("PROJECT_ID");
		if (projectId != null && projectId != 0) {
			Project project = AuditUtility.getProject(projectId);
			projectName = project.getName();
			projectPriv = AuditUtility.getProjectPrivilege(projectId, userId);
			projectDesc = project.getDescription();
		}
		dataList.add(projectName); //add project name.
		dataList.add(projectPriv); //add project privilege.
		dataList.add(projectDesc); //add project description.
	}

	/**
	 * A QUERY_TYPE of C, in either case, is shown as Get Count, and every other value as Get Data.
	 * The title stays null when CiderUtility.getAbstractQuery returns no query for QUERY_ID. Adds
	 * four values: execution id, title, type, and creation time without milliseconds.
	 */
	private void populateQueryDetails(ResultSet executionRs,
			Long queryExecutionId, List<Object> dataList) throws SQLException,
			BizLogicException {
		String query_type;
		String query_title;
		IAbstractQuery iquery;
		Long iqueryId;
		Timestamp timestamp;
		query_title = null;
		iqueryId = executionRs.getLong("QUERY_ID");
		iquery = CiderUtility.getAbstractQuery(iqueryId);
		timestamp = executionRs.getTimestamp("CREATION_TIME");
		query_type = executionRs.getString("QUERY_TYPE");
		if (iquery != null) {
			query_title = iquery.getName();
		}
		if (query_type.equalsIgnoreCase("C")) {
			query_type = "Get Count";
		} else
			query_type = "Get Data";

		dataList.add(queryExecutionId); // add query execution id.
		dataList.add(query_title); // add query title.
		dataList.add(query_type); // add query type.
		dataList.add(CiderUtility.removeMilliseconds(timestamp)); // add timestamp.
	}

	/**
	 * Loads the User by id through UserBizLogic. It then adds the login id, the user name (looked
	 * up by login id and the domain id as a string) and the domain name, which fill the first
	 * three report columns.
	 */
	private void populateUserDetails(Long userId, List<Object> dataList)
			throws CiderSystemException, BizLogicException {
		User user;
		String userLoginId;
		String userName;
		String domain;
		
		//get user details using user biz logic.
		UserBizLogic userBizLogic = new UserBizLogic();
		user = (User) userBizLogic.retrieve(User.class
				.getName(), userId);
		userLoginId = user.getDomainUserId();
		userName = AuditUtility.getUserName(user.getDomainUserId(), user
				.getDomain().getId().toString());
		domain = user.getDomain().getDomainName();
		
		//add user details to dataList.
		dataList.add(userLoginId); //add user loginId.
		dataList.add(userName); //add user name.
		dataList.add(domain); //add domain.
	}

	/**
	 * Writes the title, two blank rows, the header, then one blank row before the data.
	 */
	private void addHeaderForReport(AbstractDataHandler ouputFilePath)
			throws IOException {
		List<Object> blankList = new ArrayList<Object>();
		addReportTitle(ouputFilePath);
		ouputFilePath.appendData(blankList);
		ouputFilePath.appendData(blankList);
		ouputFilePath.appendData(addHeaderColumns());
		ouputFilePath.appendData(blankList);
	}

	/**
	 * Closes each non-null statement and result set, then the DAO. Any failure is logged and
	 * wrapped in CiderSystemException, which then leaves the finally block of getReportData.
	 */
	private void cleanUp(PreparedStatement patientBasedAuditReportStmt,
			ResultSet resultSet,ResultSet executionRs, JDBCDAO jdbcdao) throws CiderSystemException {
		try {

			if (patientBasedAuditReportStmt != null) {
				patientBasedAuditReportStmt.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
			if(executionRs != null){
				executionRs.close();
			}

			DAOUtil.closeJDBCDAO(jdbcdao);
		} catch (Exception applicationException) {
			logger.debug(applicationException.getMessage(),
					applicationException);
			throw new CiderSystemException(applicationException);
		}
	}

	// append columns.
	private List<Object> addHeaderColumns() {
		// Ten titles, in the order that populateUserDetails, populateQueryDetails and
		// populateProjectDetails add their values.
		List<Object> headerColumns = new ArrayList<Object>();
		headerColumns.add("User Id");
		headerColumns.add("User Name");
		headerColumns.add("Domain");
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
