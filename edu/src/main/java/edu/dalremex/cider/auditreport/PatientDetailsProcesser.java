/*
 * Finds patients matching the search fields of a PatientBasedActivityReportParam and returns one
 * list of five display strings for each match. getPatientDetailsList turns a non-empty date of
 * birth into a Timestamp, getScenario picks one of three queries from XQueriesForAudit, and
 * processScenario prepares and binds that query. processResults then reads each result row. The
 * DAO, statement and result set are closed in cleanUp, and any failure is wrapped in
 * CiderSystemException.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class PatientDetailsProcesser {
	private static Logger logger = LoggerConfig
			.getConfiguredLogger(PatientDetailsProcesser.class);

	public List<List<Object>> getPatientDetailsList(
			PatientBasedActivityReportParam pbaReportparam) throws CiderSystemException{
		Timestamp dateOfBirth = null;
		int scenarioNo;
		PreparedStatement psmt = null;
		ResultSet resultSet = null;
		JDBCDAO jdbcdao = null;
		List<Object> values;
		List<List<Object>> listOfPatientDetails = new ArrayList<List<Object>>();
		try {
			// A null date string and an empty one both leave dateOfBirth null, which getScenario
			// treats as no date given.
			if (pbaReportparam.getDateOfBirth() != null
					&& pbaReportparam.getDateOfBirth().length() != 0) {
				dateOfBirth = CiderUtility.getFromTimestamp(pbaReportparam
						.getDateOfBirth());
			}
			scenarioNo = getScenario(pbaReportparam, dateOfBirth);
			jdbcdao = DAOUtil.getJDBCDAO(null);
			psmt = processScenario(jdbcdao, pbaReportparam, dateOfBirth, scenarioNo);
			resultSet = psmt.executeQuery();
			while (resultSet.next()) {
				values = processResults(resultSet);
				listOfPatientDetails.add(values);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
		finally{	
			cleanUp(psmt, resultSet, jdbcdao);
		}
		return listOfPatientDetails;
	}

	/**
	 * Closes only the resources that were opened, so a failure before the DAO was obtained still
	 * reaches here without error.
	 */
	private void cleanUp(PreparedStatement psmt, ResultSet resultSet,JDBCDAO jdbcdao) throws CiderSystemException{
		try {
			if(psmt != null){
				psmt.close();
			}
			if(resultSet != null){
				resultSet.close();
			}
			if(jdbcdao != null){
				DAOUtil.closeJDBCDAO(jdbcdao);
			}
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
	}

	/**
	 * Reads columns 3, 2, 6, 5 and 1, in that order. Null strings become empty, and the column 5
	 * date is formatted as MM-dd-yyyy.
	 */
	private List<Object> processResults(ResultSet resultSet)
			throws SQLException, QueryModuleException {
		List<Object> values = new ArrayList<Object>();
		values.add(getValue(resultSet, 3));
		values.add(getValue(resultSet, 2));
		values.add(getValue(resultSet, 6));
		values.add(getDOB(resultSet, 5)); // add date of birth.
		values.add(getValue(resultSet, 1));

		return values;
	}

	private String getDOB(ResultSet resultSet, int index) throws SQLException {
		String value = "";
		if (resultSet.getTimestamp(index) != null) {
			value = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
					.format(resultSet.getTimestamp(index));
		}
		return value;
	}

	private String getValue(ResultSet resultSet, int index) throws SQLException {
		String value = "";
		if (resultSet.getString(index) != null) {
			value = resultSet.getString(index);
		}
		return value;
	}

	private PreparedStatement processScenario(JDBCDAO jdbcdao,
			PatientBasedActivityReportParam pbaReportparam, Timestamp dob,
			int scenarioNo) throws DAOException, SQLException {
		PreparedStatement psmt = null;
		// Both names are uppercased before the switch, so they must be non-null even for scenario
		// 3, which does not bind them.
		String lastName = pbaReportparam.getLastName().toUpperCase();
		String fristName = pbaReportparam.getFristName().toUpperCase();
		String query;
		switch (scenarioNo) {
		case 1:
			query = XQueriesForAudit.patientReport_Scenario_1;
			psmt = jdbcdao.getPreparedStatement(query);
			psmt.setString(1, lastName);
			psmt.setString(2, fristName);
			break;
		case 2:
			query = XQueriesForAudit.patientReport_Scenario_2;
			psmt = jdbcdao.getPreparedStatement(query);
			psmt.setString(1, lastName);
			psmt.setString(2, fristName);
			psmt.setTimestamp(3, dob);
			break;
		case 3:
			query = XQueriesForAudit.patientReport_Scenario_3;
			psmt = prepareFacilityQuery(jdbcdao, query, pbaReportparam
					.getFacilityIds(), pbaReportparam.getMrnId());
			break;
		}
		return psmt;
	}

	/**
	 * Replaces each #### marker in the template with one placeholder per facility id, and binds
	 * the MRN to each literal ?, keeping parameters in the order they appear. For a template
	 * ending in (####) and MRN=? with facilityIds "4, 7", the SQL gets (?,?) and MRN=?, and the
	 * bindings are "4", "7", then the MRN. An empty facilityIds splits into one empty id, which
	 * gives a single ? bound to an empty string.
	 */
	private PreparedStatement prepareFacilityQuery(JDBCDAO jdbcdao,
			String query, String facilityIds, String mrnId)
			throws DAOException, SQLException {
		String[] ids = facilityIds.split(",");
		StringBuilder sql = new StringBuilder();
		List<String> params = new ArrayList<String>();
		int index = 0;
		while (index < query.length()) {
			if (query.startsWith("####", index)) {
				for (int i = 0; i < ids.length; i++) {
					sql.append(i == 0 ? "?" : ",?");
					params.add(ids[i].trim());
				}
				index += 4;
			} else {
				char current = query.charAt(index);
				if (current == '?') {
					params.add(mrnId);
				}
				sql.append(current);
				index++;
			}
		}
		PreparedStatement psmt = jdbcdao.getPreparedStatement(sql.toString());
		// Every value is bound as a string, at JDBC's 1-based indexes.
		for (int i = 0; i < params.size(); i++) {
			psmt.setString(i + 1, params.get(i));
		}
		return psmt;
	}

	/**
	 * Scenario 1 needs both names non-empty and no date of birth, and any date of birth gives
	 * scenario 2. Everything else falls to scenario 3, the facility and MRN search; for example, a
	 * last name with an empty first name and no date.
	 */
	private int getScenario(PatientBasedActivityReportParam pbaReportparam,
			Timestamp dob) {
		int scenarioNo;
		scenarioNo = 3;
		if (pbaReportparam.getLastName().length() != 0
				&& pbaReportparam.getFristName().length() != 0 && dob == null) {
			scenarioNo = 1;
		} else if (dob != null) {
			scenarioNo = 2;
		}
		return scenarioNo;
	}
}
