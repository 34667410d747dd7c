/*
 * Records and reads query execution log rows in a relational database. Every call opens its own
 * JDBCDAO from DAOUtil, commits in finally whenever one was obtained, and closes it, so no
 * connection or transaction spans two calls. A count or data run starts with insertQueryDetails,
 * which adds a QUERY_EXECUTION_LOG row and returns the database-generated key as the execution id.
 * insertCountQuery or insertDataQuery then adds a linked row keyed by that id. Later calls change
 * status, finish time, count and download flag, or read back counts, latest execution ids, project
 * ids and timestamps, using SQL text with the ids written inline.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.common.query.itablemanager.ITableManager;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.StatementData;
import edu.dalremex.query.querymanager.Count;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

public class CIDERITableManager extends ITableManager {

    /**
     * Created lazily by the first getInstance call and reused for the life of the class loader.
     */
    private static CIDERITableManager sINSTANCE;
    private static final Logger logger = LoggerConfig
            .getConfiguredLogger(CIDERITableManager.class);

    /**
     * Builds the instance on the first call and returns that same object on every later call;
     * getInstance_2 and the insert methods also reach the manager through here.
     */
    public static CIDERITableManager getInstance() {
        if (sINSTANCE == null) {
            sINSTANCE = new CIDERITableManager();
        }
        return sINSTANCE;
    }

    /**
     * The caller owns the statement and its SQL, which must take three parameters in this order:
     * DEID, UPI and date of birth. This method only binds them and runs one update. dob must be in
     * the JDBC timestamp escape form yyyy-[m]m-[d]d hh:mm:ss[.f...]. Otherwise Timestamp.valueOf
     * throws IllegalArgumentException, which the SQLException handler below does not catch.
     */
    public void insertITableEntry(Long count_query_exec_id, String upi, String dob, PreparedStatement statement,
                                  boolean generateDEID)
    throws SQLException {
        Long deid = null;
        try {

            // Parameter 1 is set to SQL NULL first, so a reused statement cannot keep a DEID from
            // an earlier row when generateDEID is false; when it is true, setObject overwrites it.
            statement.setNull(1, Types.INTEGER);
            if (generateDEID) {
                // DEID is the count query execution id followed by a four-digit random number
                String deidProcessor = String.format("%04d", new Random().nextInt(10000));
                deidProcessor = count_query_exec_id + deidProcessor;
                deid = Long.valueOf(deidProcessor);
                statement.setObject(1, deid);
            }

            statement.setString(2, upi);
            statement.setTimestamp(3, Timestamp.valueOf(dob));

            statement.executeUpdate();
        } catch (SQLException ex) {
            // The exception is logged and then rethrown unchanged, so the caller still decides
            // whether to continue with the next row.
            logger.error(ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * To insert a count query record in the Logging database table.
     *
     * @param ciderQuery : Represents the CIDER Query object for which
     *                    count query should execute.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     * @throws DAOException: Wrapper around JDBCDAO methods which throws
     * DAOException when an error occurs working with the database.
     * @return Long: Returns the count query execution id.
     **/
    public Long insertCountQuery(AbstractQuery ciderQuery)
    throws SQLException, DAOException {
        // Stays -1 when ciderQuery is not a CiderQuery. In that case no QUERY_EXECUTION_LOG row is
        // written, but the count log row below is still inserted with id -1.
        Long countQueryExecId = -1L;
        JDBCDAO jdbcDao = null;

        try {
            // The cast is needed because only CiderQuery exposes getProjectId. The "C" type marks
            // the parent row as a count run, which the count-only filters in the query builders
            // below depend on.
            if (ciderQuery instanceof CiderQuery)
                countQueryExecId = CIDERITableManager.getInstance()
                        .insertQueryDetails(ciderQuery.getQueryString(),
                                            "C",
                                            ciderQuery.getIpAddress(),
                                            ((CiderQuery) ciderQuery).getProjectId(),
                                            ciderQuery.getQuery().getId(),
                                            ciderQuery.getUserId(),
                                            ciderQuery.getWorkFlowId());
            // This connection is opened only after insertQueryDetails has committed and closed its
            // own. The parent QUERY_EXECUTION_LOG row is therefore committed before this child row
            // refers to its id.
            jdbcDao = DAOUtil.getJDBCDAO(null);

            StringBuffer query = new StringBuffer(256);
            // QUERY_COUNT starts at 0. It is later overwritten through updateCount, and getCount
            // returns it joined with the status.
            query.append("INSERT INTO ").append("COUNT_QUERY_EXECUTION_LOG")
                    .append('(').append("COUNT_QUERY_EXECUTION_ID").append(',')
                    .append("QUERY_COUNT").append(
                    ") VALUES (").append(countQueryExecId).append(",").append(0L).append(')');
            jdbcDao.executeUpdate(query.toString());
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            // The null check covers getJDBCDAO failing before assignment. When it succeeds, commit
            // runs on both the normal and the exception path.
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return countQueryExecId;
    }

    /**
     * To update status against a count query exeution id.
     *
     * @param status: Represents the CIDER Query status.
     * @param queryExecId:Represents the CIDER count query execution id.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     * @throws DAOException: Wrapper around JDBCDAO methods which throws
     * DAOException when an error occurs working with the database.
     **/
    public void changeStatus(String status, Long queryExecId)
    throws DAOException, SQLException {
        JDBCDAO jdbcDao = null;

        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            // The status is placed in a quoted literal with single quotes doubled, so "it's"
            // becomes 'it''s'. The id is written as a bare number, so a null id produces "= null",
            // which matches no row in SQL.
            String query = "UPDATE QUERY_EXECUTION_LOG SET "
                    + "QUERY_STATUS='" + escapeQuotes(status) + "' WHERE " + "QUERY_EXECUTION_ID"
                    + "=" + queryExecId;
            jdbcDao.executeUpdate(query);

        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }

    }

    /**
     * To insert a query in the Logging database table.
     *
     * @param xQuery: Represents the simple query query created using the
     *                UI as part of count query or data query execution.
     * @param query_type:Represents the type of query i.e count or
     *                     data query.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     * @throws DAOException: Wrapper around JDBCDAO methods which throws
     * DAOException when an error occurs working with the database.
     * @return queryExecId: Returns the query execution id.
     **/
    @Deprecated
    public Long insertQueryDetails(String xQuery, String query_type,
                                   String ipAddress, Long projectId, Long queryId, Long userId)
    throws DAOException, SQLException {
        // Passes a null workflow id, so the full overload leaves WORKFLOW_ID out of both the
        // column list and the value list.
        return insertQueryDetails(xQuery, query_type, ipAddress, projectId,
                                  queryId, userId, null);
    }

    /**
     * Inserts one QUERY_EXECUTION_LOG row and returns the key the database generates for
     * QUERY_EXECUTION_ID, or -1 when no key is returned. insertCountQuery and insertDataQuery
     * depend on this id to link their own rows.
     */
    public Long insertQueryDetails(String xQuery, String query_type,
                                   String ipAddress, Long projectId, Long queryId, Long userId, Long workFlowId)
    throws DAOException, SQLException {

        JDBCDAO jdbcDao = null;
        ResultSet rs = null;
        Long queryExecId = -1L;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            // Single quotes in the query text are doubled so it can sit inside a quoted SQL
            // literal. A null xQuery throws NullPointerException here, after the DAO is open, so
            // finally still commits and closes it.
            xQuery = xQuery.replaceAll("'", "''");
            StringBuilder query = new StringBuilder();
            query.append("INSERT INTO ").append("QUERY_EXECUTION_LOG")
                    .append("(").append("QUERY_EXECUTION_ID").append(",")
                    .append("XQUERY_STRING").append(",")
                    .append("QUERY_TYPE").append(",")
                    .append("CREATION_TIME").append(",")
                    .append("IP_ADDRESS").append(",")
                    .append("PROJECT_ID").append(",")
                    .append("QUERY_ID").append(",")
                    .append("USER_ID").append(",")
                    .append("QUERY_STATUS");
            // The column names and values must line up by position. WORKFLOW_ID is added in both
            // lists under the same null test, here and below, so leaving one out would shift every
            // later value.
            if (workFlowId != null) {
                query.append(",")
                        .append("WORKFLOW_ID");
            }
            // The keyword default makes the database assign QUERY_EXECUTION_ID. CREATION_TIME is
            // the current Timestamp in its toString form, yyyy-mm-dd hh:mm:ss.f. The status starts
            // as "Generating Query", one of the three values getExecutionIdQueryString treats as
            // active. Null project, query or user ids are written as the SQL word null.
            query.append(" ) VALUES ( ")
                    .append("default")
                    .append(",'").append(xQuery)
                    .append("','").append(escapeQuotes(query_type))
                    .append("','").append(new Timestamp(new Date().getTime()))
                    .append("','").append(escapeQuotes(ipAddress))
                    .append("',").append(projectId)
                    .append(",").append(queryId)
                    .append(",").append(userId)
                    .append(",'").append("Generating Query")
                    .append("'");
            if (workFlowId != null) {
                query.append(",")
                        .append(workFlowId);
            }

            query.append(")");

            // The StatementData returned by the DAO carries the generated keys of this insert.
            StatementData stmtData = jdbcDao
                    .executeUpdate(query.toString());
            rs = stmtData.getGeneratedKeys();
            // Only one row is inserted, so at most one key is expected. If none comes back,
            // queryExecId keeps its -1 default.
            while (rs.next()) {
                queryExecId = rs.getLong(1);
            }

            // Used only for logging; types other than C and D log nothing. A null query_type would
            // throw here, after the row has already been inserted.
            if (query_type.equalsIgnoreCase("C")) {
                logger
                        .info("GET COUNT QUERY :: automatically generated key value = "
                                      + queryExecId);
            } else if (query_type.equalsIgnoreCase("D")) {
                logger
                        .info("GET DATA QUERY :: automatically generated key value = "
                                      + queryExecId);
            }

        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            // Committing here makes the new row visible to the separate connections that
            // insertCountQuery, insertDataQuery and later status updates open.
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return queryExecId;
    }

    /**
     * To get the status and final count of query execution.
     *
     * @param queryExecId:Represents the count query execution id.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     * @throws DAOException: Wrapper around JDBCDAO methods which throws
     * DAOException when an error occurs working with the database.
     * @return Count : Returns the object of Count class which has
     * fields as query status and count.
     **/
    public Count getCount(Long queryExecId)
    throws SQLException, DAOException {
        // If no row matches, the returned Count holds 0 and an empty status rather than null.
        Count count = new Count();
        Long actualCount = 0L;
        String status = "";
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;

        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            // Both tables are filtered by the same id, so the cross join normally yields a single
            // row with the count from one table and the status from the other. If several rows
            // came back, the loop would keep the last.
            String query = "SELECT QUERY_COUNT,QUERY_STATUS from "
                    + "COUNT_QUERY_EXECUTION_LOG cqel,"
                    + "QUERY_EXECUTION_LOG qel where "
                    + "cqel.COUNT_QUERY_EXECUTION_ID= "
                    + queryExecId + " and "
                    + "qel." + "QUERY_EXECUTION_ID" + " ="
                    + queryExecId;
            rs = jdbcDao.getQueryResultSet(query);
            while (rs.next()) {

                actualCount = rs.getLong(1);
                status = rs.getString(2);
            }

            count.setCount(actualCount);
            count.setQueryExectionId(queryExecId);
            count.setStatus(status);
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            // This read-only lookup closes its result set but, unlike the other methods, does not
            // commit.
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return count;
    }

    /**
     * To update a count using the given statement.
     *
     * @param count: Represents the query count for which count has to be
     *               updated.
     * @param statement: Represents the type Prepared Statement which is
     *  used to execute the update.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     **/
    public void updateCount(Long count, PreparedStatement statement)
    throws SQLException {
        // Binds only parameter 1; the statement's SQL and the row it targets are fixed by the
        // caller. A null count throws NullPointerException when it is unboxed.
        statement.setLong(1, count.longValue());
        statement.executeUpdate();
    }

    public void insertSecurityLog(Long queryExecId, String securityCode) {
    }

    public Long insertDataQuery(CiderQuery ciderQuery, Long countQueryExecId)
    throws SQLException, DAOException {
        // Follows the same two-step pattern as insertCountQuery. The parent row is always written
        // with type "D", with no instanceof test, and its committed id is linked to the given
        // count execution id.
        Long dataQueryExecId = -1L;
        JDBCDAO jdbcDao = null;

        try {
            dataQueryExecId = CIDERITableManager.getInstance()
                    .insertQueryDetails(ciderQuery.getQueryString(),
                                        "D",
                                        ciderQuery.getIpAddress(),
                                        ciderQuery.getProjectId(),
                                        ciderQuery.getQuery().getId(),
                                        ciderQuery.getUserId(),
                                        ciderQuery.getWorkFlowId());
            jdbcDao = DAOUtil.getJDBCDAO(null);

            StringBuffer query = new StringBuffer(256);
            // DOWNLOAD_FLAG starts as 'N'; updateDownloadFlag later switches it to 'Y' for this
            // data execution id.
            query.append("INSERT INTO ").append("DATA_QUERY_EXECUTION_LOG")
                    .append('(').append("COUNT_QUERY_EXECUTION_ID").append(
                    ',').append("DATA_QUERY_EXECUTION_ID")
                    .append(',').append("DOWNLOAD_FLAG").append(
                    ") VALUES (").append(countQueryExecId).append(',')
                    .append(dataQueryExecId)
                    .append(",'N')");
            jdbcDao.executeUpdate(query.toString());
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return dataQueryExecId;
    }

    /**
     * To insert an iTable PK id using the given statement.
     *
     * @param  itablePKId : Represents the itable PK id.
     * @param  statement:  Represents the type Prepared Statement which is
     *  used to execute the update.
     * @throws SQLException: Wrapper around JDBCDAO.executeUpdate which
     * throws SQLException when an error occurs accessing the database.
     **/
    public void insertViewFlag(Long itablePKId, PreparedStatement statement)
    throws SQLException {
        try {
            // A null itablePKId throws NullPointerException, which is not an SQLException, so it
            // escapes without being logged.
            statement.setLong(1, itablePKId.longValue());
            statement.executeUpdate();
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        }
    }

    @Override
    public Map<Long, Long> getLatestExecutionCountId(Long queryId, Long userId, Long workflowId, Long projectId) throws SQLException,
            DAOException {

        // Maps each QUERY_ID to its highest COUNT_QUERY_EXECUTION_ID for the user, within the
        // optional query, workflow and project filters.
        Map<Long, Long> latestExecId = new HashMap<Long, Long>();
        ResultSet resultSet = null;
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getLatestExecutionCountIdQueryString(queryId,
                                                                userId, workflowId, projectId);
            resultSet = jdbcDao.getQueryResultSet(query);
            Long execId = 0L;
            long rsQueryId = 0L;
            // The SQL groups by query, project, user and workflow, so one QUERY_ID can appear in
            // several rows, for example once per workflow when workflowId is null. The loop keeps
            // the largest id per query. Rows (15,7), (22,7) and (9,8) give {7=22, 8=9}; column 1
            // is the MAX id and column 2 is QUERY_ID.
            while (resultSet.next()) {
                rsQueryId = resultSet.getLong(2);
                execId = resultSet.getLong(1);
                Long previousExecId = latestExecId.get(rsQueryId);
                if (previousExecId == null || previousExecId < execId) {
                    latestExecId.put(rsQueryId, execId);
                }
            }
            // Returning from inside try still runs finally, so the commit and both closes happen
            // before the caller receives the map.
            return latestExecId;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (resultSet != null) {
                resultSet.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
    }

    public Set<Long> preExecutedQueries(Long queryId, Long userId,
                                        Long workflowId, Long projectId) throws SQLException, DAOException {
        // Holds the QUERY_IDs whose latest count execution is still active or completed; the set
        // drops duplicates when one query has several groups.
        Set<Long> preExecutedQueries = new HashSet<Long>();
        ResultSet resultSet = null;
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getExecutionIdQueryString(null, userId,
                                                     workflowId, projectId);
            resultSet = jdbcDao.getQueryResultSet(query);
            while (resultSet.next()) {
                preExecutedQueries.add(resultSet.getLong(1));
            }
            return preExecutedQueries;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (resultSet != null) {
                resultSet.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
    }

    /**
     * The result selects MAX(COUNT_QUERY_EXECUTION_ID) and QUERY_ID over count runs joined to
     * their parent log rows. USER_ID is always filtered, and a null userId becomes "= null", which
     * matches no row.
     */
    private String getLatestExecutionCountIdQueryString(Long queryId,
                                                        Long userId, Long workflowId, Long projectId) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append(" MAX(")
                .append("COUNT_QUERY_EXECUTION_ID").append(")").append(" ,")
                .append("QUERY_ID").append(" from ")
                .append("COUNT_QUERY_EXECUTION_LOG").append(" INNER JOIN ")
                .append("QUERY_EXECUTION_LOG").append(" ON ")
                .append("QUERY_EXECUTION_ID").append(" = ")
                .append("COUNT_QUERY_EXECUTION_ID").append(" where ")
                .append("USER_ID").append(" = ").append(userId);

        // Query and workflow filters are added only when non-null; leaving one out widens the
        // match to every value of that column.
        if (queryId != null) {
            query.append(" and ").append("QUERY_ID").append(" = ").append(
                    queryId);
        }
        if (workflowId != null) {
            query.append(" and ").append("WORKFLOW_ID").append(" = ").append(
                    workflowId);
        }
        // A project id of null, 0 or any negative value selects rows with no project, stored
        // either as NULL or as -1. For example, projectId 0 appends "( PROJECT_ID is null OR
        // PROJECT_ID = -1 )".
        if (projectId != null && projectId > 0) {
            query.append(" and ").append("PROJECT_ID").append(" = ").append(
                    projectId);
        } else {
            query.append(" and ").append(" ( ").append("PROJECT_ID").append(
                    " ").append("is null").append(" OR ").append(
                    "PROJECT_ID").append(" = ").append("-1").append(" ) ");
        }
        // Only count runs are considered, and grouping by all four columns gives one MAX per
        // query, project, user and workflow combination.
        query.append(" and ").append("QUERY_TYPE").append(" = ").append(
                "'C'").append(" GROUP BY ").append("QUERY_ID").append(" ,")
                .append("PROJECT_ID").append(" ,").append("USER_ID").append(
                        " ,").append("WORKFLOW_ID");

        logger.debug("Query string - " + query.toString());
        return query.toString();
    }

    /**
     * The inner subquery finds the latest count execution for each group, like
     * getLatestExecutionCountIdQueryString but with WORKFLOW_ID always compared. The outer query
     * returns the QUERY_ID of those executions, and only when their status is in the list below.
     */
    private String getExecutionIdQueryString(Long queryId, Long userId,
                                             Long workflowId, Long projectId) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append("QUERY_ID").append(" from ").append(
                "QUERY_EXECUTION_LOG").append(" where ").append(
                "QUERY_EXECUTION_ID").append(" ").append("in").append(
                " ").append("(").append("SELECT ").append(" MAX(").append(
                "COUNT_QUERY_EXECUTION_ID").append(")").append(" ")
                .append(" as ").append(" ").append(
                "COUNT_QUERY_EXECUTION_ID").append(" from ").append(
                "COUNT_QUERY_EXECUTION_LOG").append(" INNER JOIN ").append(
                "QUERY_EXECUTION_LOG").append(" ON ")
                .append("QUERY_EXECUTION_ID").append(" = ").append(
                "COUNT_QUERY_EXECUTION_ID")
                .append(" where ").append("USER_ID").append(" = ")
                .append(userId) .append(" and ").append("WORKFLOW_ID")
                .append(" = ").append(workflowId);

        // Uses the same project rule as above: a missing or non-positive id matches NULL or -1
        // projects.
        if (projectId != null && projectId > 0) {
            query.append(" and ").append("PROJECT_ID").append(" = ").append(
                    projectId);
        } else {
            query.append(" and ").append(" ( ").append("PROJECT_ID").append(
                    " ").append("is null").append(" OR ").append(
                    "PROJECT_ID").append(" = ").append("-1").append(" ) ");
        }

        query.append(" and ").append("QUERY_TYPE").append(" = ").append(
                "'C'").append(" GROUP BY ").append("QUERY_ID").append(" ,")
                .append("PROJECT_ID").append(" ,").append("USER_ID").append(
                        " ,").append("WORKFLOW_ID");

        // Closes the IN subquery, so the status filter that follows applies to the outer
        // QUERY_EXECUTION_LOG row.
        query.append(")");

        // Only the newest execution of each group is tested. A query whose latest run has some
        // other status is left out even if an earlier run was Completed.
        query
                .append(" and (")
                .append("QUERY_STATUS")
                .append("=")
                .append("'Completed'")
                .append(" OR ")
                .append("QUERY_STATUS")
                .append("=")
                .append("'In Progress'")
                .append(" OR ")
                .append("QUERY_STATUS")
                .append("=")
                .append("'Generating Query'")
                .append(")");

        logger.debug("Query string - " + query.toString());
        return query.toString();
    }

    public Long getLatestProjectId(Long workflowId, Long userId)
    throws SQLException, DAOException {

        // Stays -1 when no row is found. When a row is found, getLong turns a NULL PROJECT_ID into
        // 0 rather than -1.
        Long latestExecId = -1L;
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getLatestProjectIdQueryString(workflowId, userId);
            rs = jdbcDao.getQueryResultSet(query);
            // Only the first row is read. If several log rows share the maximum creation time,
            // DISTINCT can return more than one project, and which one comes first is not fixed.
            if (rs.next()) {
                latestExecId = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }

        return latestExecId;
    }

    private String getLatestProjectIdQueryString(Long workflowId, Long userId) {
        StringBuilder query = new StringBuilder();
        // The subquery finds the newest CREATION_TIME among this user's count runs in the
        // workflow. The outer query then returns the project of any log row carrying exactly that
        // timestamp.
        query.append("select distinct ").append("PROJECT_ID").append(" from ")
                .append("QUERY_EXECUTION_LOG").append(" where ").append(
                "CREATION_TIME").append(" = ").append(" ( ")
                .append("SELECT ").append(" MAX(").append("CREATION_TIME")
                .append(")") .append(" from ").append(
                "COUNT_QUERY_EXECUTION_LOG").append(" INNER JOIN ").append(
                "QUERY_EXECUTION_LOG").append(" ON ").append(
                "QUERY_EXECUTION_ID").append(" = ").append(
                "COUNT_QUERY_EXECUTION_ID").append(" where ").append(
                "USER_ID").append(" = ").append(userId).append(" and ")
                .append("WORKFLOW_ID").append(" = ").append(workflowId)
                .append(" and ").append("QUERY_TYPE").append(" = ").append(
                "'C'").append(" ) ");

        logger.debug("Query string - " + query.toString());
        return query.toString();
    }

    public static Long getCountQueryId(Long countQueryExecId)
    throws SQLException, DAOException {
        // Returns null when no row has this id. Because getLong maps SQL NULL to 0, a row with a
        // NULL QUERY_ID gives 0.
        Long queryId = null;
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;

        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = "SELECT QUERY_ID from QUERY_EXECUTION_LOG where "
                    + "QUERY_EXECUTION_ID= " + countQueryExecId;
            rs = jdbcDao.getQueryResultSet(query);
            while (rs.next()) {
                queryId = rs.getLong(1);
            }

        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return queryId;
    }

    public static Long getProjectId(Long dataQueryExecId)
    throws SQLException, DAOException {
        // Returns null when no row has the id, and 0 when the row's PROJECT_ID is NULL, since
        // getLong maps SQL NULL to 0.
        Long projectId = null;
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;

        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = "SELECT PROJECT_ID from QUERY_EXECUTION_LOG where "
                    + "QUERY_EXECUTION_ID= " + dataQueryExecId;
            rs = jdbcDao.getQueryResultSet(query);
            while (rs.next()) {
                projectId = rs.getLong(1);
            }

        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return projectId;
    }

    public static Long getWorkflowId(Long dataQueryExecId)
    throws SQLException, DAOException {
        // Returns null when no row matches. A row whose WORKFLOW_ID is NULL gives 0, not null,
        // because of getLong.
        Long workflowId = null;
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;

        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = "SELECT WORKFLOW_ID from QUERY_EXECUTION_LOG where "
                    + "QUERY_EXECUTION_ID= " + dataQueryExecId;
            rs = jdbcDao.getQueryResultSet(query);
            while (rs.next()) {
                workflowId = rs.getLong(1);
            }

        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return workflowId;
    }

    public Map<Long, Date> getDateForLatestExecution(
            Collection<Long> queryExecutionIdsList) throws SQLException,
            DAOException {
        // Maps each execution id to its CREATION_TIME; ids with no matching row are simply missing
        // from the map.
        Map<Long, Date> latestExecDate = new HashMap<Long, Date>();
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getLatestExecutionDateQueryString(queryExecutionIdsList);
            rs = jdbcDao.getQueryResultSet(query);
            Long execId = 0L;
            while (rs.next()) {
                execId = rs.getLong(1);
                latestExecDate.put(execId, rs.getTimestamp(2));
            }
            return latestExecDate;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }

    }

    /**
     * Function used to get created & finish time for particular query
     * execution id.
     *
     * @param queryExecutionId : Query execution id which should match with value in column.
     * @return List of Date having created date at position 0 and finish time at position 1.
     * @throws SQLException
     * @throws DAOException
     */
    public List<Date> getDateForLatestExecution(Long queryExecutionId)
    throws SQLException, DAOException {
        List<Date> startFinishTime = new ArrayList<Date>();

        ResultSet rs = null;
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getLatestExecutionDateQueryString(queryExecutionId);
            rs = jdbcDao.getQueryResultSet(query);
            while (rs.next()) {
                // Each matching row adds two entries, so one row gives [creation, finish].
                // FINISH_TIME is null until updateFinishTime has run, and the list is empty when
                // the id is unknown.
                startFinishTime.add(rs.getTimestamp(1));
                startFinishTime.add(rs.getTimestamp(2));
            }
            return startFinishTime;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
    }

    private String getLatestExecutionDateQueryString(Long queryExecutionId) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append("CREATION_TIME").append(" ,").append(
                "FINISH_TIME").append(" from ").append(
                "QUERY_EXECUTION_LOG").append(" where ").append(
                "QUERY_EXECUTION_ID").append(" ").append(" = ").append(
                queryExecutionId);

        logger.debug("Query string - " + query.toString());

        return query.toString();
    }

    private String getLatestExecutionDateQueryString(
            Collection<Long> queryExecutionIdsList) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT ").append("QUERY_EXECUTION_ID").append(" ,")
                .append("CREATION_TIME").append(" from ").append(
                "QUERY_EXECUTION_LOG").append(" where ").append(
                "QUERY_EXECUTION_ID").append(" ").append("in");
        StringBuffer executionIdString = new StringBuffer();
        query.append(" ");
        executionIdString.append('(');
        // Each id is followed by a comma, and the last comma is removed below. The ids [4, 9]
        // become "(4,9," and then "(4,9)".
        for (Long executionId : queryExecutionIdsList) {
            executionIdString.append(executionId).append(',');
        }
        // With an empty collection no comma exists, lastIndexOf returns -1, and deleteCharAt
        // throws StringIndexOutOfBoundsException, so callers must pass at least one id.
        executionIdString.deleteCharAt(executionIdString.lastIndexOf(","));
        executionIdString.append(')');
        query.append(" ").append(executionIdString.toString());

        logger.debug("Query string - " + query.toString());
        return query.toString();
    }

    @Override
    public Map<Long, Long> getLatestProjectIdForQuery(Long queryId, Long userId)
    throws SQLException, DAOException {
        ResultSet rs = null;
        JDBCDAO jdbcDao = null;
        // Keyed by QUERY_EXECUTION_ID (column 2) with PROJECT_ID (column 1) as the value. It holds
        // at most one entry, taken from the first row, and is empty when nothing matches.
        Map<Long, Long> excutionAndProjectIdMap = new HashMap<Long, Long>();
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            String query = getLatestProjectIdForQueryString(queryId, userId);
            rs = jdbcDao.getQueryResultSet(query);
            if (rs.next()) {
                excutionAndProjectIdMap.put(rs.getLong(2), rs.getLong(1));
            }
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            if (rs != null) {
                rs.close();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
        return excutionAndProjectIdMap;
    }

    private String getLatestProjectIdForQueryString(Long queryId, Long userId) {
        StringBuilder query = new StringBuilder();
        // The subquery is limited to this user's count runs of the given query that have no
        // workflow. The outer query returns every log row stamped with that newest creation time.
        query.append("select distinct ").append("PROJECT_ID").append(',')
                .append("QUERY_EXECUTION_ID").append(" from ").append(
                "QUERY_EXECUTION_LOG").append(" where ").append(
                "CREATION_TIME").append(" = ").append(" ( ")
                .append("SELECT ").append(" MAX(").append("CREATION_TIME")
                .append(")") .append(" from ").append(
                "COUNT_QUERY_EXECUTION_LOG").append(" INNER JOIN ").append(
                "QUERY_EXECUTION_LOG").append(" ON ").append(
                "QUERY_EXECUTION_ID").append(" = ").append(
                "COUNT_QUERY_EXECUTION_ID").append(" where ").append(
                "USER_ID").append(" = ").append(userId).append(" and ")
                .append("QUERY_ID").append(" = ").append(queryId).append(
                " and ").append("WORKFLOW_ID").append(" ").append("IS")
                .append(" ").append("NULL").append(" and ").append(
                "QUERY_TYPE").append(" = ").append("'C'").append(" ) ");

        logger.debug("Query string - " + query.toString());
        return query.toString();
    }

    public void updateFinishTime(Long queryExeId, String type)
    throws DAOException {
        JDBCDAO jdbcDao = null;
        try {
            jdbcDao = DAOUtil.getJDBCDAO(null);
            // The current time is written as a quoted timestamp literal. The QUERY_TYPE condition
            // updates the row only when its stored type matches, for example "C" for a count run.
            // A null queryExeId throws NullPointerException on longValue before any SQL runs.
            final String query = "UPDATE QUERY_EXECUTION_LOG set FINISH_TIME = '"
                    + new Timestamp(new Date().getTime()) + "'" + " where "
                    + "QUERY_EXECUTION_ID" + " = " + queryExeId.longValue()
                    + " and " + " " + "QUERY_TYPE" + " = " + "'" + escapeQuotes(type) + "'";
            jdbcDao.executeUpdate(query);
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
    }

    public void updateDownloadFlag(Long dataQueryExecId) throws DAOException {
        JDBCDAO jdbcDao = null;
        try {

            jdbcDao = DAOUtil.getJDBCDAO(null);

            // Sets the flag on every data log row linked to this data execution id; a null id
            // becomes "=null" and matches nothing.
            final String query = "UPDATE DATA_QUERY_EXECUTION_LOG SET "
                    + "DOWNLOAD_FLAG='Y' WHERE "
                    + "DATA_QUERY_EXECUTION_ID="
                    + dataQueryExecId;
            jdbcDao.executeUpdate(query);
        } catch (DAOException ex) {
            logger.error(ex.getMessage(), ex);
            throw ex;
        } finally {
            if (jdbcDao != null) {
                jdbcDao.commit();
            }
            DAOUtil.closeJDBCDAO(jdbcDao);
        }
    }

    /**
     * Returns the same shared object as getInstance, typed as the base ITableManager.
     */
    public static ITableManager getInstance_2() {
        return getInstance();
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; "it's" becomes
     * "it''s". Null is returned as null, which the callers then append as the text null inside the
     * quotes.
     */
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
