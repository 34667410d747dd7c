package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IrbProtocols;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Builds the audit report of every query run in one project within a date range: a title, a block
 * of project details, a header row, then one row per execution.
 */
public class ProjectBasedQueryReportGeneratorThread extends AbstractAuditReportGeneratorThread {


	/**
	* Logger for logging
	*/
	private static Logger logger = LoggerConfig.getConfiguredLogger(ProjectBasedQueryReportGeneratorThread.class);

	/**
	* This method generates the project based query report
	* @throws CiderSystemException 
	* 
	*/
	@Override
	public void getReportData(AbstractDataHandler dataHandler) throws CiderSystemException {
		int bufferSize = 256;

		StringBuffer query = new StringBuffer(bufferSize);
		ResultSet resultSet = null;
		JDBCDAO jdbcDao= null;
		try {
			jdbcDao = DAOUtil.getJDBCDAO(null);
			String projectName = this.getAuditReportParams().get("Project_Name");
			// A name with no matching project leaves this null, and the dereference below then
			// fails the whole report as a CiderSystemException.
			Project project=getProject(projectName);

			String projectId=getProjectId(project);
			Timestamp fromDate = CiderUtility.getFromTimestamp(this.getAuditReportParams().get("Start_Date"));
			Timestamp toDate = CiderUtility.getToTimestamp(this.getAuditReportParams().get("End_Date"));
			Collection<IrbProtocols> collection=project.getIrbProtocols();
			// Only the first IRB protocol is reported. An empty collection throws
			// NoSuchElementException, which also ends up as CiderSystemException.
			IrbProtocols irbProtocols=collection.iterator().next();
			formQuery(query,projectId,fromDate,toDate);
			List<Object> blankList=new ArrayList<Object> ();
			// Rows are written in a fixed order: title, project block, header, one blank row, then
			// data rows. The query runs only after the header block is written.
			addReportTitle(dataHandler);
			appendDataToHandler(dataHandler,project, irbProtocols, blankList);

			resultSet = jdbcDao.getQueryResultSet(query.toString());

			dataHandler.appendData(blankList);

			while(resultSet.next())
			{
				List<Object> values = new ArrayList<Object> ();
				this.processResults(resultSet, new UserBizLogic(), values);
				dataHandler.appendData(values);
			}

		} catch (Exception e) {
			// Every failure is logged at debug and rethrown wrapped, so callers see only
			// CiderSystemException.
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}finally {
			// Runs on both success and failure, so the result set and DAO are released either way.
			cleanUp(resultSet, jdbcDao);
		}
	}


	/**
	 * Checks if project id has been passed or not.
	 * if not gets the project id related with the project.  
	 */
	private String getProjectId(Project project) {
		// An explicit Project_Id parameter takes precedence over the id of the project found by
		// name. The project found by name still supplies the protocol and description.
		String projectId = this.getAuditReportParams().get("Project_Id");
		if(projectId==null)
		{
			projectId=project.getId().toString();
		}
		return projectId;
	}

	/**
	* 
	* @param dataHandler
	* @param project
	* @param irbProtocols
	* @param blankList
	* @throws IOException
	*/
	private void appendDataToHandler(AbstractDataHandler dataHandler,
			Project project, IrbProtocols irbProtocols, List<Object> blankList)
					throws IOException {
		//Appends empty object to data handler.
		dataHandler.appendData(blankList);

		//appends project privilege to data handler
		List<Object> prjctPrivList = new ArrayList<Object>();

		prjctPrivList.add("Project Privilege");
		prjctPrivList.add(irbProtocols.getDataViewPrivilege());
		dataHandler.appendData(prjctPrivList);

		//appends project start date to data handler
		List<Object> prjctStartDtList = new ArrayList<Object>();
		prjctStartDtList.add("Project Start Date");
		// Month first, hyphen separated, four-digit year, in the default locale.
		DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy",Locale.getDefault());
		prjctStartDtList.add(irbProtocols.getStartDate() == null ? "" : dateFormat.format(irbProtocols.getStartDate()));
		dataHandler.appendData(prjctStartDtList);

		//appends project end date to data handler
		List<Object> prjctEndDtList = new ArrayList<Object>();
		prjctEndDtList.add("Project End Date");
		prjctEndDtList.add(irbProtocols.getEndDate() == null ? "" : dateFormat.format(irbProtocols.getEndDate()));
		dataHandler.appendData(prjctEndDtList);

		//appends project description to data handler
		List<Object> projectDescList = new ArrayList<Object>();
		projectDescList.add("Project Description");
		projectDescList.add(project.getDescription());
		dataHandler.appendData(projectDescList);

		//Appends empty object to data handler.
		dataHandler.appendData(blankList);

		//Appends header columns names to data handler.
		dataHandler.appendData(addHeaderColumns());
	}


	/**
	 * @param query -- Query string object
	 * @param projectId -- Query's related project id.
	 * @param dateRange1
	 * @param dateRange2
	 */
	private void formQuery(StringBuffer query, String projectId ,Timestamp dateRange1, Timestamp dateRange2) {
		// All three values are required. If any is null the buffer stays empty and no query text
		// is built.
		if (projectId != null && dateRange1!= null && dateRange2!= null) {
			query.append("select * from ");
			query.append("QUERY_EXECUTION_LOG");
			query.append(" where ");
			query.append("PROJECT_ID= ");
			//only a numeric id may go into the SQL text
			query.append(Long.valueOf(projectId.trim()));
			query.append(" and ");
			query.append("CREATION_TIME");
			// Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, quoted as a
			// literal. BETWEEN includes both ends.
			query.append(" between '");
			query.append(dateRange1);
			query.append("' and  '");
			query.append(dateRange2);
			query.append("' ");
		}
	}

	/**
	 * 
	 * @param resultSet
	 * @param bizLogic
	 * @param values
	 * @throws SQLException
	 * @throws BizLogicException
	 * @throws CiderSystemException
	 * @throws DAOException
	 */
	private void processResults(ResultSet resultSet, UserBizLogic bizLogic, List<Object> values) 
			throws SQLException, BizLogicException, CiderSystemException, DAOException
	{
		// getLong returns 0 when the column is SQL NULL.
		Long userId = Long.valueOf(resultSet.getLong("USER_ID"));
		User user = (User)bizLogic.retrieve(User.class.getName(), userId);
		String userName = AuditUtility.getUserName(user.getDomainUserId(), user.getDomain().getId().toString());
		//Replace ',' with ' '
		userName = userName.replace(",", " ");

		// The nine values are added in the order of addHeaderColumns; keep both in step.
		values.add(user.getDomainUserId());
		values.add(userName);
		values.add(AuditUtility.getDomainName(user.getDomain().getId()));
		values.add(user.getRole());
		//query execution id
		values.add(Long.valueOf(resultSet.getLong("QUERY_EXECUTION_ID")));
		//query title
		Long queryId= resultSet.getLong("QUERY_ID");
		values.add(AuditUtility.getQueryTitle(queryId));

		values.add(resultSet.getString("QUERY_TYPE"));
		values.add(resultSet.getString("QUERY_STATUS"));
		values.add(CiderUtility.removeMilliseconds(resultSet.getTimestamp("CREATION_TIME")));
	}

	/**
	 * Closes the result set and JDBC. 
	 * @exception CiderSystemException
	 */
	private void cleanUp(ResultSet resultSet, JDBCDAO jdbcDao) throws CiderSystemException {
		try {
			if (resultSet != null) {
				// The result set is closed before the DAO that produced it.
				resultSet.close();
			}
			DAOUtil.closeJDBCDAO(jdbcDao);
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}   
	}


	/**
	 * @param projectName -- Name of the project for which report has to be generated
	 * @return the first project with that name, or null
	 * @throws BizLogicException
	 */
	private Project getProject(String projectName) throws BizLogicException {

		Project project=null;
		ProjectBizlogic bizLogic = new ProjectBizlogic();
		List<Project> projectList = bizLogic.retrieve(Project.class.getName(), "name", projectName);
		if(projectList!=null && !projectList.isEmpty())
		{
			// When several projects share the name, only the first one returned is used.
			project=projectList.get(0);
		}

		return project;
	}

	/**
	 * @return java.util.List-- contains different columns
	 */
	private List<Object> addHeaderColumns() {
		// Nine columns, matching the order in which processResults adds values.
		List<Object> headerColumns=new ArrayList<Object>();
		headerColumns.add("User Id");
		headerColumns.add("User Name");
		headerColumns.add("Domain");
		headerColumns.add("User Role");
		headerColumns.add("Query Execution Id");
		headerColumns.add("Query Title");
		headerColumns.add("Query Type");
		headerColumns.add("Query Status");
		headerColumns.add("Query Timestamp");

		return headerColumns;
	}
}
