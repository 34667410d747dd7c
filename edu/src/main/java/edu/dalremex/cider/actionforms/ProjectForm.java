package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * this class represents the Project Form class.
 * 
 */
public class ProjectForm extends AbstractActionForm
{

	/**
	 * Stays true until validate() has run once. While it is true and no document names are set,
	 * every attachment found in the session is taken into irbDocuments.
	 */
	protected boolean isFirstRender = true;
	/**
	 * project name.
	 */
	protected String projectName;

	/**
	 * project Principal Investigator ID.
	 */
	protected String principalInvestigatorID;

	/**
	 * IRB ID.
	 */
	protected String IRBId;

	/**
	 * gets the first render flag.
	 * 
	 * @return true until the form has been validated once.
	 */
	public boolean getIsFirstRender()
	{
		return isFirstRender;
	}

	/**
	 * sets the first render flag.
	 * 
	 * @param isFirstRender val.
	 */
	public void setIsFirstRender(boolean isFirstRender)
	{
		this.isFirstRender = isFirstRender;
	}

	/**
	 * list of irb documents.
	 */
	protected List irbDocuments = new ArrayList();
	/**
	 * start date of this project.
	 */
	protected String startDate;

	/**
	 * end date of the project.
	 */
	protected String endDate;

	/**
	 * project privilege.
	 */
	protected String projectPrivilege = StatusConstants.ProjectPrivilege.UNKNOWN.getPrivilege();

	/**
	 * list of collaborators id.
	 */
	protected String[] collaboratorsId;

	/**
	 * list of selected collaborators id.
	 */
	protected String[] selectedCollatorsId;

	/**
	 * facilities id.
	 */
	protected String[] facilitiesId;

	/**
	 * project description.
	 */
	protected String projectDescription;

	/**
	 * project status.
	 */
	protected String projectStatus;
	/**
	 * irb protocol status.
	 */
	protected String irbProtocolStatus;
	/**
	 * user confirmation.
	 */
	protected boolean userConfirmed;

	/**
	 * irb document count.
	 */
	protected int irbDocsCount = 0;

	/**
	 * document names.
	 */
	protected String[] documentNames;

	/**
	 * already uploaded document names.
	 */
	protected String[] uploadedDocumentNames;

	/**
	 * document IDs.
	 */
	protected String[] documentIds;
	/**
	 * reason for deactivation.
	 */
	protected String reasonForDeactivate;

	/**
	 * project modification date.
	 */
	protected String projectModifiedOn;

	
	/**
	 * Rule IDs chosen on the page. isQAQIProject reads every entry and skips null or empty ones.
	 */
	protected String[] projectRules;
	
	
	/**
	 * project modified by.
	 */
	protected String projectModofiedBy;
	
	/**
	 * Keys are "chk_" followed by a rule ID. setRulesInfo stores Boolean true, while the string
	 * setters store the submitted value, so callers should test for the key rather than the value.
	 */
	protected Map projectRulesChk = new HashMap();

	/**
	 * The user name of Princiapl Investigator .
	 */
	protected String principalInvestigatorName;   
	
	/**
	 * @return uploadedDocumentNames
	 */
	public String[] getUploadedDocumentNames()
	{
		return uploadedDocumentNames;
	}

	/**
	 * @param uploadedDocumentNames upload doc nmaes
	 */
	public void setUploadedDocumentNames(String[] uploadedDocumentNames)
	{
		this.uploadedDocumentNames = uploadedDocumentNames;
	}  
	 
    /**
     * This is a mapped property accessor: a page field named projectRule(chk_1) reads and writes
     * the "chk_1" entry.
     */
    public Object getProjectRule(String key) {
        return projectRulesChk.get(key);
    }
    
    public void setProjectRule(String key, String value) {
        projectRulesChk.put(key,value);
    }
    
    /**
     *  @param key key
     *  @param value value
     */
    public void setProjectRulesChk(String key, String value)
    {
        projectRulesChk.put(key,value);
    }
    
    /**
     *  @return projectRulesChk project rules
     */
    public Map getProjectRulesChk()
    {
        return projectRulesChk;
    }
    
    /**
     *  @param projectRulesChk projec rules
     */
    public void setProjectRulesChk(Map projectRulesChk)
    {
        this.projectRulesChk = projectRulesChk;
    }
    
    /**
     * @return projectRules project rules
     */
    public String[] getProjectRules()
    {
        return projectRules;
    }
    
    /**
     *  @param projectRules project rules
     */
    public void setProjectRules(String[] projectRules)
    {
        this.projectRules = projectRules;
    }

	protected String projectCreatedOn; 
	
	/**
	 * gets projectCreatedOn Date.
	 * @return the projectCreatedOn
	 */
	public String getProjectCreatedOn()
	{
		return projectCreatedOn;
	}

	/**
	 * sets projectCreatedOn Date.
	 * @param projectCreatedOn the projectCreatedOn to set
	 */
	public void setProjectCreatedOn(String projectCreatedOn)
	{
		this.projectCreatedOn = projectCreatedOn;
	}

	/**
	 * project created by.
	 */
	protected String projectCreatedBy;

	/**
	 * gets the reason for deactivation.
	 * @return reason for deactivate.
	 */
	public String getReasonForDeactivate()
	{
		return reasonForDeactivate;
	}

	/**
	 * sets the reason for deactivation.
	 * @param reasonForDeactivate value.
	 */
	public void setReasonForDeactivate(String reasonForDeactivate)
	{
		this.reasonForDeactivate = reasonForDeactivate;
	}

	/**
	 * gets the project created by.
	 * @return projectCreatedBy.
	 */
	public String getProjectCreatedBy()
	{
		return projectCreatedBy;
	}

	/**
	 * sets project created by.
	 * @param projectCreatedBy value.
	 */
	public void setProjectCreatedBy(String projectCreatedBy)
	{
		this.projectCreatedBy = projectCreatedBy;
	}

	/**
	 * This is a generic routine to get a particular index Object from a collection.
	 * 
	 * @param index index value.
	 * @return documentIds.
	 */
	public String getDocumentIds(int index)
	{
		return documentIds[index];
	}

	/**
	 * This is a generic routine to get a entire array from a collection.
	 * @return documentIds.
	 */
	public String[] getDocumentIds()
	{
		return documentIds;
	}

	/**
	 * This is a generic routine to set a particular document Ids to a collection.
	 * @param documentIds value.
	 */
	public void setDocumentIds(String[] documentIds)
	{
		this.documentIds = documentIds;
	}

	/**
	 * This is a generic routine to get a entire array from a collection.
	 * @return documentNames.
	 */
	public String[] getDocumentNames()
	{
		return documentNames;
	}

	/**
	 * This is a generic routine to get a particular index Object from a collection.
	 * 
	 * @param index index value.
	 * @return documentNames.
	 */
	public String getDocumentNames(int index)
	{
		return documentNames[index];
	}

	/**
	 * This is a generic routine to set a particular document name to a collection.
	 * @param documentNames value
	 */
	public void setDocumentNames(String[] documentNames)
	{
		this.documentNames = documentNames;
	}

	// No List getter named getUploads: the bean introspection of Java 9 and later then sees a plain
	// List property "uploads" that no setter fits, and a posted file field "uploads" (or
	// "uploads[i]") was dropped. Without it, Struts stores each posted file through
	// setUploads(Object) below.

	/**
	 * This is a generic routine to get a particular index Object from a collection.
	 * 
	 * @param index index val.
	 * @return object.
	 */
	public Object getUploads(int index)
	{
		// Returns null while the list is empty; otherwise the index must lie within the list.
		Object object = null;
		if (!irbDocuments.isEmpty())
		{
			object = irbDocuments.get(index);
		}
		return object;
	}

	/**
	 * Adds the given file to the collection; the index is ignored.
	 * 
	 * @param iIndex int value.
	 * @param formFile uploaded file.
	 */
	public void setUploads(int iIndex, FormFile formFile)
	{
		// The index is ignored and each call appends, so files land in the order the setter is
		// called, not at the submitted index.
		irbDocuments.add(formFile);
	}

	/**
	 * Adds the given file to the collection; the index is ignored.
	 * 
	 * @param iIndex int value.
	 * @param formFile uploaded file.
	 */
	public void setUploads(int iIndex, Object formFile)
	{
		irbDocuments.add(formFile);
	}

	/**
	 * Adds the given file to the collection.
	 * 
	 * @param formFile uploaded file.
	 */
	public void setUploads(Object formFile)
	{
		irbDocuments.add(formFile);
	}

	/**
	 * sets irb documents.
	 * @param attachmentsCollection value
	 */
	public void setIrbDocuments(List<FormFile> attachmentsCollection)
	{
		// Replaces the list reference itself, so later appends go into the list passed here.
		irbDocuments = attachmentsCollection;
	}

	/**
	 * gets irb documents.
	 * @return irbDocuments.
	 */
	public List<FormFile> getIrbDocuments()
	{
		return irbDocuments;
	}

	/**
	 * sets the irb document count.
	 * @param irbDocsCount irb doc count
	 */
	public void setIrbDocsCount(int irbDocsCount)
	{
		this.irbDocsCount = irbDocsCount;
	}

	/**
	 * @return irbDocsCount.
	 */
	public int getIrbDocsCount()
	{
		return irbDocsCount;
	}

	/**
	 * @return userConfirmed.
	 */
	public boolean isUserConfirmed()
	{
		return userConfirmed;
	}

	/**
	 * @return userConfirmed.
	 */
	public boolean getUserConfirmed()
	{
		return userConfirmed;
	}

	/**
	 * @param isUserConfirmed user confirmation.
	 */
	public void setUserConfirmed(boolean isUserConfirmed)
	{
		this.userConfirmed = isUserConfirmed;
	}

	/**
	 * @return selectedCollatorsId.
	 */
	public String[] getSelectedCollatorsId()
	{
		return selectedCollatorsId;
	}

	/**
	 * @param selectedCollatorsId value
	 */
	public void setSelectedCollatorsId(String[] selectedCollatorsId)
	{
		this.selectedCollatorsId = selectedCollatorsId;
	}

	/**
	 * @return facilitiesId.
	 */
	public String[] getFacilitiesId()
	{
		return facilitiesId;
	}

	/**
	 * @param facilitiesId value
	 */
	public void setFacilitiesId(String[] facilitiesId)
	{
		this.facilitiesId = facilitiesId;
	}

	/**
	 * @return projectStatus project status
	 */
	public String getProjectStatus()
	{
		return projectStatus;
	}

	/**
	 * @param projectStatus project status
	 */
	public void setProjectStatus(String projectStatus)
	{
		this.projectStatus = projectStatus;
	}

	/**
	 * @return irbProtocolStatus
	 */
	public String getIrbProtocolStatus()
	{
		return irbProtocolStatus;
	}

	/**
	 * @param irbProtocolStatus irb protocol status
	 */
	public void setIrbProtocolStatus(String irbProtocolStatus)
	{
		this.irbProtocolStatus = irbProtocolStatus;
	}

	/**
	 * @return formId Id
	 */
	public int getFormId()
	{
		return CiderConstants.PROJECT_FORM_ID;
	}

	/**
	 * @return projectName
	 */
	public String getProjectName()
	{
		return projectName;
	}

	/**
	 * @param projectName set project name.
	 */
	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	/**
	 * @return irbID
	 */
	public String getIRBId()
	{
		return IRBId;
	}

	/**
	 * @param id irb ID
	 */
	public void setIRBId(String id)
	{
		IRBId = id;
	}

	/**
	 * @return startDate
	 */
	public String getStartDate()
	{
		return startDate;
	}

	/**
	 * 
	 * @param startDate start date for project.
	 */
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * 
	 * @return this.endDate end Date of project.
	 */
	public String getEndDate()
	{
		return endDate;
	}

	/**
	 * 
	 * @param endDate the End date for this project.
	 */
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	/**
	 * 
	 * @return projectPrivilege project privilege..
	 */
	public String getProjectPrivilege()
	{
		return projectPrivilege;
	}

	/**
	 * 
	 * @param projectPrivilege the project privelege.
	 */
	public void setProjectPrivilege(String projectPrivilege)
	{
		this.projectPrivilege = projectPrivilege;
	}

	/**
	 * 
	 * @return principalInvestigator. principal Invesigator for this project.
	 */
	public String getPrincipalInvestigatorID()
	{
		return principalInvestigatorID;
	}

	/**
	 * 
	 * @param principalInvestigatorId Principal Investigator ID.
	 */
	public void setPrincipalInvestigatorID(String principalInvestigatorId)
	{
		this.principalInvestigatorID = principalInvestigatorId;

	}

	/**
	 * 
	 * @return collaboratorsId.
	 */
	public String[] getCollaboratorsId()
	{
		return collaboratorsId;
	}

	/**
	 * 
	 * @param collaboratorsId the Collaborators for this project.
	 */
	public void setCollaboratorsId(String[] collaboratorsId)
	{
		this.collaboratorsId = collaboratorsId;
	}

	/**
	 * 
	 * @return projectDescription project description String.
	 */
	public String getProjectDescription()
	{
		return projectDescription;
	}

	/**
	 * 
	 * @param projectDescription set project description.
	 */
	public void setProjectDescription(String projectDescription)
	{
		this.projectDescription = projectDescription;
	}

	/**
	 * serialVersionUID is long value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @return serialVersionUID
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	/**
	 * Reset method; does nothing.
	 */
	protected void reset()
	{

	}

	/**
	 * 
	 * @param domainObject project domain abstract form
	 */
	public void setAllValues(AbstractDomainObject domainObject)
	{
		// Anything other than a Project leaves the form untouched.
		if (domainObject instanceof Project)
		{
			Project project = (Project) domainObject;
			setBasicProjectProperties(project);
			setIrbProtocolsProperties(project.getIrbProtocols());
		}
	}

	/**
	 * @param irbProtocolsCollection irb Protoclos collection 
	 */
	private void setIrbProtocolsProperties(Collection<IrbProtocols> irbProtocolsCollection)
	{
		if (irbProtocolsCollection != null)
		{
			// Every protocol writes to the same fields, so with several protocols the one iterated
			// last wins.
			for (IrbProtocols irbProtocol : irbProtocolsCollection)
			{
				if (irbProtocol != null)
				{
					populateIrbProtocolInfo(irbProtocol);
				}
			}
		}
	}

	/**
	 * This method initializes project form from the IRBprotocol object.
	 * @param irbProtocol irb protocol
	 */
	private void populateIrbProtocolInfo(IrbProtocols irbProtocol)
	{
		setBasicIrbProtocolInfo(irbProtocol);
		setCollaboratorsInfo(irbProtocol.getCollaborators());
		setFacilitiesInfo(irbProtocol.getFacilities());
		setAttachmentsInfo(irbProtocol.getAttachments());
		setRulesInfo(irbProtocol.getRules());
	}

	/**
	 * @param rules project rules
	 */
	private void setRulesInfo(Collection<ProjectRule> rules)
	{
		if (!rules.isEmpty())
		{
			int counter = 0;
			this.projectRules=new String[rules.size()];
			for (ProjectRule rule : rules)
			{
				 // Same "chk_" key format that isQAQIProject writes and reads.
				 projectRulesChk.put("chk_"+rule.getId(),true);
				 projectRules[counter++] = rule.getId().toString();
			}
		}
	}

	/**
	 * @param attachments the file list
	 */
	private void setAttachmentsInfo(Collection<File> attachments)
	{
		if (attachments != null)
		{
			// Arrays are sized to the collection. A null file leaves a trailing null slot, and
			// irbDocsCount counts only the filled ones: three attachments with one null give
			// length 3 and count 2.
			String[] docNames = new String[attachments.size()];
			String[] docIds = new String[attachments.size()];
			int counter = 0;
			for (File file : attachments)
			{
				if (file != null)
				{
					docNames[counter] = file.getFileName();
					docIds[counter++] = file.getId().toString();
				}
			}
			this.documentIds = docIds;
			this.documentNames = docNames;
			// documentNames and uploadedDocumentNames share one array, so changing an element
			// through either shows in both until one of them is reassigned.
			this.uploadedDocumentNames = docNames;
			this.irbDocsCount = counter;
		}
	}

	/**
	 * @param facilitiesCollection facilities of the irb protocol
	 */
	private void setFacilitiesInfo(Collection<Facility> facilitiesCollection)
	{
		if (facilitiesCollection != null)
		{
			String[] facilitiesIdArray = new String[facilitiesCollection.size()];
			int counter = 0;
			for (Facility facility : facilitiesCollection)
			{
				facilitiesIdArray[counter++] = facility.getId().toString();
			}
			this.facilitiesId = facilitiesIdArray;
		}

	}

	/**
	 * @param collaboratorsCollection collaborators of the irb protocol
	 */
	private void setCollaboratorsInfo(Collection<User> collaboratorsCollection)
	{
		if (collaboratorsCollection != null)
		{
			String[] collaboratorsIds = new String[collaboratorsCollection.size()];
			int counter = 0;
			for (User user : collaboratorsCollection)
			{
				collaboratorsIds[counter++] = user.getId().toString();
			}

			this.selectedCollatorsId = collaboratorsIds;
		}
	}

	/**
	 * this method intializes irb protocol basic values.
	 * @param irbProtocol irb protocol
	 */
	private void setBasicIrbProtocolInfo(IrbProtocols irbProtocol)
	{
		this.IRBId = irbProtocol.getIrbId();
		this.projectPrivilege = irbProtocol.getDataViewPrivilege();
		// Both dates use the "MM-dd-yyyy" pattern, and valdiateStartAndEndDate later reads these
		// strings back.
		this.startDate = Utility.parseDateToString(irbProtocol.getStartDate(), "MM-dd-yyyy");
		this.endDate = Utility.parseDateToString(irbProtocol.getEndDate(), "MM-dd-yyyy");
		// A linked investigator record wins. The free-text name is copied only when no record is
		// linked and the name is not blank. Neither field is cleared otherwise, so an earlier
		// value stays.
		if(irbProtocol.getPrincipalInvestigator()!=null)
        {
		    this.principalInvestigatorID = irbProtocol.getPrincipalInvestigator().getId().toString();
        }
		else if (irbProtocol.getPrincipalInvestigatorName()!=null &&!( "".equals(irbProtocol.getPrincipalInvestigatorName().trim())))
        {
		    this.principalInvestigatorName = irbProtocol.getPrincipalInvestigatorName();
        }
		
		
	}

	/**
	 * this method intializes the basic project values.
	 * @param project project object
	 */
	private void setBasicProjectProperties(Project project)
	{
		setId(project.getId());
		this.projectName = project.getName();
		this.projectDescription = project.getDescription();
		this.projectStatus = project.getStatus();
	
		this.reasonForDeactivate=project.getReasonForDeactivate();
		// The status goes to both projectStatus and the activity status.
		// validateReasonForDeactivate reads the first and validateDeactivateInfo the second.
		setActivityStatus(project.getStatus());
		this.projectCreatedBy=project.getCreatedBy().getId().toString();
		this.projectCreatedOn=Utility.parseDateToString(project.getCreatedOn(),"MM/dd/yyyy hh:mm:ss");
		this.projectModifiedOn=Utility.parseDateToString(project.getModifiedOn(),"MM/dd/yyyy hh:mm:ss");
		this.projectModofiedBy=project.getModifiedBy().getId().toString();
	}
	
	/**
	 * @param adOFType adOFType
	 * @param thisObjectIdentifier thisObjectIdentifier
	 */
	public void setAddNewObjectIdentifier(String adOFType, Long thisObjectIdentifier)
	{
	}

	/**
	 * This function validates all the fields of this project.
	 * @param mapping ActionMapping
	 * @param request HttpServletRequest
	 * @return actionErrors
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		Validator validator = new Validator();
		ActionErrors errors = new ActionErrors();
		// Order matters here. validateIrbProtocolAttributes pulls session attachments into
		// irbDocuments, and isFirstRender must still be true while it does.
		validateProjectAttributes(validator, errors);
		validateIrbProtocolAttributes(validator, errors, request);
		validateFacilities(errors);
		validateReasonForDeactivate(errors, validator);
		// From here on, only session attachments whose names are still listed in documentNames get
		// added.
		isFirstRender = false;
		return errors;
	}

	/**
	 * @param errors errors
	 */
	private void validateFacilities(ActionErrors errors)
	{
		// Only a missing array is rejected; an empty array passes.
		if(facilitiesId==null)
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.are.required","Facilities"));
		}
		
	}

	/**
	 * gets the first render flag.
	 * 
	 * @return true until the form has been validated once.
	 */
	public boolean isFirstRender()
	{
		return isFirstRender;
	}

	/**
	 * sets the first render flag.
	 * 
	 * @param isFirstRender val.
	 */
	public void setFirstRender(boolean isFirstRender)
	{
		this.isFirstRender = isFirstRender;
	}

	/**
	 * @param validator val
	 * @param errors errors
	 * @param request http request
	 */
	private void validateIrbProtocolAttributes(Validator validator, ActionErrors errors,
			HttpServletRequest request)
	{
		validateIrbId(validator, errors);
		validateIrbDocumentsAttributes(request, validator, errors);
		valdiateStartAndEndDate(validator, errors);
		// QA/QI projects skip the IRB approval check.
		if(!isQAQIProject())
		{
		validateIrbApproval(validator, errors);
		}
		// The investigator check runs only for administrators.
		if (CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(CiderUtility.getUserRole(request)))
		{  
			validatePrincipalInvestigator(validator,errors);   
		}   
	}

    /**
     * Marks the selected rules as checked; rule 1 marks a quality assurance or
     * quality improvement project.
     * @return true for an identified project with rule 1 selected
     */
    private boolean isQAQIProject()
    {
        boolean isQaQiProject=false;
        
		// Walks the rules from the end, though the order does not change the result. This method
		// only adds entries to projectRulesChk and is called twice per validate(), which repeats
		// the same puts.
		for (int i = projectRules.length; i >0; i--)
		{
			if(projectRules[i-1]==null || projectRules[i-1].equals(""))
			{continue;}
			projectRulesChk.put("chk_"+projectRules[i-1],true);
		}
      
        // Both conditions are needed: identified privilege and rule 1 checked. Any "chk_1" key
        // already in the map counts, whether it was put here, by setRulesInfo or by the setters.
        isQaQiProject=(StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege().equals(this.projectPrivilege))
        	&& projectRulesChk.containsKey("chk_1");
        return isQaQiProject;
    }

	/**
	 * will validate the irb Approval Documents.
	 * @param validator validator
	 * @param errors errors
	 */
	private void validateIrbApproval(Validator validator, ActionErrors errors)
	{
		// Identified or limited privilege requires an IRB ID. Other privileges, including the
		// default UNKNOWN, need none.
		if ((StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege()
				.equals(projectPrivilege) || StatusConstants.ProjectPrivilege.LIMITED
				.getPrivilege().equals(projectPrivilege))
				&& Validator.isEmpty(IRBId))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.validateProjectPrivilege.forIRBId"));
		}
	}
	
	/**
	 * Validate the Reason for Deactivation.
	 * @param errors errors
	 * @param validator validator
	 */
	private void validateReasonForDeactivate(ActionErrors errors, Validator validator)
	{
		// Keyed on projectStatus. validateDeactivateInfo applies the same rule to the activity
		// status, so both errors can be reported.
		if (StatusConstants.ProjectStatus.INACTIVE.getStatus().equals(projectStatus) && Validator.isEmpty(reasonForDeactivate.trim()))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required", 
					ApplicationProperties.getValue("project.reasonForDeactivation")));
		}
	}
	
	/**
	 * Validate the project description length.
	 * @param errors errors
	 */
	private void validateProjectDescription(ActionErrors errors)
	{
		// The limit is 4000 characters, counted as Java chars.
		if (4000 < projectDescription.length())
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.length",
					ApplicationProperties.getValue("project.description"),4000));
		}
	}

	/**
	 * valdiate Principal Investigator ID.
	 * @param validator validator
	 * @param errors  errors
	 */
	private void validatePrincipalInvestigator(Validator validator, ActionErrors errors)
	{
		  
		List selCollab = new ArrayList();
		
		// Without a selection the list stays empty, so the collaborator clash cannot occur.
		if(selectedCollatorsId != null)
		    selCollab = Arrays.asList(selectedCollatorsId);
		// The investigator may not also be a selected collaborator. The checks below still run, so
		// several errors can be reported together.
		if(selCollab.contains(principalInvestigatorID))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.collaboratorSameAsPI"));
		}
		if(Validator.isEmpty(this.principalInvestigatorID))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required", ApplicationProperties.getValue("principal.investigator")));
		}
		else if(this.principalInvestigatorID.equals("0"))
		{
		    // "0" is treated as no valid choice and gets its own message.
		    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("message.selectValidPrincipalInvestigator"));
		       
		}
	}

	/**
	 * validate irb id length.
	 * @param validator validator.
	 * @param errors errors
	 */
	private void validateIrbId(Validator validator, ActionErrors errors)
	{
		// Blank IDs pass here; the limit is 15 characters.
		if (!Validator.isEmpty(IRBId) && 15 < IRBId.length())
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.length",
					ApplicationProperties.getValue("irb.id"),15));
		}
	}

	/**
	 * @param request http request
	 * @param validator validator
	 * @param errors errors
	 */
	private void validateIrbDocumentsAttributes(HttpServletRequest request,
			Validator validator, ActionErrors errors)
	{
		// Session attachments must be merged before the emptiness test, or files uploaded in an
		// earlier request would count as absent.
		updateIrbDocumentsCollection(request);
		boolean isEmptyIrbDocs = isEmptyIrbDocuments();
		updateIrbDocumentsAttributes(isEmptyIrbDocs, errors);
		// Outside QA/QI projects, an IRB ID and at least one document are required together;
		// either one alone is an error.
		if(!this.isQAQIProject())
		{
		if (!Validator.isEmpty(IRBId) && isEmptyIrbDocs)
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("project.IRBDocument"),15));
		}
		
		else if (Validator.isEmpty(IRBId) && !isEmptyIrbDocs)
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("irb.id")));
		}
		}
	}

	/**
	 * Adds the attachments stored in the session to the irb documents.
	 * @param request http request
	 */
	private void updateIrbDocumentsCollection(HttpServletRequest request)
	{
		// The session attribute is expected to be a List of FormFile, and the casts below depend
		// on it.
		Object attachmentsObject = request.getSession().getAttribute("attachmentsCollection");
		if (attachmentsObject != null
				&& !(CiderUtility.isFormFileArrayEmpty((Collection) attachmentsObject)))
		{
			addToAttachmentCollection((List) attachmentsObject);
		}
		
	}

	/**
	 * @param isEmptyIrbDocs whether there are no irb documents
	 * @param errors errors
	 */
	private void updateIrbDocumentsAttributes(boolean isEmptyIrbDocs, ActionErrors errors)
	{
		if (!isEmptyIrbDocs)
		{
			// Duplicates are nulled before counting, so they are neither counted nor listed.
			validateDocumentNames(errors);
				// Worked example: uploaded names a, b, c, where b is no longer in documentNames
				// and is not re-uploaded, plus a new file d. Capacity is 3 + 1 = 4, the array
				// becomes [a, c, d, null] and irbDocsCount is 4.
				int docsCount = getDocumentsCount();
				String[] documentNamesArray = new String[docsCount];
				int counter = populateDocumentNamesArray(documentNamesArray);
				for (Object document : irbDocuments)
				{
					// Names compare ignoring case, so a new file whose name differs from a kept
					// name only in case is not listed again.
					if (document != null
							&& ((FormFile) document).getFileName() != null
							&& !"".equals(((FormFile) document).getFileName())
							&& !(isPresentInArray(documentNamesArray, ((FormFile) document).getFileName())))
					{
						documentNamesArray[counter++] = ((FormFile) document).getFileName();
					}
				}
				this.documentNames = new String[docsCount];
				this.documentNames = documentNamesArray;
				// irbDocsCount holds the array capacity, which can exceed the number of names
				// written; trailing slots stay null.
				this.irbDocsCount = docsCount;
		}
	}
	

	/**
	 * @param documentNamesArray array to fill with the kept uploaded names
	 * @return number of names written
	 */
	private int populateDocumentNamesArray(String[] documentNamesArray)
	{
		int counter = 0;
		if (uploadedDocumentNames != null && uploadedDocumentNames.length > 0)
		{
			for (int docNamesCounter = 0; docNamesCounter < uploadedDocumentNames.length; docNamesCounter++)
			{
				// An uploaded name is kept only while the page still lists it or a file of that
				// name is among the documents.
				if (isPresentInArray(documentNames, uploadedDocumentNames[docNamesCounter])
						|| isPresentInList(irbDocuments, uploadedDocumentNames[docNamesCounter]))
				{
					documentNamesArray[counter] = uploadedDocumentNames[docNamesCounter];
					counter++;
				}
			}
		}
		return counter;
	}

	/**
	 * @param documentsCollection documents
	 * @param searchStr file name, compared ignoring case
	 * @return whether a document has the file name
	 */
	private boolean isPresentInList(List<FormFile> documentsCollection, String searchStr)
	{
		boolean isPresent = false;
		if (documentsCollection != null)
		{
			for (FormFile document : documentsCollection)
			{
				if (document != null && !("".equals(document.getFileName()))
						&& document.getFileName().equalsIgnoreCase(searchStr))
				{
					isPresent = true;
					break;
				}
			}
		}
		return isPresent;
	}

	/**
	 * Reports duplicate file names and clears the duplicated documents.
	 * @param errors errors
	 */
	private void validateDocumentNames(ActionErrors errors)
	{
		List<Integer> indexesToremove = new ArrayList<Integer>();
		List<String> namesAdded = new ArrayList<String>();
		// The loop runs only when CiderUtility.isFormFileArrayEmpty returns false for irbDocuments.
		if (!CiderUtility.isFormFileArrayEmpty(irbDocuments))
		{
			for (int counter = 0; counter < irbDocuments.size(); counter++)
			{
				if (irbDocuments.get(counter) != null)
				{
					String fileName = ((FormFile) irbDocuments.get(counter)).getFileName();
					// A name is reported when it appears twice among the files or matches an
					// already uploaded name, is not among the names the page still lists, and has
					// not been reported yet. Each name is reported at most once.
					if (fileName != null
							&& !"".equals(fileName)
							&& (isPresentInListTwice(irbDocuments, fileName) 
									| isPresentInArray(uploadedDocumentNames, fileName))
							&& (documentNames == null || !isPresentInArray(documentNames, fileName))
							&& !namesAdded.contains(fileName))
					{
						namesAdded.add(fileName);
						indexesToremove.add(Integer.valueOf(counter));
						errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
								"errors.item.duplicate.file.name", ((FormFile) irbDocuments
										.get(counter)).getFileName()));

					}
				}
			}
		}
		for (int counter = 0; counter < indexesToremove.size(); counter++)
		{
			int index = indexesToremove.get(counter).intValue();
			if (irbDocuments.get(indexesToremove.get(counter)) != null)
			{
				// Slots are set to null rather than removed so the collected indexes stay valid.
				// Later loops skip null entries.
				irbDocuments.set(index, null);
			}
		}
	}

	/**
	 * @param array values
	 * @param searchStr value, compared ignoring case
	 * @return whether the array holds the value
	 */
	private boolean isPresentInArray(String[] array, String searchStr)
	{
		boolean isPresent = false;
		if (array != null)
		{
			for (String value : array)
			{
				// Null and empty entries never match. There is no early exit, so the whole array
				// is scanned.
				if (value != null && !"".equals(value) && value.equalsIgnoreCase(searchStr))
				{
					isPresent = true;
				}
			}
		}
		return isPresent;
	}

	/**
	 * Validate the Start and end date.
	 * @param validator validator
	 * @param errors errors
	 */
	private void valdiateStartAndEndDate(Validator validator, ActionErrors errors)
	{
		String dateError = validator.validateDate(startDate, false);
		if (!Validator.isEmpty(dateError))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(dateError, ApplicationProperties
					.getValue("date.start")));
		}
		dateError = validator.validateDate(endDate, false);
		if (!Validator.isEmpty(dateError))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(dateError, ApplicationProperties
					.getValue("date.end")));
		}
		else if (validator.compareDateWithCurrent(endDate))
		{
			// The end date is compared with today only when its format is valid.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.date.earlierThan.currentDate", ApplicationProperties
							.getValue("date.end")));
		}
		// Runs regardless of the format checks above.
		compareDates(validator, errors);
	}

	/**
	 * 
	 * @param validator compare dates..
	 * @param errors errors
	 */
	private void compareDates(Validator validator, ActionErrors errors)
	{
		if (!validator.compareDates(startDate, endDate))
		{

			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.dates",
					ApplicationProperties.getValue("date.start"), ApplicationProperties
							.getValue("date.end")));

		}
	}

	/**
	 * Validate project name, deactivation reason and description.
	 * @param validator validate
	 * @param errors errors
	 */
	private void validateProjectAttributes(Validator validator, ActionErrors errors)
	{
		validateProjectName(validator, errors);
		validateDeactivateInfo(validator, errors);
		validateProjectDescription(errors);
	}

	/**
	 * @param validator validator
	 * @param errors errors
	 */
	private void validateDeactivateInfo(Validator validator, ActionErrors errors)
	{
		// Uses the activity status set by setAllValues, not projectStatus.
		if (StatusConstants.ProjectStatus.INACTIVE.getStatus().equals(getActivityStatus())
				&& Validator.isEmpty(reasonForDeactivate.trim()))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("project.reasonForDeactivation")));
		}
	}

	/**
	 * 
	 * @param validator validate
	 * @param errors errors.
	 */
	private void validateProjectName(Validator validator, ActionErrors errors)
	{
		if (Validator.isEmpty(projectName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("project.name")));
		}
		else if (50 < projectName.length())
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.length",
					ApplicationProperties.getValue("project.name"),50));
		}
		// Checked separately from the length, so a long name with a bad first character gets both
		// errors.
		if (!Validator.isEmpty(projectName))
		{
			int code = projectName.charAt(0);
			// Only ASCII letters pass: 65 to 90 is A to Z and 97 to 122 is a to z. Digits, spaces
			// and accented letters fail.
			if ((code >= 65 && code <= 90) || (code >= 97 && code <= 122))
			{
				// the name starts with an ASCII letter
			}
			else
			{
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.name",
						ApplicationProperties.getValue("project.name")));
			}

		}
	}

	/**
	 * @return whether no irb documents are present
	 */
	private boolean isEmptyIrbDocuments()
	{
		boolean isEmpty = false;
		boolean isFormFileArrayEmpty = CiderUtility.isFormFileArrayEmpty(irbDocuments);
		boolean isEmptyDocNames = true;
		boolean isEmptyUploadedDocNames = true;
		if (documentNames != null && documentNames.length > 0)
		{
			isEmptyDocNames = false;
		}
		if (uploadedDocumentNames != null && uploadedDocumentNames.length > 0)
		{
			isEmptyUploadedDocNames = false;
		}
		if (isEmptyDocNames && isEmptyUploadedDocNames && isFormFileArrayEmpty)
		{
			isEmpty = true;
		}
		// This test covers the one above. The result is empty exactly when no form file is present
		// and documentNames is null or empty; uploaded names alone never make it non-empty.
		if (isFormFileArrayEmpty && isEmptyDocNames)
		{
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * @param attachmentsCollection attachments from the session
	 */
	private void addToAttachmentCollection(List<FormFile> attachmentsCollection)
	{
		if (attachmentsCollection != null && attachmentsCollection.size() > 0)
		{
			for (FormFile formFile : attachmentsCollection)
			{
				// && binds before ||. On first render with no document names, every session file
				// is taken. Otherwise only files with a non-blank name still listed in
				// documentNames are taken. No duplicate check happens here.
				if (documentNames == null && isFirstRender|| (formFile.getFileName() != null
						&& !formFile.getFileName().trim().equals("") 
						&& isPresentInArray(documentNames, formFile.getFileName())))
				{
					irbDocuments.add(formFile);
				}
			}
		}

	}
	
	
	private int getDocumentsCount() 
	{
		// Duplicates go first, so the set below counts each remaining name once.
		removeDuplicateDocs();
		int docsCount = 0;
		if (uploadedDocumentNames != null)
		{
			// Uploaded names are counted in full even when a file of the same name is also in the
			// set, which is why the total can exceed the names written.
			docsCount += uploadedDocumentNames.length;

		}
		List<String> tempList = new ArrayList<String>();
		Set docSet = new HashSet(tempList);
		for (Object document : irbDocuments)
		{
			if (document != null && ((FormFile) document).getFileName() != null
					&& !(((FormFile) document).getFileName().trim().equals("")))
			{
				docSet.add(((FormFile) document).getFileName());
			}
		}
		docsCount = docsCount + docSet.size();
		return docsCount;
	}

	/**
	 * Removes documents whose file name already occurred earlier in the list.
	 */
	private void removeDuplicateDocs()
	{
		Set tempSet = new HashSet();
		List tempDocList = new ArrayList();
		boolean isPresent = true;
		for (Object element : irbDocuments)
		{
			// Set.add returns false for a name already seen, so the first file per name is kept.
			// The comparison is exact and case-sensitive, unlike the ignore-case helpers.
			isPresent = element == null || tempSet.add(((FormFile) element).getFileName());
			
			if (!isPresent)
			{
			   tempDocList.add(element);
			}
		}
		
		for (Object object : tempDocList)
		{
			irbDocuments.remove(object);
		}
	}

	/**
	 * @param documentsCollection documents
	 * @param searchStr file name, compared ignoring case
	 * @return whether at least two documents have the file name
	 */
	private boolean isPresentInListTwice(List<FormFile> documentsCollection, String searchStr)
	{
		boolean isPresentOnce = false;
		boolean isPresentTwice = false;
		if (documentsCollection != null)
		{
			for (FormFile document : documentsCollection)
			{
				if (document != null && !("".equals(document.getFileName()))
						&& document.getFileName().equalsIgnoreCase(searchStr))
				{
					// Needs two matching entries; a single match returns false.
					if (!isPresentOnce)
					{
						isPresentOnce = true;
					}
					else
					{
						isPresentTwice = true;
						break;
					}
				}
			}
		}
		return isPresentTwice;
	}
	
	/**
	 * @return the projectModifiedOn
	 */
	public String getProjectModifiedOn()
	{
		return projectModifiedOn;
	}

	/**
	 * @param projectModifiedOn the projectModifiedOn to set
	 */
	public void setProjectModifiedOn(String projectModifiedOn)
	{
		this.projectModifiedOn = projectModifiedOn;
	}


	/**
	 * @return the projectModofiedBy
	 */
	public String getProjectModofiedBy()
	{
		return projectModofiedBy;
	}

	/**
	 * @param projectModofiedBy the projectModofiedBy to set
	 */
	public void setProjectModofiedBy(String projectModofiedBy)
	{
		this.projectModofiedBy = projectModofiedBy;
	}

	/**
	 * Get Principal Investigator Name
	 * @return principal investigator name
	 */
	public String getPrincipalInvestigatorName()
	{
		return principalInvestigatorName;
	}

	/**
	 * Set Principal Investigator Name
	 * @param principalInvestigatorName principal investigator name
	 */
	public void setPrincipalInvestigatorName(String principalInvestigatorName)
	{
		this.principalInvestigatorName = principalInvestigatorName;
	}
}
