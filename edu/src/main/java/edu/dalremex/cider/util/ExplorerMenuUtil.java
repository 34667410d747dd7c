package edu.dalremex.cider.util;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.util.logger.LoggerConfig;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Builds the explorer menu links and fills in their counts.
 */
public class ExplorerMenuUtil extends AbstractMainMenuUtil
{
    /**
     * logger used for Logs.
     */
    private static final Logger logger = LoggerConfig
            .getConfiguredLogger(ExplorerMenuUtil.class);
    /**
     * After login , here the user is checked for its roles and if there are
     * details found in xml for the link for user then the link will be added as
     * branch to the element and user gets access to it. else not
     *
     * @param userName
     *            userName logs in and gets its privileges .
     * @param child
     *            a child node it is to be checked or not.
     * @return boolean true if it is to be added.
     */
    @Override
    public boolean addBranch(String userName, Element child)
    {
        boolean isToAdd = false;
        // DOM getAttribute returns "" for a missing attribute, so unmarked children are never
        // added. Marked ones are added only if the user holds the CSM privilege named on the
        // element.
        if (child.getAttribute("show-as-explorer-links").equals("true"))
        {
            isToAdd = CiderUtility.hasPrivilege(
                    child.getAttribute("csm-privilege-name"), userName);
        }
        return isToAdd;
    }
    /**
     * UpdateBranch the element if required.
     *
     * @param element
     *            the element to be updated.
     */
    @Override
    public void updateBranch(Element element)
    {
        // Only elements that already carry a count attribute are updated.
        if (element == null || !element.hasAttribute("count"))
        {
            return;
        }

        element.setAttribute("count", getCount(element.getAttribute("name"))
                + "");
    }

    /**
     * Gets the count.
     *
     * @param name
     *            the name
     *
     * @return the count
     */
    private int getCount(String name)
    {
        int count = 0;
        try
        {
            // Null, blank or unlisted names give 0, and "AuditReports" is fixed at 10. The names
            // are distinct, so at most one branch assigns.
            if (name == null || 	name.trim().equals(""))
            {
                return count;
            }
            if ("MyProjects".equals(name))
            {
                count = ExplorerUtil.getMyProjectsCount(SessionUtil.getSessionData());
            }
            if ("MyQueries".equals(name))
            {
                count = ExplorerUtil.getMyQueriesCount(SessionUtil.getSessionData());
            }
            if ("RecentQueries".equals(name))
            {
                count = ExplorerUtil.getRecentQueriesCount(SessionUtil.getSessionData());
            }
            if ("SharedQueries".equals(name))
            {
                count = ExplorerUtil.getSharedQueriesCount(SessionUtil.getSessionData());
            }
            if ("MyWorkflows".equals(name))
            {
                count = ExplorerUtil.getMyWorkflowsCount(SessionUtil.getSessionData());
            }
            if ("AuditReports".equals(name))
            {
                count = 10;
            }
        }

        catch (CiderSystemException ciderSystemException)
        {
            // A failed lookup is logged at debug level only, and the count stays 0.
            logger.debug(ciderSystemException.getMessage(),ciderSystemException);
        }

        return count;
    }
}
