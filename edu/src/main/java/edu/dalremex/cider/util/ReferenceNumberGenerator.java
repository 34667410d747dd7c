/*
 * Hands out increasing reference numbers from one process-wide counter that is seeded from the
 * database. init() reads the referenceNumber of the OptOutRequest with the highest id, or a
 * configured or default start value when no single row comes back, adds one, and stores a new
 * generator in the static field. next() then returns the counter's value and advances it
 * atomically. init() must run before next(), because next() dereferences the static instance.
 * Queries go through executeQuery, which opens a HibernateDAO for each call and closes it in a
 * finally block.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

public final class ReferenceNumberGenerator {

    private static final Logger logger = LoggerConfig.getConfiguredLogger(ReferenceNumberGenerator.class);

    private static ReferenceNumberGenerator numberGenerator = null;

    /**
     * An AtomicLong lets concurrent callers of next() each get a distinct value without locking.
     */
    private final AtomicLong sequenceNumber;

    public static void init() throws CiderSystemException {
        numberGenerator = new ReferenceNumberGenerator(getStartNumber());
    }

    /**
     * getAndIncrement returns the value before incrementing, so the first call after init returns
     * the start number itself.
     */
    public static long next() {
        return numberGenerator.sequenceNumber.getAndIncrement();
    }

    private ReferenceNumberGenerator(final long startNumber) {
        sequenceNumber = new AtomicLong(startNumber);
    }
   
    /**
     * The result is one more than the stored value. For example, if the latest request holds 20500
     * this returns 20501; with no row and no property it returns 11111 + 1 = 11112.
     */
    private static long getStartNumber() throws CiderSystemException {
        long startNumber = getDefaultStartNumber();

        try {
            final String hql = "Select referenceNumber from edu.dalremex.cider.domain.OptOutRequest where id IN "
                    + "(Select max(id) from edu.dalremex.cider.domain.OptOutRequest)";
            List<List<String>> resultCount = executeQuery(hql, null);
            // Only a result of exactly one row replaces the default; a null, empty or multi-row
            // result keeps the configured start.
            if ((resultCount != null) && resultCount.size() == 1) {
                // Appending "" turns the single row value into a string before parsing. A
                // non-numeric value makes Long.parseLong throw NumberFormatException.
                startNumber = Long.parseLong(resultCount.get(0) + "");
            }
        } catch (CiderSystemException ciderSystemException) {
            logger.debug("Unable to retrieve start number for Reference Number for Optout Request from the database. Exceptiton occured.",
                    ciderSystemException);
            // The exception is rethrown after logging, so init fails instead of silently starting
            // from the default.
            throw ciderSystemException;
        }
        return ++startNumber;
    }


    /**
     * Returns null when the query is null; a DAO failure is rethrown. The DAO is closed either way.
     */
    @SuppressWarnings("unchecked")
	public static List executeQuery(String query, SessionDataBean sessionDataBean) throws CiderSystemException {
    	
        List<User> requestList = null;
        int totalRecords = 0;
        HibernateDAO hibernateDAO = null;

        try {
            // The DAO is obtained inside the try, so the finally block closes it even when the
            // query throws.
            hibernateDAO = DAOUtil.getHibernateDAO(null);
            if (query != null) {
                requestList = (List<User>)hibernateDAO.executeQuery(query);
                if (requestList != null) {
                    totalRecords = requestList.size();
                    
                }

            }

        } catch (DAOException e) {
            logger.debug(e.getMessage(), e);
            throw new CiderSystemException(e);
        } finally {
            // closeHibernateDAO logs close failures at debug and swallows them, so a close error
            // never replaces the query result or the original exception.
            closeHibernateDAO(hibernateDAO);
        }
        return requestList;
    }

    private static void closeHibernateDAO(HibernateDAO hibernateDAO) {
        try {
            if (hibernateDAO != null) {
                DAOUtil.closeHibernateDAO(hibernateDAO);
            }
        } catch (DAOException e) {
            logger.debug(e.getStackTrace(), e);
        }
    }
    
    /**
     * Reads the "reference.start.number" property. A missing or blank value falls back to 11111,
     * and a non-numeric value throws NumberFormatException.
     */
    private static long getDefaultStartNumber() {
        long startNum = 11111;
        final String defaultStartNum = XMLPropertyHandler.getValue("reference.start.number");
        if (defaultStartNum != null && !"".equals(defaultStartNum.trim())) {
            startNum = Long.parseLong(defaultStartNum);
        }
        return startNum;
    }
}
