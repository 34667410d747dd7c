/*
 * Builds the IRB audit report for one project. The project id comes from the report parameters,
 * the project is loaded, and its first IRB protocol becomes a single data row. getReportData
 * writes the title, a blank row, the column header and another blank row, then the data row, so
 * the values list must stay in the same order as the header columns. Write failures are wrapped in
 * CiderSystemException, while a failed project lookup is logged and passed up unchanged.
 */
package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderInterface;
import edu.dalremex.cider.util.global.CiderInterfaceImpl;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class IrbReportGeneratorTheard extends AbstractAuditReportGeneratorThread
{
    private static final Logger LOGGER = LoggerConfig
            .getConfiguredLogger(IrbReportGeneratorTheard.class);

    @Override
    public void getReportData(AbstractDataHandler ouputFilePath) throws CiderSystemException
    {
        try
        {
            Project project = getProject();
            // Only the first protocol that the collection's iterator yields is reported, and any
            // others in the set are ignored.
            IrbProtocols irbProtocol = project.getIrbProtocols().iterator().next();

            // The header rows are written before the data row is built, so they appear first in
            // the output.
            addHeaderForReport(ouputFilePath);
            List<Object> irbDetailsList = getProjectIRBDetailsList(irbProtocol);

            ouputFilePath.appendData(irbDetailsList);
        }
        catch (IOException ioException)
        {
            // Write errors are rethrown, so the caller marks the request FAILED.
            LOGGER.debug(ioException.getMessage(), ioException);
            throw new CiderSystemException(ioException);
        }
    }

    /**
     * Values are in the same order as addHeaderColumns. Dates print as MM-dd-yyyy, so 4 March 2010
     * becomes "03-04-2010"; a date left out stays empty.
     */
    private List<Object> getProjectIRBDetailsList(IrbProtocols irbProtocol)
    {
        String irbId = irbProtocol.getIrbId();
        Date irbStartDate = irbProtocol.getStartDate();
        Date irbEndDate = irbProtocol.getEndDate();

        // A new formatter is made on each call, so no SimpleDateFormat instance (a class that is
        // not thread-safe) is shared between report threads.
        DateFormat formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

        String irbStatus = irbProtocol.getStatus();
        String privilege = irbProtocol.getDataViewPrivilege();
        StringBuffer irbFacilities = getIRBFacilities(irbProtocol);

        List<Object> irbDetailsList = new ArrayList<Object>();

        irbDetailsList.add(irbId);
        irbDetailsList.add(irbStartDate == null ? "" : formatter.format(irbStartDate));
        irbDetailsList.add(irbEndDate == null ? "" : formatter.format(irbEndDate));
        irbDetailsList.add(irbStatus);
        irbDetailsList.add(privilege);
        irbDetailsList.add(irbFacilities.toString());
        return irbDetailsList;
    }

    /**
     * Adds "; " after every facility name, so facilities A and B give "A; B; " with a trailing
     * separator, and an empty collection gives an empty string.
     */
    private StringBuffer getIRBFacilities(IrbProtocols irbProtocol)
    {
        StringBuffer irbFacilities = new StringBuffer("");
        Collection<Facility> facilityCollection = irbProtocol.getFacilities();
        for (Facility facility : facilityCollection)
        {
            irbFacilities.append(facility.getName());
            irbFacilities.append("; ");
        }
        return irbFacilities;
    }

    /**
     * The empty lists become blank rows that set the title and header apart from the data.
     */
    private void addHeaderForReport(AbstractDataHandler ouputFilePath) throws IOException
    {
        List<Object> blankList = new ArrayList<Object>();
        addReportTitle(ouputFilePath);
        ouputFilePath.appendData(blankList);
        ouputFilePath.appendData(addHeaderColumns());
        ouputFilePath.appendData(blankList);
    }

    /**
     * Six column titles. getProjectIRBDetailsList must add its values in exactly this order.
     */
    private List<Object> addHeaderColumns()
    {
        List<Object> headerColumns = new ArrayList<Object>();
        headerColumns.add("IRB Id");
        headerColumns.add("IRB Start Date");
        headerColumns.add("IRB End Date");
        headerColumns.add("IRB Status");
        headerColumns.add("Privilege");
        headerColumns.add("List of facilities");
        return headerColumns;
    }

    private Project getProject() throws CiderSystemException
    {

        CiderInterface ciderInterface = new CiderInterfaceImpl();
        Long projetId;
        Project project = null;
        try
        {
            // Project_Id must be a decimal number. A missing or non-numeric value makes parseLong
            // throw NumberFormatException, which the catch below does not handle.
            projetId = Long.parseLong(getAuditReportParams().get("Project_Id"));
            project = ciderInterface.getProject(projetId);
        }
        catch (CiderSystemException ciderSystemException)
        {
            // A failed lookup is logged and rethrown.
            LOGGER.debug(ciderSystemException.getMessage(), ciderSystemException);
            throw ciderSystemException;
        }

        return project;
    }
}
