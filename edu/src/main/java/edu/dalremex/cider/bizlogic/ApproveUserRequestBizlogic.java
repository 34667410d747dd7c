package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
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
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.HibernateMetaData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

/**
 * This class provides all additional functionality which may be required to
 * implement Approve User Request Activity.
 */
public class ApproveUserRequestBizlogic extends RequestBizlogic
{

	/**
	 * logger Logger - Generic logger.
	 */
	private static Logger logger = LoggerConfig.getConfiguredLogger(ApproveUserRequestBizlogic.class);

	/**
	 * Authorization for insert and update operation.
	 * 
	 * @param dao DAO object
	 * @param domainObject Obejcts to be inserted
	 * @param sessionDataBean session Data Bean
	 * @throws BizLogicException
	 * @return boolean.
	 */
	@Override
	public boolean isAuthorized(final DAO dao, final Object domainObject, final SessionDataBean sessionDataBean)
																											throws BizLogicException
	{
		return true;
	}

	/**
	 * Validates data in User Request Object
	 * 
	 * @param obj Object to be validated for insert and update operation.
	 * @param dao DAO object
	 * @param operation Operation is add or edit.
	 * @throws BizLogicException
	 * @return boolean.
	 */
	@Override
	protected boolean validate(final Object obj, final DAO dao, final String operation)
																											throws BizLogicException
	{
		// Validation for main object
		if (obj instanceof UserRequest)
		{
			super.validate(obj, dao, operation);
			// Validation for sub object
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory()
					.getBizLogic(CiderConstants.USER_FORM_ID);
			userBizLogic.validate(((UserRequest) obj).getUser(), dao, operation);
			return true;
		}
		else
		{
			throw getBizLogicException(null,
					"biz.invalid.object",
					ApplicationProperties.getValue("errors.errors.invalid.object.passed"));
		}

	}

	/**
	 * Insert a request data points to database.
	 * 
	 * @param obj Objects to be inserted.
	 * @param dao DAO object
	 * @param sessionDataBean session Data Bean
	 * @throws BizLogicException
	 */
	protected void insert(final Object obj, final DAO dao, final SessionDataBean sessionDataBean)
																									throws BizLogicException
	{
		if (obj instanceof UserRequest)
		{
			final UserRequest approveUserRequest = (UserRequest) obj;
			User user = approveUserRequest.getUser();
			if (user != null)
			{
				try
				{

					user = insertOrUpdateUser(dao, sessionDataBean, approveUserRequest);

					approveUserRequest.setStatus("Submitted");
					// User submitting approveUserRequest is added as actor.
					approveUserRequest.setCreatedBy(user);
					processRequestAttributes(dao, approveUserRequest);
					// Insert Request Object.
					dao.insert(obj, true, "Insert Approve User Request");

					sendUserRequestEmails(dao,
							approveUserRequest,
							"UserRequestForAccontActivation",
							"add");

				}
				catch (final DAOException e)
				{
					logger.debug(e.getMessage(), e);
					throw getBizLogicException(e, "biz.update.error", e.getMessage());
				}
				catch (final MessagingException e)
				{
					logger.debug(e.getMessage(), e);
					throw getBizLogicException(e, "biz.update.error", e.getMessage());
				}
			}
		}
		else
		{
			throw getBizLogicException(null,
					"biz.insert.error",
					ApplicationProperties.getValue("errors.errors.invalid.object.passed"));
		}
	}

	/**
	 * Send emails depending on the status of the request.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @param scenarioName Scenario name while sending Email
	 * @param operation add or edit.
	 * @throws DAOException
	 * @throws MessagingException
	 * @throws BizLogicException
	 */
	protected void sendUserRequestEmails(final DAO dao, final UserRequest approveUserRequest,
			final String scenarioName, final String operation) throws DAOException,
															MessagingException, BizLogicException
	{
		final EmailPropertyObject emailPropertyObject = populateEmailObject(dao,
				approveUserRequest,
				scenarioName,
				operation);
		sendEMails(emailPropertyObject);
	}

	/**
	 * Populate the information of email. e.g. For email address of addressee
	 * etc.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @param scenarioName Scenario name while sending Email
	 * @param operation add or edit.
	 * @throws DAOException
	 * @throws BizLogicException
	 */
	private EmailPropertyObject populateEmailObject(final DAO dao,
			final UserRequest approveUserRequest, final String scenarioName, final String operation)
																	throws BizLogicException,
																	DAOException
	{
		final EmailPropertyObject emailPropertyObject = getEmailPropertyObject(scenarioName);
		if ("add".equals(operation))
		{
			populateEmailObjAddMode(dao, approveUserRequest, emailPropertyObject);
		}
		else if ("edit".equals(operation))
		{
			populateEmailObjEditMode(dao, approveUserRequest, emailPropertyObject);
		}
		return emailPropertyObject;
	}

	/**
	 * Populate the information of email for edit mode.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @param emailPropertyObject Email Property Object
	 * @throws DAOException
	 * @throws BizLogicException
	 */
	private void populateEmailObjEditMode(final DAO dao,
			final UserRequest approveUserRequest, final EmailPropertyObject emailPropertyObject)
																		throws DAOException,
																		BizLogicException
	{
		final String adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");
		final UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
				.getBizLogicFactory()
				.getBizLogic(CiderConstants.USER_FORM_ID);
		// Get PI of user
		User principalInvestigator = null;
		principalInvestigator = getRequestPI(dao, approveUserRequest);

		final Map<String, String> piDetails = getPIDetails(dao, bizLogic, principalInvestigator);

		final String userName = bizLogic.getUserStaticDisplayName(approveUserRequest.getUser());
		final String userEmail = bizLogic.getUserEmail(dao, approveUserRequest.getUser());

		String userDomainName = getDomainDisplayName(dao, approveUserRequest);

		emailPropertyObject.setContentAttributes(new String[]{"@UserName@", "@PIName@",
				"@PIDomain@", "@PIRole@", "@DomainName@"}, new String[]{userName,
				piDetails.get("pIName"), piDetails.get("piDomainName"), piDetails.get("piRole"),
				userDomainName});

		if (approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
		{
			setRejectionProperties(approveUserRequest, emailPropertyObject, piDetails, userEmail);

		}
		else
		{
			emailPropertyObject.setRecipients(new String[]{adminEmail});
			emailPropertyObject.setCcTo(new String[]{piDetails.get("pIEmail")});
		}
	}

	/**
	 * Set the properties related to rejection.
	 * 
	 * @param approveUserRequest Approved User Request
	 * @param emailPropertyObject Email Property Object
	 * @param piDetails PI Details
	 * @param userEmail User Email Id
	 */
	private void setRejectionProperties(final UserRequest approveUserRequest,
			final EmailPropertyObject emailPropertyObject, final Map<String, String> piDetails,
			final String userEmail)
	{
		String reasonForRejection;
		reasonForRejection = approveUserRequest.getReasonForRejection();
		if (reasonForRejection == null)
		{
			reasonForRejection = "";
		}
		emailPropertyObject.setContentAttributes(new String[]{"@ReasonForRejection@",
				"@EmailAddress@"}, new String[]{reasonForRejection,
				XMLPropertyHandler.getValue("helpdesk.cider.email")});

		emailPropertyObject.setRecipients(new String[]{userEmail});

		emailPropertyObject.setCcTo(new String[]{piDetails.get("pIEmail")});
	}

	/**
	 * Get Domain display name.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @throws DAOException
	 */
	private String getDomainDisplayName(final DAO dao, final UserRequest approveUserRequest)
																	throws DAOException
	{
		final String[] whereColumnName = {"id"};
		final String[] whereColumnCondition = {"="};

		final Object[] whereColumnValue = {approveUserRequest.getUser().getDomain().getId()};

		final QueryWhereClause queryWhereClause = new QueryWhereClause(IdentityProvider.class.getName());
		queryWhereClause.getWhereCondition(whereColumnName,
				whereColumnCondition,
				whereColumnValue,
				"AND");

		final String userDomainName = (String) dao.retrieve(IdentityProvider.class.getName(),
				new String[]{"displayName"}, queryWhereClause).get(0);
		return userDomainName;
	}

	/**
	 * Populate the information of email for add mode.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @param emailPropertyObject Email Property Object
	 * @throws DAOException
	 * @throws BizLogicException
	 */
	private void populateEmailObjAddMode(final DAO dao,
			final UserRequest approveUserRequest, final EmailPropertyObject emailPropertyObject)
																		throws DAOException,
																		BizLogicException
	{
		final String adminEmail = XMLPropertyHandler.getValue("email.administrative.emailAddress");
		final UserBizLogic bizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
				.getBizLogicFactory()
				.getBizLogic(CiderConstants.USER_FORM_ID);
		// Get PI of user
		User principalInvestigator = null;
		principalInvestigator = getRequestPI(dao, approveUserRequest);

		final Map<String, String> piDetails = getPIDetails(dao, bizLogic, principalInvestigator);

		final String userName = bizLogic.getUserStaticDisplayName(approveUserRequest.getUser());
		final String userEmail = bizLogic.getUserEmail(dao, approveUserRequest.getUser());
		// Set Subject for Email
		String subject = emailPropertyObject.getSubject();
		subject = subject.replaceAll("@UserName@", userName);
		// Set Content and Recipients
		emailPropertyObject.setContentAttributes(new String[]{"@UserName@"},
				new String[]{userName});

		emailPropertyObject.setRecipients(new String[]{userEmail});

		emailPropertyObject.setCcTo(new String[]{adminEmail});

		if (principalInvestigator != null)
		{
			emailPropertyObject.setCcTo(new String[]{adminEmail, piDetails.get("pIEmail")});
		}
	}

	/**
	 * Get PI details to send Email.
	 * 
	 * @param dao DAO Object
	 * @param bizLogic User Biz Logic
	 * @param principalInvestigator PI of current user.
	 * @throws DAOException
	 */
	private Map<String, String> getPIDetails(final DAO dao, final UserBizLogic bizLogic,
			final User principalInvestigator) throws DAOException
	{
		final Map<String, String> piDetails = new HashMap<String, String>();
		if (principalInvestigator != null)
		{

			final Long domainId = principalInvestigator.getDomain().getId();
			final String pIEmail = bizLogic.getUserEmail(dao, principalInvestigator);

			final IdentityProvider piDomain = (IdentityProvider) dao.retrieveById(IdentityProvider.class.getName(),
					domainId);
			piDetails.put("pIEmail", pIEmail);
			piDetails.put("piDomainName", piDomain.getDisplayName());
			piDetails.put("pIName", bizLogic.getUserStaticDisplayName(principalInvestigator));
			piDetails.put("piRole", "");
		}
		return piDetails;
	}

	/**
	 * Get PI of request User.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @throws DAOException
	 */
	private User getRequestPI(final DAO dao, final UserRequest approveUserRequest)
																					throws DAOException
	{
		User principalInvestigator;
		if (approveUserRequest.getUser().getPrincipalInvestigator() != null
				&& approveUserRequest.getUser().getPrincipalInvestigator().getId() != null)
		{
			principalInvestigator = (User) dao.retrieveById(User.class.getName(),
					approveUserRequest.getUser().getPrincipalInvestigator().getId());
		}
		else
		{
			principalInvestigator = null;
		}
		return principalInvestigator;
	}

	/**
	 * Inserts a user if user object is not present in database. Updates a user
	 * object if it is present in database depending on hipaa training id.
	 * 
	 * @param dao DAO Object
	 * @param sessionDataBean session Data Bean
	 * @param approveUserRequest Approved User Request
	 * @throws BizLogicException
	 */
	private User insertOrUpdateUser(final DAO dao, final SessionDataBean sessionDataBean,
			final UserRequest approveUserRequest) throws BizLogicException
	{
		User user = approveUserRequest.getUser();

		final String[] whereColumnName = {"domainUserId", "domain.id"};
		final String[] whereColumnCondition = {CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0],
				CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0]};

		final Object[] whereColumnValue = {user.getDomainUserId(), user.getDomain().getId()};

		final String[] selectColumnName = null;

		try
		{

			final QueryWhereClause queryWhereClause = new QueryWhereClause(User.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName,
					whereColumnCondition,
					whereColumnValue,
					"AND");
			final List<User> userList = dao.retrieve(User.class.getName(),
					selectColumnName,
					queryWhereClause);

			if (userList.isEmpty())
			{

				firstUserInsert(dao, sessionDataBean, user);
			}
			else if (!userList.isEmpty() && userList.size() == 1)
			{

				user = updateOldUser(dao, approveUserRequest, userList.get(0));
			}
			return user;
		}
		catch (DAOException e)
		{
			throw new BizLogicException(e);
		}

	}

	/**
	 * Updates a user if user object is present in database.
	 * 
	 * @param dao DAO Object
	 * @param approveUserRequest Approved User Request
	 * @param userFrmDB Old User object.
	 * @throws BizLogicException
	 * @throws DAOException
	 */
	private User updateOldUser(final DAO dao, final UserRequest approveUserRequest,
			final User userFrmDB) throws BizLogicException, DAOException
	{

		final UserBizLogic bizLogic = new UserBizLogic();
		final User user = approveUserRequest.getUser();
		userFrmDB.setStatus("Pending");

		userFrmDB.setHippaTrainingId(user.getHippaTrainingId());
		userFrmDB.setPrincipalInvestigator(user.getPrincipalInvestigator());
		userFrmDB.setIsHIPAATrained(user.getIsHIPAATrained());
		userFrmDB.setIsVerifiedByadmin(user.getIsVerifiedByadmin());
		userFrmDB.setPrincipalInvestigatorName(user.getPrincipalInvestigatorName());
		userFrmDB.setReasonForDeactivate(user.getReasonForDeactivate());
		userFrmDB.setRole(user.getRole());

		if (userFrmDB.getHippaTrainingId().equals(""))
		{
			dao.update(userFrmDB);

		}
		else if (bizLogic.validate(userFrmDB, dao, "edit"))
		{
			dao.update(userFrmDB);

		}
		approveUserRequest.setUser(userFrmDB);
		return userFrmDB;
	}

	/**
	 * Inserts a user if user object is not present in database.
	 * 
	 * @param dao DAO Object
	 * @param sessionDataBean session Data Bean
	 * @param user User to be inserted.
	 * @throws BizLogicException
	 */
	private void firstUserInsert(final DAO dao, final SessionDataBean sessionDataBean,
			final User user) throws BizLogicException
	{

		final UserBizLogic bizLogic = new UserBizLogic();
		user.setStatus("Pending");
		if (user.getHippaTrainingId().equals(""))
		{
			bizLogic.insert(user, dao, sessionDataBean);
		}
		else if (bizLogic.validate(user, dao, "add"))
		{
			bizLogic.insert(user, dao, sessionDataBean);
		}
	}

	/**
	 * Updates data to persistent object in database.Send emails depending on
	 * status of request.
	 * 
	 * @param dao Dao Object
	 * @param obj User Request Object Approved User Request
	 * @param oldObj Old User Request object
	 * @param sessionDataBean session Data Bean
	 * @throws BizLogicException
	 */

	protected void update(final DAO dao, final Object obj, final Object oldObj,
			final SessionDataBean sessionDataBean) throws BizLogicException
	{
		if (obj instanceof UserRequest)
		{

			try
			{
				final UserRequest approveUserRequest = (UserRequest) obj;

				processRequestAttributes(dao, approveUserRequest);

				if (isPersistentUser(approveUserRequest))
				{
					updateUser(dao, sessionDataBean, approveUserRequest);
				}

				processRequestAttributes(dao, approveUserRequest);

				dao.update(obj,
						HibernateMetaData.getProxyObjectImpl(oldObj),
						"Approve Activate User Request");

				sendMails(dao, approveUserRequest);
			}
			catch (final DAOException e)
			{
				logger.debug(e.getMessage(), e);
				throw getBizLogicException(e, "biz.update.error", e.getMessage());
			}
			catch (final MessagingException e)
			{
				logger.debug(e.getMessage(), e);
				throw getBizLogicException(e, "biz.update.error", e.getMessage());
			}
		}
		else
		{
			throw getBizLogicException(null,
					"biz.insert.error",
					ApplicationProperties.getValue("errors.errors.invalid.object.passed"));
		}

	}

	/**
	 * Sends emails for completed or rejected requests.
	 * 
	 * @param dao Dao Object
	 * @param approveUserRequest Approved User Request
	 * @throws DAOException
	 * @throws BizLogicException
	 * @throws MessagingException
	 */
	private void sendMails(final DAO dao, final UserRequest approveUserRequest)
																				throws DAOException,
																				MessagingException,
																				BizLogicException
	{
		if (approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
		{
			sendUserRequestEmails(dao,
					approveUserRequest,
					"PIRequestToAdministratorForAccountActivation",
					"edit");

		}
		else if (approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
		{
			sendUserRequestEmails(dao,
					approveUserRequest,
					"PIMailToUserForAccountRejection",
					"edit");
		}
	}

	/**
	 * check given user is persistent or not.
	 * 
	 * @param approveUserRequest Approved User Request
	 */
	private boolean isPersistentUser(final UserRequest approveUserRequest)
	{
		if (approveUserRequest.getUser() != null && approveUserRequest.getUser().getId() != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Updates a user.
	 * 
	 * @param dao DAO Object
	 * @param sessionDataBean session Data Bean
	 * @param approveUserRequest Approved User Request
	 * @throws BizLogicException
	 */
	private void updateUser(final DAO dao, final SessionDataBean sessionDataBean,
			final UserRequest approveUserRequest)

	throws BizLogicException
	{
		try
		{
			final List<User> userList = dao.retrieve(User.class.getName(),
					"id",
					approveUserRequest.getUser().getId());
			if ((userList != null) && (userList.size() == 1))
			{
				final User userFrmDb = userList.get(0);
				setUserStatus(approveUserRequest, userFrmDb);
				validateAndUpdateUser(dao, sessionDataBean, userFrmDb);
			}
		}
		catch (DAOException e)
		{
			logger.debug(e);
			throw new BizLogicException(e);
		}

	}

	/**
	 * Validates and updates user and Updates a user depending on hipaa
	 * training.
	 * 
	 * @param dao DAO Object
	 * @param sessionDataBean session Data Bean
	 * @param user User Object to be updated.
	 * @throws BizLogicException
	 */
	private void validateAndUpdateUser(final DAO dao, final SessionDataBean sessionDataBean,
			final User user) throws BizLogicException
	{
		final UserBizLogic bizLogic = new UserBizLogic();
		if (user.getHippaTrainingId().equals(""))
		{
			bizLogic.update(dao, user, null, sessionDataBean);
		}
		else if (bizLogic.validate(user, dao, "edit"))
		{
			bizLogic.update(dao, user, null, sessionDataBean);
		}
	}

	/**
	 * Set status of user depending upon status of request.
	 * 
	 * @param approveUserRequest Approved User Request
	 * @param userFrmDb User Object to be updated.
	 */

	private void setUserStatus(final UserRequest approveUserRequest, final User userFrmDb)
	{
		if (approveUserRequest.getStatus() != null
				&& approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
		{
			userFrmDb.setStatus("Pending");
		}
		else if (approveUserRequest.getStatus() != null
				&& approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()))
		{
			userFrmDb.setStatus("Inactive");
		}
	}

	/**
	 * Perform operations after updating object to persistent storage.Insert an
	 * activate user request when approve user request is completed. This
	 * method calls createActivateRequest.
	 * 
	 * @param dao Dao Object
	 * @param currentObj User Request Object Approved User Request
	 * @param oldObj Old User Request object
	 * @param sessionDataBean session Data Bean
	 * @throws BizLogicException
	 */
	@Override
	protected void postUpdate(final DAO dao, final Object currentObj, final Object oldObj,
			final SessionDataBean sessionDataBean) throws BizLogicException
	{
		try
		{
			if (currentObj instanceof UserRequest)
			{
				final UserRequest approveUserRequest = (UserRequest) currentObj;
				if (approveUserRequest.getStatus() != null
						&& approveUserRequest.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
				{
					final UserRequest activateProjectRequest = createActivateRequest(dao,
							approveUserRequest,
							sessionDataBean);
					dao.insert(activateProjectRequest, true, "Insert Activate User Request");
				}
			}

		}
		catch (final DAOException daoException)
		{
			logger.debug(daoException.getMessage(), daoException);
			throw new BizLogicException(daoException);
		}
	}

	/**
	 * Creates requests for activation.
	 * 
	 * @param dao Dao object for querying.
	 * @param approveUserRequest Approve User request
	 * @param sessionDataBean session Data Bean
	 * 
	 * @throws DAOException
	 */
	protected UserRequest createActivateRequest(final DAO dao, final UserRequest approveUserRequest,
			final SessionDataBean sessionDataBean) throws DAOException
	{
		UserRequest activateUserRequest = null;
		if (approveUserRequest != null)
		{
			activateUserRequest = new UserRequest(approveUserRequest);
			setActivationReqCreatedBy(dao, sessionDataBean, activateUserRequest);
			activateUserRequest.setCreatedOn(new Date());
			activateUserRequest
					.setStatus(StatusConstants.RequestStatus.PENDING_FOR_ACTIVATION.getStatus());
			activateUserRequest.setRequestType(RequestType.ACTIVATE_USER
					.getRequestType());

			activateUserRequest.setPrincipalInvComments(approveUserRequest.getPrincipalInvComments());
			activateUserRequest.setComment(approveUserRequest.getPrincipalInvComments());
			final List<User> userList = dao.retrieve(User.class.getName(), "id", activateUserRequest.getUser().getId());
			activateUserRequest.setUser(userList.get(0));
		}
		return activateUserRequest;
	}

	/**
	 * Set request created by to activate user request.
	 * 
	 * @param dao DAO Object
	 * @param sessionDataBean session Data Bean
	 * @param activateUserRequest User Request Activated
	 * @throws DAOException
	 */
	private void setActivationReqCreatedBy(final DAO dao, final SessionDataBean sessionDataBean,
			final UserRequest activateUserRequest) throws DAOException
	{
		if (sessionDataBean != null)
		{
			final Long userId = sessionDataBean.getUserId();
			if (userId != null)
			{
				final List<User> userList = dao.retrieve(User.class.getName(), "id", userId);
				if ((userList != null) && (userList.size() == 1))
				{
					activateUserRequest.setCreatedBy(userList.get(0));
				}

			}
		}
	}
}
