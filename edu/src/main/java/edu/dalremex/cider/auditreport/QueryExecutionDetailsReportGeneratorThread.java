/*
 * Builds an audit report for the single query execution named by the Query_Execution_Identifier
 * parameter. getReportData reads that QUERY_EXECUTION_LOG row, branches on its QUERY_TYPE ("C" or
 * "D") and loads the user. It then hands the values to populateData, which writes label/value rows
 * through populateUserDetails, populateQueryExecDetails and populateColumnsViewedList. For "D"
 * executions it then writes a header and one row per UPI, looking up demographics with one
 * prepared statement that processResults reuses. In the finally block, cleanUp closes the
 * statement, the result set still referenced and the DAO.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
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

public class QueryExecutionDetailsReportGeneratorThread extends AbstractAuditReportGeneratorThread {

	/**
	 * Logger for logging
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(QueryExecutionDetailsReportGeneratorThread.class);

	/**
	 * This method executes the main queries and then iterates 
	 * over the result set to get the values of the report
	 * @throws CiderSystemException 
	 * 
	 */
	@Override
	public void getReportData(AbstractDataHandler dataHandler) throws CiderSystemException {
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		JDBCDAO jdbcDao= null;
		Long countQueryExecId = null;
		String download_flag = null;
		try {
			// Long.parseLong throws on a missing or non-numeric parameter before anything is
			// appended; the catch below logs it and rethrows it as a CiderSystemException.
			Long queryExecId = Long.parseLong(this.getAuditReportParams().get("Query_Execution_Identifier"));
			jdbcDao = DAOUtil.getJDBCDAO(null);
			List<Object> blankList=new ArrayList<Object> ();
			addReportTitle(dataHandler);

			dataHandler.appendData(blankList);
			// The id is a parsed Long, so only digits and a possible minus sign reach the SQL
			// text.
			String query = "select * from QUERY_EXECUTION_LOG where QUERY_EXECUTION_ID=" 
					+ queryExecId;

			resultSet = jdbcDao.getQueryResultSet(query);
			// Only the first matching row is used; when there is none, the else branch writes a
			// "Zero Records" message instead.
			if (resultSet.next()) {

				String xQuery = resultSet.getString("XQUERY_STRING");
				Long userId = Long.valueOf(resultSet.getLong("USER_ID"));
				String queryStatus = resultSet.getString("QUERY_STATUS");
				Timestamp timestamp = resultSet.getTimestamp("CREATION_TIME");

				Long iqueryId = resultSet.getLong("QUERY_ID");
				String query_type = resultSet.getString("QUERY_TYPE");

				resultSet = null;
				// A "C" execution is its own count execution, so countQueryExecId is the same id,
				// while a "D" execution reads it from DATA_QUERY_EXECUTION_LOG. Any other type
				// leaves countQueryExecId and download_flag null, and populateData still labels it
				// "Get Data".
				if (query_type.equalsIgnoreCase("C")) {
					countQueryExecId = queryExecId;
					download_flag = "Not Applicable for Get Patient Cohorts Queries";
				} else if(query_type.equalsIgnoreCase("D")) {
					query = "select *  from DATA_QUERY_EXECUTION_LOG where DATA_QUERY_EXECUTION_ID=" + queryExecId;
					resultSet = jdbcDao.getQueryResultSet(query);
					// If no DATA_QUERY_EXECUTION_LOG row exists, countQueryExecId and
					// download_flag stay null, and the "Downloaded (Y/N)" row shows null.
					if (resultSet.next()) {
						countQueryExecId = resultSet.getLong("COUNT_QUERY_EXECUTION_ID");
						download_flag = resultSet.getString("DOWNLOAD_FLAG");
					}
				} 

				resultSet = null;
				User user = (User)new UserBizLogic().retrieve(User.class.getName(), userId);
				String userName = AuditUtility.getUserName(user.getDomainUserId(), user.getDomain().getId().toString());
				// Writes the label/value rows common to both query types before any per-patient
				// rows.
				populateData(dataHandler, iqueryId, xQuery, queryStatus, download_flag, query_type, user, timestamp, userName);
				// Only data executions get the patient table: a blank row, the header from
				// addHeaderColumns, another blank row, then one row per UPI.
				if(query_type.equalsIgnoreCase("D"))
				{            	
					dataHandler.appendData(blankList);

					dataHandler.appendData(addHeaderColumns());

					dataHandler.appendData(blankList);
					// Prepared once and reused for every UPI. Its single parameter is the person
					// UPI, and processResults reads its three columns (first name, last name, date
					// of birth) by position.
					String xQueryForReport = "select distinct firstName_2 Column0 ,lastName_2 Column1 ,dateOfBirth_2 Column2  from xmltable('for $Person_1 in db2-fn:xmlcolumn(\"DEMOGRAPHICS.XMLDATA\")/Person [ personUpi = $personUpi ]  for $Demographics_2 in $Person_1/(demographicsCollection/demographics ,.[not(demographicsCollection/demographics)]/<nothing/>) [ effectiveStartTimeStamp <= current-dateTime() and effectiveEndTimeStamp >= current-dateTime() ] return  <result> <firstName_2>{$Demographics_2/personName/firstName}</firstName_2> <lastName_2>{$Demographics_2/personName/lastName}</lastName_2> <dateOfBirth_2>{$Demographics_2/dateOfBirth}</dateOfBirth_2>  </result> '  passing  cast(? as varchar(24)) as \"personUpi\"  columns  firstName_2 varchar(50) path 'firstName_2/firstName' , lastName_2 varchar(50) path 'lastName_2/lastName' , dateOfBirth_2 TimeStamp path 'dateOfBirth_2/dateOfBirth')";
	                statement = jdbcDao.getPreparedStatement(xQueryForReport);

					//Fetch the UPIs from Query_Itable
					String tempQuery = "select UPI,VIEW_FLAG from QUERY_ITABLE a, VIEWED_DATA_LOG b where a.ITABLE_PK_ID=b.ITABLE_PK_ID and a.COUNT_QUERY_EXECUTION_ID=" + countQueryExecId;
					resultSet = jdbcDao.getQueryResultSet(tempQuery);

					while(resultSet.next())
					{
						// Each UPI appends exactly one row, whatever the demographics lookup
						// returns.
						processResults(dataHandler, statement, resultSet.getString("UPI"), resultSet.getString("VIEW_FLAG"));
					}            		
				}
			} else {
				// Two blank rows separate the message from the title.
				dataHandler.appendData(blankList);
				dataHandler.appendData(blankList);
				List<Object> noResultsList = new ArrayList<Object> ();
				noResultsList.add(" Zero Records found for this Query Execution Id....");
				dataHandler.appendData(noResultsList);			}
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}finally {
			cleanUp(statement, resultSet, jdbcDao);
		}
	}



	/**
	 * Looks up the demographics of one UPI and appends a row to the data handler.
	 * @param dataHandler 
	 * @param statement
	 * @param upi
	 * @param viewFlag
	 * @throws IOException 
	 * @exception SQLException
	 */
	private void processResults(AbstractDataHandler dataHandler, PreparedStatement statement, String upi, String viewFlag) throws IOException, SQLException {
		// The row starts with the UPI and ends with the view flag, and each demographics row in
		// between adds three cells. With no match the row is just [upi, viewFlag]; with two
		// matches it holds 1 + 6 + 1 = 8 cells, wider than the five-column header.
		ResultSet resultSet = null;
		List<Object> values = new ArrayList<Object>();
		try {
			values.add(upi);
			// setString replaces the previous UPI's value, which lets one statement serve every
			// call.
			statement.setString(1, upi);
			resultSet = statement.executeQuery();
			while(resultSet.next())
			{
				values.add(resultSet.getString(1));	//firstName
				values.add(resultSet.getString(2));	//lastName
				values.add(CiderUtility.removeMilliseconds(resultSet.getTimestamp(3)));	//dateOfBirth
			}
		} finally {
			// Only this call's result set is closed here; the shared statement stays open for the
			// next UPI and is closed by cleanUp.
			if (resultSet != null) {
				resultSet.close();
			}
		}
		values.add(viewFlag);

		dataHandler.appendData(values);
	}


	/**
	 * Closes the prepared statement, result set and JDBC. 
	 * @exception CiderSystemException
	 */
	private void cleanUp(PreparedStatement statement, ResultSet resultSet, JDBCDAO jdbcDao) throws CiderSystemException {
		// Closes in the order statement, result set, DAO; a failure at any step is logged at debug
		// level and rethrown as a CiderSystemException.
		try {
			if (statement != null) {
				statement.close();
			}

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
	 * populates the data for either get count or get data query executions
	 * @param dataHandler 
	 */
	private void populateData(AbstractDataHandler dataHandler, Long iqueryId, String xQuery, String queryStatus, String downloadFlag, String queryType, User user, Timestamp timestamp, String userName) throws IOException, DAOException, BizLogicException {
		//Actual SQL
		List<Object> xQueryList=new ArrayList<Object> ();
		// Each row is two cells: a label and then its value.
		xQueryList.add("Actual SQL XML");
		xQueryList.add(xQuery);	
		dataHandler.appendData(xQueryList);

		populateUserDetails(dataHandler, user, userName);

		//Query Type
		List<Object> queryTypeList=new ArrayList<Object> ();
		queryTypeList.add("Query Type");
		// Any type other than "C", compared case-insensitively, is shown as "Get Data".
		String queryTypeString = "Get Data";
		if(queryType.equalsIgnoreCase("C"))
		{
			queryTypeString = "Get Count";
		}
		queryTypeList.add(queryTypeString);
		dataHandler.appendData(queryTypeList);


		populateQueryExecDetails(dataHandler, queryStatus, downloadFlag, timestamp);


		// The saved query is loaded by the log row's QUERY_ID so that its output attributes can be
		// listed.
		IAbstractQuery iquery = CiderUtility.getAbstractQuery(iqueryId);

		//Columns Viewed
		List<Object> columnsViewedList=new ArrayList<Object> ();
		columnsViewedList.add("Columns Viewed");
		populateColumnsViewedList(queryType, iquery, columnsViewedList);
		dataHandler.appendData(columnsViewedList);
	}  

	/**
	 * 
	 * @param dataHandler
	 * @param queryStatus
	 * @param downloaFlag
	 * @param timestamp
	 * @throws IOException
	 */
	private void populateQueryExecDetails(AbstractDataHandler dataHandler, String queryStatus, String downloaFlag,
			Timestamp timestamp) throws IOException {
		//QueryStatus
		List<Object> queryStatusList=new ArrayList<Object> ();
		queryStatusList.add("Query Status");
		queryStatusList.add(queryStatus);
		dataHandler.appendData(queryStatusList);


		//Timestamp
		List<Object> timestampList=new ArrayList<Object> ();
		timestampList.add("Timestamp");
		// The raw Timestamp is written here, unlike the per-patient dates, which pass through
		// removeMilliseconds.
		timestampList.add(timestamp);
		dataHandler.appendData(timestampList);

		//Downloaded (Y/N)
		List<Object> dnloadStatusList=new ArrayList<Object> ();
		dnloadStatusList.add("Downloaded (Y/N)");
		dnloadStatusList.add(downloaFlag);
		dataHandler.appendData(dnloadStatusList);
	}


	/**
	 * 
	 * @param dataHandler
	 * @param user
	 * @param userName
	 * @throws IOException
	 */
	private void populateUserDetails(AbstractDataHandler dataHandler, User user, String userName) throws IOException {
		//User id
		List<Object> userIdList=new ArrayList<Object> ();
		userIdList.add("User Id");
		userIdList.add(user.getDomainUserId());
		dataHandler.appendData(userIdList);


		//User Name
		List<Object> userNameList=new ArrayList<Object> ();
		userNameList.add("User Name");
		userNameList.add(userName);
		dataHandler.appendData(userNameList);


		//Domain
		List<Object> userDomainList=new ArrayList<Object> ();
		userDomainList.add("Domain");
		// Here the domain name comes straight from the user's domain object, not through
		// AuditUtility.
		userDomainList.add(user.getDomain().getDomainName());
		dataHandler.appendData(userDomainList);
	}


	/**
	 * 
	 * @param queryType
	 * @param iquery
	 * @param columnsViewedList
	 */
	private void populateColumnsViewedList(String queryType, IAbstractQuery iquery, List<Object> columnsViewedList) {
		// Treats the loaded query as an IParameterizedQuery. An empty attribute list on a "C"
		// query gives the placeholder text, while an empty list on any other type leaves only the
		// "Columns Viewed" label in the row.
		List<IOutputAttribute> outputAttList = ((IParameterizedQuery)iquery).getOutputAttributeList();
		if(outputAttList.isEmpty() && queryType.equalsIgnoreCase("C"))
		{
			String value = "Not Applicable for Get Patient Cohorts Queries";
			columnsViewedList.add(value);
		}
		else
		{
			for (IOutputAttribute outputAttribute : outputAttList)
			{
				columnsViewedList.add(outputAttribute.getAttribute().getName());
			}
		}
	}


	/**
	 * @return java.util.List-- contains different columns
	 */
	private List<Object> addHeaderColumns() {
		// The order must match the cells processResults appends: UPI, first name, last name, date
		// of birth, view flag.
		List<Object> headerColumns=new ArrayList<Object>();
		headerColumns.add("UPI");
		headerColumns.add("First Name");
		headerColumns.add("Last Name");
		headerColumns.add("Date Of Birth");
		headerColumns.add("Is Viewed");

		return headerColumns;
	}
}
