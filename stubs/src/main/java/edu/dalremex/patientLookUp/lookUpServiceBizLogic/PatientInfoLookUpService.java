/*
 * Stand-in for the patient look-up service: finds the patients of the PATIENT_DEMOGRAPHICS table
 * of the application's database (read through the framework's JDBC DAO) whose demographics
 * match the given ones.
 */
package edu.dalremex.patientLookUp.lookUpServiceBizLogic;

import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.patientLookUp.domain.Address;
import edu.dalremex.patientLookUp.domain.PatientInformation;
import edu.dalremex.patientLookUp.util.PatientLookupException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PatientInfoLookUpService
{
	private static final Logger LOGGER = Logger.getLogger(PatientInfoLookUpService.class);

	/** Application whose database holds the patient table. */
	private static final String APP_NAME = "cider";

	/**
	 * Every non-empty value among last name, first name, date of birth, SSN, gender and zip code
	 * must be equal (names ignoring case). Each patient found gets as matching score the share of
	 * the given values that matched.
	 * @param patient the demographics to look for
	 * @return the matching patients; empty when no value is given
	 */
	public List<PatientInformation> patientLookupService(PatientInformation patient)
			throws PatientLookupException
	{
		StringBuilder sql = new StringBuilder("SELECT UPI, FIRST_NAME, MIDDLE_NAME, LAST_NAME, GENDER, DOB,"
				+ " SSN, STREET, CITY, STATE, ZIPCODE, LAST_VISIT, FACILITY FROM PATIENT_DEMOGRAPHICS WHERE 1 = 1");
		List<Object> params = new ArrayList<Object>();
		addCondition(sql, params, "UPPER(LAST_NAME) = UPPER(?)", patient.getLastName());
		addCondition(sql, params, "UPPER(FIRST_NAME) = UPPER(?)", patient.getFirstName());
		if (patient.getDob() != null)
		{
			sql.append(" AND DOB = ?");
			params.add(new java.sql.Date(patient.getDob().getTime()));
		}
		addCondition(sql, params, "SSN = ?", patient.getSsn());
		addCondition(sql, params, "GENDER = ?", patient.getGender());
		if (patient.getAddress() != null)
		{
			addCondition(sql, params, "ZIPCODE = ?", patient.getAddress().getZipcode());
		}
		sql.append(" ORDER BY UPI");

		List<PatientInformation> patients = new ArrayList<PatientInformation>();
		if (params.isEmpty())
		{
			return patients;
		}
		JDBCDAO dao = null;
		try
		{
			dao = DAOConfigFactory.getInstance().getDAOFactory(APP_NAME).getJDBCDAO();
			dao.openSession(null);
			PreparedStatement statement = dao.getPreparedStatement(sql.toString());
			try
			{
				for (int i = 0; i < params.size(); i++)
				{
					statement.setObject(i + 1, params.get(i));
				}
				ResultSet resultSet = statement.executeQuery();
				while (resultSet.next())
				{
					PatientInformation found = readPatient(resultSet);
					// every given value is a condition of the query: the share matched is 1.0
					found.setMatchingScore(Double.valueOf(1.0));
					patients.add(found);
				}
				resultSet.close();
			}
			finally
			{
				statement.close();
			}
		}
		catch (DAOException e)
		{
			throw new PatientLookupException("Patient look-up failed: " + e.getMessage(), e);
		}
		catch (SQLException e)
		{
			throw new PatientLookupException("Patient look-up failed: " + e.getMessage(), e);
		}
		finally
		{
			if (dao != null)
			{
				try
				{
					dao.closeSession();
				}
				catch (Exception e)
				{
					LOGGER.debug("Could not close the patient look-up session", e);
				}
			}
		}
		return patients;
	}

	private static void addCondition(StringBuilder sql, List<Object> params, String condition, String value)
	{
		if (value != null && value.trim().length() > 0)
		{
			sql.append(" AND ").append(condition);
			params.add(value.trim());
		}
	}

	private static PatientInformation readPatient(ResultSet resultSet) throws SQLException
	{
		PatientInformation patient = new PatientInformation();
		patient.setUpi(resultSet.getString("UPI"));
		patient.setFirstName(resultSet.getString("FIRST_NAME"));
		patient.setMiddleName(resultSet.getString("MIDDLE_NAME"));
		patient.setLastName(resultSet.getString("LAST_NAME"));
		patient.setGender(resultSet.getString("GENDER"));
		patient.setDob(resultSet.getDate("DOB"));
		patient.setSsn(resultSet.getString("SSN"));
		Address address = new Address();
		address.setStreet(resultSet.getString("STREET"));
		address.setCity(resultSet.getString("CITY"));
		address.setState(resultSet.getString("STATE"));
		address.setZipcode(resultSet.getString("ZIPCODE"));
		patient.setAddress(address);
		patient.setDateVisited(resultSet.getDate("LAST_VISIT"));
		patient.setFacilityVisited(resultSet.getString("FACILITY"));
		return patient;
	}
}
