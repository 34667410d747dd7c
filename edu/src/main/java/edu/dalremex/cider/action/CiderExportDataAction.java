/*
 * Builds a download data request from the query stored under "abstractQuery" in the export
 * object's details, before the export runs. It saves the request through
 * DownloadDataRequestBizLogic and puts it back into the same details map under
 * "downloadDataRequest". If loading the user or inserting the request fails, the failure is logged
 * and the request is still stored.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.bizlogic.DownloadDataRequestBizLogic;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.DownloadDataRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.action.AbstractExportDataAction;
import edu.dalremex.query.exportmanager.ExportDataObject;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Common action for exporting data.
 * 
 */
public class CiderExportDataAction extends AbstractExportDataAction {

	/**
	 * LOGGER logger.
	 */
	private static Logger logger =
		     LoggerConfig.getConfiguredLogger(CiderExportDataAction.class);

	/**
	 * Records a download data request for the export before it runs.
	 * @param eoDataObject export data object
	 * @param sessionDataBean session data bean
	 */
	protected void preProcess(
			ExportDataObject eoDataObject, SessionDataBean sessionDataBean)
		{
			DownloadDataRequest downloadDataRequest = new DownloadDataRequest();
			CiderQuery ciderQuery = (CiderQuery) eoDataObject
					.getExportObjectDetails()
					.get("abstractQuery");

			downloadDataRequest.setRequestType("Download Data");
			ProjectBizlogic projectBizLogic = new ProjectBizlogic();
			User user;
			try {
				// The user is looked up only for a positive id. With a null or zero id, or a
				// failed lookup, the request has no assigned or creating user.
				if (ciderQuery.getUserId() != null
						&& ciderQuery.getUserId() > 0) {
					user =
							(User) projectBizLogic.retrieve(
									User.class.getName(),
									ciderQuery.getUserId());
					downloadDataRequest.setAssignedToUser(user);
					downloadDataRequest.setCreatedBy(user);
				}
			} catch (Exception exception) {
				logger.debug(exception.getMessage(), exception);
			}
			downloadDataRequest.setStatus("In Progress");
			downloadDataRequest.setCreatedOn(new Date());
			// The comment embeds the query name: a query named Cohort gives "Data Download for
			// Query - 'Cohort'".
			downloadDataRequest.setComment(
					new StringBuilder("Data Download for Query - '").append(
							                      ciderQuery.getQuery().getName())
									      .append("'")
									      .toString());
			downloadDataRequest
					.setDataQueryExecutionId(ciderQuery.getDataQueryExecId());
			downloadDataRequest
					.setSubject(ciderQuery.getQuery().getId().toString());

			DownloadDataRequestBizLogic bizLogic =
					new DownloadDataRequestBizLogic();

			// An insert failure is only logged, so preProcess still returns normally and the
			// unsaved request is still put into the details.
			try {
				bizLogic.insert(downloadDataRequest, sessionDataBean);
			} catch (BizLogicException exception) {
				logger.error(exception.getMessage(), exception);
			}
			// This reuses the map that supplied the query, so one details object carries both the
			// query and its request.
			eoDataObject
					.getExportObjectDetails()
					.put(
							"downloadDataRequest",
							downloadDataRequest);
		}

}
