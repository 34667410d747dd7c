package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.beans.NodeInfo;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.util.global.DateUtility;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class CIDERDataQueryExecutionUtil
{
	private static Logger logger = LoggerConfig.getConfiguredLogger(
			CIDERDataQueryExecutionUtil.class);


	/**
	 * @param deidCol : added deid
	 * @param nodeObject : node of the records.
	 * @param dataList :list of the all record.
	 */
	public static void addDeidColumn(int deidCol, NodeInfo nodeObject, List<Object> dataList)
	{
		// -1 means no deid column. Inserting shifts the later values right by one, and an index
		// past the end appends instead.
		if(deidCol != -1 && deidCol < dataList.size())
		{
			dataList.add(deidCol, nodeObject.getPatientDeid().toString());
		}
		else if(deidCol != -1 && deidCol >= dataList.size())
		{
			dataList.add(nodeObject.getPatientDeid().toString());
		}
	}

	/**
	 * @param nodeObject : object of the node.
	 * @param dataList : data which is required to add deid and age.
	 * @param hasSecurePrivilege : whether the deid is added.
	 * @throws QueryModuleException : module exception.
	 */
	public static void addAgeAndDeidToDatalist(NodeInfo nodeObject, List<Object> dataList,
			boolean hasSecurePrivilege) throws QueryModuleException
	{
		// Deid goes first and age second, so callers rely on this order.
		if(hasSecurePrivilege)
		{
			dataList.add(nodeObject.getPatientDeid());
		}

		if(nodeObject.getDob() != null)
		{
			final Date date = DateUtility.parseDateFromString(nodeObject.getDob()
					.toString(), "yyyy-MM-dd HH:mm:ss");

			// Age is the difference between now and the date of birth, formatted with the "#0"
			// pattern.
			final String ageDateOfBirth = DateUtility.getDateDifference(new Date(), date, "#0");
			dataList.add(ageDateOfBirth);
		}
	}

	/**
	 * @param columnCount : number of column in the table.
	 * @param results : resultset with the data
	 * @return : dataList
	 * @throws SQLException : sql exception
	 */
	public static List<Object> createDatalist(int columnCount, ResultSet results) throws SQLException
	{
		List<Object> dataList = new ArrayList<Object>();

		// JDBC columns are 1-based.
		for (int count=1; count<=columnCount; count++)
		{
			Object object = results.getObject(count);
			// Nulls are kept as entries so each position still matches its result-set column.
			if(object == null)
			{
				dataList.add(object);
			}
			else
			{
				dataList.add(object.toString());
			}
		}
		return dataList;
	}

	/**
	 * @param privilege : user saved query privilege
	 * @param viewType : present view type.
	 * @param outputAttributesList : output attribute on which record to retrieve.
	 * @return : return the column number of deid.
	 */
	public static int getDeidColumnIndex(CiderQueryPrivilege privilege, ViewType viewType,
			List<IOutputAttribute> outputAttributesList)
	{
		int deidCol = -1;
		int noOfsystemAttributes =0;
		// Because privilegedView already requires secure privilege, isAgeColumnAdded can only
		// match here through the limited privilege.
		boolean privilegedView = privilege.isSecurePrivilege()&&(viewType.equals(ViewType.SPREADSHEET_VIEW)||viewType.equals(ViewType.EXPORT_VIEW));
		if(privilegedView )
		{
			for (int counter = 0; counter<outputAttributesList.size();counter++)
			{
				IOutputAttribute outputAttribute= outputAttributesList.get(counter);
				if(isPersonUpi(deidCol, outputAttribute))
				{
					// The index is one past personUpi's position in the output list. Only
					// attributes before personUpi adjust the offset, because the loop stops at the
					// first match.
					deidCol = counter+1;
					break;
				}
				else if(isMedId(outputAttribute))
				{
					noOfsystemAttributes--;
				}
				else if(isAgeColumnAdded(viewType, privilege, outputAttribute))
				{
					noOfsystemAttributes++;
				}
			}
			deidCol = getDeidColumn(deidCol, noOfsystemAttributes);
			return deidCol;
		}
		// -1 comes back only when the view is not privileged, that is, not a secure spreadsheet or
		// export view.
		return deidCol;
	}

	/**
	 * @param deidCol : added deid
	 * @param noOfsystemAttributes : number of attributes.
	 * @return deidCol in number.
	 */
	private static int getDeidColumn(int deidCol, int noOfsystemAttributes)
	{
		int deidIndex = deidCol;
		// Example: personUpi at list index 3 gives deidCol 4, and one system attribute before it
		// gives an offset of -1, so the result is 3. When no personUpi was found, or the offset is
		// not below deidCol, the result is 0, not -1.
		if((deidIndex != -1) && (noOfsystemAttributes < deidCol))
		{
			deidIndex = deidCol + noOfsystemAttributes;
		}
		else
		{
			deidIndex = 0;
		}
		return deidIndex;
	}

	/**
	 * @param viewType : present view type
	 * @param privilege : user saved query privilege
	 * @param outputAttribute : output attribute list output of query
	 * @return : addition of age column.
	 */
	private static boolean isAgeColumnAdded(ViewType viewType, CiderQueryPrivilege privilege, IOutputAttribute outputAttribute)
	{
		// Age replaces identified dates only in the export view, so only that view gets the extra
		// column.
		boolean isLimitedOrIdentified = privilege.isHasLimitedPrivilege()||!privilege.isSecurePrivilege();
		if(outputAttribute.getAttribute().getDataType().equals("Date")&&isLimitedOrIdentified
				&& outputAttribute.getAttribute().getIsIdentified() && viewType.equals(ViewType.EXPORT_VIEW))
		{
			return true;
		}
		return false;
	}

	/**
	 * @param outputAttribute : output attribute list output of query
	 * @return : true if record contains medId.
	 */
	public static boolean isMedId(IOutputAttribute outputAttribute)
	{
		// Also true for any system-generated attribute, whatever its name.
		if((outputAttribute.getAttribute().getName().equals("id") &&
				outputAttribute.getAttribute().getActualEntity().getName().equals("MedicalEntityDictionary")) || outputAttribute.getIsSystemGenerated())
		{
			return true;
		}
		return false;
	}

	/**
	 * @param deidCol : column count
	 * @param outputAttribute : output attribute list output of query
	 * @return : true if record contains personUpi.
	 */
	public static boolean isPersonUpi(int deidCol, IOutputAttribute outputAttribute)
	{
		if(deidCol == -1 && (outputAttribute.getAttribute().getName().equals("personUpi")
								&& !outputAttribute.getIsSystemGenerated()))
		{
			return true;
		}
		return false;
	}

	/**
	 * @param dataTypesList List of datatypes of output attribute.
	 * @param outputAttributesList  List of IOutputAttribute.
	 */
	public static void updateDataTypeList(List<String> dataTypesList, List<IOutputAttribute> outputAttributesList)
	{
		for(int count=0; count<dataTypesList.size();count++)
		{
			// The null check runs before unboxing getIsIdentified. outputAttributesList must be at
			// least as long as dataTypesList.
			if((outputAttributesList.get(count).getAttribute().getIsIdentified()!=null) &&
					(outputAttributesList.get(count).getAttribute().getIsIdentified())
					&& (dataTypesList.get(count).equals("TIMESTAMP")))
			{
				dataTypesList.set(count, "VARCHAR");
			}
		}
	}

	/**
	 * @param results : result.
	 * @param dataTypesList : dataTypesList
	 * @throws SQLException : sql exception
	 */
	public static void setDataTypesList(ResultSet results, List<String> dataTypesList)
			throws SQLException
	{
		int columnCount = results.getMetaData().getColumnCount();

		for (int count=1; count<=columnCount; count++)
		{
			String dataType = results.getMetaData().getColumnTypeName(count);
			logger.info("DATATYPE :: "+ dataType +"\n");
			// Types are appended without clearing the list, so the caller passes an empty list.
			dataTypesList.add(dataType);
		}
	}

	/**
	 * @param upi : upi string
	 * @param countQueryExecutionId : dependent countQuery execution Id.
	 * @return : sql for the fetching the records.
	 */
	public static String getSQL(String upi, Long countQueryExecutionId)
	{
		String sql;
		// A null upi selects every row of the execution and also returns ITABLE_PK_ID. Otherwise
		// only that upi's rows are returned.
		if(upi == null)
		{
			sql = "SELECT UPI,DATE_OF_BIRTH,PATIENT_DEID,ITABLE_PK_ID "
					+ "from QUERY_ITABLE where "+ "COUNT_QUERY_EXECUTION_ID"+ " = "
					+ countQueryExecutionId;
		}
		else
		{
			// single quotes are doubled so the value stays inside the SQL literal
			sql = "SELECT UPI,DATE_OF_BIRTH,PATIENT_DEID from QUERY_ITABLE where "+"COUNT_QUERY_EXECUTION_ID"
					+ " = "+ countQueryExecutionId + " "+"AND"+" "+"UPI"
					+ " = " + "'" + upi.replace("'", "''") + "'";
		}
		return sql;
	}

	/**
	 * @param manager : i-table instance
	 * @param ciderQueryObj : query object.
	 */
	public static void logStatusAsFailed(CIDERITableManager manager, CiderQuery ciderQueryObj)
	{
		try
		{
			// Failures are logged rather than rethrown, so status logging never masks the caller's
			// own error.
			manager.changeStatus("Query Failed", ciderQueryObj.getDataQueryExecId());
		} catch (SQLException ex)
		{
			logger.error(ex.getMessage(),ex);
		}catch (DAOException ex)
		{
			logger.error(ex.getMessage(),ex);
		}
	}

	/**
	 * @param viewType : of the interface UI.
	 * @return : max number of the records limit.
	 */
	public static int getRecordLimit(ViewType viewType)
	{
		int recordsLimit = 0;
		switch (viewType)
		{
			case SPREADSHEET_VIEW:
						recordsLimit = Variables.recordsPerPageForSpreadSheet;
						break;
			case TREE_VIEW:
						recordsLimit = Variables.recordsPerPageForTree;
						break;
			// Other views get 0.
			default:
						break;
		}
		return recordsLimit;
	}

	/**
	 * Commits, closes the statements, result set and DAO; marks the query as failed on error.
	 * @param jdbcDao : DAO to commit and close.
	 * @param statement : statement to close.
	 * @param statement2 : second statement to close.
	 * @param resultSet : result set to close.
	 * @param manager : i-table instance
	 * @param ciderQueryObj : query object.
	 */
	public static void cleanUp(JDBCDAO jdbcDao, PreparedStatement statement, PreparedStatement statement2, ResultSet resultSet, CIDERITableManager manager, CiderQuery ciderQueryObj)
	{
		try
		{
			// Every step still runs after an earlier one fails, and a failure marks the query as failed.
			try
			{
				jdbcDao.commit();
			}
			finally
			{
				try
				{
					if(statement!=null)
					{
						statement.close();
					}
				}
				finally
				{
					try
					{
						if(statement2!=null)
						{
							statement2.close();
						}
					}
					finally
					{
						try
						{
							if(resultSet!=null)
							{
								resultSet.close();
							}
						}
						finally
						{
							DAOUtil.closeJDBCDAO(jdbcDao);
						}
					}
				}
			}
		}
		catch(DAOException e)
		{
			logStatusAsFailed(manager, ciderQueryObj);
		}
		catch (SQLException e)
		{
			logStatusAsFailed(manager, ciderQueryObj);
		}

	}
}
