/*
 * Stand-in for the query engine's export thread: writes the results of the exported data query
 * ("abstractQuery" of the export details) to <exportFolder>/<getFileName>.csv through the data query
 * execution class named by Variables.dataQueryExecutionClassName, zips it to <name>.zip, then calls
 * postProcess; any failure goes to handleException.
 */
package edu.dalremex.query.exportmanager;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.datahandler.DataHandlerParameter;
import edu.dalremex.common.datahandler.HandlerTypeEnum;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.query.queryexecutionmanager.DataQueryExecution;
import edu.dalremex.query.util.global.Variables;
import edu.dalremex.query.viewmanager.ViewType;

import java.io.File;

import org.apache.log4j.Logger;

public abstract class AbstractExportDataThread implements Runnable
{
	private static final Logger LOGGER = Logger.getLogger(AbstractExportDataThread.class);

	protected final ExportDataObject exportDataObject;

	protected final SessionDataBean sessionDataBean;

	public AbstractExportDataThread(ExportDataObject exportDataObject, SessionDataBean sessionDataBean)
	{
		this.exportDataObject = exportDataObject;
		this.sessionDataBean = sessionDataBean;
	}

	public void run()
	{
		try
		{
			String fileName = getFileName(exportDataObject);
			AbstractQuery query = (AbstractQuery) exportDataObject.getExportObjectDetails().get("abstractQuery");
			DataQueryExecution execution = (DataQueryExecution) Class.forName(
					Variables.dataQueryExecutionClassName).getConstructor(AbstractQuery.class,
					Long.class, ViewType.class).newInstance(query, query.getQueryExecId(), ViewType.EXPORT_VIEW);
			File folder = new File(Variables.exportFolder);
			folder.mkdirs();
			String csvName = fileName + ".csv";
			execution.executeForExport(HandlerTypeEnum.CSV, new DataHandlerParameter(),
					new File(folder, csvName).getPath());
			ExportUtility.createZip(folder.getPath(), csvName, fileName + ".zip");
			new File(folder, csvName).delete();
			exportDataObject.getExportObjectDetails().put("exportFile",
					new File(folder, fileName + ".zip").getPath());
			postProcess(exportDataObject, sessionDataBean);
		}
		catch (Exception e)
		{
			LOGGER.error(e.getMessage(), e);
			try
			{
				handleException(exportDataObject, e);
			}
			catch (Exception e2)
			{
				LOGGER.error(e2.getMessage(), e2);
			}
		}
	}

	/** Name of the exported file, without extension. */
	protected abstract String getFileName(ExportDataObject exportDataObject);

	/** Runs after the file is written. */
	protected abstract void postProcess(ExportDataObject exportDataObject, SessionDataBean sessionDataBean)
			throws BizLogicException;

	/** Runs when the export failed. */
	protected abstract void handleException(ExportDataObject exportDataObject, Exception exception)
			throws Exception;
}
