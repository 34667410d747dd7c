/*
 * Runs the post-export steps for a download-data request and reports the outcome by email. The
 * export details map is the shared state: it carries the DownloadDataRequest under
 * "downloadDataRequest", the CiderQuery under "abstractQuery", the base URL under "exportURL", and
 * an "ExportStatus" value that this class writes before each email. On success, postProcess
 * persists the request as ready, records success, emails the creator and then flags the query
 * execution as downloaded. On failure, handleException persists a failed status, records failure
 * and emails the creator with the administrator on copy.
 */
package edu.dalremex.cider.query.exportmanager;

import edu.dalremex.cider.auditreport.AuditUtility;
import edu.dalremex.cider.bizlogic.DownloadDataRequestBizLogic;
import edu.dalremex.cider.bizlogic.RequestBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.DownloadDataRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.query.CiderQuery;
import edu.dalremex.cider.querymanager.CIDERITableManager;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.EmailHandler;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.query.exportmanager.AbstractExportDataThread;
import edu.dalremex.query.exportmanager.ExportDataObject;

import org.apache.log4j.Logger;

public class CiderExportDataThread extends AbstractExportDataThread
{

	private static Logger logger = LoggerConfig.getConfiguredLogger(CiderExportDataThread.class);

	public CiderExportDataThread(ExportDataObject exportDataObject, SessionDataBean sessionDataBean)
	{
		super(exportDataObject, sessionDataBean);
	}

	@Override
	protected void postProcess(ExportDataObject exportDataObject, SessionDataBean exportDataSessionBean)
										throws BizLogicException
	{
		// Runs first. A failed update comes back as an unchecked IllegalStateException, so
		// postProcess then stops before the status, the email or the download flag.
		updateDDR(exportDataObject);
		// Must be set before sendEMail, which reads this key to choose the email scenario;
		// handleException writes "ExportDataFailed" under the same key instead.
		exportDataObject.getExportObjectDetails().put("ExportStatus",
														"ExportDataSuccessful");
		// A BizLogicException from sending leaves postProcess at this point, so the download flag
		// below is not updated.
		sendEMail(exportDataObject);
		final CiderQuery ciderQuery = (CiderQuery) exportDataObject.getExportObjectDetails().get(
																							"abstractQuery");
		try
		{
			// A DAOException here is only logged, so the export still ends normally and the
			// completion message is still written.
			CIDERITableManager.getInstance().updateDownloadFlag(ciderQuery.getDataQueryExecId());
		}
		catch (final DAOException ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		edu.dalremex.common.util.logger.Logger.out.info("##### EXPORT COMPLETED.......");
	}

	private void updateDDR(ExportDataObject exportDataObject)
	{
		final DownloadDataRequest downloadDataRequest = (DownloadDataRequest) exportDataObject.getExportObjectDetails().get(
																															"downloadDataRequest");
		// The status is changed on the shared object taken from the details map, then saved by the
		// business-logic update.
		downloadDataRequest.setStatus("Ready To Download");
		try
		{
			new DownloadDataRequestBizLogic().update(downloadDataRequest);
		}
		catch (BizLogicException e)
		{
			logger.error(e.getMessage(), e);
			// Wrapping in an unchecked exception lets the failure escape postProcess without a
			// DAOException in its signature; the original is kept as the cause.
			throw new IllegalStateException(e.getMessage(), e);
		}

	}

	/**
	 * Fills the email template chosen by the current ExportStatus with the query name, the user's
	 * display name and the request link, and sends it to the request's creator.
	 */
	private void sendEMail(ExportDataObject exportDataObject) throws BizLogicException
	{
		final CiderQuery ciderQuery = (CiderQuery) exportDataObject.getExportObjectDetails().get(
																							"abstractQuery");
		final DownloadDataRequest ddr = (DownloadDataRequest) exportDataObject.getExportObjectDetails().get(
																											"downloadDataRequest");
		HibernateDAO dao = null;
		String userEmail = null;
		try
		{
			final User user = ddr.getCreatedBy();
			final UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(
																															CiderConstants.USER_FORM_ID);
			// The DAO opened here is closed in the finally block whatever the outcome.
			dao = DAOUtil.getHibernateDAO(null);
			userEmail = bizLogic.getUserEmail(dao, user);
			final String adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");

			final String scenarioName = (String) exportDataObject.getExportObjectDetails().get(
																							"ExportStatus");
			final EmailPropertyObject emailPropertyObject = new RequestBizlogic().getEmailPropertyObject(scenarioName);

			String mailSubject = emailPropertyObject.getSubject();

			// Replaces every occurrence of the literal token "@QueryTitle@" in the template
			// subject.
			mailSubject = mailSubject.replace("@QueryTitle@",
					ciderQuery.getQuery().getName());
			emailPropertyObject.setSubject(mailSubject);

			final String userName = UserNameCache.getDisplayName(user.getDomainUserId(),
					user.getDomain().getId().toString());
			// Each call binds one content placeholder to one value, so the body gets the user
			// name, query title and report link.
			emailPropertyObject.setContentAttributes(new String[]{"@UserName@"},
					new String[]{userName});
			emailPropertyObject.setContentAttributes(new String[]{"@QueryTitle@"},
					new String[]{ciderQuery.getQuery().getName()});
			emailPropertyObject.setContentAttributes(new String[]{"@ReportLink@"},
					new String[]{getExportLinkUrl(exportDataObject)});

			emailPropertyObject.setRecipients(new String[]{userEmail});

			// Only the failure scenario copies the administrator; a successful export is mailed to
			// the creator alone.
			if (scenarioName.equals("ExportDataFailed"))
			{
				emailPropertyObject.setCcTo(new String[]{adminEmail});
			}
			EmailHandler.sendEmail(emailPropertyObject);
		}
		catch (CiderSystemException ex)
		{
			// A CiderSystemException is logged and swallowed, so the caller carries on as if the
			// mail had gone out.
			edu.dalremex.common.util.logger.Logger.out.error(ex.getMessage(), ex);
		}
		catch (final BizLogicException ex)
		{
			edu.dalremex.common.util.logger.Logger.out.error(ex.getMessage(), ex);
			// A business-logic failure is logged and rethrown, so it reaches postProcess or
			// handleException.
			throw ex;
		}
		catch (DAOException e)
		{
			// DAO failures reach the caller as BizLogicException, the only checked exception this
			// method declares.
			throw new BizLogicException(e);
		}
		finally
		{
			try
			{
				DAOUtil.closeHibernateDAO(dao);
			}
			catch (DAOException e)
			{
				// A failure to close is logged only at debug level, so it does not replace the
				// result or the exception from the try block.
				logger.debug(e.getMessage(), e);
			}
		}

	}

	private String getExportLinkUrl(ExportDataObject exportDataObject)
	{
		final DownloadDataRequest ddr = (DownloadDataRequest) exportDataObject.getExportObjectDetails().get(
																											"downloadDataRequest");
		final String baseURL = exportDataObject.getExportObjectDetails().get("exportURL").toString();
		// With an "exportURL" value of X and a request id of 42, this gives X +
		// "/SearchObject.do?pageOf=&operation=search&id=42&requestType=Download%20Data".
		return baseURL + "/SearchObject.do?pageOf=&operation=search&id="
				+ ddr.getId() + "&requestType=Download%20Data";

	}

	/**
	 * Marks the request "Failed", records the failed scenario and sends the failure email. An
	 * exception from the update propagates and skips the email.
	 */
	@Override
	protected void handleException(ExportDataObject exportDataObject, Exception ex)
											throws Exception
	{
		final DownloadDataRequest downloadDataRequest = (DownloadDataRequest) exportDataObject.getExportObjectDetails().get(
																															"downloadDataRequest");
		downloadDataRequest.setStatus("Failed");
		exportDataObject.getExportObjectDetails().put("ExportStatus",
														"ExportDataFailed");
		new DownloadDataRequestBizLogic().update(downloadDataRequest);
		sendEMail(exportDataObject);

	}

	@Override
	protected String getFileName(ExportDataObject exportDataObject)
	{
		final DownloadDataRequest ddr = (DownloadDataRequest) exportDataObject.getExportObjectDetails().get(
																											"downloadDataRequest");
		Long userId = null;
		Long projectId = null;
		String projectPrivilege = null;
		try
		{
			userId = ddr.getCreatedBy().getId();
			projectId = CIDERITableManager.getProjectId(ddr.getDataQueryExecutionId()).longValue();
			projectPrivilege = AuditUtility.getProjectPrivilege(projectId, userId);
		}
		catch (final Exception ex)
		{
			// Any lookup failure is only logged, so the name is still built from whatever was set;
			// a null privilege appears as the text "null".
			logger.error(ex.getMessage(), ex);
		}

		// For a privilege value P and request id 42, the name is "Query_P_42".
		final String fileName = "Query_" + projectPrivilege + "_"
				+ ddr.getId().toString();
		return fileName;
	}

}
