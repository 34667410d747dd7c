/*
 * Takes project requests through approval. insert stores a new project and, for an ordinary
 * requester, a pending-for-approval request plus a notification email. postInsert instead records
 * an activation request and mails the administrator when the session user is a protocol's
 * registered principal investigator, or when a protocol names its investigator only as text.
 * insert and postInsert repeat the same two checks, so the approval request and the activation
 * request are alternatives. update applies an administrator's completed or rejected decision to
 * the request and its project and sends the matching email. postUpdate then creates the activation
 * request for completed ones; createActivateRequest serves both paths.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.cider.util.global.RequestType;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.HibernateMetaData;
import edu.dalremex.security.exception.UserNotAuthorizedException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

public class ApproveProjectRequestBizlogic extends RequestBizlogic
{
	/**
	 * Used only to log caught exceptions at debug level before they are rethrown as
	 * BizLogicException.
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(ApproveProjectRequestBizlogic.class);
	/**
	 * Every user is authorized for this operation.
	 */
	@Override
	public boolean isAuthorized(DAO dao, Object domainObject,
			SessionDataBean sessionDataBean) throws BizLogicException
	{
		// The DAO, the object and the session are ignored, so no role or ownership check is done
		// here.
		return true;
	}

	/**
	 * This method validates ProjectRequest object and its project.
	 */
	@Override
	protected boolean validate(Object obj, DAO dao, String operation)
			throws BizLogicException
	{
		// Never set to false; a validation failure surfaces instead as a BizLogicException thrown
		// by either call below.
		boolean valid = true;
		if (obj instanceof ProjectRequest)
		{
			// The inherited request checks run before the project checks, so a request-level error
			// is reported first.
			super.validate(obj, dao, operation);
			ProjectBizlogic projectBizlogic = new ProjectBizlogic();
			ProjectRequest projectRequest = (ProjectRequest) obj;
			projectBizlogic.validateProject(dao, projectRequest.getProject(),
					operation,true,true);
		}
		// An object that is not a ProjectRequest passes without any check.
		return valid;
	}

	protected boolean isToCheckForUnknown()
	{
		return false;
	}

	protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		if (obj instanceof ProjectRequest)
		{
			try
			{
				ProjectRequest projectRequest = (ProjectRequest) obj;
				boolean isPI=false;
				boolean isPIOther=false;
				
				// Without a session both flags stay false, so the request always takes the
				// approval route below.
				if(sessionDataBean != null)
				{
			        // isPI is true when the session user is the registered investigator of any
			        // protocol. isPIOther is true when some protocol gives only an investigator
			        // name.
			        isPI=isPIForProject(projectRequest.getProject(),sessionDataBean.getUserId());
			        isPIOther=isPIOtherForProject(projectRequest.getProject());
				}
				projectRequest
				.setStatus(StatusConstants.RequestStatus.PENDING_FOR_APPROVAL.getStatus());	
				// The User built here carries only its id, so later code that needs the domain or
				// display name reloads it.
				if (sessionDataBean != null && sessionDataBean.getUserId() != null)
				{
					User user = new User();
					user.setId(sessionDataBean.getUserId());
					projectRequest.setCreatedBy(user);
				}
				processRequestAttributes(dao, projectRequest);
				ProjectBizlogic bizlogic = new ProjectBizlogic();
				// The project is stored before the request is inserted, and postInsert later
				// reloads the project by its id when building an activation request.
				bizlogic.insert(projectRequest.getProject(), dao, sessionDataBean);
				// PI requests are handled in postInsert through an activation request
				if(!isPI && !isPIOther)
				{	//status will be pending for Appoval
					dao.insert(projectRequest, true,"Insert Approve Project Request");	                	
					// Goes to the requester, with the first protocol's investigator and the
					// administrative address in copy.
					sendUsersProjectRequestEmails(dao, projectRequest,"UserRequestForProjectActivation");
				}
			}
			catch (DAOException e)
			{
				throw getBizLogicException(e, "biz.insert.error", e.getMessage());
			}
			catch (MessagingException e)
			{
				logger.debug(e.getMessage(), e);
				// A mail failure during insert is reported under the update error key, not the
				// insert key.
				throw getBizLogicException(e, "biz.update.error", e.getMessage());
			}
		}
		else
		{
			// Any other object type is rejected with the invalid-object message.
			throw getBizLogicException(null, "biz.insert.error",
					ApplicationProperties
							.getValue("errors.errors.invalid.object.passed"));
		}
	}

	private void sendUsersProjectRequestEmails(DAO dao, ProjectRequest projectRequest,
			String scenarioName) throws DAOException, MessagingException, BizLogicException
	{
		// Fills the scenario's email template and sends it. The requester is the recipient, the
		// first protocol's registered investigator and the administrator are in copy, and the
		// requester's display name appears in the body.
		UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig
				.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
		EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
		String userEmail = bizLogic.getUserEmail(dao, projectRequest.getCreatedBy());
		String principalInvEmail = "";
		String adminEmail = "";
		// Takes the investigator of whichever protocol the set's iterator returns first. An empty
		// protocol set makes next() throw NoSuchElementException.
		User principalInvetigator = projectRequest.getProject().getIrbProtocols().iterator().next().getPrincipalInvestigator();
		principalInvEmail = bizLogic.getUserEmail(dao, principalInvetigator);
		String userName = "";
		User createdBy = projectRequest.getCreatedBy();
		if(createdBy != null)
		{
			// A creator set by insert holds only an id, so its domain is null. It is reloaded in
			// full here so the display name can be built.
			if (createdBy.getDomain() == null)
			{
				createdBy = (User) dao.retrieveById(User.class.getName(), createdBy.getId());		
			}
			userName = bizLogic.getUserStaticDisplayName(createdBy);
		}
		adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");
		
		String mailSubject = emailPropertyObject.getSubject();
		// For example, a subject "New project @ProjectName@" for project "Cohort A" becomes "New
		// project Cohort A".
		mailSubject = mailSubject.replace("@ProjectName@", projectRequest.getProject().getName()); 
		emailPropertyObject.setSubject(mailSubject);
		// Placeholders and values are paired by position, so both arrays must stay in the same
		// order.
		emailPropertyObject.setContentAttributes(new String[]{ "@ProjectName@","@UserName@"}, new String[]{projectRequest.getProject().getName(),userName});
		
		emailPropertyObject.setRecipients(new String[]{userEmail});
		emailPropertyObject.setCcTo(new String[]{principalInvEmail,adminEmail});
		
		sendEMails(emailPropertyObject);
		
	}
	
	@Override
	protected void postInsert(Object obj, DAO dao, SessionDataBean sessionDataBean) throws BizLogicException
	{
		if (obj instanceof ProjectRequest)
		{
			try
			{
				ProjectRequest projectRequest = (ProjectRequest) obj;
				boolean isPI=false;
			    boolean isPIOther=false;
				
				// Computed again with the same inputs as in insert, so this branch runs exactly
				// when insert skipped storing the approval request.
				isPI = isPIForProject(projectRequest.getProject(), sessionDataBean.getUserId());
				isPIOther = isPIOtherForProject(projectRequest.getProject());
				
				if ( isPI || isPIOther)
				{
		            //create entry of activate request in request table 
                    ProjectRequest activateProjectRequest = createActivateRequest(dao, projectRequest, sessionDataBean);
                    // The requester's comment on the original request travels to the activation
                    // request as the investigator's comments.
                    activateProjectRequest.setPrincipalInvComments(projectRequest.getComment());
                    dao.insert(activateProjectRequest, true, "Insert Activate Project Request");
                    // isPI is tested first, so when both flags hold, the self-PI email is the one
                    // sent.
                    if (isPI)
                    {
                            sendPIProjectRequestEmails(dao, activateProjectRequest,"PIRequestToAdministratorForProjectActivationHimselfIsPI");
                    }
                    else if (isPIOther)
                    {
                            sendOtherPIProjectRequestEmails(dao, activateProjectRequest,"PIRequestToAdministratorForProjectActivationOtherIsPI");
                    }
                    // Marks the original request, which was never stored on this path, with id -1.
                    projectRequest.setId((long) -1);
		        }
			}
			catch (DAOException e)
			{
				logger.debug(e.getMessage(),e);
				throw getBizLogicException(e, "biz.insert.error", e.getMessage());
			}
			catch (MessagingException e)
			{
				logger.debug(e.getMessage(),e);
				throw getBizLogicException(e, "biz.update.error", e.getMessage());
			}
			catch (BizLogicException e)
			{
				logger.debug(e.getMessage(),e);
				// Rethrown unchanged after logging, unlike DAO and mail errors, which are wrapped.
				throw e;
			}
		}
	}

	private void sendOtherPIProjectRequestEmails(DAO dao, ProjectRequest projectRequest,
			String scenarioName) throws DAOException, MessagingException, BizLogicException
	{
		// Mails the administrator, with the requester in copy, when the investigator is named only
		// as text. The body carries that name from the first protocol, plus the requester's name
		// and domain.
		UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig
				.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
		EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
		
		String userEmail = bizLogic.getUserEmail(dao, projectRequest.getCreatedBy());
		// Read before the null-domain reload below. On the postInsert path the creator comes from
		// createActivateRequest, which loads the full user when the session id matches exactly one
		// user.
		String userDomain = projectRequest.getCreatedBy().getDomain().getDisplayName(); 
		String userName = "";
		User createdBy = projectRequest.getCreatedBy();
		if(createdBy != null)
		{
			if (createdBy.getDomain() == null)
			{
				createdBy = (User) dao.retrieveById(User.class.getName(), createdBy.getId());		
			}
			userName = bizLogic.getUserStaticDisplayName(createdBy);
		}
		String pIName = projectRequest.getProject().getIrbProtocols().iterator().next().getPrincipalInvestigatorName();
	    // Unlike the other senders, the subject placeholder is filled through setSubjectAttributes
	    // rather than a manual replace.
	    emailPropertyObject.setSubjectAttributes("@ProjectName@", projectRequest.getProject().getName());
		emailPropertyObject.setContentAttributes(new String[]{"@PIName@", "@ProjectName@","@UserName@","@Domain@"}, new String[]{pIName,projectRequest.getProject().getName(),userName,userDomain});
		
		String adminEmial = XMLPropertyHandler.getValue("email.administrative.emailAddress");
		emailPropertyObject.setRecipients(new String[]{adminEmial});
		emailPropertyObject.setCcTo(new String[]{userEmail});
		
		sendEMails(emailPropertyObject);
		
	}

	private void sendPIProjectRequestEmails(DAO dao, ProjectRequest projectRequest,
			String scenarioName) throws DAOException, MessagingException, BizLogicException
	{
		// The requester is the investigator here, so the requester's own name, domain and role
		// fill the PI placeholders. The administrator receives the mail and the requester is
		// copied.
		UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig
				.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
		EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
		String userEmail = bizLogic.getUserEmail(dao, projectRequest.getCreatedBy());
		
		String piDomainName = projectRequest.getCreatedBy().getDomain().getDisplayName(); 
		
		// Converts the stored role into its display form through CiderUtility.
		String piRole = CiderUtility.getRoleDisplyName(projectRequest.getCreatedBy().getRole());
		
		
		String pIName = bizLogic.getUserStaticDisplayName(projectRequest.getCreatedBy());
		
		//replace @ProjectName in subject line
		String mailSubject = emailPropertyObject.getSubject();
		mailSubject = mailSubject.replace("@ProjectName@", projectRequest.getProject().getName()); 
		emailPropertyObject.setSubject(mailSubject);
		
		emailPropertyObject.setContentAttributes(new String[]{"@ProjectName@", "@PIName@","@PIDomain@","@PIRole@"}, new String[]{projectRequest.getProject().getName(),pIName,piDomainName,piRole});
		String adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");		
		emailPropertyObject.setRecipients(new String[]{adminEmail});
		emailPropertyObject.setCcTo(new String[]{userEmail});
		
		sendEMails(emailPropertyObject);
		
	}

	private boolean isPIForProject(Project project, Long userId)
	{
		// Returns true on the first protocol whose registered investigator id equals userId. A
		// null project, a null protocol set, null entries and investigators without an id never
		// match, and a null userId never matches.
		boolean isPI = false;
		
		if(project != null && project.getIrbProtocols() != null)
		{
			for (IrbProtocols irbProtocol : project.getIrbProtocols())
			{
				if(irbProtocol != null && irbProtocol.getPrincipalInvestigator() != null)
				{
					User pI = irbProtocol.getPrincipalInvestigator();
					
					// For example, with userId 42 and protocols whose investigators have ids 7 and
					// 42, the second protocol matches and the loop stops.
					if(pI.getId() != null && pI.getId().equals(userId))
					{
						isPI = true;
						break;
					}
				}
			}
		}
		
		return isPI;
	}
	
	protected void update(DAO dao, Object obj, Object oldObj,SessionDataBean sessionDataBean) throws BizLogicException
	{
		try
		{
			if (obj instanceof ProjectRequest)
			{
				ProjectRequest approveProjectRequest=(ProjectRequest) obj;
				// The project is updated only when the request carries a stored project, one with
				// an id; otherwise only the request itself is saved.
				if(approveProjectRequest.getProject() != null && approveProjectRequest.getProject().getId() != null) {
					updateProject(dao, sessionDataBean, approveProjectRequest, (ProjectRequest)oldObj);
				}
				
				processRequestAttributes(dao, approveProjectRequest);				
				// The old object is unwrapped from any Hibernate proxy so the DAO compares against
				// the real instance.
				dao.update(approveProjectRequest,HibernateMetaData.getProxyObjectImpl(oldObj),"Approve Project Activation Request");				
				
				// Completed and rejected decisions each send their own template; any other status
				// sends no email.
				if(approveProjectRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus())){
					sendProjectRequestEmailsForActivation(dao, approveProjectRequest, "PIRequestToAdministratorForProjectActivation");					
				}
				else if((approveProjectRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus())))
				{
					sendProjectRequestEmailsForActivation(dao, approveProjectRequest, "AdministratorMailToUserForProjectRejection");					
				}

			}
			else
			{
				throw getBizLogicException(null, "biz.update.error",
						ApplicationProperties.getValue("errors.errors.invalid.object.passed"));	
			}
		}
		catch (UserNotAuthorizedException e)
		{
			logger.debug(e.getMessage(), e);
			throw getBizLogicException(e, "biz.update.error", e.getMessage());
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(), e);
			throw getBizLogicException(e, "biz.update.error", e.getMessage());
		}
		catch (MessagingException e)
		{
			logger.debug(e.getMessage(), e);
			throw getBizLogicException(e, "biz.update.error", e.getMessage());
		}
		
	
	}

	
	
	/**
	 * Method to send email notification for status change of project on approval requests.
	 * @param dao
	 * @param approveProjectRequest
	 * @param defaultScenario
	 * @throws DAOException
	 * @throws MessagingException
	 * @throws BizLogicException
	 */
	private void sendProjectRequestEmailsForActivation(DAO dao, ProjectRequest approveProjectRequest, String defaultScenario) throws DAOException, MessagingException, BizLogicException {
		
		// The template is chosen by the caller. userName comes from the project's creator, not the
		// request's. The investigator must be a registered user, because its domain is read
		// directly.
		UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig
				.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
		EmailPropertyObject emailPropertyObject = getEmailPropertyObject(defaultScenario);
		String userEmail = bizLogic.getUserEmail(dao, approveProjectRequest.getCreatedBy());
		String pIEmail="";
		User principalInvetigator = approveProjectRequest.getProject().getIrbProtocols().iterator().next().getPrincipalInvestigator();
		pIEmail = bizLogic.getUserEmail(dao, principalInvetigator);
		String userName = "";
	    String adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");
	    User createdBy = approveProjectRequest.getProject().getCreatedBy();
	    if(createdBy != null)
	    {
	    	if (createdBy.getDomain() == null) {
	    		createdBy = (User) dao.retrieveById(User.class.getName(), createdBy.getId());		
		    }
	    	userName = bizLogic.getUserStaticDisplayName(createdBy);	    	
	    }
	    String piDomainName = principalInvetigator.getDomain().getDisplayName(); 
		
		// Always empty here, so @PIRole@ is replaced by an empty string.
		String piRole = "";
		
		
		String pIName = bizLogic.getUserStaticDisplayName(principalInvetigator);
		
		//replace @ProjectName in subject line
		String mailSubject = emailPropertyObject.getSubject();
		mailSubject = mailSubject.replace("@ProjectName@", approveProjectRequest.getProject().getName()); 
		emailPropertyObject.setSubject(mailSubject);
		
		
		// @EmailAddress@ is filled with the helpdesk address from the XML properties.
		emailPropertyObject.setContentAttributes(new String[]{"@ProjectName@", "@PIName@","@PIDomain@","@PIRole@","@UserName@","@EmailAddress@"}, 
																new String[]{approveProjectRequest.getProject().getName(),
				pIName,piDomainName,piRole,userName,XMLPropertyHandler.getValue("helpdesk.cider.email")});
		//a rejection mail content carries the reason placeholder
		if(emailPropertyObject.getContent().contains("@ReasonForRejection@"))
		{// for rejection
			// Whether this is a rejection is decided by the template containing the reason
			// placeholder, not by the request status. A null reason becomes an empty string.
			String reasonForRejection = "";
        	if(approveProjectRequest.getReasonForRejection()!= null)
        	{
        		reasonForRejection = approveProjectRequest.getReasonForRejection();
        	}
        	
        	emailPropertyObject.setContentAttributes(new String[]{ "@ReasonForRejection@"},new String[]{reasonForRejection});
        
        	// A rejection goes to the requester with the administrator in copy. Otherwise the
        	// administrator receives it, with the requester and the investigator copied.
        	emailPropertyObject.setRecipients(new String[]{userEmail});
        	emailPropertyObject.setCcTo(new String[]{adminEmail});
		}
		else{
			emailPropertyObject.setRecipients(new String[]{adminEmail});
			emailPropertyObject.setCcTo(new String[]{userEmail,pIEmail});
		}
		
		sendEMails(emailPropertyObject);
		
	}

	private void updateProject(DAO dao, SessionDataBean sessionDataBean,
			ProjectRequest approveProjectRequest,ProjectRequest projectRequestOld) throws DAOException,
			UserNotAuthorizedException, MessagingException, BizLogicException
	{//update project object - set its status and update
		// The project takes its status from the decision before it is handed to ProjectBizlogic,
		// so the stored project records the outcome. Its previous state is taken from the old
		// request.
		Project project=approveProjectRequest.getProject();
		setProjectStatus(approveProjectRequest, project);
		ProjectBizlogic bizlogic = new ProjectBizlogic();
		bizlogic.updateProject(dao, project, projectRequestOld.getProject(), sessionDataBean,false);
	}

	/**
	 * @param approveProjectRequest
	 * @param project
	 */
	private void setProjectStatus(ProjectRequest approveProjectRequest,
			Project project)
	{
		// COMPLETED maps to project APPROVED and REJECTED to project REJECTED. Any other or null
		// status leaves the project status unchanged.
		if  (approveProjectRequest.getStatus() != null 
				&&  approveProjectRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus())) {
			project.setStatus(StatusConstants.ProjectStatus.APPROVED.getStatus());
		}else if  (approveProjectRequest.getStatus() != null 
				&&  approveProjectRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus())) {
			project.setStatus(StatusConstants.ProjectStatus.REJECTED.getStatus());
		}
	}
	
	@Override
	protected void postUpdate(DAO dao, Object currentObj, Object oldObj, SessionDataBean sessionDataBean)
			throws BizLogicException
	{
		try
		{
			if (currentObj instanceof ProjectRequest)
			{				
				ProjectRequest approveProjectRequest = (ProjectRequest) currentObj;
				// Only a completed approval creates a follow-up activation request; rejections end
				// here.
				if(approveProjectRequest.getStatus() != null &&
						approveProjectRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus())) {
					ProjectRequest activateProjectRequest = createActivateRequest(dao, approveProjectRequest, sessionDataBean);
					// The investigator comments on the updated request are carried over to the new
					// activation request.
					activateProjectRequest.setPrincipalInvComments(((ProjectRequest)currentObj).getPrincipalInvComments());
					dao.insert(activateProjectRequest, true,"Insert Activate Project Request");
				}
				
			}

		}
		catch (DAOException daoException)
		{
			// Wrapped directly rather than through getBizLogicException, so no message key is
			// attached.
			throw new BizLogicException(daoException);
		}

	}

	/**
	 * @param dao
	 * @param approveProjectRequest
	 * @param sessionDataBean
	 * @return
	 * @throws DAOException
	 */
	protected ProjectRequest createActivateRequest(DAO dao,
			ProjectRequest approveProjectRequest, SessionDataBean sessionDataBean) throws DAOException
	{
		// Returns null for a null input. Otherwise it copies the request through ProjectRequest's
		// copy constructor and then overrides the creator, creation date, status, type and
		// project.
		ProjectRequest activateProjectRequest = null;
		 if(approveProjectRequest != null){ 			 
			 activateProjectRequest=new ProjectRequest(approveProjectRequest); 
			 
			 if(sessionDataBean != null)
			 {
				Long userId = sessionDataBean.getUserId();
				
				if(userId != null)
				{
					List<User> userList = dao.retrieve(User.class.getName(), "id", userId);
					
					// The session user replaces the copied creator only when the lookup returns
					// exactly one user; otherwise the copied creator stays.
					if(userList != null && userList.size() == 1)
					{
						activateProjectRequest.setCreatedBy(userList.get(0));
					}
				}
			 }
			 activateProjectRequest.setCreatedOn(new Date());
			 activateProjectRequest.setStatus(StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION.getStatus());
			 activateProjectRequest.setRequestType(RequestType.ACTIVATE_PROJECT.getRequestType());
			 // Reloads the project by id so the new request refers to the stored project. An empty
			 // result makes get(0) throw.
			 List<Project> projectList = dao.retrieve(Project.class.getName(), "id", activateProjectRequest.getProject().getId());
			 activateProjectRequest.setProject(projectList.get(0));
		 }
		return activateProjectRequest;
	}
	
	private boolean isPIOtherForProject(Project project) {
		// Returns true when any protocol has no registered investigator but does have an
		// investigator name. For example, a protocol with a null investigator and the name "Dr.
		// Lee" sets it.
		boolean isPIOther = false;
		if(project != null && project.getIrbProtocols() != null)
		{
			for (IrbProtocols irbProtocol : project.getIrbProtocols())
			{
				if(irbProtocol != null && irbProtocol.getPrincipalInvestigator() == null && irbProtocol.getPrincipalInvestigatorName()!= null)
				{
						isPIOther = true;
						break;					
				}
			}
		}	
		return isPIOther;
	}
}
