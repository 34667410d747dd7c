/*
 * Builds the active user audit report as rows for the data handler that the base class's run() has
 * already opened. getAllActiveUsers loads every User whose status is "Active". For each user, one
 * row is assembled from three sources: the user entity, the detail map from the
 * DomainAuthenticationManager registered for the user's domain, and a HibernateDAO query for the
 * latest successful login. Any failure along the way is rethrown as a CiderSystemException, which
 * run() passes to handleException.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.DomainAuthenticationManager;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.domain.LoginEvent;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class generates active user report.
 */
public class ActiveUserReportGeneratorThread extends AbstractAuditReportGeneratorThread {
    /**Logger variable for logging.*/
    private static final Logger logger = LoggerConfig.getConfiguredLogger(ActiveUserReportGeneratorThread.class);

    /**
     * Title and header rows are written before the per-user loop, so the file gets its title and
     * header even when no users are found.
     */
    @Override
    public void getReportData(AbstractDataHandler handler) throws CiderSystemException {
        try {
            List<User> activeUserList = getAllActiveUsers();
            addHeaderForReport(handler);
            // A null user list is treated like an empty one, and only the title and header block
            // is written.
            if (activeUserList != null) {
                for (User user : activeUserList) {
                    Timestamp loginTimestamp = getLastSuccessfulTimestamp(user);
                    Map<String, String> userDetailsMap = getUserDetails(user);
                    // The seven columns from the map come first and the two appended below come
                    // last, so each row lines up with the nine header columns in addHeaderColumns;
                    // adding or moving a column means changing both places.
                    List<Object> userDetails = getUserDetailsFromMap(userDetailsMap, user);
                    String activationDateAsStr = getActivationDate(user);
                    String tempTimestamp = "";
                    // A null timestamp means the user has no successful login event, and the last
                    // column is left as an empty string.
                    if (loginTimestamp != null) {
                        tempTimestamp = CiderUtility.removeMilliseconds(loginTimestamp);
                    }
                    userDetails.add(activationDateAsStr);
                    userDetails.add(tempTimestamp);
                    handler.appendData(userDetails);
                }
            }
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            // Every failure, including an IOException from appendData, is wrapped the same way,
            // and the first failing user ends the whole report.
            throw new CiderSystemException(e);
        }
    }

    /**
     * A null creation date gives an empty cell; otherwise the date is written as two-digit month,
     * two-digit day and four-digit year, separated by hyphens.
     */
    private String getActivationDate(User user) {
        Date activationDate = user.getCreatedOn();
        String activationDateAsStr = "";
        if (activationDate != null) {
            activationDateAsStr = new SimpleDateFormat("MM-dd-yyyy",
                    Locale.getDefault()).format(activationDate);
        }
        return activationDateAsStr;
    }

    /**
     * Writes the report parameters as title rows, then a blank row, the column names and another
     * blank row.
     */
    private void addHeaderForReport(AbstractDataHandler handler) throws IOException {
        List<Object> blankList = new ArrayList<Object>();
        addReportTitle(handler);
        handler.appendData(blankList);
        handler.appendData(addHeaderColumns());
        handler.appendData(blankList);
    }

    private List<Object> addHeaderColumns() {
        List<Object> headerColumns = new ArrayList<Object>();
        headerColumns.add("Domain");
        headerColumns.add("User Id");
        headerColumns.add("User Name");
        headerColumns.add("User Role");
        headerColumns.add("Phone Number");
        headerColumns.add("Email Id");
        headerColumns.add("Supervisor Name");
        headerColumns.add(AuditReportConstants.ACTIVATION_DATE);
        headerColumns.add("Last Successful Login Timestamp");
        return headerColumns;
    }

    private List<Object> getUserDetailsFromMap(Map<String, String> userDetails, User user) {
        List<Object> userDetailsList = new ArrayList<Object>();
        userDetailsList.add(user.getDomain().getDomainName());
        userDetailsList.add(user.getDomainUserId());
        // The name is written last name first, for example "Doe, Jane"; a missing entry in the map
        // becomes the text "null" through string concatenation.
        String userName = userDetails.get(CiderConstants.user_last_name) + ", "
                + userDetails.get(CiderConstants.user_first_name);
        userDetailsList.add(userName);
        userDetailsList.add(CiderUtility.getRoleDisplyName(user.getRole()));
        userDetailsList.add(userDetails.get(CiderConstants.user_phone_number));
        userDetailsList.add(userDetails.get(CiderConstants.user_email_id));
        userDetailsList.add(userDetails.get("Supervisor Name"));
        return userDetailsList;
    }

    /**
     * Each call opens its own DAO and closes it in finally, so there is one session per user in
     * the report.
     */
    private Timestamp getLastSuccessfulTimestamp(User user) throws DAOException {
        HibernateDAO hibernateDAO = null;
        Timestamp loginTimestamp = null;
        try {
            hibernateDAO = DAOUtil.getHibernateDAO(null);
            // quotes in the user id are doubled so they stay inside the HQL string literal
            String userLoginId = String.valueOf(user.getDomainUserId()).replace("'", "''");
            List<Object> timestampList = hibernateDAO.executeQuery(
                    "select max(timestamp) from " + LoginEvent.class.getName() + " where  userLoginId = '" + userLoginId
                            + "' and isLoginSuccessful = 1");
            // The max aggregate returns a single row, which holds null when the user has no
            // matching login event.
            if (timestampList != null && !timestampList.isEmpty()) {
                loginTimestamp = (Timestamp) timestampList.get(0);
            }
        } finally {
            try {
                // A failure while closing is only logged, so a timestamp that was already read is
                // still returned.
                DAOUtil.closeHibernateDAO(hibernateDAO);
            } catch (DAOException ee) {
                logger.debug(ee.getMessage(), ee);
            }
        }
        return loginTimestamp;
    }

    /**
     * Looks up the authentication manager by the user's domain name and asks it for the user's
     * details, then adds a "Supervisor Name" entry to that map.
     */
    private Map<String, String> getUserDetails(User user) throws CiderSystemException {
        DomainAuthenticationManager domainAuthManager = CiderVariables.domainAuthenticationMap.get(user.getDomain()
                .getDomainName());
        String supervisorName = "";
        try {
            Map<String, String> userDetailsMap = domainAuthManager.getUserDetails(user.getDomainUserId(), user.getDomain()
                    .getDomainName());
            User principalInv = user.getPrincipalInvestigator();
            if (principalInv != null) {
                // The principal investigator is reloaded by its id before its domain user id and
                // domain id are read; the display name comes from UserNameCache.
                User principalInves = CiderUtility.getUser(principalInv.getId());
                supervisorName = UserNameCache.getDisplayName(principalInves.getDomainUserId(), principalInves.getDomain()
                        .getId().toString());
            }
            // Users without a principal investigator get an empty supervisor name; this key is
            // read back by getUserDetailsFromMap.
            userDetailsMap.put("Supervisor Name", supervisorName);
            return userDetailsMap;
        } catch (Exception e) {
            logger.debug(e.getMessage(), e);
            throw new CiderSystemException(e);
        }
    }

    /**
     * Asks the business logic for all User rows whose status attribute equals "Active"; a
     * BizLogicException is wrapped as a CiderSystemException.
     */
    private List<User> getAllActiveUsers() throws CiderSystemException {
        try {
            IBizLogic bizLogic = AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(0);
            List<User> activeUserList = bizLogic.retrieve(User.class.getName(), "status",
                    "Active");
            return activeUserList;
        } catch (BizLogicException bizex) {
            logger.debug(bizex.getMessage(), bizex);
            throw new CiderSystemException(bizex);
        }
    }
}
