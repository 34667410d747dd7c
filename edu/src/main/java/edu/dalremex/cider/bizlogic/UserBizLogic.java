package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.domain.UserRequest;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.LoginProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.CiderVariables;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.exception.ErrorKey;
import edu.dalremex.common.exception.PasswordEncryptionException;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.PasswordManager;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.daofactory.DAOConfigFactory;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.manager.ISecurityManager;
import edu.dalremex.security.manager.SecurityManagerFactory;

import gov.nih.nci.security.authorization.domainobjects.Role;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * UserBizLogic extends CiderDefaultBizLogic which is a extending DefaultBizLogic
 * and has following methods:
 * The method isAuthorized overrides the parent's method and defines the
 * authorization of various objects against the logged in user.
 * It contains insert,retrieve,update methods for interacting with the Persistent Layer Used.
 * It also contains validate() method to validate a User object before insertion into Users table
 */

public class UserBizLogic extends CiderDefaultBizLogic{
    /**
     * overriding the parent class's method; every user is authorized.
     */
    @Override
    public boolean isAuthorized(DAO dao, Object obj, SessionDataBean sessionDataBean) throws BizLogicException
    {
        boolean isAuthorized = true;
        return isAuthorized;
    }
    
    private static Logger logger = LoggerConfig.getConfiguredLogger(UserBizLogic.class);

    /**
     * {@inheritDoc}
     */
    protected void update(DAO dao, Object obj, Object oldObj, SessionDataBean sessionDataBean) throws BizLogicException
    {       
        if(obj instanceof User)
        {
            try
            {
                 User user = (User)obj;
                 processUserSystemProperties("edit",user,(User)oldObj, sessionDataBean, dao);
                 encryptSFTPPassword(user);
                 setUserName(user,"edit");
                 updateUserDetailsInCider(user);
                 insertOrUpdateCSMUSer(oldObj, user);
                 dao.update(user,oldObj,"Update User");
                 if(isToUpdateRequest(oldObj,user))
                 {
                    processUserRequest(dao, obj);
                 }
                
            }
            catch (DAOException e) {
                throw new BizLogicException(e);
            }
            catch (PasswordEncryptionException e) {
                throw getBizLogicException(e, "invalid.sftp.password", "Password could not be encoded");
            }
        }
    }

    /**
     * @param oldObj
     * @param user
     * @return
     */
    private boolean isToUpdateRequest(Object oldObj, User user) {
        if(isUserActivationPending(oldObj) && ("Active".equals(user.getStatus())|| "Inactive".equals(user.getStatus())))
        {
            return true;
        }
        return false;
    }

    /**
     * @param reqObject
     */
    private boolean isUserActivationPending(Object reqObject) {
        if(reqObject != null && ((User)reqObject).getStatus().equals("Pending"))
        {
            return true;
        }
        return false;
    }

    /**
     * Encrypts the SFTP password of the user, if one is given.
     * @param user
     * @throws PasswordEncryptionException
     */
    private void encryptSFTPPassword(User user) throws PasswordEncryptionException {
        if(user.getSftppassword() != null && !user.getSftppassword().equals(""))
        {
            user.setSftppassword(PasswordManager.encrypt(user.getSftppassword()));
        }
    }

    /**
     * @param object
     * @param dao
     * @throws DAOException
     */
    private void processUserRequest(DAO dao, Object object) throws DAOException
    {
        User user = (User)object;
        List<UserRequest> userRequest = dao.retrieve(UserRequest.class.getName(),"user.id",user.getId());
        if(userRequest == null || userRequest.isEmpty())
        {
            return;
        }
        for (UserRequest requestObj : userRequest)
        {
             if(isRequestComplete(requestObj)) 
             {
                 UserRequest oldRequestObj = requestObj;
                 setUserStatus(user,requestObj);
                 dao.update(requestObj,oldRequestObj,"Update User");
             }    
        }
        
    }

    /**
     * @param requestObj
     * @return
     */
    private boolean isRequestComplete(UserRequest requestObj) {
        if(requestObj != null && !requestObj.getStatus().equals(StatusConstants.RequestStatus.COMPLETED.getStatus()))
        {
            return true;
        }
        return false;
    }

    /**
     * @param user
     * @param requestObj
     */
    private void setUserStatus(User user,UserRequest requestObj) {
       if(user.getStatus().equals("Inactive"))
       {
           requestObj.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
       }
       else
       {
           requestObj.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
       }
    }

    /**
     * @param user
     * @throws BizLogicException
     */
    protected void updateUserDetailsInCider(User user) throws BizLogicException
    {
        if(isUserInactive(user))
         {
             if(user.getStatus().equals("Inactive"))
             {
                deleteCSMUser(user.getCsmUserId());  
             }
         user.setPrincipalInvestigator(null);
         user.setHippaTrainingId("");
         user.setIsHIPAATrained(false);
         user.setPrincipalInvestigatorName("");
         user.setRole("");
         user.setCsmUserId(null);
         user.setIsVerifiedByadmin(false);
         user.setReasonForDeactivate("");
         user.setIsFirstTimeLogin(true);
         user.setTermsAcceptenceTime(null);
         user.setSftpdirectory("");
         user.setSftppassword("");
         user.setSftpserver("");
         user.setSftpuserid("");
         
         }
    }

    /**
     * @param user
     * @return
     */
    private boolean isUserInactive(User user) {
        if(user != null && user.getStatus() != null && (user.getStatus().equals(StatusConstants.RequestStatus.REJECTED.getStatus()) || (user.getStatus()).equals("Inactive")))
        {
            return true;
        }
        return false;
    }

    /**
     * This method will set all the system generated properties of the user
     * @param operation The operation needs to be done
     * @param appUser User whose properties need to be set
     * @param oldUser old user Object for edit
     * @param sessionDataBean 
     * @throws DAOException
     */
    protected void processUserSystemProperties(final String operation, User appUser,
            User oldUser, SessionDataBean sessionDataBean, DAO dao) throws DAOException
    {
        if("add".equals(operation))
        {
            processPropsForAdd(appUser,sessionDataBean,dao);
        }
        else if(oldUser != null)
        {
            processPropsForEdit(appUser, oldUser, dao);
        }
        appUser.setModifiedOn(new Date());
        setModifiedBy(appUser, sessionDataBean, dao);
    }
    
    /**
     * @param appUser
     * @param sessionDataBean
     * @param dao
     * @throws DAOException
     */
    private void setModifiedBy(User appUser,
            SessionDataBean sessionDataBean, DAO dao) throws DAOException {
        if((appUser.getId() != null) && appUser.getId().equals(sessionDataBean.getUserId())){
            appUser.setModifiedBy(appUser);
        }
        else{
            appUser.setModifiedBy(getUserObject(dao,sessionDataBean.getUserId()));
        }
        
    }
        
        
    /**
     * This method is used in processUserPropertiesMethod
     * @param appUser User object
     * @param oldUser oldUser object for edit
     * @param dao 
     * @throws DAOException
     */
    private void processPropsForEdit(User appUser, User oldUser, DAO dao)
            throws DAOException {
        if(oldUser.getCreatedBy().getId().equals(appUser.getId()))
        {
            appUser.setCreatedBy(appUser);
        }
        else
        {
            appUser.setCreatedBy(getUserObject(dao,oldUser.getCreatedBy().getId()));
        }
        appUser.setCreatedOn(oldUser.getCreatedOn());
    }
    
    /**
     * This method is used in processUserPropertiesMethod
     * @param appUser User object
     * @param sessionDataBean Logged in user Bean
     * @param dao 
     * @throws DAOException
     */
    private void processPropsForAdd(User appUser, SessionDataBean sessionDataBean, DAO dao)
            throws DAOException {
      //Without a logged in user the new user is its own creator.
        if(sessionDataBean.getUserId() == null)
        {
            appUser.setCreatedBy(appUser);
        }
        else
        {
            appUser.setCreatedBy(getUserObject(dao,sessionDataBean.getUserId()));
        }
        appUser.setCreatedOn(new Date());
    }
    
    /**
     * Persists the Object in DB.
     * @param obj Object to be persisted
     * @param dao dao object
     * @param sessionDataBean Logged in user Bean
     * @throws BizLogicException Exception while insertion to DB
     */
    protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean) throws BizLogicException {
       
        if(obj instanceof User)
         {
             try
         {   
             User user = (User)obj;
             
             processUserSystemProperties("add",user, null, sessionDataBean,dao);
             setUserName(user,"add");
             setShowStartPageFlag(user);
             setUserPI(dao, user);
             encryptSFTPPassword(user);
             setUserDomain(dao, user);
             insertCSMUser(user);
             dao.insert(user,true,"Insert User");
         }
         catch (DAOException e)
         {          
             throw new BizLogicException(e);
         }
            catch (PasswordEncryptionException e) {
                throw getBizLogicException(e, "invalid.sftp.password", "Password could not be encoded");
            }
        }            
    }
    /**
     * Sets the show start page flag in User table.
     * @param user
     */
    private void setShowStartPageFlag(User user) {
        if(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.FACULTYMEMBER.getRole()).equals(user.getRole()) ||
           CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()).equals(user.getRole()))
        {
            user.setShowStartPage(true);
        }
    }
  
    private void setUserName(User appUser, String operation) {
        
        if("add".equals(operation))
        {
            populateNameFromDomain(appUser);
        }
        
    }
    /**
     * This method populates the first and last name from domain
     * @param appUser user to be registered
     */
    private void populateNameFromDomain(User appUser) {
       String userDomain;
       try{
           userDomain = LoginProcessor.getDomainName(appUser.getDomain().getId());          
           String[] userName = CiderUtility.getuserNames(appUser.getDomainUserId(), userDomain);
           if(userName != null && userName.length == 2){
               appUser.setFirstName(userName[0]);
               appUser.setLastName(userName[1]);
           }
       }catch(CiderSystemException ciderException){
           logger.debug(ciderException);
       }
        
    }

    /**
     * @param dao
     * @param user
     * @throws DAOException
     */
    private void setUserDomain(DAO dao, User user) throws DAOException {
        if(user.getDomain() != null)
         {
             Long domainID = user.getDomain().getId();
             List domainList = dao.retrieve(IdentityProvider.class.getName(),"id",domainID);
             if (domainList != null && domainList.size() == 1)
             {
                 user.setDomain((IdentityProvider)domainList.get(0));
             }
         }
    }

    /**
     * @param dao
     * @param user
     * @throws DAOException
     */
    private void setUserPI(DAO dao, User user) throws DAOException {
        if(user.getPrincipalInvestigator() != null)
         {
             Long PIID = user.getPrincipalInvestigator().getId();
             List userList = dao.retrieve(User.class.getName(),"id",PIID);
             if (userList != null && userList.size() == 1)
             {
                 user.setPrincipalInvestigator((User)userList.get(0));
             }
         }
    }

   
    /**
     * Validates the Object.
     * @param obj Object to be validated
     * @param dao dao object 
     * @param operation insert or update
     * @return boolean value signifying whether validation is successfull or not
     * @throws BizLogicException Exception while validation
     */
    protected boolean validate(Object obj, DAO dao, String operation) throws BizLogicException
    {
        if(obj instanceof User)
        {
            User user = (User)obj;
            if(!"Inactive".equals(user.getStatus()))
            {
                isVerifiedByAdmin(user);
                isHIPPATrainingCompleted(user);
                valdiateHIPPAID(user);
                validatePIAndRole((User)obj);
                validateDomain((User)obj);
                validateSftpInfo((User)obj);
            }
            
            return true;
        }
        else
        {
            throw getBizLogicException(null,"biz.invalid.object","Invalid Object Passed");
        }
    }
    
    /**
     * Validates the SFTP info: if SFTP password and user id are given,
     * directory and server must not both be empty.
     * @param user 
     * @return true is validation successful
     * @throws BizLogicException 
     */
    private boolean validateSftpInfo(User user) throws BizLogicException {

        if (!Validator.isEmpty(user.getSftppassword()) && !Validator.isEmpty(user.getSftpuserid())
                && Validator.isEmpty(user.getSftpdirectory()) && Validator.isEmpty(user.getSftpserver())) {
            throw getBizLogicException(null, "error.sftp.info", "");
        }
        
        return true;
    }

    /**
     * Checks if an active User has been verified by Adminstrator.
     * @param user The user to be validated
     * @throws BizLogicException If the active user is not verified by the administrator.
     */
    private boolean isVerifiedByAdmin(User user) throws BizLogicException
    {
        if(user.getStatus().equals("Active") && (!user.getIsVerifiedByadmin()))
        {
            throw getBizLogicException(null,"biz.invalid.object","User details have not been verified by administrator. Administrator should verify all the details before activating a User in CIDER.");
        }
        return true;
        
    }
    private boolean isHIPPATrainingCompleted(User user) throws BizLogicException
    {
            if(user.getStatus().equals("Active") && (!user.getIsHIPAATrained())) 
            {
                throw getBizLogicException(null,"biz.invalid.object","User is not HIPPA Trained. A User needs to be HIPPA trained for account to be activated in CIDER.");
            }
            
        return true;
    }

   /**
    * this method validates hippa id.
    * 1. It is required for an active user.
    * 2. Minimum 3 Character and maximum 15 digits.
    * @param user
    * @return
    * @throws BizLogicException 
    */
    private boolean valdiateHIPPAID(User user) throws BizLogicException {
        if("Active".equals(user.getStatus()) && Validator.isEmpty(user.getHippaTrainingId()))
        {
            throw getBizLogicException(null,"biz.invalid.object","HIPPA Id is required.");
        }
        if(!Validator.isEmpty(user.getHippaTrainingId()) )
        {
            int hippaIdLength = user.getHippaTrainingId().length();
            if(isValidLength(hippaIdLength))
            {
                throw getBizLogicException(null,"biz.invalid.object",ApplicationProperties.getValue("user.hipaaID.invalid"));
            }
        }
        return true;
    }

    /**
     * @param hippaIdLength
     * @return true if the length is out of the allowed range
     */
    private boolean isValidLength(int hippaIdLength) {
        if(hippaIdLength < 3 || hippaIdLength > 15){
            return true;
        }
        return false;
    }

    /**
     * This method validated user's domain. The domain of user cannot be empty .
     * @param user
     * @return
     * @throws BizLogicException 
     */
    private boolean validateDomain(User user) throws BizLogicException {
        if(user.getDomain() == null)
        {
            throw getBizLogicException(null,"biz.invalid.object","User Domain cannot be null.");
        }
        return true;
    }
    /**
     *  This methods validates :
     *  .If an active user has a supervisor name but no supervisor assigned. Throw Errors
     *  .If Role is Non-Faculty memebr, they need to be associated with a Supervisor.
     * @param user
     * @throws BizLogicException 
     */
    private boolean validatePIAndRole(User user) throws BizLogicException {
        //If User isActive and the user has Supervisor selected, the supervisor should be active in CIDER
        if ("Active".equals(user.getStatus())
            && (user.getPrincipalInvestigator() == null)
            && user.getPrincipalInvestigatorName() != null && !user.getPrincipalInvestigatorName().trim().equals(""))
        {
            throw getBizLogicException(null, "biz.invalid.object", "Supervisor for the user has to be active in CIDER.");
        }
        validatePIForActiveUser(user);
        return true;
    }

    /**
     * @param user
     * @throws BizLogicException
     */
    private void validatePIForActiveUser(User user) throws BizLogicException {
        //An active user needs a role; a Non - Faculty Member also needs a PI.
        if ("Active".equals(user.getStatus())) {
            String userRole = user.getRole();
            if (userRole == null) {
                throw getBizLogicException(null, "biz.invalid.object", "User Role is reuired.");
            }
            if((userRole.equals(CiderConstants.UserRoleIds.get(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()))) && user.getPrincipalInvestigator() == null)
            {
                throw getBizLogicException(null, "biz.invalid.object",ApplicationProperties.getValue("errors.nonePI.for.nonFacultyMember"));
            }
        }
    }
    /**
     * This method fetches the domain user id and domain Id of all the Active users in CIDER and have a particular PiID mentioned as their supervisor.
     * @param piId principal Investigator id
     * @return list of user having the specific supervisor id
     * @throws BizLogicException
     * @throws DAOException
     */
    public List<Object> getCollaboratorsInfo(Long piId) throws BizLogicException, DAOException{
        String[] selectColumnName = {"domainUserId","domain.id","id"};
        String[] whereColumnName = {"principalInvestigator.id","status"};
        Object[] whereColumnValue = {piId,"Active"};
        String[] whereColCondition = {CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0],CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0]};
        QueryWhereClause queryWhereClause = new QueryWhereClause(User.class.getName());
        queryWhereClause.getWhereCondition(whereColumnName, whereColCondition, whereColumnValue, "AND");
        List<Object> userList = retrieve(User.class.getName(),selectColumnName,queryWhereClause);
        return userList;
    }
    /**
     * Get the user with the following loginName and DomainId.
     * @param loginId
     * @param domainId
     * @return User object
     * @throws BizLogicException
     */
    public User getUser(String loginId,Long domainId) throws BizLogicException
    {
        String[] whereColumnName = {"domainUserId","domain.id"};
        String[] whereColCond = {CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0],CiderConstants.ATTRIBUTE_CONDITION_ARRAY[0]};
        Object[] whereColumnValue = {loginId, domainId};
        List<User> userList = retrieve(User.class.getName(),whereColumnName,whereColCond ,whereColumnValue, "AND");
        User user = null;
        
        if(!userList.isEmpty() && userList.size() == 1)
        {
            user = userList.get(0);
            decryptUserPassword(user);
        }
        return user;
    }

    /**
     * Decrypts the SFTP password of the user, if one is set.
     * @param user
     * @throws BizLogicException
     */
    private void decryptUserPassword(User user) throws BizLogicException {
        if(user != null && !Validator.isEmpty(user.getSftppassword())){
            try {
                user.setSftppassword(PasswordManager.decrypt(user.getSftppassword()));
            }
            catch (PasswordEncryptionException e) {
                throw getBizLogicException(e, "invalid.sftp.password", "Password could not be encoded");
            }
        }
    }

    /**
     * This method inserts an active user to CSM if it is not present in CSM already.
     * @param user the user to be inserted
     * @throws BizLogicException 
     */
    protected void insertCSMUser(User user) throws BizLogicException{
        if(user != null && user.getStatus().equals("Active") && user.getCsmUserId() == null)
        {
        
            gov.nih.nci.security.authorization.domainobjects.User csmUser = createCSMUser(user.getDomainUserId());
            
            try
            {
                ISecurityManager securityManager = SecurityManagerFactory.getSecurityManager("cider");
                securityManager.createUser(csmUser);
               assignRole(user, csmUser, securityManager);
                user.setCsmUserId(csmUser.getUserId());
            }
            catch (SMException e)
            {
                    deleteCSMUser(csmUser.getUserId());
                    throw getBizLogicException(e,"biz.insert.error",e.getMessage());
            }
        }
    } 
    
    /**
     * This method assigns user roles in the CSM.
     * @param user
     * @param csmUser
     * @param securityManager
     * @throws SMException
     */
    private void assignRole(User user, gov.nih.nci.security.authorization.domainobjects.User csmUser,
            ISecurityManager securityManager) throws SMException {
        String userRole = user.getRole();
        if(userRole != null)
        {
            securityManager.assignRoleToUser(csmUser.getUserId().toString(), userRole);
        }
    }
    /**
     * This method creates the User in CSM for the following login Name.
     * @param domainUserId  Login Id of user.
     * @return User csmUser defined in CSM
     */
    private gov.nih.nci.security.authorization.domainobjects.User createCSMUser(String domainUserId) {
        gov.nih.nci.security.authorization.domainobjects.User csmUser = new gov.nih.nci.security.authorization.domainobjects.User(); 
        
        csmUser.setLoginName(domainUserId);
        csmUser.setLastName("User_"+domainUserId);
        csmUser.setFirstName("FName_"+domainUserId );
        csmUser.setEmailId("Email_"+ domainUserId);
        csmUser.setStartDate(new Date());
        csmUser.setPassword("<default-password>");
        csmUser.setUpdateDate(new Date());
        
        return csmUser;
    }
    /**
     * This method deletes the user having the CsmUserId.
     * @param userId Csm USer Id
     * @throws BizLogicException
     */
    public void deleteCSMUser(Long userId) throws BizLogicException{
        try {
            if(userId != null)
            {
                ISecurityManager securityManager = SecurityManagerFactory.getSecurityManager();
                securityManager.removeUser(userId.toString());
            }
        }
        catch (SMException smExp)
        {
            processSMException( smExp);
        }
        
    }
    /**
     * This method updates the role of the User in CSM, if it has changed.
     * @param user
     * @param oldUser
     */
    private void updateCSMUser(User user, User oldUser)
    {
        if(oldUser != null)
        {
            String userRole = user.getRole();
            String oldUserRole = oldUser.getRole();
            if(oldUserRole != null && !oldUserRole.equals(userRole))
            {
                try
                {
                    ISecurityManager securityManager = SecurityManagerFactory.getSecurityManager();
                    securityManager.assignRoleToUser(user.getCsmUserId().toString(), userRole);
                }
                catch (SMException e)
                {
                    logger.error(e.getMessage(), e); 
                    user.setRole(oldUserRole);
                }
            }
        }
        
    }
    /**
     * This method inserts an active User into CSM or updates it there.
     * @param oldObj
     * @param user
     * @throws BizLogicException
     */
    protected void insertOrUpdateCSMUSer(Object oldObj, User user) throws BizLogicException
    {
        if(user.getStatus().equals("Active") && user.getCsmUserId() == null)
        {
            insertCSMUser(user);
        }
        else if (user.getStatus().equals("Active") && user.getCsmUserId() != null)
        {
            updateCSMUser(user, (User)oldObj);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List retrieve(String className, String colName, Object colValue) throws BizLogicException {
        
        List userList = null;
        logger.debug("In user biz logic retrieve........................");
        try
        {
            userList =  super.retrieve(className, colName, colValue);
            if(userList != null && !userList.isEmpty())
            {
                User appUser = (User) userList.get(0);
                setSFTPPassword(appUser);
                setUserRole(appUser);
            }
        }
        catch (SMException smExp)
        {
            processSMException( smExp);
        }
        catch (PasswordEncryptionException e) 
        {
            throw getBizLogicException(e, "invalid.sftp.password", "Password could not be decoded");
        }
        return userList;
    }
    /**
     * @param smExp
     * @throws BizLogicException
     */
    private void processSMException( SMException smExp) throws BizLogicException{
        final int STRING_BUFF_SIZE = 150; 
        logger.error("Exception in Authorization: " + smExp.getMessage(), smExp);
        StringBuffer message = new StringBuffer(STRING_BUFF_SIZE);
        message.append("Security Exception: ");
        message.append(smExp.getMessage());
        if(smExp.getCause() != null)
        {
            message.append(" : ");
            message.append(smExp.getCause().getMessage());
        }
        throw getBizLogicException(smExp, "biz.retrieve.error", message.toString());
    }
    private void setUserRole(User appUser) throws SMException {
        
        if(appUser.getCsmUserId() != null)
        {
            
            Role role = SecurityManagerFactory.getSecurityManager().getUserRole(appUser.getCsmUserId());
            if(role != null)
            {
                appUser.setRole(role.getId().toString());
            }
        }
        
    }    
    /**
     * Decrypts the encoded password inputted for SFTP credentials.
     * @param appUser - User whose SFTP password needs to be decrypted.
     * @throws PasswordEncryptionException - If exception occurs while decrypting the SFTP password.
     */
    private void setSFTPPassword(User appUser) throws PasswordEncryptionException {
        if(appUser.getSftppassword() != null && !appUser.getSftppassword().equals("")){
            try {
                appUser.setSftppassword(PasswordManager.decrypt(appUser.getSftppassword()));
            }
            catch (PasswordEncryptionException e) {            
                throw e;
            }    
        }        
    }    
    
    /**
     *This method fetches user name from domain.
     * @param dao dao
     * @param user user cannot be null.
     * @return String Display name of the user
     * @throws DAOException
     */
    protected String getUserDisplayName(DAO dao, User user) throws DAOException{
        String userName = "";
        userName = UserNameCache.getDisplayNameFromCache(user.getDomainUserId(), user.getDomain().getId().toString());
        if(userName == null)
        {
            String domainName = CiderUtility.getDomainIdentifier(user.getDomain().getId());
            DomainAuthenticationManager authManager = CiderVariables.domainAuthenticationMap.get(domainName);
            userName = authManager.getUserDisplayName(domainName, user.getDomainUserId());
        }
        return userName;
    }
    /**
     * this method generates the display name of the use using the first and last  name of the user.
     * @param user user cannot be null
     * @return String displayName of user
     * @throws DAOException
     */
    protected String getUserStaticDisplayName(User user) throws DAOException{        
        StringBuffer userName = new StringBuffer(100);
        if(user.getFirstName() != null)
        {
            userName.append(user.getFirstName());
        }
        userName.append(' ');
        if(user.getLastName() != null)
        {
            userName.append(user.getLastName());
        }
       
        return userName.toString();
    }
    
    
    /**
     * this method fetched the email ID of the user from the domain.
     * @param dao dao - required to retrieve Identity provider from the IdentityProvider table
     * @param user - User 
     * @return user's email id 
     * @throws DAOException If Exception occurs while retrieving email id.
     */
    public String getUserEmail(DAO dao, User user) throws DAOException {
        IdentityProvider domain = (IdentityProvider) dao.retrieveById(IdentityProvider.class.getName(), user.getDomain().getId());
        DomainAuthenticationManager domainAuthMmgr = CiderVariables.domainAuthenticationMap.get(domain.getDomainName());
        return domainAuthMmgr.getUserEmail(domain.getDomainName(),user.getDomainUserId());
    }
    
    
    
   public boolean syncUserNameWithDomain(User user, SessionDataBean sessionDataBean) throws ApplicationException{
        boolean isSynced = false;
        try
       {            
            String[] userName = CiderUtility.getuserNames(user.getDomainUserId(), CiderUtility.getDomainName(user.getDomain().getId()));
            if(userName != null && userName.length == 2){
                user.setFirstName(userName[0]);
                user.setLastName(userName[1]);
            }
            updateUser(user, sessionDataBean);
            isSynced = true;
       }
       catch(CiderSystemException exception){
            logger.debug(exception);
       }
       
       return isSynced;
    }
    /**
     * This method updates the user details
     * @param appUser
     * @param sessionDataBean
     * @throws ApplicationException 
     */
    public void updateUser(User appUser, SessionDataBean sessionDataBean) throws ApplicationException
    {   
        HibernateDAO hibernateDao = null;
        try
        {
            String appName = getAppName();
            hibernateDao = (HibernateDAO) DAOConfigFactory.getInstance().getDAOFactory(appName).getDAO();
            hibernateDao.openSession(null);
            User oldUser = (User)hibernateDao.retrieveById(User.class.getName(), appUser.getId());
            update(appUser, oldUser,sessionDataBean);            
        }
        catch (DAOException exception)
        {
            logger.debug(exception);
            throw new ApplicationException(ErrorKey.getErrorKey("common.errors.item"),exception,"Failed while updating in user.");
        }
        finally
        {
            CiderUtility.closeHibernateSession(hibernateDao);
        }
    }
     
}
