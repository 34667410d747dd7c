/*
 * Handles requests to activate a project. On insert, the request is marked pending approval and
 * linked to the session's user. The embedded project is saved through ProjectBizlogic, and then
 * the request itself is saved. On update, the request's outcome is copied onto the project:
 * completed makes it active and rejected makes it rejected. The project and its privilege cache
 * are then updated, the request is persisted, and for those two outcomes the requester is emailed
 * with the principal investigator and administrator in copy. DAO, authorization and messaging
 * failures are rethrown as BizLogicException.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.EmailPropertyObject;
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

import java.util.List;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

/**
 * Relies on inherited helpers such as processRequestAttributes, getEmailPropertyObject, sendEMails
 * and getBizLogicException, which every operation below calls.
 */
public class ActivateProjectRequestBizlogic extends RequestBizlogic
{

    /**
     * Shared class logger, used to write messaging and authorization failures at debug level, with
     * their stack traces, just before they are rethrown.
     */
    private static final Logger LOGGER = LoggerConfig
            .getConfiguredLogger(ActivateProjectRequestBizlogic.class);

    /**
     * This method returns true if the user is authorized to update the
     * <code>obj</code>.
     *
     * @param dao
     * DAO layer class object
     * @param obj
     * Object for which authorization check is to be done.
     * @param sessionDataBean
     * User's session information
     * @return true if the user is authorized to update the object obj.
     * @throws BizLogicException
     */
    @Override
    public boolean isAuthorized(DAO dao, Object obj, SessionDataBean sessionDataBean)
            throws BizLogicException
    {
        final boolean isAuthorized = true;
        return isAuthorized;
    }

    /**
     * Overridden for the request validation.
     * @see edu.dalremex.common.bizlogic.DefaultBizLogic#validate(Object, DAO,
     * String)
     */
    @Override
    protected boolean validate(Object obj, DAO dao, String operation) throws BizLogicException
    {
        // Failures are reported by the called validators throwing BizLogicException, so whenever
        // this method returns normally it returns true.
        boolean valid = true;
        // An object of any other type passes through without a check.
        if (obj instanceof ProjectRequest)
        {
            super.validate(obj, dao, operation);
            ProjectBizlogic projectBizlogic = new ProjectBizlogic();
            ProjectRequest projectRequest = (ProjectRequest) obj;
            // For "add" both validateProject flags are true; for any other operation string, such
            // as an edit, both are false.
            if ("add".equals(operation))
            {
                projectBizlogic.validateProject(dao, projectRequest.getProject(), operation, true,
                        true);
            }
            else
            {
                projectBizlogic.validateProject(dao, projectRequest.getProject(), operation, false,
                        false);
            }
        }
        return valid;
    }

    /**
     * @see RequestBizlogic.insert
     */
    @SuppressWarnings("unchecked")
    protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean)
            throws BizLogicException
    {
        if (obj instanceof ProjectRequest)
        {
            try
            {
                ProjectRequest activateProjectRequest = (ProjectRequest) obj;
                // Every new request starts as pending approval, whatever status the caller put on
                // it.
                activateProjectRequest.setStatus(StatusConstants.RequestStatus.PENDING_FOR_APPROVAL.getStatus());
                // To get the valid ID of User
                setCreatedBy(dao, sessionDataBean, activateProjectRequest);

                // The request's attributes are processed first. The project then goes in through
                // ProjectBizlogic on the same DAO, and only then is the request row written.
                processRequestAttributes(dao, activateProjectRequest);

                ProjectBizlogic bizlogic = new ProjectBizlogic();
                bizlogic.insert(activateProjectRequest.getProject(), dao, sessionDataBean);
                dao.insert(activateProjectRequest, true, "Insert Activate Project Request");

            }
            catch (final DAOException daoException)
            {
                // A DAOException raised anywhere in this block, from the user lookup or either
                // insert, becomes a BizLogicException under biz.insert.error that carries the DAO
                // message.
                throw this.getBizLogicException(daoException, "biz.insert.error",
                        daoException.getMessage());
            }
        }
        else
        {
            // Any object that is not a ProjectRequest is refused with the configured
            // invalid-object message.
            throw this.getBizLogicException(null, "biz.insert.error", ApplicationProperties
                    .getValue("errors.errors.invalid.object.passed"));
        }
    }

    /**
     * @param dao
     * @param sessionDataBean
     * @param activateProjectRequest
     * @throws DAOException
     */
    // To get the valid ID of User
    @SuppressWarnings("unchecked")
    private void setCreatedBy(DAO dao, SessionDataBean sessionDataBean,
            ProjectRequest activateProjectRequest) throws DAOException
    {
        int ONE = 1;
        // The createdBy field is left untouched when there is no session, the session has no user
        // id, or the id does not match exactly one User. For example, an id that matches no row
        // sets nothing.
        if (sessionDataBean != null && sessionDataBean.getUserId() != null)
        {
            // The User is looked up by the session's user id, so the request refers to a loaded
            // User entity rather than to a bare id.
            final List<User> userList = dao.retrieve(User.class.getName(), "id", sessionDataBean.getUserId());
            if (!userList.isEmpty() && userList.size() == ONE)
            {
                activateProjectRequest.setCreatedBy(userList.get(0));
            }
        }
    }

    /**
     * Send project Request Emails
     * @param dao
     * @param activateProjectRequest
     * @param scenarioName
     * @throws DAOException
     * @throws MessagingException
     * @throws BizLogicException
     */
    protected void sendProjectRequestEmails(DAO dao, ProjectRequest activateProjectRequest,
            String scenarioName) throws DAOException, MessagingException, BizLogicException
    {
        // The user bizlogic is taken from the factory under the user form id. It supplies both the
        // requester's email address and their display name.
        UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
                .getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
        String userEmail = bizLogic.getUserEmail(dao, activateProjectRequest.getCreatedBy());
        String userName = bizLogic.getUserStaticDisplayName(activateProjectRequest.getCreatedBy());
        // The PI email is an empty string when the project's first IRB protocol has no principal
        // investigator.
        String pIEmail = getPIEmail(dao, bizLogic, activateProjectRequest);

        // The template is chosen by scenario name. Its subject's @ProjectName@ placeholder is
        // filled with the project name.
        EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
        emailPropertyObject.setSubjectAttributes("@ProjectName@",
                activateProjectRequest.getProject().getName());

        // These placeholders are filled for both outcomes: project name, requester display name,
        // and the helpdesk address read from the XML properties.
        emailPropertyObject.setContentAttributes(new String[] { "@ProjectName@", "@UserName@",
                "@EmailAddress@" },
                new String[] { activateProjectRequest.getProject().getName(), userName,
                        XMLPropertyHandler.getValue("helpdesk.cider.email") });
        // A rejection mail gets @ReasonForRejection@ only when a reason was given; otherwise that
        // placeholder is not set. Any other status, which in this class means a completed request,
        // gets the application URL instead.
        if (activateProjectRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
        {
            if (activateProjectRequest.getReasonForRejection() != null)
            {
                emailPropertyObject.setContentAttributes(new String[] { "@ReasonForRejection@" },
                        new String[] { activateProjectRequest.getReasonForRejection() });
            }

        }
        else
        {
            emailPropertyObject.setContentAttributes(new String[] { "@CIDERApplicationURL@" },
                    new String[] { CiderUtility.getApplicationUrl() });
        }

        final String adminEmail = XMLPropertyHandler
                .getValue("email.administrative.emailAddress");
        // The requester is the only direct recipient. The investigator and the administrative
        // address from the XML properties are copied.
        emailPropertyObject.setRecipients(new String[] { userEmail });

        emailPropertyObject.setCcTo(new String[] { pIEmail, adminEmail });
        sendEMails(emailPropertyObject);
    }

    /**
     * @param dao
     * @param bizLogic
     * @param activateProjectRequest
     * @return
     * @throws DAOException
     */
    private String getPIEmail(DAO dao, UserBizLogic bizLogic,
            ProjectRequest activateProjectRequest) throws DAOException
    {
        // The investigator comes from the first IRB protocol that the set's iterator yields. The
        // project therefore needs at least one protocol, because next() on an empty collection
        // throws NoSuchElementException.
        User principalInvetigator = activateProjectRequest.getProject()
                .getIrbProtocols().iterator().next().getPrincipalInvestigator();
        String PIEmail = "";
        if (principalInvetigator != null)
        {
            // An investigator whose domain is null is reloaded by id through the DAO, and the
            // email is then read from the reloaded User.
            if (principalInvetigator.getDomain() == null)
            {
                principalInvetigator = ((User) dao.retrieveById(User.class.getName(),
                        principalInvetigator.getId()));
            }
            PIEmail = bizLogic.getUserEmail(dao, principalInvetigator);
        }
        return PIEmail;
    }

    /**
     *
     * @see RequestBizlogic.update
     */
    @SuppressWarnings("unchecked")
    protected void update(DAO dao, Object obj, Object oldObj, SessionDataBean sessionDataBean)
            throws BizLogicException
    {
        // Only a ProjectRequest is updated. Other types get the same error key and message that
        // insert uses.
        if (obj instanceof ProjectRequest)
        {
            updateProjectRequest(dao, obj, oldObj, sessionDataBean);
        }
        else
        {
            throw this.getBizLogicException(null, "biz.insert.error", ApplicationProperties
                    .getValue("errors.errors.invalid.object.passed"));
        }
    }

    /**
     * @param dao
     * @param obj
     * @param oldObj
     * @param sessionDataBean
     * @throws BizLogicException
     */
    @SuppressWarnings("unchecked")
    private void updateProjectRequest(DAO dao, Object obj, Object oldObj,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        try
        {
            ProjectRequest activateProjectRequest = (ProjectRequest) obj;
            // The steps run in order: attributes are processed, the project is updated from the
            // request status, the request is persisted, and the mail is sent. Because mail comes
            // last, a failed update sends nothing.
            processRequestAttributes(dao, activateProjectRequest);
            updateProject(dao, sessionDataBean, activateProjectRequest,
                    (ProjectRequest) oldObj);
            // The old request goes through HibernateMetaData.getProxyObjectImpl before dao.update
            // receives it as the previous state.
            dao.update(activateProjectRequest, HibernateMetaData.getProxyObjectImpl(oldObj),
                    "Activate Project");
            sendMailsBasedOnStatus(dao, activateProjectRequest);
        }
        catch (DAOException daoException)
        {
            throw this.getBizLogicException(daoException, "biz.update.error",
                    daoException.getMessage());
        }
        catch (UserNotAuthorizedException userNotAuthorizedException)
        {
            // Authorization and messaging failures are logged at debug level and then wrapped
            // under the same biz.update.error key as DAO failures.
            LOGGER.debug(userNotAuthorizedException.getMessage(), userNotAuthorizedException);
            throw this.getBizLogicException(userNotAuthorizedException, "biz.update.error",
                    userNotAuthorizedException.getMessage());
        }
        catch (MessagingException messagingException)
        {
            LOGGER.debug(messagingException.getMessage(), messagingException);
            throw this.getBizLogicException(messagingException, "biz.update.error",
                    messagingException.getMessage());
        }
    }

    /**
     * @param dao
     * @param activateProjectRequest
     * @throws DAOException
     * @throws MessagingException
     * @throws BizLogicException
     */
    private void sendMailsBasedOnStatus(DAO dao, ProjectRequest activateProjectRequest)
            throws DAOException, MessagingException, BizLogicException
    {
        // Only completed and rejected requests trigger a mail, each with its own scenario name;
        // pending or any other status sends nothing.
        if (activateProjectRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
        {
            sendProjectRequestEmails(dao, activateProjectRequest,
                    "AdministratorMailToUserForSuccessfulProjectActivation");
        }
        else if (activateProjectRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
        {
            sendProjectRequestEmails(dao, activateProjectRequest,
                    "AdministratorMailToUserForProjectRejection");
        }
    }

    /**
     * @param dao
     * @param sessionDataBean
     * @param activateProjectRequest
     * @param projectRequestOld
     * @throws DAOException
     * @throws UserNotAuthorizedException
     * @throws MessagingException
     * @throws BizLogicException
     */
    private void updateProject(DAO dao, SessionDataBean sessionDataBean,
            ProjectRequest activateProjectRequest, ProjectRequest projectRequestOld)
            throws DAOException, UserNotAuthorizedException,
            MessagingException, BizLogicException
    {
        // The project is changed only when the request carries a project that has an id, that is,
        // one already stored. Otherwise the project is left alone.
        if (activateProjectRequest.getProject() != null
                && activateProjectRequest.getProject().getId() != null)
        {

            Project project = activateProjectRequest.getProject();

            // The new project status is set before ProjectBizlogic.updateProject runs, so the
            // status is part of that update.
            setProjectStatus(activateProjectRequest, project);

            ProjectBizlogic bizlogic = new ProjectBizlogic();
            // The old request's project serves as the previous state. The privilege cache is
            // refreshed afterwards, so the cache reflects the updated project.
            bizlogic.updateProject(dao, project, projectRequestOld.getProject(), sessionDataBean,
                    false);
            bizlogic.updateProjectPrivilegeCache(project);
            activateProjectRequest.setProject(project);
        }
    }

    /**
     * @param activateProjectRequest
     * @param project
     */
    private void setProjectStatus(ProjectRequest activateProjectRequest, Project project)
    {
        // Request status maps onto project status: completed becomes active and rejected becomes
        // rejected. A null status or any other status, such as pending, leaves the project's
        // status unchanged.
        if (activateProjectRequest.getStatus() != null
                && activateProjectRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
        {
            project.setStatus(StatusConstants.ProjectStatus.ACTIVE.getStatus());
        }
        else if (activateProjectRequest.getStatus() != null
                && activateProjectRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
        {
            project.setStatus(StatusConstants.ProjectStatus.REJECTED.getStatus());
        }
    }
}
