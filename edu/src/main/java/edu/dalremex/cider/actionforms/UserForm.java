/*
 * Backs the user pages as a Struts form. It carries a user's profile, role, supervisor, HIPAA,
 * SFTP and audit fields as strings and flags, loads them from a User domain object and checks them
 * on submit. setAllValues copies the domain values and then derives the role id and the supervisor
 * selection. In that selection "-1" means no supervisor and "0" means one given only by name.
 * validate picks its checks from the status: an active user is checked for supervisor, role, HIPAA
 * and SFTP data, an inactive user only for a deactivation reason. The supervisor codes written by
 * setAllValues are the same ones the supervisor and role checks read.
 */
package edu.dalremex.cider.actionforms;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * UserForm is used for JSP-Java Bean interactions.
 *
 */
public class UserForm extends AbstractActionForm
{

	/**
	 * Shared by all instances; in this class it is used only for the debug line in getFormId.
	 */
	static Logger logger = LoggerConfig.getConfiguredLogger(UserForm.class);
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4257378124333084361L;
	/**
	 * First name of the user.
	 */
	private String firstName;
	/**
	 * Last name of the user.
	 */
	private String lastName;
	/**
	 * Login of the user.
	 */
	private String userLoginId;
	/**
	 * Email address of the user.
	 */
	private String emailAddress;
	/**
	 * Phone number of the user.
	 */
	private String phoneNumber;
	/**
	 * Fax number of the user.
	 */
	private String faxNumber;
	/**
	 * Address of the user.
	 */
	private String address;
	/**
	 * Department of the user.
	 */
	private String department;
	/**
	 * PI/Senior scientist of the user.
	 */
	private String principalInvestigatorID;
	/**
	 * Domain of the user.
	 */
	private String domainID;
	/**
	 * Status of the user.
	 */
	private String status = "Active";
	/**
	 * Role of the user.
	 */
	private String role = CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER
			.getRole());

	/**
	 * ID of user if certified by HIPAA.
	 */
	private String hipaaID;
	/**
	 * Domain Name of the user.
	 */
	private String domainName;
	/**
	 * Flag IF the user is verified.
	 */
	private boolean isVerified;
	/**
	 * Flag IF the user is certified by HIPAA.
	 */
	private boolean isHIPAACertified = false;
	/**
	 * Comments regarding the user .
	 */
	private String comments;
	/**
	 * Flag IF the user is the Supervisor.
	 */
	private boolean isSupervisor;
	/**
	 * Reason for deactivation.
	 */
	private String reasonForDeactivate;
	/**
	 * PI/Senior scientist of the user if the is non-faculty.
	 */
	private String principalInvName;
	/**
	 * Flag IF this is first time login of the user.
	 */
	private boolean isFirstTimeLogin = true;
	/**
	 * Date when user accepts the Terms and Condition..
	 */
	private String termsAcceptenceTime;
	/**
	 * Id of the use who created the user.
	 */
	private String createdBy;
	/**
	 * Id of the use who modified the user.
	 */
	private String modifiedBy;
	/**
	 * Date user created user.
	 */
	protected String createdOn;
	/**
	 * Date when user modified user.
	 */
	protected String modifiedOn;
	/**
	 * SFTP Server.
	 */

	private String sftpserver;
	/**
	 * SFTP Directory.
	 */

	private String sftpdirectory;
	/**
	 * SFTP User Id.
	 */

	private String sftpuserid;

	/**
	 * Old SFTP Password.
	 */
	private String sftpOldPassword;

	/**
	 * Copied from the user in setAllValues and exposed through the getShowStartPage and
	 * setShowStartPage pair.
	 */
	private boolean showStartPage;

	public boolean getShowStartPage()
	{
		return this.showStartPage;
	}

	public void setShowStartPage(boolean isToShowStartPage)
	{
		this.showStartPage = isToShowStartPage;
	}

	public String getSftpOldPassword()
	{
		return this.sftpOldPassword;
	}

	/**
	 * @param s
	 */
	public void setSftpOldPassword(String s)
	{
		this.sftpOldPassword = s;
	}

	/**
	 * SFTP New Password.
	 */
	private String sftpNewPassword;
	/**
	 * SFTP Confirm Password.
	 */
	private String sftpConfirmPassword;

	public String getSftpNewPassword()
	{
		return this.sftpNewPassword;
	}

	/**
	 * @param s
	 */
	public void setSftpNewPassword(String s)
	{
		this.sftpNewPassword = s;
	}

	public String getSftpConfirmPassword()
	{
		return this.sftpConfirmPassword;
	}

	/**
	 * @param s
	 */
	public void setSftpConfirmPassword(String s)
	{
		this.sftpConfirmPassword = s;
	}

	/**
	 * SFTP Password.
	 */
	private String sftppassword;

	public String getSftpserver()
	{
		return this.sftpserver;
	}

	/**
	 * @param s
	 */
	public void setSftpserver(String s)
	{
		this.sftpserver = s;
	}

	public String getSftpdirectory()
	{
		return this.sftpdirectory;
	}

	/**
	 * @param s
	 */
	public void setSftpdirectory(String s)
	{
		this.sftpdirectory = s;
	}

	public String getSftpuserid()
	{
		return this.sftpuserid;
	}

	/**
	 * @param s
	 */
	public void setSftpuserid(String s)
	{
		this.sftpuserid = s;
	}

	public String getSftppassword()
	{
		return this.sftppassword;
	}

	/**
	 * @param s
	 */
	public void setSftppassword(String s)
	{
		this.sftppassword = s;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public String getCreatedOn()
	{
		return createdOn;
	}

	/**
	 * @param isVerifiedByAdmin :isVerifiedByAdmin
	 */
	public void setVerified(final boolean isVerifiedByAdmin)
	{
		// Writes the same flag as setIsVerified, so either property name updates one value.
		this.isVerified = isVerifiedByAdmin;
	}

	/**
	 * @param isHIPAACert :isHIPAACert
	 */
	public void setHIPAACertified(final boolean isHIPAACert)
	{
		// Writes the same flag as setIsHIPAACertified.
		this.isHIPAACertified = isHIPAACert;
	}

	/**
	 * @param isSuper :isSuper
	 */
	public void setSupervisor(final boolean isSuper)
	{
		// Writes the same flag as setIsSupervisor.
		this.isSupervisor = isSuper;
	}

	/**
	 * @param isFirstLogin : isFirstLogin
	 */
	public void setFirstTimeLogin(final boolean isFirstLogin)
	{
		// Writes the same flag as setIsFirstTimeLogin.
		this.isFirstTimeLogin = isFirstLogin;
	}

	/**
	 * @param createdByUser createdByUser
	 */
	public void setCreatedBy(final String createdByUser)
	{
		this.createdBy = createdByUser;
	}

	/**
	 * @param modifiedByUser modifiedByUser
	 */
	public void setModifiedBy(final String modifiedByUser)
	{
		this.modifiedBy = modifiedByUser;
	}

	public String getModifiedBy()
	{
		return modifiedBy;
	}

	public String getModifiedOn()
	{
		return modifiedOn;
	}

	/**
	 * @return termsAcceptenceTime
	 */
	public String getTermsAcceptenceTime()
	{
		return termsAcceptenceTime;
	}

	/**
	 * @param termsAcceptenceTime
	 */
	public void setTermsAcceptenceTime(final String termsAcceptenceTime)
	{
		this.termsAcceptenceTime = termsAcceptenceTime;
	}

	/**
	 * @return isFirstTimeLogin
	 */
	public boolean getIsFirstTimeLogin()
	{
		return isFirstTimeLogin;
	}

	/**
	 * @param isFirstTimeLogin
	 */
	public void setIsFirstTimeLogin(final boolean isFirstTimeLogin)
	{
		this.isFirstTimeLogin = isFirstTimeLogin;
	}

	public String getReasonForDeactivate()
	{
		return reasonForDeactivate;
	}

	/**
	 * @param reasonForDeactivate
	 */
	public void setReasonForDeactivate(final String reasonForDeactivate)
	{
		this.reasonForDeactivate = reasonForDeactivate;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	/**
	 * @param emailAdd
	 */
	public void setEmailAddress(final String emailAdd)
	{
		this.emailAddress = emailAdd;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	/**
	 * @param phoneNumber
	 */
	public void setPhoneNumber(final String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getFaxNumber()
	{
		return faxNumber;
	}

	/**
	 * @param faxNum
	 */
	public void setFaxNumber(final String faxNum)
	{
		this.faxNumber = faxNum;
	}

	public String getAddress()
	{
		return address;
	}

	/**
	 * @param add
	 */
	public void setAddress(final String add)
	{
		this.address = add;
	}

	public String getDepartment()
	{
		return department;
	}

	/**
	 * @param dept
	 */
	public void setDepartment(final String dept)
	{
		this.department = dept;
	}

	public String getPrincipalInvestigatorID()
	{
		return principalInvestigatorID;
	}

	/**
	 * @param principalInvestigatorID
	 */
	public void setPrincipalInvestigatorID(final String principalInvestigatorID)
	{
		this.principalInvestigatorID = principalInvestigatorID;
	}

	public String getFirstName()
	{
		return firstName;
	}

	/**
	 * @param firstName
	 */
	public void setFirstName(final String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	/**
	 * @param lastName
	 */
	public void setLastName(final String lastName)
	{
		this.lastName = lastName;
	}

	public String getDomainName()
	{
		return domainName;
	}

	/**
	 * @param domName
	 */
	public void setDomainName(final String domName)
	{
		this.domainName = domName;
	}

	public String getUserLoginId()
	{
		return userLoginId;
	}

	/**
	 * @param userLoginId
	 */
	public void setUserLoginId(final String userLoginId)
	{
		this.userLoginId = userLoginId;
	}

	public String getDomainID()
	{
		return domainID;
	}

	/**
	 * @param domainIdentifier
	 */
	public void setDomainID(final String domainIdentifier)
	{
		this.domainID = domainIdentifier;
	}

	public String getStatus()
	{
		return status;
	}

	/**
	 * @param status
	 */
	public void setStatus(final String status)
	{
		this.status = status;
	}

	public String getRole()
	{
		return role;
	}

	/**
	 * @param role
	 */
	public void setRole(final String role)
	{
		this.role = role;
	}

	/**
	 * Second spelling of the supervisor accessor pair; it reads and writes
	 * principalInvestigatorID, so a value set under either name is seen under both.
	 */
	public String getPrincipleInvestigatorID()
	{
		return this.principalInvestigatorID;
	}

	/**
	 * @param principleInvestigatorID
	 */
	public void setPrincipleInvestigatorID(final String principleInvestigatorID)
	{
		this.principalInvestigatorID = principleInvestigatorID;
	}

	public String getHipaaID()
	{
		return hipaaID;
	}

	/**
	 * @param hipaaID
	 */
	public void setHipaaID(final String hipaaID)
	{
		this.hipaaID = hipaaID;
	}

	public boolean getIsVerified()
	{
		return isVerified;
	}

	/**
	 * @param isVerified
	 */
	public void setIsVerified(final boolean isVerified)
	{
		this.isVerified = isVerified;
	}

	public boolean getIsHIPAACertified()
	{
		return isHIPAACertified;
	}

	/**
	 * @param isHIPAACertified
	 */
	public void setIsHIPAACertified(final boolean isHIPAACertified)
	{
		this.isHIPAACertified = isHIPAACertified;
	}

	public String getComments()
	{
		return comments;
	}

	/**
	 * @param userComments
	 */
	public void setComments(final String userComments)
	{
		this.comments = userComments;
	}

	public boolean getIsSupervisor()
	{
		return isSupervisor;
	}

	/**
	 * @param isSupervisor
	 */
	public void setIsSupervisor(final boolean isSupervisor)
	{
		this.isSupervisor = isSupervisor;
	}

	@Override
	public int getFormId()
	{
		logger.debug("................formId....................1");
		// Identifies this form type to the form base class with a fixed constant; the debug line
		// runs on every call.
		return CiderConstants.USER_FORM_ID;
	}

	/**
	 * @param abstractDomain :abstractDomain
	 */
	@Override
	public void setAllValues(final AbstractDomainObject abstractDomain)
	{
		// The cast throws ClassCastException for any object that is not a User, so subclasses
		// accepting other types must unwrap them before calling here.
		final User user = (User) abstractDomain;
		final String userRole = user.getRole();
		this.setId(user.getId());

		// The Boolean flags are copied only when set, so a null leaves the field's current value,
		// false by default.
		if (user.getIsHIPAATrained() != null)
		{
			this.isHIPAACertified = user.getIsHIPAATrained();
		}
		this.hipaaID = user.getHippaTrainingId();
		if (user.getIsVerifiedByadmin() != null)
		{
			this.isVerified = user.getIsVerifiedByadmin();
		}
		// Maps the stored role name to its role id string through UserRoleIds; a name missing from
		// the map yields null, which setRoleAndPIOfUser may later replace with a default.
		if (userRole != null && CiderConstants.UserRoleIds != null)
		{
			this.role = CiderConstants.UserRoleIds.get(userRole);
		}
		else
		{
			// With no stored role the field becomes null, replacing the non-faculty default set at
			// construction.
			this.role = userRole;
		}
		this.isFirstTimeLogin = user.getIsFirstTimeLogin();
		if (user.getTermsAcceptenceTime() != null)
		{
			// The acceptance date is formatted as month-day-year without a time; a null date keeps
			// the previous value.
			this.termsAcceptenceTime = Utility.parseDateToString(user.getTermsAcceptenceTime(),
					"MM-dd-yyyy");
		}

		// Status must be set before setRoleAndPIOfUser, which calls equals on it, so a user with a
		// null status causes a NullPointerException there.
		this.status = user.getStatus();
		this.userLoginId = user.getDomainUserId();
		setRoleAndPIOfUser(user);
		if (user.getDomain() != null)
		{
			// A domain present on the user is expected to have a non-null id.
			this.domainID = user.getDomain().getId().toString();
		}

		this.reasonForDeactivate = user.getReasonForDeactivate();
		this.showStartPage = user.isShowStartPage();
		setSftpProperties(user);
		// Audit fields come last; each one is copied only when the user holds a value for it.
		setSystemProperties(user);

	}

	/**
	 * @param user
	 */
	private void setSftpProperties(final User user)
	{
		this.sftpdirectory = user.getSftpdirectory();
		this.sftppassword = user.getSftppassword();
		this.sftpserver = user.getSftpserver();
		this.sftpuserid = user.getSftpuserid();
	}

	/**
	 * @param user
	 */
	private void setSystemProperties(final User user)
	{
		// Creator and modifier are stored as the string form of their ids; each is skipped when
		// the related user is null.
		if (user.getCreatedBy() != null)
			this.createdBy = user.getCreatedBy().getId().toString();
		if (user.getModifiedBy() != null)
			this.modifiedBy = user.getModifiedBy().getId().toString();
		// Timestamps use month/day/year with a 12-hour clock and seconds, the same pattern
		// RequestUserForm uses for request creation.
		if (user.getCreatedOn() != null)
			this.createdOn = Utility.parseDateToString(user.getCreatedOn(), "MM/dd/yyyy hh:mm:ss");
		if (user.getModifiedOn() != null)
			this.modifiedOn = Utility.parseDateToString(user.getModifiedOn(), "MM/dd/yyyy hh:mm:ss");
	}

	/**
	 * @param user
	 */
	private void setRoleAndPIOfUser(final User user)
	{
		// A linked supervisor with an id sets principalInvestigatorID to that id and, if no role
		// was mapped, falls back to the non-faculty role id.
		if (user.getPrincipalInvestigator() != null
				&& user.getPrincipalInvestigator().getId() != null)
		{
			this.principalInvestigatorID = user.getPrincipalInvestigator().getId().toString();
			if (this.role == null)
			{
				this.role = CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER
						.getRole());
			}
		}
		// Both status tests are exact and case-sensitive and together cover every non-null status,
		// so exactly one of the two follow-ups runs.
		if (!status.equals("Active"))
		{
			setRoleAndPIForInactiveUser(user);
		}
		if (status.equals("Active"))
		{
			setPIForActiveUser(user);
		}
	}

	/**
	 * @param user
	 */
	private void setRoleAndPIForInactiveUser(final User user)
	{
		// Reached for any status other than Active. With no supervisor id and no supervisor name,
		// the supervisor becomes "-1" and a missing role defaults to the faculty role id.
		if (principalInvestigatorID == null && user.getPrincipalInvestigatorName() == null)
		{
			this.principalInvestigatorID = "-1";
			if (role == null)
			{
				role = CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER
						.getRole());
			}
		}
		else if (user.getStatus() != null && !user.getStatus().equals("Inactive"))
		{
			// Reached when a supervisor id or name exists and the status is neither Active nor
			// Inactive. For example, a Pending status with a supervisor name keeps the name and
			// sets the non-faculty role id. An Inactive user with a supervisor keeps the role and
			// supervisor already set.
			this.principalInvName = user.getPrincipalInvestigatorName();
			role = CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER
					.getRole());
		}
	}

	/**
	 * @param user
	 */
	private void setPIForActiveUser(final User user)
	{
		// For an active user, no linked supervisor object and no name gives "-1", meaning none
		// selected. A linked object without an id and no name matches neither branch and leaves
		// the value unchanged.
		if (user.getPrincipalInvestigator() == null && user.getPrincipalInvestigatorName() == null)
		{
			this.principalInvestigatorID = "-1";
		}
		else if (user.getPrincipalInvestigatorName() != null)
		{
			// A supervisor name takes precedence: the code becomes "0", overwriting any linked
			// supervisor id set earlier, and the name is kept; validateSupervisor then requires
			// that name.
			this.principalInvestigatorID = "0";
			this.principalInvName = user.getPrincipalInvestigatorName();
		}
	}

	/**
	 * No values are reset.
	 */
	@Override
	protected void reset()
	{
	}

	/**
	 * @param mapping :mapping
	 * @param request :request
	 */
	@Override
	public ActionErrors validate(final ActionMapping mapping, final HttpServletRequest request)
	{
		// A fresh list is built on each call; subclasses add their own errors to the list returned
		// here.
		final ActionErrors errors = new ActionErrors();
		final Validator validator = new Validator();

		// if active validate Role and is PI required.
		if ("Active".equalsIgnoreCase(status))
		{
			// The checks run in a fixed order and add to one list, so several messages can appear
			// together. The status match ignores case, unlike setRoleAndPIOfUser, and any status
			// other than Active or Inactive, including null, skips every check.
			validatePI(errors, getId());
			// validate role
			validateRole(errors, validator);
			// validate is supervisor
			validateSupervisor(errors, validator);
			// validate hipaa certification
			validateHipaaId(validator, errors);
			// validate PI and role
			validatePIAndRole(errors, validator);
			// validate SFTP info.
			validateSftpInfo(errors, validator, request);
		}
		// if inactive validate Reason for deactivation.
		else if ("Inactive".equalsIgnoreCase(status))
		{
			// An inactive user is checked only for the deactivation reason; supervisor, role,
			// HIPAA and SFTP values are not examined.
			validateReasonForDeactivate(errors, validator);
		}

		return errors;
	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 * @param request :request
	 */
	private void validateSftpInfo(final ActionErrors errors, final Validator validator,
			final HttpServletRequest request)
	{
		// SFTP credentials without a location are rejected: with server and directory both empty
		// and user id and password both filled, err.sftp.info is added.
		if (isSFTPserverDirEmpty(validator) && (!isSFTPUserIdOrPwdEmpty(validator)))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("err.sftp.info"));
		}
		// The remaining checks apply only to requests whose URI contains UpdateUserByUser, and
		// only when a server or directory is given.
		if ((request.getRequestURI() != null)
				&& (request.getRequestURI().contains("UpdateUserByUser") && (!isSFTPserverDirEmpty(validator))))
		{
			// In that case both the SFTP user id and password are required.
			if (isSFTPUserIdOrPwdEmpty(validator))
			{
				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("err.sftp.userInfo"));
			}
			else if ((this.sftpNewPassword != null) || (this.sftpConfirmPassword != null))
			{
				// The password pair is checked only when either value is non-null; then both must
				// be non-empty and equal. For example, new abc with confirm abd, or with an empty
				// confirm, adds err.sftp.confirmPassword, while both null skips the check.
				if (!Validator.isEmpty(this.sftpNewPassword)
						&& !Validator.isEmpty(this.sftpConfirmPassword))
				{
					if (!Validator.isEmpty(this.sftpNewPassword)
							&& !Validator.isEmpty(this.sftpConfirmPassword))
					{
						if (!this.sftpNewPassword.equals(this.sftpConfirmPassword))
						{
							errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("err.sftp.confirmPassword"));
						}
					}
				}
				else
				{
					errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("err.sftp.confirmPassword"));
				}
			}
		}
	}

	/**
	 * @param validator
	 * @return
	 */
	private boolean isSFTPUserIdOrPwdEmpty(final Validator validator)
	{
		// Returns false only when both the SFTP user id and password are non-empty; either one
		// missing counts as empty.
		if ((!Validator.isEmpty(this.sftpuserid)) && (!Validator.isEmpty(this.sftppassword)))

		{
			return false;
		}
		return true;
	}

	/**
	 * @param validator
	 * @return
	 */
	private boolean isSFTPserverDirEmpty(final Validator validator)
	{
		// Returns true only when directory and server are both empty; filling either one counts as
		// a location given.
		if ((Validator.isEmpty(this.sftpdirectory)) && (Validator.isEmpty(this.sftpserver)))
		{
			return true;
		}

		return false;
	}

	/**
	 * @param errors : errors
	 * @param validator : validator
	 */
	protected void validatePIAndRole(final ActionErrors errors, final Validator validator)
	{
		// Only a non-faculty role paired with the "-1" no-supervisor code is rejected; the role
		// comparison ignores case, and an empty role or supervisor skips the check.
		if (!(Validator.isEmpty(principalInvestigatorID)) && !Validator.isEmpty(role))
		{
			if (CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole())
					.equalsIgnoreCase(role) && "-1".equals(principalInvestigatorID))
			{

				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
						"errors.nonePI.for.nonFacultyMember"));
			}

		}
	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 */
	protected void validateReasonForDeactivate(final ActionErrors errors,
			final Validator validator)
	{

		// A null reason passes; an error is added only for a reason that is non-null but empty,
		// with a status matching the inactive project status ignoring case.
		if (StatusConstants.ProjectStatus.INACTIVE.getStatus().equalsIgnoreCase(status)
				&& (reasonForDeactivate != null && Validator.isEmpty(reasonForDeactivate)))
		{
			errors
					.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
							ApplicationProperties.getValue("project.reasonForDeactivation")));
		}
	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 */
	protected void validateSupervisor(final ActionErrors errors, final Validator validator)
	{
		// The "0" code means a supervisor given by name, so the name must then be filled.
		if (!Validator.isEmpty(principalInvestigatorID) && principalInvestigatorID.equals("0")
				&& Validator.isEmpty(principalInvName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("principal.investigator.name")));
		}
		else if (getPageOf() != null
				&& ((!"activationRequestByUser".equals(getPageOf()) && !"pageOfActivateUserByAdmin"
						.equals(getPageOf())))
				&& (principalInvestigatorID == null || Validator.isEmpty(principalInvestigatorID)))
		{
			// This branch applies only when a page is named and it is neither activation page;
			// there an empty supervisor selection adds a select error, and a null page skips the
			// check.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.select",
					ApplicationProperties.getValue("user.supervisor")));
		}

	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 */
	protected void validateRole(final ActionErrors errors, final Validator validator)
	{
		// A null role is reported the same way as an empty one.
		if (role == null || Validator.isEmpty(role))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.please.select",
					ApplicationProperties.getValue("user.role")));
		}
	}

	/**
	 * @param validator :validator
	 * @param errors :errors
	 */
	protected void validateHipaaId(final Validator validator, final ActionErrors errors)
	{
		// HIPA Certification validation
		if (!isHIPAACertified)
		{
			// An uncertified user fails whatever the training id holds.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					"HIPAA certification"));
		}
		else if (hipaaID != null && Validator.isEmpty(hipaaID))
		{
			// For a certified user a null training id passes, but one that is present and empty is
			// reported as required.
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
					ApplicationProperties.getValue("user.hipaaTrainingId")));
		}
		else if ((hipaaID != null) && (!Validator.isEmpty(hipaaID)))
		{
			// A filled id must be alphanumeric and 3 to 15 characters long: AB fails on length,
			// and ABC123 passes if CiderUtility accepts it as alphanumeric.
			if (!CiderUtility.isAlphaNumeric(hipaaID) || hipaaID.length() < 3
					|| hipaaID.length() > 15)
			{

				errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.item.invalid",
						ApplicationProperties.getValue("user.hipaaTrainingId")));
			}
		}
	}

	/**
	 * @param errors :errors
	 * @param validator :validator
	 */
	protected void validateBasicUserInfo(final ActionErrors errors, final Validator validator)
	{
		// The login id is required except on the activationRequestByUser page; below, a domain id
		// of "-1" is treated as no domain chosen.
		if (Validator.isEmpty(userLoginId) && !("activationRequestByUser".equals(getPageOf())))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(
					"errors.username.password.required", "Enter your user ID"));
		}

		if ("-1".equals(domainID))
		{
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.userDomain.required",
					"Select the appropriate domain"));
		}
	}

	/**
	 * @param errors :errors
	 * @param userId :userId
	 */
	private void validatePI(final ActionErrors errors, final Long userId)
	{
		// A user cannot be their own supervisor: the id's string form is compared with
		// principalInvestigatorID, for example id 42 with supervisor 42 adds errors.PI.conflict. A
		// null or zero id, as on a new record, skips the check.
		if (userId != null && userId != 0 && userId.toString().equals(principalInvestigatorID))
		{
			errors
					.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.PI.conflict",
							"User can not be PI of himself."));

		}
	}

	public String getPrincipalInvName()
	{
		return principalInvName;
	}

	/**
	 * @param principalInvestigatorName
	 */
	public void setPrincipalInvName(final String principalInvestigatorName)
	{
		this.principalInvName = principalInvestigatorName;
	}

	/**
	 * @param addNewFor :addNewFor
	 * @param addObjectIdentifier :addObjectIdentifier
	 */
	@Override
	public void setAddNewObjectIdentifier(final String addNewFor, final Long addObjectIdentifier)
	{

	}

}
