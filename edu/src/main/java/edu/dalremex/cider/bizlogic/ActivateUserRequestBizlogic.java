/*
 * Handles requests to activate a user account. On insert, the embedded user is saved through
 * UserBizLogic with status Pending, and then the request is marked pending activation and stored.
 * On update, the stored user is reloaded by id and the administrator's decision is copied onto it:
 * Active with role, PI and HIPAA fields on completion, or Inactive on rejection. The user is then
 * pushed through UserBizLogic's CIDER, CSM and system-property updates, the user and the request
 * are persisted, and the user is mailed for completed or rejected requests. Validation checks the
 * request through the parent and the user through the factory's UserBizLogic.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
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

import java.util.Date;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

/**
 * Relies on inherited helpers such as processRequestAttributes, getEmailPropertyObject, sendEMails
 * and getBizLogicException.
 */
public class ActivateUserRequestBizlogic extends RequestBizlogic
{

    /**
     * Class logger that writes DAO, messaging and authorization failures, and invalid-object
     * cases, at debug level before they are rethrown.
     */
    private static final Logger LOGGER = LoggerConfig
            .getConfiguredLogger(ActivateUserRequestBizlogic.class);

    /**
     * Method to perform insert operation
     */
    @SuppressWarnings("unchecked")
    protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean)
            throws BizLogicException
    {
        if (obj instanceof UserRequest)
        {
            try
            {
                final UserRequest activateUserRequest = (UserRequest) obj;

                // The user is inserted first. Only afterwards does the request get its status,
                // have its attributes processed, and get stored, so the request is written after
                // its user.
                insertUserObject(dao, sessionDataBean, activateUserRequest);

                // Every new request starts as pending activation, whatever status the caller put
                // on it.
                activateUserRequest.setStatus(StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION.getStatus());
                processRequestAttributes(dao, activateUserRequest);
                
                dao.insert(activateUserRequest, true, "Insert Activate User Request");

            }
            catch (final DAOException daoException)
            {
                // A DAOException from either insert becomes a BizLogicException under
                // biz.insert.error that carries the DAO message.
                throw this.getBizLogicException(daoException, "biz.insert.error",
                        daoException.getMessage());
            }
        }
        else
        {
            throw this.getBizLogicException(null, "biz.insert.error", ApplicationProperties
                    .getValue("errors.errors.invalid.object.passed"));
        }
    }

    /**
     * @param dao
     * @param sessionDataBean
     * @param activateUserRequest
     * @throws BizLogicException
     */
    private void insertUserObject(DAO dao, SessionDataBean sessionDataBean,
            final UserRequest activateUserRequest) throws BizLogicException
    {
        final User user = activateUserRequest.getUser();
        // A request without a user inserts no user, and the request itself is still stored.
        if (user != null)
        {
            final UserBizLogic bizLogic = new UserBizLogic();
            // A user who arrives with an activation request is always stored as Pending, replacing
            // any status it carried.
            user.setStatus("Pending");
            bizLogic.insert(user, dao, sessionDataBean);
        }
    }

    /**
     * Update User request
     */
    @SuppressWarnings("unchecked")
    protected void update(DAO dao, Object obj, Object oldObj, SessionDataBean sessionDataBean)
            throws BizLogicException
    {
        if (obj instanceof UserRequest)
        {
            updateUserRequest(dao, obj, oldObj, sessionDataBean);
        }
        else
        {
            // Any object that is not a UserRequest is logged and then rejected under
            // biz.invalid.object, a different key from the one the insert path uses.
            LOGGER.debug(ApplicationProperties.getValue("errors.errors.invalid.object.passed"));
            throw this.getBizLogicException(null, "biz.invalid.object", ApplicationProperties
                    .getValue("errors.errors.invalid.object.passed"));
        }
    }

    /**
     * The steps run in order: attributes are processed, the stored user is updated when the
     * request's user has an id, attributes are processed again, the request is persisted, and the
     * mail is sent. The second pass sees the request after updateUser may have swapped in the
     * stored user.
     */
    @SuppressWarnings("unchecked")
    private void updateUserRequest(DAO dao, Object obj, Object oldObj,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        try
        {
            final UserRequest activateUserRequest = (UserRequest) obj;
            processRequestAttributes(dao, activateUserRequest);
            if(activateUserRequest.getUser()!= null && activateUserRequest.getUser().getId()!= null)
            {
                updateUser(dao, sessionDataBean, activateUserRequest,
                        (UserRequest) oldObj);
            }
            processRequestAttributes(dao, activateUserRequest);
            // The raw request object goes to dao.update together with the implementation behind
            // the old object's proxy. Because mail is sent afterwards, a failed update sends no
            // mail.
            dao.update(obj, HibernateMetaData.getProxyObjectImpl(oldObj), "Activate User");
            sendMail(dao, activateUserRequest);
        }
        catch (DAOException daoException)
        {
            // Each of the three failure types is logged at debug level with its stack trace and
            // wrapped under biz.update.error.
            LOGGER.debug(daoException.getMessage(), daoException);
            throw this.getBizLogicException(daoException, "biz.update.error",
                    daoException.getMessage());
        }
        catch (MessagingException messagingException)
        {
            LOGGER.debug(messagingException.getMessage(), messagingException);
            throw this.getBizLogicException(messagingException, "biz.update.error",
                    messagingException.getMessage());
        }
        catch (UserNotAuthorizedException userNotAuthorizedException)
        {
            LOGGER.debug(userNotAuthorizedException.getMessage(), userNotAuthorizedException);
            throw this.getBizLogicException(userNotAuthorizedException, "biz.update.error",
                    userNotAuthorizedException.getMessage());
        }
    }

    /**
     * @param dao
     * @param activateUserRequest
     * @throws DAOException
     * @throws MessagingException
     * @throws BizLogicException
     */
    private void sendMail(DAO dao, UserRequest activateUserRequest) throws DAOException,
            MessagingException, BizLogicException
    {
        // The constant is compared on the left, so a request with a null status sends no mail
        // rather than throwing. Both branches pass the principal investigator taken from the
        // request's user.
        if (StatusConstants.RequestStatus.COMPLETED.getStatus().equals(activateUserRequest.getStatus()))
        {
            sendUserRequestEmails(dao, activateUserRequest, activateUserRequest.getUser()
                    .getPrincipalInvestigator(), "AdministratorMailToUserForSuccessfulAccountActivation");
        }
        else if (StatusConstants.RequestStatus.REJECTED.getStatus().equals(activateUserRequest.getStatus()))
        {
            sendUserRequestEmails(dao, activateUserRequest, activateUserRequest.getUser()
                    .getPrincipalInvestigator(), "AdministratorMailToUserForAccountRejection");
        }
    }

    /**
     * Overridden for the user request validation.
     * @see edu.dalremex.common.bizlogic.DefaultBizLogic#validate(Object, DAO,
     * String)
     */
    @Override
    protected boolean validate(Object obj, DAO dao, String operation) throws BizLogicException
    {
        boolean valid = true;
        // Unlike the project request validator, a wrong object type is an error here: it is logged
        // and thrown under biz.invalid.object.
        if (obj instanceof UserRequest)
        {
            super.validate(obj, dao, operation);
            // The user is validated with the same operation string, by the UserBizLogic the
            // factory returns for the user form id.
            final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
                    .getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
            userBizLogic.validate(((UserRequest) obj).getUser(), dao, operation);
        }
        else
        {
            final String message = "Invalid object passed to bizlogic.";
            LOGGER.debug(message);
            throw this.getBizLogicException(null, "biz.invalid.object", message);
        }
        return valid;
    }

    /**
     * @param dao
     * @param sessionDataBean
     * @param activateUserRequest
     * @param oldUserRequest
     * @throws DAOException
     * @throws UserNotAuthorizedException
     * @throws BizLogicException
     */

    private void updateUser(DAO dao, SessionDataBean sessionDataBean,
            UserRequest activateUserRequest, UserRequest oldUserRequest) throws DAOException,
            UserNotAuthorizedException, BizLogicException
    {
        try
        {
            int ONE = 1;
            // The stored user is reloaded by the submitted user's id. When no row or more than one
            // row matches, nothing is changed and the request keeps the submitted user.
            final List<User> userList = dao.retrieve(User.class.getName(),
                    "id", activateUserRequest.getUser().getId());
            if (userList != null && userList.size() == ONE)
            {
                final User user = userList.get(0);

                final UserBizLogic bizLogic = new UserBizLogic();
                // The stored user is validated as an "edit" before the request's values are copied
                // onto it, so the check runs on the stored state.
                bizLogic.validate(user, dao, "edit");

                setUserInfo(activateUserRequest, user);

                // After the CIDER user details are updated, the old request's user serves as the
                // previous state for both the CSM step and the system-property step.
                bizLogic.updateUserDetailsInCider(user);
                activateUserRequest.getUser().setStatus("Active");
                bizLogic.insertOrUpdateCSMUSer(oldUserRequest.getUser(),user);
                bizLogic.processUserSystemProperties("edit", user, oldUserRequest.getUser(), sessionDataBean, dao);
                // Before the save, createdBy is copied from modifiedBy and createdOn is reset to
                // the current time.
                user.setCreatedBy(user.getModifiedBy());
                user.setCreatedOn(new Date());
                dao.update(user);
                // The request now points at the stored user, so the request update and the mail
                // that follow use the reloaded entity.
                activateUserRequest.setUser(user);
            }
        }
        catch (DAOException daoException)
        {
            // Inside this method, DAO failures are wrapped in a plain BizLogicException without
            // the biz.update.error key that the caller uses.
            LOGGER.debug(daoException);
            throw new BizLogicException(daoException);
        }
    }

    /**
     * @param activateUserRequest
     * @param user
     */
    private void setUserInfo(UserRequest activateUserRequest, User user)
    {
        // On completion, status Active is set, and PI, PI name, role, HIPAA training id and flag,
        // and the admin-verified flag are copied from the submitted user onto the stored one. On
        // rejection only Inactive is set. A null status or any other status changes nothing.
        if (activateUserRequest.getStatus() != null
                && activateUserRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
        {
            user.setStatus("Active");
            user.setPrincipalInvestigator(activateUserRequest.getUser().getPrincipalInvestigator());
            user.setPrincipalInvestigatorName(activateUserRequest.getUser().getPrincipalInvestigatorName());
            user.setRole(activateUserRequest.getUser().getRole());
            user.setHippaTrainingId(activateUserRequest.getUser().getHippaTrainingId());
            user.setIsHIPAATrained(activateUserRequest.getUser().getIsHIPAATrained());
            user.setIsVerifiedByadmin(activateUserRequest.getUser().getIsVerifiedByadmin());
        }
        else if (activateUserRequest.getStatus() != null
                && activateUserRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
        {
            user.setStatus("Inactive");
        }

    }

    /**
     * Send User Request Emails
     * @param dao
     * @param activateUserRequest
     * @param principalInvestigator
     * @param scenarioName
     * @throws DAOException
     * @throws MessagingException
     * @throws BizLogicException
     */
    protected void sendUserRequestEmails(DAO dao, UserRequest activateUserRequest,
            User principalInvestigator, String scenarioName) throws DAOException,
            MessagingException, BizLogicException
    {
        final UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
                .getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
        // The template is chosen by scenario name. Its subject and content placeholders are filled
        // below before sending.
        final EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
        final User newUser = principalInvestigator;
        final String userEmail = bizLogic.getUserEmail(dao, activateUserRequest.getUser());
        final String adminEmail = XMLPropertyHandler
                .getValue("email.administrative.emailAddress");
        final String userName = bizLogic.getUserStaticDisplayName(activateUserRequest.getUser());
        String pIEmail = "";
        // The PI email stays an empty string unless the investigator has an id. In that case the
        // investigator is reloaded by id and the email is read from the reloaded User.
        if (newUser != null && newUser.getId() != null)
        {
            final User user = (User) dao.retrieveById(User.class.getName(),
                    principalInvestigator.getId());
            pIEmail = bizLogic.getUserEmail(dao, user);
        }
        // The subject is rewritten directly with String.replaceAll, replacing every @UserName@ in
        // the template's subject with the display name.
        final String subject = emailPropertyObject.getSubject().replaceAll("@UserName@", userName);
        emailPropertyObject.setSubject(subject);

        // These placeholders are filled for both outcomes: the helpdesk address from the XML
        // properties and the user's display name.
        emailPropertyObject.setContentAttributes(new String[] { "@EmailAddress@", "@UserName@" },
                new String[] { XMLPropertyHandler.getValue("helpdesk.cider.email"), userName });

        // Status-specific content and the copy list are set here. The requester is then the only
        // direct recipient.
        setEmailPropertyObjectForStatus(activateUserRequest, emailPropertyObject, adminEmail,
                pIEmail);

        emailPropertyObject.setRecipients(new String[] { userEmail });
        sendEMails(emailPropertyObject);
    }

    /**
     * @param activateUserRequest
     * @param emailPropertyObject
     * @param adminEmail
     * @param pIEmail
     */
    private void setEmailPropertyObjectForStatus(UserRequest activateUserRequest,
            EmailPropertyObject emailPropertyObject, final String adminEmail,
            final String pIEmail)
    {
        // Only rejected and completed requests add content or copies. Any other status leaves the
        // template with just the common placeholders and no copy list.
        if (activateUserRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
        {
            setEmailPropertyObjectForRejection(activateUserRequest, emailPropertyObject, pIEmail);
        }
        else if (activateUserRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
        {
            setEmailPropertyObjectforCompletion(activateUserRequest, emailPropertyObject, adminEmail,
                    pIEmail);
        }
    }

    /**
     * For User request completion mail
     * @param activateUserRequest
     * @param emailPropertyObject
     * @param adminEmail
     * @param pIEmail
     */
    private void setEmailPropertyObjectforCompletion(UserRequest activateUserRequest,
            EmailPropertyObject emailPropertyObject, final String adminEmail, final String pIEmail)
    {
        final String usrRole = activateUserRequest.getUser().getRole();
        // The role placeholder gets a display name from CiderUtility only when the user has a
        // role; otherwise @UserRole@ is not set.
        if (usrRole != null && CiderConstants.UserRoleIds != null)
        {
            emailPropertyObject.setContentAttributes(new String[] { "@UserRole@" },
                    new String[] { CiderUtility.getRoleDisplyName(usrRole) });
        }
        emailPropertyObject.setContentAttributes(new String[] { "@CIDERApplicationURL@" },
                new String[] { CiderUtility.getApplicationUrl() });
        // A completion mail copies both the investigator and the administrative address.
        emailPropertyObject.setCcTo(new String[] { pIEmail, adminEmail });
    }

    /**
     * For User request rejection mail
     * @param activateUserRequest
     * @param emailPropertyObject
     * @param pIEmail
     */
    private void setEmailPropertyObjectForRejection(UserRequest activateUserRequest,
            EmailPropertyObject emailPropertyObject, final String pIEmail)
    {
        String reasonForRejection = activateUserRequest.getReasonForRejection();

        // A missing reason becomes an empty string, so @ReasonForRejection@ is always filled. The
        // project mail, by contrast, leaves that placeholder unset.
        if(reasonForRejection == null)
        {
            reasonForRejection = "";
        }

        emailPropertyObject.setContentAttributes(new String[] { "@ReasonForRejection@" },
                new String[] { reasonForRejection });
        // A rejection mail copies only the investigator, not the administrative address.
        emailPropertyObject.setCcTo(new String[] { pIEmail });
    }
}
