package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.GridUtil;
import edu.dalremex.cider.util.global.RequestType;

import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is an abstract class which defines the methods for constructing the
 * grid xml.
 *
 */
public abstract class AbstractShowGridAction extends AbstractCiderSecureAction {

    /**
     * this method sets the grid xml in the request and calls executeGridAction.
     * @param mapping action mapping
     * @param form actionForm
     * @param request http request
     * @param response http response
     * @return Action forward
     * @throws Exception Exception
     */
    @Override
    public final ActionForward executeSecureAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        String gridXml = getGridXML(request);
        request.setAttribute(getGridXMLName(), gridXml);
        request.setAttribute("resultsPerPageOptions", CiderUtility.getResultsPerPageOptions());
        //execute the gridAction
        ActionForward actionForward = executeGridAction(mapping, form, request, response);

        return actionForward;
    }

    /**
     * Get the grid xml name.
     * @return grid xml name.
     */
    public abstract String getGridXMLName();

    /**
     * Gets the headers of the grid.
     * @return headers of the grid.
     */
    public abstract StringBuffer getHeaderXML(HttpServletRequest request);

    /**
     * Creates and returns the rows of the grid.
     * @return rows of the grid.
     * @throws CiderSystemException
     */
    public StringBuffer getRowXML(HttpServletRequest request) throws CiderSystemException {
        StringBuffer rowXML = new StringBuffer();

        List<Object[]> msgBoardItemsList = (List) processObjects(request);

        int rowCount = 0;

        if (msgBoardItemsList != null) {
            for (Object[] msgBoardItem : msgBoardItemsList) {
                if (msgBoardItem != null) {
                    rowCount++;
                    rowXML.append(GridUtil.getEachRowStartTag(rowCount));
                    addMsgBoardItemToRowXml(rowXML, msgBoardItem);
                    rowXML.append(GridUtil.getEachRowEndTag());
                }
            }
        }
        return rowXML;
    }

    /**
     * Adds msgboard item to current row.
     * @param rowXML row.
     * @param msgBoardItem msg board item.
     */
    private void addMsgBoardItemToRowXml(StringBuffer rowXML, Object[] msgBoardItem) {

        for (Object object : msgBoardItem) {
            if (object == null) {
                rowXML.append(GridUtil.getCellXML(""));
            } else {
                rowXML.append(GridUtil.getCellXML(object.toString()));
            }
        }

    }

    /**
     * Returns the collection of objects shown as the rows of the grid.
     * @return collection of objects shown as the rows of the grid.
     * @throws CiderSystemException Exception
     */
    public abstract Collection processObjects(HttpServletRequest request)
            throws CiderSystemException;

    /**
     * Gets the grid headers & rows xml.
     * @return grid header & rows xml.
     * @throws CiderSystemException Exception
     */
    public StringBuffer getContentXML(HttpServletRequest request) throws CiderSystemException {
        StringBuffer contentXML = new StringBuffer(500);
        StringBuffer headerXML = getHeaderXML(request);
        StringBuffer rowXML = getRowXML(request);
        contentXML.append(headerXML);
        contentXML.append(rowXML);
        request.setAttribute(getXmlHeaderName(), headerXML.toString());
        return contentXML;
    }

    /**
     * Get the xml header name.
     * @return xml header name.
     */
    public abstract String getXmlHeaderName();

    /**
     * Gets the entire xml string for setting in request.
     * @return grid xml string.
     * @throws CiderSystemException Exception.
     */
    public String getGridXML(HttpServletRequest request) throws CiderSystemException {
        StringBuffer gridXML = new StringBuffer(500);

        gridXML.append(GridUtil.getXMLStringDocType());
        gridXML.append(GridUtil.getRowsStartTag());
        gridXML.append(getContentXML(request));
        gridXML.append(GridUtil.getRowsEndTag());

        return gridXML.toString();
    }

    /**
     * Action method for for showing grid.
     * @param mapping action error
     * @param form actionForm
     * @param request http request
     * @param response http response
     * @return ActionForward
     * @throws Exception
     */
    protected abstract ActionForward executeGridAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * @param request http request
     * @param list List of requests
     * @return the total number of different types of requests
     */
    protected int setRequestTypeCount(HttpServletRequest request, List<Object[]> list) {
        int accountRequestCount = 0;
        int projectRequestCount = 0;
        for (Object[] arr : list) {
            if (arr[1].toString().equalsIgnoreCase(RequestType.ACTIVATE_PROJECT.getRequestType())
                    || arr[1].toString().equalsIgnoreCase(
                            RequestType.APPROVE_PROJECT.getRequestType())) {
                projectRequestCount++;
            } else {
                accountRequestCount++;
            }
        }
        request.setAttribute("accountRequestCount", accountRequestCount);
        request.setAttribute("projectRequestCount", projectRequestCount);
        return accountRequestCount + projectRequestCount;
    }

    /**
     * @param request http request
     * @return number of records per page
     */
    protected int getRecordsPerPage(HttpServletRequest request) {
        int maxRecords;
        Object recordsPerPageObj = getSessionAttribute(request, "perPageRecord");
        if (recordsPerPageObj == null) {
            maxRecords = 10;
        } else {
            maxRecords = Integer.parseInt(recordsPerPageObj.toString());
        }
        return maxRecords;
    }

    /**
     * @param request http request object
     * @return The request attribute for page number
     */
    protected int getPageNumber(HttpServletRequest request) {
        int pageNum;
        Object pageNumObj = getSessionAttribute(request, "pageNo");
        if (pageNumObj == null) {
            pageNum = 1;
        } else {
            pageNum = Integer.parseInt(pageNumObj.toString());
        }
        return pageNum;
    }

    /**
     * @param request http request
     * @param attributeName the attribute name to get from session
     * @return the session attribute
     */
    protected Object getSessionAttribute(HttpServletRequest request, String attributeName) {
        Object object = null;
        if (request != null) {
            object = request.getParameter(attributeName);
            if (object == null) {
                object = request.getAttribute(attributeName);
                if (object == null) {
                    object = request.getSession().getAttribute(attributeName);
                }
            }
        }
        return object;

    }

    /**
     * @param request http request
     * @param firstPageNo first page number
     */
    protected void setPagenationRequestAttributes(HttpServletRequest request, int firstPageNo) {
        //set pagination request attributes
        request.setAttribute("firstPageNum", firstPageNo);
        request.setAttribute("numOfPageNums", 5);
        if (firstPageNo + 4 > (Integer) request.getSession().getAttribute("totalPages")) {
            request.setAttribute("lastPageNum", (Integer) request.getSession().getAttribute(
                    "totalPages"));
        } else {
            request.setAttribute("lastPageNum", firstPageNo + 4);
        }
    }

    /**
     * @param request the http request
     * @param maxRecords maximum records for page
     * @param totalPages total records
     * @param pageNum current Page number
     * @param totalRecords total number of records
     */
    protected void setPagenationVarInSession(HttpServletRequest request, int maxRecords,
            int totalPages, int pageNum, int totalRecords) {

        request.getSession().setAttribute("totalPages", totalPages);
        request.getSession().setAttribute("perPageRecord", maxRecords);
        request.getSession().setAttribute("pageNo", pageNum);
        request.getSession().setAttribute("allPages", totalPages);
        request.getSession().setAttribute("totalRes", totalRecords);

    }

    /**
     * @param request http request
     * @param currentPageNo current page number
     * @return first page number
     */
    protected int getFirstPageNumber(HttpServletRequest request, int currentPageNo) {
        int firstPageNo;
        //initialize pagination request parameters
        if (request.getParameter("firstPageNum") == null) {
            if ((currentPageNo % 5) == 0) {
                firstPageNo = currentPageNo - 4;
            } else {
                firstPageNo = currentPageNo - ((currentPageNo % 5) - 1);
            }

        } else {
            firstPageNo = Integer.parseInt(request.getParameter("firstPageNum"));
        }
        if (firstPageNo < 5) {
            firstPageNo = 1;
        }
        return firstPageNo;
    }

    /**
     * @param request http request
     * @return current page number
     */
    protected int getCurrentPageNumber(HttpServletRequest request) {
        int currentPageNo;
        if (request.getSession().getAttribute("pageNo") == null) {
            currentPageNo = 1;
        } else {
            currentPageNo = (Integer) request.getSession().getAttribute("pageNo");
        }
        return currentPageNo;
    }

    /**
     * @param maxRecords maximum records for a page
     * @param totalRequests total requests
     * @return total pages
     */
    protected int getTotalPages(int maxRecords, int totalRequests) {
        int totalPages;
        if (totalRequests > 0) {
            if (totalRequests % maxRecords == 0) {
                totalPages = totalRequests / maxRecords;
            } else {
                totalPages = (totalRequests / maxRecords) + 1;
            }

        } else {
            totalPages = 0;
        }
        return totalPages;
    }

}
