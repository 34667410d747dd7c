/*
 * Exports a data query's results to a file, one patient value at a time, for the values returned
 * by a previously run count query. The constructor collects the privilege, the de-identified
 * column index, the output attributes and the SSN rule flag from the CiderQuery. executeForExport
 * opens a data handler, writes rows describing the data and count queries, then reads each
 * count-query result row and hands it to executeDataQueryForExport. That method runs the data
 * query with the row's value bound, writes column headers and records column types on its first
 * successful run, and for each result row records a view flag through one shared insert statement,
 * then processes and appends the row. The populate flag, dataTypesList and jdbcDao are shared
 * between these calls.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.factory.ResultProcessotFactory;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.beans.NodeInfo;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.datahandler.DataHandlerFactory;
import edu.dalremex.common.datahandler.DataHandlerParameter;
import edu.dalremex.common.datahandler.HandlerTypeEnum;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.querysuite.queryobject.IOutputAttribute;
import edu.dalremex.common.querysuite.queryobject.impl.ParameterizedQuery;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.queryexecutionmanager.DataQueryExecution;
import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;
import edu.dalremex.query.viewmanager.ViewType;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * An instance is tied to one CiderQuery, one count query execution and one view type, all fixed in
 * the constructor.
 */
public class CiderDataQueryExecution extends DataQueryExecution
{

    private static Logger logger = LoggerConfig.getConfiguredLogger(CiderDataQueryExecution.class);
    /**
     * Column types taken from the first data query result set and reused for every later row and
     * UPI; executeForExport resets it to an empty list before exporting.
     */
    private List<String> dataTypesList;
    /**
     * Opened in the constructor; executeForExport closes it and opens a new one before exporting,
     * then commits and closes it in its finally block.
     */
    private JDBCDAO jdbcDao;
    private CiderQueryPrivilege privilege;
    /**
     * True until the header row has been written; nothing sets it back to true, so headers are
     * written at most once per instance.
     */
    private boolean populate;
    private boolean isSSNRulePresent;
    /**
     * Position of the patient coded identifier column; -1 means no such column is added to headers
     * or rows.
     */
    private int deidCol;
    private List<IOutputAttribute> outputAttributesList;
    private CiderQuery ciderQueryObj;
    private ViewType viewType;
    /**
     * Identifies the count query run whose result rows supply the values exported here.
     */
    private Long countQueryExecutionId;

    public CiderDataQueryExecution(AbstractQuery queryObj, Long countQueryExecId, ViewType viewType)
            throws DAOException
    {
        // The casts here and below mean a query that is not a CiderQuery wrapping a
        // ParameterizedQuery fails with ClassCastException.
        ciderQueryObj = (CiderQuery) queryObj;
        this.countQueryExecutionId = countQueryExecId;
        this.viewType = viewType;
        jdbcDao = DAOUtil.getJDBCDAO(null);
        populate = true;
        dataTypesList = new ArrayList<String>();
        outputAttributesList = ((ParameterizedQuery) ciderQueryObj.getQuery())
                .getOutputAttributeList();
        privilege = ((CiderQuery) queryObj).getPrivilege();
        // The index depends on the privilege, the view type and the output attributes, so it is
        // computed once here and reused for headers and every data row.
        deidCol = CIDERDataQueryExecutionUtil.getDeidColumnIndex(privilege, this.viewType,
                outputAttributesList);
        // Looked up once per project and passed into every row's processor details.
        this.isSSNRulePresent = Utility.isRulePresent(ciderQueryObj.getProjectId(),
                CiderConstants.RULE_INCLUDE_SSN);
    }

    /**
     * generate data query Id
     * @throws DAOException
     * @throws SQLException
     */
    public Long generateQueryId() throws DAOException, SQLException
    {
        // Delegates to the singleton table manager, which links the new data query record to the
        // count query execution and returns its id.
        CIDERITableManager manager = CIDERITableManager.getInstance();
        return manager.insertDataQuery(ciderQueryObj, countQueryExecutionId);
    }

    /**
     * Export query results
     * @param nodeInfo nodeInfo
     * @param handler AbstractDataHandler
     * @param itable_PK_Id iTable pkId
     * @param stmt Statement
     * @throws QueryModuleException QueryModuleException
     * @throws SQLException SQLException
     * @throws DAOException DAOException
     * @throws IOException IOException
     */
    private void executeDataQueryForExport(NodeInfo nodeInfo, AbstractDataHandler handler,
            Long itable_PK_Id, PreparedStatement stmt) throws QueryModuleException, SQLException,
            DAOException, IOException
    {
        ResultDataProcessor processor = null;
        PreparedStatement statement = null;
        ResultSet results = null;
        try
        {
            //Execute data query with given UPI
            statement = jdbcDao.getPreparedStatement(ciderQueryObj.getQueryString());
            // The data query string has exactly one parameter, filled with the UPI as a string.
            statement.setString(1, nodeInfo.getObj().toString());
            try
            {
                // A failing execution affects only this UPI: it is logged and the method returns,
                // and the finally block still closes the statement.
                results = statement.executeQuery();
            }
            catch (SQLException ex)
            {
                logger.info(ex.getMessage());
                logger.info("## Records for UPI: " + nodeInfo.getObj().toString()
                        + " are not correct.. skipping data query for this UPI....");
                return;
            }
            // Needed by createDatalist to read every column of each row.
            int columnCount = results.getMetaData().getColumnCount();
            //Populate export file with Column headers and types at once
            if (populate)
            {
                // Read afresh from the query rather than from outputAttributesList, though both
                // come from the same ParameterizedQuery.
                List<IOutputAttribute> outputAttList = ((ParameterizedQuery) ciderQueryObj
                        .getQuery()).getOutputAttributeList();
                List<Object> columnHeaderList = getColumHeaderList(deidCol, outputAttList);
                handler.appendData(columnHeaderList);
                CIDERDataQueryExecutionUtil.setDataTypesList(results, dataTypesList);
                populate = false;
            }
            // Each result row causes one insertViewFlag call with the same iTable key, so a UPI
            // with three rows calls it three times through the shared statement.
            while (results.next())
            {
                //Write view flag against iTable records for viewed files [Audit purpose]
                CIDERITableManager.getInstance().insertViewFlag(itable_PK_Id, stmt);
                List<Object> dataList = CIDERDataQueryExecutionUtil.createDatalist(columnCount,
                        results);
                DataProcessorDetails processordetails = new DataProcessorDetails();
                processordetails.setCiderQuery(ciderQueryObj);
                processordetails.setDataList(dataList);
                processordetails.setDataTypesList(dataTypesList);
                processordetails.setRulePresent(isSSNRulePresent);
                processordetails.setNodeObject(nodeInfo);
                // The processor class is chosen by the instance's view type, but processData is
                // always told EXPORT_VIEW.
                processor = ResultProcessotFactory.getResultProcessorInstance(viewType,
                        processordetails);
                processor.processData(ViewType.EXPORT_VIEW);
                // The coded identifier is added only after processing, so the processor works on
                // the row without it, keeping positions aligned with the header built by
                // addDeidColumn.
                CIDERDataQueryExecutionUtil.addDeidColumn(deidCol, nodeInfo, dataList);
                //Append data to export file
                handler.appendData(dataList);
            }
        }
        finally
        {
            // Result set is closed before its statement; both may be null when preparing or
            // executing failed early.
            if (results != null)
            {
                results.close();
            }
            if (statement != null)
            {
                statement.close();
            }
        }
    }

    /**
     * Invoke export method.
     * @param handlerType DataHandler type
     * @param parameter DataHandlerParameter
     * @param fileName String
     * @throws QueryModuleException QueryModuleException
     * @throws ClassNotFoundException ClassNotFoundException
     * @throws InstantiationException InstantiationException
     * @throws IllegalAccessException IllegalAccessException
     * @throws InvocationTargetException InvocationTargetException
     * @throws NoSuchMethodException NoSuchMethodException
     * @throws IOException IOException
     */
    public void executeForExport(HandlerTypeEnum handlerType, DataHandlerParameter parameter,
            String fileName) throws QueryModuleException, ClassNotFoundException,
            InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException, IOException
    {

        PreparedStatement statement = null;
        ResultSet resultSet = null;

        // The file is opened before any content is written and closed in the finally block whether
        // or not the export succeeds.
        AbstractDataHandler handler = DataHandlerFactory.getDataHandler(handlerType, parameter,
                fileName);
        handler.openFile();
        //Create static content
        List<Object> dataqueryIdList = new ArrayList<Object>();
        List<Object> dataqueryNameList = new ArrayList<Object>();
        List<Object> dataqueryDescList = new ArrayList<Object>();
        List<Object> blankList = new ArrayList<Object>();
        dataqueryIdList.add("Data Query Id : ");
        dataqueryIdList.add(ciderQueryObj.getQuery().getId().toString());
        dataqueryNameList.add("Data Query Name : ");
        dataqueryNameList.add(ciderQueryObj.getQuery().getName());
        dataqueryDescList.add("Data Query Description : ");
        dataqueryDescList.add(ciderQueryObj.getQuery().getDescription());
        List<Object> runAgainstListStr = new ArrayList<Object>();
        List<Object> cntqueryIdList = new ArrayList<Object>();
        List<Object> cntqueryNameList = new ArrayList<Object>();
        List<Object> cntqueryDescList = new ArrayList<Object>();
        try
        {
            runAgainstListStr.add("Run against count query details: ");
            // The count query id is resolved from the execution id, then the stored query is
            // loaded to get its name and description.
            Long countQueryId = CIDERITableManager.getCountQueryId(countQueryExecutionId);
            cntqueryIdList.add("Count Query Id : ");
            cntqueryIdList.add(countQueryId);
            cntqueryNameList.add("Count Query Name : ");
            IAbstractQuery countQuery = CiderUtility.getAbstractQuery(countQueryId);
            cntqueryNameList.add(countQuery.getName());
            cntqueryDescList.add("Count Query Description : ");
            cntqueryDescList.add(countQuery.getDescription());
            // Preamble order: three data query rows, a blank row, the count query heading and
            // three rows, then two blank rows before the column headers.
            handler.appendData(dataqueryIdList);
            handler.appendData(dataqueryNameList);
            handler.appendData(dataqueryDescList);
            handler.appendData(blankList);
            handler.appendData(runAgainstListStr);
            handler.appendData(cntqueryIdList);
            handler.appendData(cntqueryNameList);
            handler.appendData(cntqueryDescList);
            handler.appendData(blankList);
            handler.appendData(blankList);
            // Reset so column types are taken from this export's first data query result.
            dataTypesList = new ArrayList<String>();
            outputAttributesList = ((ParameterizedQuery) ciderQueryObj.getQuery())
                    .getOutputAttributeList();
            NodeInfo nodeInfo = null;
            // Closing and reopening gives the export its own DAO, which the finally block commits
            // so the view-flag inserts are kept.
            DAOUtil.closeJDBCDAO(jdbcDao);
            jdbcDao = DAOUtil.getJDBCDAO(null);
            //Preparing query for inserting records into VIEWED_DATA_LOG
            StringBuffer query = new StringBuffer(256);
            // The data query execution id is written into the SQL text and VIEW_FLAG is the
            // constant 'Y'; only ITABLE_PK_ID is bound per call, so one prepared statement serves
            // every patient row.
            query.append("INSERT INTO ").append("VIEWED_DATA_LOG").append(" (")
                    .append("DATA_QUERY_EXECUTION_ID").append(',').append("ITABLE_PK_ID")
                    .append(',').append("VIEW_FLAG").append(") VALUES(")
                    .append(ciderQueryObj.getDataQueryExecId()).append(',').append('?').append(',')
                    .append("'Y'").append(')');
            //Only one statement is used for the whole export file.
            statement = jdbcDao.getPreparedStatement(query.toString());
            // The count query result columns are read by position: 1 the UPI object, 2 date of
            // birth as a timestamp, 3 the patient coded identifier, 4 the iTable primary key.
            resultSet = jdbcDao.getQueryResultSet(CIDERDataQueryExecutionUtil.getSQL(null,
                    countQueryExecutionId));
            while ((resultSet.next()))
            {
                nodeInfo = new NodeInfo();
                nodeInfo.setObj(resultSet.getObject(1));
                nodeInfo.setDob(resultSet.getTimestamp(2));
                nodeInfo.setPatientDeid(resultSet.getLong(3));
                executeDataQueryForExport(nodeInfo, handler, resultSet.getLong(4), statement);
            }
        }
        catch (DAOException e)
        {
            // DAO, SQL and business logic exceptions are all rethrown as QueryModuleException; the
            // business logic case also uses the DAO_EXCEPTION error code.
            throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
        }
        catch (SQLException e)
        {
            throw new QueryModuleException(e.getMessage(), e, QueryModuleError.SQL_EXCEPTION);
        }
        catch (BizLogicException e)
        {
            throw new QueryModuleException(e.getMessage(), e, QueryModuleError.DAO_EXCEPTION);
        }
        finally
        {
            // The file is closed before the commit, so its content is written even if the commit
            // fails.
            handler.closeFile();
            try
            {
                try
                {
                    // The inner finally closes the result set and the DAO even when commit throws;
                    // failures here are only logged, so they do not replace an exception already
                    // being thrown.
                    this.jdbcDao.commit();
                }
                finally
                {
                    if (resultSet != null)
                    {
                        resultSet.close();
                    }
                    DAOUtil.closeJDBCDAO(jdbcDao);
                }
            }
            catch (DAOException e)
            {
                logger.error(e.getMessage(), e);
            }
            catch (SQLException e)
            {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Method to get the column header from list
     * @param deidCol deid column index
     * @param outputAttList outputAttributeList
     * @return the list of column header
     */
    private List<Object> getColumHeaderList(int deidCol, List<IOutputAttribute> outputAttList)
    {
        // Builds one "attribute:class" header per output attribute, skipping the
        // MedicalEntityDictionary id, with an age header right after each qualifying date
        // attribute. Example: attributes a, dateOfBirth (identified Date) and b with limited
        // privilege give a:X, dateOfBirth:Y, Age At Query, b:Z, and a count of one age column.
        int noOfAgeAttrAdded = 0;
        List<Object> columnHeaderList = new ArrayList<Object>();
        for (IOutputAttribute attribute : outputAttList)
        {
            if (ifMedId(attribute))
            {
                continue;
            }
            String className = attribute.getExpression().getQueryEntity()
                    .getDynamicExtensionsEntity().getName();
            columnHeaderList.add(attribute.getAttribute().getName() + ":" + className);
            boolean isAgeAdded = addAgeColumn(columnHeaderList, attribute);
            if (isAgeAdded)
            {
                noOfAgeAttrAdded++;
            }
        }
        // The number of added age columns shifts where a de-identified column can still be
        // inserted rather than appended.
        addDeidColumn(deidCol, outputAttList, columnHeaderList, noOfAgeAttrAdded);
        return columnHeaderList;
    }

    /**
     * Method to add the age column
     * @param columnHeaderList the column header list
     * @param attribute attribute
     * @return isAgeAdded age column added or not
     */
    private boolean addAgeColumn(List<Object> columnHeaderList, IOutputAttribute attribute)
    {
        boolean isAgeAdded = false;
        // Age headers appear only for attributes that isAgeColumnAdded accepts, so the header
        // count matches the extra age values the row processor produces.
        if (isAgeColumnAdded(attribute))
        {
            if (attribute.getAttribute().getName().equals("dateOfBirth"))
            {
                // dateOfBirth gets the fixed label "Age At Query"; any other qualifying date
                // attribute gets "Age At : " plus its name.
                columnHeaderList.add("Age At Query");
            }
            else
            {
                columnHeaderList.add("Age At : " + attribute.getAttribute().getName());
            }
            isAgeAdded = true;
        }
        return isAgeAdded;
    }

    /**
     * Method to add the deid column
     * @param deidCol dei index
     * @param outputAttList list of the output attributes
     * @param columnHeaderList the column header list
     * @param noOfAgeAttrAdded no of the age attributed added
     */
    private void addDeidColumn(int deidCol, List<IOutputAttribute> outputAttList,
            List<Object> columnHeaderList, int noOfAgeAttrAdded)
    {
        // The bound is the attribute count plus added age columns. Example: three attributes, one
        // age column and deidCol 2 insert the header at index 2, shifting later headers right;
        // deidCol 5 is not below 4, so it is appended; -1 adds nothing.
        if (deidCol != -1 && deidCol < outputAttList.size() + noOfAgeAttrAdded)
        {
            columnHeaderList.add(deidCol, "Patient Coded Identifier");
        }
        else if (deidCol != -1 && deidCol >= outputAttList.size() + noOfAgeAttrAdded)
        {
            columnHeaderList.add("Patient Coded Identifier");
        }
    }

    /**
     * Method to check whether the attribute is the MedicalEntityDictionary id
     * @param attribute attribute
     * @return true if attribute name is  id
     * and its actual entity name is MedicalEntityDictionary , else return false.
     */
    private boolean ifMedId(IOutputAttribute attribute)
    {
        // Both the attribute name and its actual entity name must match for the attribute to be
        // left out of the headers.
        if (attribute.getAttribute().getName().equals("id")
                && attribute.getAttribute().getActualEntity().getName()
                        .equals("MedicalEntityDictionary"))
        {
            return true;
        }
        return false;
    }

    /**
     * Method to return age column
     * @param attribute attribute
     * @return true if column data type is Date and isIndentified, and the privilege
     * is limited or not secure
     */
    private boolean isAgeColumnAdded(IOutputAttribute attribute)
    {
        // All three conditions must hold: a Date type, an identified attribute, and a privilege
        // that is either limited or not secure.
        if (attribute.getAttribute().getDataType().equals("Date")
                && attribute.getAttribute().getIsIdentified()
                && (privilege.isHasLimitedPrivilege() || !privilege.isSecurePrivilege()))
        {
            return true;
        }
        return false;
    }
}
