package edu.dalremex.cider.domain;

import edu.dalremex.cider.actionforms.ActivateProjectReqForm;
import edu.dalremex.cider.actionforms.ApproveProjectReqForm;
import edu.dalremex.cider.actionforms.ProjectForm;
import edu.dalremex.cider.actionforms.RequestProjectForm;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.AssignDataException;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.Serializable;
import java.sql.Blob;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import org.apache.log4j.Logger;
import org.apache.struts.upload.FormFile;
import org.hibernate.Hibernate;

/**
 * DomainObject for Project.
 */
public class Project extends AbstractDomainObject implements Serializable
{
	/**
	 * Logger for error logging.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(Project.class);

	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1234567890L;

	/**
	 * unique identifier of the Project.
	 */
	private Long id;

	/**
	 * name of the Project.
	 */
	private String name;

	/**
	 *description of the project.
	 */
	private String description;

	/**
	 * status of the project.
	 */
	private String  status;

	/**
	 * User who created the project.
	 */
	private User createdBy;

	/**
	 * User who has lastly modified the project.
	 */
	private User modifiedBy;

	/**
	 * @return whether verifiedByAdmin or not
	 */
	public boolean isVerifiedByAdmin()
	{
		return getIsVerifiedByAdmin();
	}	

	/**
	 * @return whether verifiedByAdmin or not
	 */
	public boolean getIsVerifiedByAdmin()
	{
		return isVerifiedByAdmin;
	}

	/**
	 * @param isVerifiedByAdminParam is project verified by the admin
	 */
	public void setIsVerifiedByAdmin(boolean isVerifiedByAdminParam)
	{
		this.isVerifiedByAdmin = isVerifiedByAdminParam;
	}

	/**
	 * @param createdByParam the user who created this project.
	 */
	public void setCreatedBy(User createdByParam)
	{
		this.createdBy = createdByParam;
	}

	/**
	 * @param modifiedByParam User who has lastly modified the project.
	 */
	public void setModifiedBy(User modifiedByParam)
	{
		this.modifiedBy = modifiedByParam;
	}

	/**
	 * @return date on which this project is created.
	 */
	public Date getCreatedOn()
	{
		return new Date(createdOn.getTime());
	}

	/**
	 * @param createdOnParam date on which this project is created.
	 */
	public void setCreatedOn(Date createdOnParam)
	{
		createdOn = new Date();
		createdOn.setTime(createdOnParam.getTime());
	}

	/**
	 * @return date on which this project is modified.
	 */
	public Date getModifiedOn()
	{
		return new Date(modifiedOn.getTime());
	}

	/**
	 * @param modifiedOnParam date on which this project is modified.
	 */
	public void setModifiedOn(Date modifiedOnParam)
	{
		modifiedOn = new Date();
		modifiedOn.setTime(modifiedOnParam.getTime());
	}

	/**
	 * Returns the createdBy.
	 * @return createdBy
	 */
	public User getCreatedBy()
	{
		return createdBy;
	}

	/**
	 * Returns the modifiedBy.
	 * @return modifiedBy
	 */
	public User getModifiedBy()
	{
		return modifiedBy;
	}

	/**
	 * date on which a project is created.
	 */
	private Date createdOn;

	/**
	 * date on which a project is modified.
	 */
	private Date modifiedOn;

	/**
	 * IrbProtocols in this project.
	 */
	private Collection<IrbProtocols> irbProtocols = new HashSet<IrbProtocols>();

	/**
	 * @return Returns the reasonForDeactivate.
	 */
	public String getReasonForDeactivate()
	{
		return reasonForDeactivate;
	}

	/**
	 * @param reasonForDeactivate The reasonForDeactivate to set.
	 */
	public void setReasonForDeactivate(String reasonForDeactivate)
	{
		this.reasonForDeactivate = reasonForDeactivate;
	}

	/**
	 * Reason for deactivating the project.
	 */
	private String reasonForDeactivate;

	/**
	* hold the status  of IRB whether its Verified By ADMIN or Un-verified By ADMIN in project table.
	*/
	private boolean isVerifiedByAdmin;

	/**
	 * @return Returns the status.
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * @param statusParam The status to set.
	 */
	public void setStatus(String statusParam)
	{
		this.status = statusParam;
	}

	/**
	 * @return unique identifier of the project.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param idParam Unique identifier to set.
	 */
	public void setId(Long idParam)
	{
		this.id = idParam;
	}

	/**
	 * @return the project name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param nameParam the unique name of the project.
	 */
	public void setName(String nameParam)
	{
		this.name = nameParam;
	}

	/**
	 * @return the description of the project.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param descriptionParam description of the project.
	 */
	public void setDescription(String descriptionParam)
	{
		this.description = descriptionParam;
	}

	/**
	 * Create an empty project.
	 */
	public Project()
	{
	}

	/**
	 *
	 * @return the Irbprotocols related to this project.
	 */
	public Collection<IrbProtocols> getIrbProtocols()
	{
		return irbProtocols;
	}

	/**
	 * @param irbProtocolsParam the related irbProtocols.
	 */
	public void setIrbProtocols(Collection irbProtocolsParam)
	{
		this.irbProtocols = irbProtocolsParam;
	}

	/**
	 * Parametrized Constructor for Project.
	 * @param form Form bean object containing the user preferences.
	 * @throws AssignDataException throws this exception if data not assigned properly
	 */
	public Project(IValueObject form) throws AssignDataException
	{
		this();
		setAllValues(form);
	}

	/**
	 * @return message Label to display on success add or edit.
	 */
	public String getMessageLabel()
	{
		return name;
	}

	/**
	 * @param dataForm Object of ActionFrom.
	 * @throws AssignDataException throws this exception if data not assigned properly
	 */
	public void setAllValues(IValueObject dataForm) throws AssignDataException
	{
		if (dataForm instanceof ProjectForm)
		{
			final ProjectForm projectForm = (ProjectForm) dataForm;
			this.setBasicProjectProperties(projectForm);
			try
			{
				this.populateIrbProtocolsCollection(projectForm);
			}
			catch (final ParseException parseException)
			{
				logger.debug(parseException.getMessage(), parseException);
				throw new AssignDataException(null, parseException, parseException.getMessage());
			}
		}
		else
		{
			throw new AssignDataException(null, null, "");
		}

	}

	/**
	 * Populate irbProtocolsCollection for this project.
	 * @param projectForm ProjectForm object.
	 * @throws ParseException parse date related exception.
	 */
	protected void populateIrbProtocolsCollection(ProjectForm projectForm) throws ParseException
	{
		IrbProtocols irbProtocol = null;
		if (!(projectForm.isAddOperation()) && (irbProtocols != null) && (irbProtocols.size() > 0))
		{
			irbProtocol = irbProtocols.iterator().next();
		}
		else
		{
			irbProtocol = new IrbProtocols();
		}
		this.setBasicIrbProtocolProperties(irbProtocol, projectForm);
		this.setPrincipalInvestigator(irbProtocol, projectForm);
		this.setCollaboratorsCollection(irbProtocol, projectForm);
		this.setFacilitiesCollection(irbProtocol, projectForm);
		this.setAttachmentsCollection(irbProtocol, projectForm);
		this.setRulesCollection(irbProtocol, projectForm);
		irbProtocols.add(irbProtocol);
	}

	/**
	 * Helper function to set the rulesCollection.
	 *
	 * @param irbProtocol IrbProtocols
	 * @param projectForm ProjectForm
	 */
	protected void setRulesCollection(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		Collection<ProjectRule> ruleCollection = new HashSet<ProjectRule>();
		if (projectForm.getProjectRules() != null && projectForm.getProjectRules().length > 0)
		{
			for (String ruleId : projectForm.getProjectRules())
			{
				processRule(ruleCollection, ruleId);
			}
		}
		irbProtocol.getRules().clear();
		irbProtocol.getRules().addAll(ruleCollection);
	}

	/**
	 * Helper function for processing rules data.
	 *
	 * @param ruleCollection
	 *            rules collection
	 * @param ruleId
	 *            rule id from ProjectForm
	 */
	private void processRule(Collection<ProjectRule> ruleCollection, String ruleId)
	{
		if (ruleId != null && (!"".equals(ruleId.trim())))
		{
			ProjectRule rule = new ProjectRule();
			rule.setId(Long.parseLong(ruleId));
			ruleCollection.add(rule);
		}
	}

	/**
	 * Setting up attachments to irb protocols.
	 * @param irbProtocol IrbProtocols.
	 * @param projectForm ProjectForm.
	 */
	protected void setAttachmentsCollection(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		Collection<File> attachmentsColl = new HashSet<File>();

		processFormFileCollection(attachmentsColl, projectForm);
		if (!projectForm.isAddOperation())
		{
			updateDocumentsCollection(irbProtocol.getAttachments(), projectForm
					.getDocumentNames());
		}
		if (!attachmentsColl.isEmpty())
		{
			irbProtocol.getAttachments().addAll(attachmentsColl);
			updateProjectForm(irbProtocol.getAttachments(), projectForm);
		}
		else
		{
			if (projectForm.getDocumentNames() != null && projectForm.getDocumentNames().length > 0)
			{
				projectForm.setIrbDocsCount(projectForm.getDocumentNames().length);
			}
		}
	}

	/**
	 * Helper function to remove the attachments which were removed in UI.
	 *
	 * @param attachments Collection of attachments
	 * @param documentNames String array containing existing attachments
	 */
	private void updateDocumentsCollection(Collection attachments,
			String[] documentNames)
	{
		Collection<File> attachmentsCollection = new HashSet<File>();
		for (Object object : attachments)
		{
			File file = (File) object;
			if (isPresentInArray(documentNames, file.getFileName()))
			{
				attachmentsCollection.add(file);
			}
		}
		attachments.clear();
		attachments.addAll(attachmentsCollection);
	}

	/**
	 * Helper function for converting form attachments to domain obj.
	 *
	 * @param attachmentsColl Collection of attachments
	 * @param projectForm ProjectForm
	 */
	private void processFormFileCollection(Collection<File> attachmentsColl,
			ProjectForm projectForm)
	{
		for (int j = 0; j < projectForm.getIrbDocuments().size(); j++)
		{
			Object document = projectForm.getIrbDocuments().get(j);
			processDocument(attachmentsColl, document);
		}
	}

	/**
	 * Helper function for processing Attachments.
	 *
	 * @param attachmentsColl Attachments collection
	 * @param document attachment
	 */
	private void processDocument(Collection<File> attachmentsColl, Object document)
	{
		if (document != null)
		{
			File documentObj = new File();
			String documentName = ((FormFile) document)
					.getFileName();
			if (documentName != null && !("".equals(documentName)))
			{
				processBlob(attachmentsColl, documentObj, document, documentName);
			}
		}
	}

	/**
	 * Helper function to process the Blob data.
	 *
	 * @param attachmentsColl attachments collection
	 * @param documentObj File object
	 * @param document form file object
	 * @param documentName attachment name
	 */
	private void processBlob(Collection<File> attachmentsColl, File documentObj, Object document,
			String documentName)
	{
		try
		{
			final Blob name = Hibernate
					.createBlob(((FormFile) document)
							.getInputStream());
			documentObj.setFileName(documentName);
			documentObj.setContent(name);
			attachmentsColl.add(documentObj);
		}
		catch (Exception e)
		{
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Helper function to update the projectForm object.
	 *
	 * @param attachments collection
	 * @param projectForm ProjectForm object
	 */
	private void updateProjectForm(Collection<File> attachments, ProjectForm projectForm)
	{
		projectForm.setIrbDocsCount(attachments.size());
		String[] docNames = new String[attachments.size()];
		int counter = 0;
		for (File file : attachments)
		{
			if (file != null)
			{
				docNames[counter++] = file.getFileName();
			}
		}
		projectForm.setDocumentNames(docNames);
	}

	/**
	 * Helper function returns whether search string is present in array or not.
	 * @param array String array
	 * @param searchStr search String
	 * @return true if present else false
	 */
	private boolean isPresentInArray(String[] array, String searchStr)
	{
		boolean isPresent = false;
		if (array != null)
		{
			for (String string : array)
			{
				if (string != null && !"".equals(string)
						&& string.equalsIgnoreCase(searchStr))
				{
					isPresent = true;
				}
			}
			return isPresent;
		}
		return isPresent;
	}

	/**
	 * Setting up facilities in irb protocol.
	 * First clears the existing facilities and then adds the selected facilities.
	 * @param irbProtocol IrbProtocols.
	 * @param projectForm ProjectForm.
	 */
	protected void setFacilitiesCollection(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		Collection<Facility> facilityCollection = new HashSet<Facility>();
		if (projectForm.getFacilitiesId() != null)
		{
			Facility facility = null;
			for (final String facilityId : projectForm.getFacilitiesId())
			{
				facility = new Facility();
				facility.setId(Long.parseLong(facilityId));
				facilityCollection.add(facility);
			}
		}
		irbProtocol.getFacilities().clear();
		irbProtocol.getFacilities().addAll(facilityCollection);
	}

	/**
	 * Setting up collaborators to irb protocol.
	 * First clear the existing collections and then add the collection of the selected collaborators
	 * @param irbProtocol IrbProtocols.
	 * @param projectForm ProjectForm.
	 */
	protected void setCollaboratorsCollection(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		Collection<User> collaboratorsCollection = new HashSet<User>();
		User collaborator = null;
		if (projectForm.getSelectedCollatorsId() != null)
		{
			for (final String collaboratorId : projectForm.getSelectedCollatorsId())
			{
				if (collaboratorId != null && !collaboratorId.trim().equals(""))
				{
					collaborator = new User();
					collaborator.setId(Long.parseLong(collaboratorId));
					collaboratorsCollection.add(collaborator);
				}
			}
		}
		irbProtocol.getCollaborators().clear();
		irbProtocol.getCollaborators().addAll(collaboratorsCollection);
	}

	/**
	 * Setting up principal investigator for this project.
	 * @param irbProtocol IrbProtocols.
	 * @param projectForm ProjectForm.
	 */
	protected void setPrincipalInvestigator(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		if (projectForm instanceof RequestProjectForm)
		{
			final RequestProjectForm requestProjectForm = (RequestProjectForm) projectForm;
			setPIForProjectrequest(irbProtocol, requestProjectForm);
		}
		else
		{
			setPIForProject(irbProtocol, projectForm);
		}
	}

	/**
	 * Helper function for setting the principal investigator.
	 *
	 * @param irbProtocol IrbProtocols
	 * @param projectForm ProjectForm
	 */
	private void setPIForProject(IrbProtocols irbProtocol, ProjectForm projectForm)
	{
		if (projectForm.getPrincipalInvestigatorID() != null
				&& !projectForm.getPrincipalInvestigatorID().trim().equals(""))
		{
			irbProtocol.setPrincipalInvestigator(this.getUser(Long.parseLong(projectForm
					.getPrincipalInvestigatorID())));
		}
	}

	/**
	 * Helper function for setting principal investigator for Project requests.
	 *
	 * @param irbProtocol IrbProtocols
	 * @param requestProjectForm RequestProjectForm
	 */
	private void setPIForProjectrequest(IrbProtocols irbProtocol,
			RequestProjectForm requestProjectForm)
	{
		Long userId = null;
		if (isCurrentUserPI(requestProjectForm))
		{
			userId = Long.parseLong(requestProjectForm.getLoggedInUserId());
		}
		else if (requestProjectForm.getPrincipalInvestigatorID() != null
				&& !requestProjectForm.getPrincipalInvestigatorID().trim()
						.equals(""))
		{
			if (isEmpty(requestProjectForm.getPrincipalInvestigatorID())
					|| requestProjectForm.getPrincipalInvestigatorID()
							.equalsIgnoreCase("0")
					|| requestProjectForm.getPrincipalInvestigatorID()
							.equalsIgnoreCase("-1"))
			{
				irbProtocol.principalInvestigatorName = requestProjectForm
						.getPrincipalInvestigatorName();
			}
			else
			{
				userId = Long.parseLong(requestProjectForm
						.getPrincipalInvestigatorID());
			}
		}
		if (userId != null)
		{
			irbProtocol.setPrincipalInvestigator(this.getUser(userId));
		}
	}

	/**
	 * Helper function returns whether string is empty or not
	 * @param string String to validate.
	 * @return true if if empty.
	 */
	private boolean isEmpty(String string)
	{
		boolean isEmpty = true;
		if (string != null && !"".equals(string.trim()))
		{
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * Helper function for checking if current user is PI of this request.
	 *
	 * @param requestProjectForm RequestProjectForm
	 * @return Whether current user is PI of this request or not.
	 */
	private boolean isCurrentUserPI(RequestProjectForm requestProjectForm)
	{
		boolean isPI = false;
		if (!isEmpty(requestProjectForm.getIsPrincipalInv())
				&& requestProjectForm.getIsPrincipalInv().trim()
						.equalsIgnoreCase("Yes"))
		{
			isPI = true;
		}
		return isPI;
	}

	/**
	 * @param identifier identifier to fetch the user.
	 * @return the User related to this request.
	 */
	private User getUser(Long identifier)
	{
		final User principalInvestigator = new User();
		principalInvestigator.setId(identifier);
		return principalInvestigator;
	}

	/**
	 * Setting up basic irb protocol details.
	 * @param irbProtocol IrbProtocols.
	 * @param projectForm ProjectForm.
	 * @throws ParseException parse exception.
	 */
	protected void setBasicIrbProtocolProperties(IrbProtocols irbProtocol,
			ProjectForm projectForm) throws ParseException
	{
		irbProtocol.setStartDate(Utility.parseDate(projectForm.getStartDate()));
		irbProtocol.setEndDate(Utility.parseDate(projectForm.getEndDate()));
		irbProtocol.setDataViewPrivilege(projectForm.getProjectPrivilege());
		irbProtocol.setIrbId(projectForm.getIRBId());
		irbProtocol.setStatus(projectForm.getIrbProtocolStatus());
	}

	/**
	 * Setting up basic project properties.
	 * @param projectForm ProjectForm.
	 */
	protected void setBasicProjectProperties(ProjectForm projectForm)
	{
		if (!(projectForm.getId() == 0) && !projectForm.isAddOperation())
		{
			final Long identifier = Long.valueOf(projectForm.getId());

			if (!(projectForm instanceof ApproveProjectReqForm)
					&& !(projectForm instanceof ActivateProjectReqForm))
			{
				this.status = StatusConstants.ProjectStatus.ACTIVE.getStatus();
			}

		}
		else
		{
			this.status = projectForm.getProjectStatus();
		}
		this.name = projectForm.getProjectName();
		this.description = projectForm.getProjectDescription();
		this.reasonForDeactivate = projectForm.getReasonForDeactivate();
		this.status = projectForm.getActivityStatus();
	}

}
