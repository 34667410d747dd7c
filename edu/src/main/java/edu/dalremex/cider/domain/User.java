package edu.dalremex.cider.domain;

import edu.dalremex.cider.actionforms.UserForm;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.ISecurityManager;
import edu.dalremex.security.manager.SecurityManagerFactory;

import gov.nih.nci.security.authorization.domainobjects.Role;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class represents the User entity.
 * </p>
 */
public class User extends AbstractDomainObject implements Serializable
{
    private static final long serialVersionUID = 1234567890L;

    private static Logger logger = LoggerConfig.getConfiguredLogger(User.class);

    /**
     * First Name of User.
     */
    private String firstName;

    /**
     * Last Name of User.
     */
    private String lastName;

    /**
     * Identifier of the user.
     */
    private Long id;

    /**
     * Principal Investigator of the user.
     */
    private User principalInvestigator;

    /**
     * Domain Name plus '@' plus domain user name.
     */
    private String domainUserId;

    /**
     * Status of a user.
     */
    private String status;

    /**
     * Indicating whether the user is HIPAA trained.
     */
    private Boolean isHIPAATrained;

    /**
     * HIPAA training id of the user.
     */
    private String hippaTrainingId;

    /**
     * Indicating status of verify by admin for the users .
     */
    private Boolean isVerifiedByadmin;

    /**
     * Contains role of the user.
     */
    private String role;

    /**
     * This is used for purpose when Principle Investigator does not exist in the system and user
     * need to login.
     */
    private String principalInvestigatorName;

    /**
     * Contains Domain Object.
     */
    private IdentityProvider domain;

    /**
     * Reason to deactivate user.
     */
    private String reasonForDeactivate;

    /**
     * csmUserId.
     */
    private Long csmUserId;

    private Boolean isFirstTimeLogin = false;

    private Date termsAcceptenceTime;

    private User createdBy;

    private User modifiedBy;

    private Date createdOn;

    private String sftpserver;

    private String sftpdirectory;

    private String sftpuserid;

    private boolean showStartPage;

    public boolean getShowStartPage()
    {
        return showStartPage;
    }

    public boolean isShowStartPage()
    {
        return showStartPage;
    }

    public void setShowStartPage(boolean isToShowStartPage)
    {
        this.showStartPage = isToShowStartPage;
    }

    public String getSftpserver()
    {
        return sftpserver;
    }

    public void setSftpserver(String sftpserver)
    {
        this.sftpserver = sftpserver;
    }

    public String getSftpdirectory()
    {
        return sftpdirectory;
    }

    public void setSftpdirectory(String sftpdirectory)
    {
        this.sftpdirectory = sftpdirectory;
    }

    public String getSftpuserid()
    {
        return sftpuserid;
    }

    public void setSftpuserid(String sftpuserid)
    {
        this.sftpuserid = sftpuserid;
    }

    public String getSftppassword()
    {
        return sftppassword;
    }

    public void setSftppassword(String sftppassword)
    {
        this.sftppassword = sftppassword;
    }

    private String sftppassword;

    private Date modifiedOn;

    /**
     * @return the modifiedOn
     */
    public Date getModifiedOn()
    {
        Date modified = null;
        if (this.modifiedOn != null)
        {
            modified = new Date(this.modifiedOn.getTime());
        }
        return modified;
    }

    /**
     * @param modifiedOn the modifiedOn to set
     */
    public void setModifiedOn(Date modifiedOn)
    {
        if (modifiedOn != null)
        {
            this.modifiedOn = new Date(modifiedOn.getTime());
        }
    }

    /**
     * @return the modifiedBy
     */
    public User getModifiedBy()
    {
        return modifiedBy;
    }

    /**
     * @param modifiedBy the modifiedBy to set
     */
    public void setModifiedBy(User modifiedBy)
    {
        this.modifiedBy = modifiedBy;
    }

    /**
     * @return the createdOn
     */
    public Date getCreatedOn()
    {
        Date created = null;
        if (this.createdOn != null)
        {
            created = new Date(this.createdOn.getTime());
        }
        return created;
    }

    /**
     * @param createdOn the createdOn to set
     */
    public void setCreatedOn(Date createdOn)
    {
        if (createdOn != null)
        {
            this.createdOn = new Date(createdOn.getTime());
        }
    }

    /**
     * @return the createdBy
     */
    public User getCreatedBy()
    {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(User createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * Default Constructor .
     */
    public User()
    {

    }

    public Date getTermsAcceptenceTime()
    {
        Date time = null;
        if (termsAcceptenceTime != null)
        {
            time = termsAcceptenceTime;
        }
        return time;
    }

    public void setTermsAcceptenceTime(Date termsAcceptenceTime)
    {
        if (termsAcceptenceTime != null)
        {
            this.termsAcceptenceTime = new Date(termsAcceptenceTime.getTime());
        }
    }

    /**
     * @param uform
     *            UserForm.
     */
    public User(IValueObject uform)
    {
        this();
        this.setAllValues(uform);
    }

    public Boolean getIsFirstTimeLogin()
    {
        return isFirstTimeLogin;
    }

    public void setIsFirstTimeLogin(Boolean isFirstTimeLogin)
    {
        this.isFirstTimeLogin = isFirstTimeLogin;
    }

    /**
     * @return the csmUserId.
     */
    public Long getCsmUserId()
    {
        return csmUserId;
    }

    /**
     * @param csmUserId
     *            csmUserId.
     */
    public void setCsmUserId(Long csmUserId)
    {
        this.csmUserId = csmUserId;
    }

    /**
     * @return reasonForDeactivate
     */
    public String getReasonForDeactivate()
    {
        return reasonForDeactivate;
    }

    /**
     * @param reasonForDeactivate
     *            reasonForDeactivate
     */
    public void setReasonForDeactivate(String reasonForDeactivate)
    {
        this.reasonForDeactivate = reasonForDeactivate;
    }

    /**
     * Returns the domainUserId of the User Request.
     *
     * @return domainUserId
     */
    public String getDomainUserId()
    {
        return domainUserId;
    }

    /**
     * Sets domainUserId for the UserRequest.
     *
     * @param domainUserId
     *            Sets domainUserId for the UserRequest.
     */
    public void setDomainUserId(String domainUserId)
    {
        this.domainUserId = domainUserId;
    }

    /**
     * Gets The status of UserRequest.
     *
     * @return status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * Gets The isHIPAATrained.
     *
     * @return isHIPAATrained
     */
    public Boolean getIsHIPAATrained()
    {
        return isHIPAATrained;
    }

    /**
     * Sets The status of UserRequest.
     *
     * @param status
     *            Sets The status of UserRequest.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Sets The isHIPAATrained of UserRequest.
     *
     * @param isHIPAATrained
     *            Sets The isHIPAATrained of UserRequest.
     */
    public void setIsHIPAATrained(Boolean isHIPAATrained)
    {
        this.isHIPAATrained = isHIPAATrained;
    }

    /**
     * Gets The Admin verify status.
     *
     * @return isVerifiedByadmin
     */
    public Boolean getIsVerifiedByadmin()
    {
        return isVerifiedByadmin;
    }

    /**
     * Sets The verifiedByadmin status.
     *
     * @param isVerified
     *            Sets The Admin verify status.
     */
    public void setIsVerifiedByadmin(Boolean isVerified)
    {
        isVerifiedByadmin = isVerified;
    }

    /**
     * Returns the Id of the UserRequest.
     *
     * @return Id Returns the Id of the UserRequest.
     */
    @Override
    public Long getId()
    {
        return id;
    }

    /**
     * Sets the Id for UserRequest.
     *
     * @param identifier
     *            Sets the Id for UserRequest.
     */
    public void setId(Long identifier)
    {
        this.id = identifier;
    }

    /**
     * Gets The PrincipalInvestigator of the User Request.
     *
     * @return PrincipalInvestigator Gets The PrincipalInvestigator of the User Request.
     */
    public User getPrincipalInvestigator()
    {
        return principalInvestigator;
    }

    /**
     * Sets the PrincipalInvestigator for the UserRequest.
     *
     * @param principalInvestigator
     *            Sets the PrincipalInvestigator for the UserRequest.
     */
    public void setPrincipalInvestigator(User principalInvestigator)
    {
        this.principalInvestigator = principalInvestigator;
    }

    /**
     * Gets the role name in the form of String. Most of the places one role is supported by the
     * User so we will return one role only. If we are supporting multiple roles we can return all
     * roles separated by some token like comma etc.
     *
     * @return roleName
     */
    public String getRole()
    {
        String roleId = this.role;
        try
        {
            if (this.isToGetRoleFromDB(roleId))
            {
                final ISecurityManager securityManager = SecurityManagerFactory
                        .getSecurityManager("cider");
                final Role roleinstance = securityManager.getUserRole(this.csmUserId);
                roleId = roleinstance.getName();
            }
        }
        catch (SMException e)
        {
            logger.debug(e.getMessage());
        }
        return roleId;
    }

    /**
     * @param roleId
     *            roleId
     * @return true if needed to get from database
     */
    private boolean isToGetRoleFromDB(String roleId)
    {
        if (Validator.isEmpty(roleId) && (this.id != null && this.id != 0) && this.csmUserId != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Sets Role.
     *
     * @param role
     *            Role.
     */
    public void setRole(String role)
    {
        this.role = role;
    }

    /**
     * domain.
     *
     * @return domain
     */
    public IdentityProvider getDomain()
    {
        return this.domain;
    }

    /**
     * Sets Domain.
     *
     * @param domain
     *            Domain
     */
    public void setDomain(IdentityProvider domain)
    {
        this.domain = domain;
    }

    /**
     * @return the hippaTrainingId
     */
    public String getHippaTrainingId()
    {
        return hippaTrainingId;
    }

    /**
     * @param hippaTrainingId
     *            the hippaTrainingId to set
     */
    public void setHippaTrainingId(String hippaTrainingId)
    {
        this.hippaTrainingId = hippaTrainingId;
    }

    /**
     * Sets the values of this user from the given form.
     *
     * @param abstractForm
     *            form object
     */
    public void setAllValues(IValueObject abstractForm)
    {
        try
        {
            final UserForm uform = (UserForm) abstractForm;
            this.setDomainUserId(uform.getUserLoginId());
            this.setStatus(uform.getStatus());
            this.setIsHIPAATrained(uform.getIsHIPAACertified());
            this.setIsVerifiedByadmin(uform.getIsVerified());
            this.hippaTrainingId = uform.getHipaaID();
            this.isFirstTimeLogin = uform.getIsFirstTimeLogin();
            this.showStartPage = uform.getShowStartPage();

            if (uform.getTermsAcceptenceTime() != null)
            {
                this.termsAcceptenceTime = Utility.parseDate(uform.getTermsAcceptenceTime());
            }
            this.setPrincipalInvestigator(uform);
            this.setRole(uform.getRole());

            final IdentityProvider identityProvider = new IdentityProvider();
            identityProvider.setId(Long.parseLong(uform.getDomainID()));
            this.domain = identityProvider;
            this.reasonForDeactivate = uform.getReasonForDeactivate();

            this.setSftpProperties(uform);
            this.setSystemProperties(uform);
        }
        catch (ParseException excp)
        {
            logger.error(excp.getMessage());
        }

    }

    /**
     * @param uform UserForm
     */
    private void setSftpProperties(UserForm uform)
    {
        this.sftpdirectory = uform.getSftpdirectory();
        if (uform.getSftpNewPassword() != null && !"".equals(uform.getSftpNewPassword()))
        {
            this.sftppassword = uform.getSftpNewPassword();
        }
        else
        {
            this.sftppassword = uform.getSftppassword();
        }
        this.sftpserver = uform.getSftpserver();
        this.sftpuserid = uform.getSftpuserid();

    }

    /**
     * @param uform
     *            UserForm
     * @throws ParseException
     *             ParseException
     */
    private void setSystemProperties(UserForm uform) throws ParseException
    {
        if (!Validator.isEmpty(uform.getCreatedBy()))
        {
            final User createdByUser = new User();
            createdByUser.setId(Long.parseLong(uform.getCreatedBy()));
            this.createdBy = createdByUser;
        }
        if (!Validator.isEmpty(uform.getModifiedBy()))
        {
            final User modifiedByUser = new User();
            modifiedByUser.setId(Long.parseLong(uform.getModifiedBy()));
            this.modifiedBy = modifiedByUser;
        }
        if (!Validator.isEmpty(uform.getModifiedOn()))
        {
            this.modifiedOn = Utility.parseDate(uform.getModifiedOn());
        }
        if (!Validator.isEmpty(uform.getCreatedOn()))
        {
            this.createdOn = Utility.parseDate(uform.getCreatedOn());
        }
    }

    /**
     * @param uform
     *            UserForm
     */
    private void setPrincipalInvestigator(UserForm uform)
    {
        if (uform.getPrincipleInvestigatorID() != null
                && !uform.getPrincipleInvestigatorID().equalsIgnoreCase("0")
                && !uform.getPrincipleInvestigatorID().equalsIgnoreCase("-1")
                && uform.getPrincipleInvestigatorID().trim().length() != 0)
        {
            final User user = new User();
            user.setId(Long.parseLong(uform.getPrincipleInvestigatorID()));
            this.principalInvestigator = user;
            this.principalInvestigatorName = null;
        }
        else if (uform.getPrincipleInvestigatorID().equalsIgnoreCase("-1")
                && !uform.getOperation().equals("edit"))
        {
            this.role = CiderConstants.UserRole.FACULTYMEMBER.getRole();
        }
        this.setPrincipalInvName(uform);

        if (uform.getPrincipleInvestigatorID().equalsIgnoreCase("-1"))
        {
            this.principalInvestigator = null;
        }

    }

    /**
     * @param uform
     *            UserForm
     */
    private void setPrincipalInvName(UserForm uform)
    {
        if (!Validator.isEmpty(uform.getPrincipalInvName()))
        {
            this.principalInvestigatorName = uform.getPrincipalInvName();
        }
        if (uform.getPrincipalInvName() != null && uform.getPrincipalInvName().equals("")
                && this.principalInvestigatorName != null
                && !this.principalInvestigatorName.equals(""))
        {
            this.principalInvestigatorName = uform.getPrincipalInvName();
        }
    }

    /**
     *
     * @return principalInvestigatorName
     */
    public String getPrincipalInvestigatorName()
    {
        return this.principalInvestigatorName;
    }

    /**
     *
     * @param piName
     *            Piname
     */
    public void setPrincipalInvestigatorName(String piName)
    {
        this.principalInvestigatorName = piName;
    }

    /**
     * @return the firstName
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * @param fName
     *            the firstName to set
     */
    public void setFirstName(String fName)
    {
        this.firstName = fName;
    }

    /**
     * @return the lastName
     */
    public String getLastName()
    {
        return lastName;
    }

    /**
     * @param lName
     *            the lastName to set
     */
    public void setLastName(String lName)
    {
        this.lastName = lName;
    }

}
