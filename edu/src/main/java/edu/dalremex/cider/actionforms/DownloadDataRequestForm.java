/*
 * Turns a DownloadDataRequest into display fields for the download page: project, workflow and
 * query names, creation time, status and the name of the zip file. setAllValues first sets "Not
 * Available" placeholders. It then looks up the project and workflow ids from the request's query
 * execution id, and the query itself from the request's subject. The lookups run in order inside a
 * single try. A failure is logged, and the fields already filled stay set while the rest keep
 * their placeholders or defaults. The form does no input validation.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.auditreport.AuditUtility;
import edu.dalremex.cider.domain.DownloadDataRequest;
import edu.dalremex.cider.querymanager.CIDERITableManager;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * This ActionForm is used for Download Data Request.
 * 
 */
public class DownloadDataRequestForm extends AbstractActionForm
{

	/**
	 * One shared logger, used only to record lookup failures in setAllValues.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(DownloadDataRequestForm.class);
	private String projectName;
	private long projectId;
	private String queryName;
	private String queryDescription;
	private String workflowName;
	private long workflowId;
	private String fileSize;
	/**
	 * Holds the creation time as a display string, filled from a Timestamp in setAllValues.
	 */
	private String creatatedOn;
	private String fileName;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * Status is copied straight from the domain object before any lookup, so it is set even when
	 * the lookups fail.
	 */
	private String status;
	/**
	 * The query id comes from parsing the request's subject string as a long.
	 */
	private long queryId;

	public long getProjectId()
	{
		return projectId;
	}

	public void setProjectId(long projectId)
	{
		this.projectId = projectId;
	}

	public String getQueryDescription()
	{
		return queryDescription;
	}

	public void setQueryDescription(String queryDescription)
	{
		this.queryDescription = queryDescription;
	}

	public long getWorkflowId()
	{
		return workflowId;
	}

	public void setWorkflowId(long workflowId)
	{
		this.workflowId = workflowId;
	}

	public String getFileSize()
	{
		return fileSize;
	}

	public String getCreatatedOn()
	{
		return creatatedOn;
	}

	public void setCreatatedOn(String creatatedOn)
	{
		this.creatatedOn = creatatedOn;
	}

	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}

	public String getProjectName()
	{
		return projectName;
	}

	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public String getQueryName()
	{
		return queryName;
	}

	public void setQueryName(String queryName)
	{
		this.queryName = queryName;
	}

	public String getWorkflowName()
	{
		return workflowName;
	}

	public void setWorkflowName(String workflowName)
	{
		this.workflowName = workflowName;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Static accessor for the serialization id, which is fixed at 1.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	public long getQueryId()
	{
		return queryId;
	}

	public void setQueryId(long queryId)
	{
		this.queryId = queryId;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomainObject)
	{
		// Objects of any other type leave every field unchanged.
		if (abstractDomainObject instanceof DownloadDataRequest)
		{
			DownloadDataRequest downloadDataRequest = (DownloadDataRequest) abstractDomainObject;
			// Status and the three placeholders are set before the try. If a lookup throws, the
			// page still shows "Not Available" rather than leftover values.
			this.setStatus(downloadDataRequest.getStatus());
			this.setProjectName("Not Available");
			this.setWorkflowName("Not Available");
			this.setQueryName("Not Available");
			try
			{
				// Both ids are looked up from the same query execution id. A failure here stops
				// the rest of the block, so file name, query name and creation time stay unset.
				Long tempProjectId = CIDERITableManager.getProjectId(downloadDataRequest
						.getDataQueryExecutionId()).longValue();
				Long tempWorkflowId = CIDERITableManager.getWorkflowId(downloadDataRequest
						.getDataQueryExecutionId()).longValue();
				// Project name and id are replaced only for a positive id. Otherwise the
				// placeholder name and the current project id remain.
				this.setProjectDetails(tempProjectId);
				// Workflow name and id are filled only for a positive workflow id, so zero keeps
				// the "Not Available" name.
				if (tempWorkflowId != null && tempWorkflowId > 0)
				{
					String wfNAme = CiderUtility.retrieveWorkflowName(tempWorkflowId);
					this.setWorkflowName(wfNAme);
					this.setWorkflowId(tempWorkflowId);
				}

				// Timestamp.toString renders the date as yyyy-mm-dd hh:mm:ss.fffffffff.
				Timestamp timestamp = new Timestamp(downloadDataRequest.getCreatedOn()
						.getTime());
				this.setCreatatedOn(timestamp.toString());
				// The subject must be a numeric string. A non-numeric subject throws here, before
				// queryId or the file name is set, and the exception is caught below.
				IAbstractQuery query = CiderUtility.getAbstractQuery(Long.valueOf(downloadDataRequest.getSubject()));
				// The privilege depends on both the project and the user who created the request,
				// and it becomes part of the file name.
				String projectPrivilege = AuditUtility.getProjectPrivilege(tempProjectId,
						downloadDataRequest.getCreatedBy().getId());
				this.setQueryId(Long.valueOf(downloadDataRequest.getSubject()));
				// For example, privilege "P" and request id 42 give "Query_P_42.zip".
				this.setFileName("Query_" + projectPrivilege + "_"
						+ downloadDataRequest.getId().toString() + ".zip");
				this.setQueryDescription(query.getDescription());
				this.setQueryName(query.getName());
				
			}
			catch (Exception ex)
			{
				// Every exception from the lookups ends here. It is logged and not rethrown, so
				// callers get no sign that the form is only partly filled.
				logger.error(ex.getMessage(), ex);
			}
		}

	}

	/**
	 * Looks up the project name for a positive id and stores both name and id. A null, zero or
	 * negative id changes nothing.
	 */
	private void setProjectDetails(Long tempProjectId)
	{
		if (tempProjectId != null && tempProjectId > 0)
		{
			String tempProjectName = CiderUtility.getProjectName(tempProjectId);
			this.setProjectName(tempProjectName);
			this.setProjectId(tempProjectId);
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{
		// Constant that identifies this form type to the framework.
		return CiderConstants.DOWNLOAD_EXPORT_DATA_FORM_ID;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#setAddNewObjectIdentifier(java.lang.String, java.lang.Long)
	 */
	public void setAddNewObjectIdentifier(String addObjectName, Long addObjectIdentifier)
	{

	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#reset()
	 */
	protected void reset()
	{
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#validate(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		// Struts treats a null result as no errors, so submitting this form never fails
		// validation.
		return null;
	}

}
