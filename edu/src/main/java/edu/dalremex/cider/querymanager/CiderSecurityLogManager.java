/*
 * Writes one row to QUERY_SECURITY_LOG per call, pairing a query execution id with a security
 * code. Each call uses its own JDBC DAO, which is committed and closed on every path.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.JDBCDAO;
import edu.dalremex.dao.exception.DAOException;

import org.apache.log4j.Logger;

/**
 * Inserts query security log entries.
 */
public class CiderSecurityLogManager {

	/**
	 * Logger.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(CiderSecurityLogManager.class);
	
	/**
	 * @param queryExecId user query execution id
	 * @param securityCode security code to log
	 */
	 public void insertSecurityLog(Long queryExecId,String securityCode){
		 JDBCDAO jdbcDao = null;
		 try{
		 jdbcDao = DAOUtil.getJDBCDAO(null);
		 StringBuilder query = new StringBuilder();
		 query.append("INSERT INTO ").append("QUERY_SECURITY_LOG").append("(")
			 .append("QUERY_EXECUTION_ID").append(",").append("SECURITY_CODE")
			 .append(") VALUES (").append(queryExecId).append(",'")
			 .append(securityCode == null ? null : securityCode.replace("'", "''")).append("')");
		 jdbcDao.executeUpdate(query.toString());
		 }catch (DAOException daoException) {
			logger.error(daoException.getMessage(), daoException);
			} finally {
			try {
				if (jdbcDao != null) {
					try {
						// Commit runs before close, and close still runs if commit throws.
						jdbcDao.commit();
					} finally {
						DAOUtil.closeJDBCDAO(jdbcDao);
					}
				}
			} catch (DAOException daoException) {
				logger.error(daoException.getMessage(), daoException);
			}
		}
	 
	 }
}
