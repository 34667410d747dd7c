package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.ProjectPrivilegeCache;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.CiderInterfaceImpl;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.HibernateMetaData;
import edu.dalremex.query.util.global.Utility;
import edu.dalremex.security.exception.UserNotAuthorizedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.log4j.Logger;

/**
 * Class ProjectBizlogic.
 */
public class ProjectBizlogic extends CiderDefaultBizLogic
{

    /** The Logger instance. */
    private static final Logger LOGGER = LoggerConfig
            .getConfiguredLogger(ProjectBizlogic.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAuthorized(DAO dao, Object domainObject,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        // nothing to be implemented here
        return true;
    }

    /**
     * Insert.
     *
     * @param obj
     *            the obj
     * @param dao
     *            the dao
     * @param sessionDataBean
     *            the session data bean
     *
     * @throws BizLogicException
     */
    protected void insert(Object obj, DAO dao, SessionDataBean sessionDataBean)
            throws BizLogicException
    {

        if (obj instanceof Project)
        {
            try
            {
                Project project = (Project) obj;
                processProjectSystemProperties("add", project, null,
                        sessionDataBean, dao);
                Collection<IrbProtocols> irbProtocolCol =
                        processIrbProtocols(dao, project);
                project.getIrbProtocols().clear();
                project.getIrbProtocols().addAll(irbProtocolCol);
                dao.insert(project, true, "Insert Project");
            }
            catch (DAOException e)
            {
                throw new BizLogicException(e);
            }

        }
        else
        {
            throw getBizLogicException(null, "biz.insert.error",
                    "ProjectBizlogic.java");
        }
    }

    /**
     * Checks for privilege to view.
     *
     * @param objName
     *            the obj name
     * @param identifier
     *            the identifier
     * @param sessionDataBean
     *            the session data bean
     *
     * @return true, if successful
     */
    public boolean hasPrivilegeToView(String objName, Long identifier,
            SessionDataBean sessionDataBean)
    {
        boolean hasPrivilege = false;

        try
        {
            if ((identifier != null) && (sessionDataBean != null))
            {
                hasPrivilege = isMyProject(identifier, sessionDataBean);
            }
        }
        catch (BizLogicException bizLogicException)
        {
            LOGGER.debug(bizLogicException);
        }
        return hasPrivilege;
    }

    /**
     * Checks if is my project.
     *
     * @param identifier
     *            the identifier
     * @param sessionDataBean
     *            the session data bean
     *
     * @return true, if is my project
     *
     * @throws BizLogicException
     */
    private boolean isMyProject(Long identifier, SessionDataBean sessionDataBean)
            throws BizLogicException
    {

        boolean hasPrivilege = false;

        if (CiderConstants.UserRole.HONESTBROKER.getRole().equals(
                ((CiderSessionDataBean) sessionDataBean).getRole()))
        {
            hasPrivilege = true;
        }
        else
        {

            Object projectObject = retrieve(Project.class.getName(), identifier);

            if (projectObject != null)
            {
                CiderInterfaceImpl ciderInterface =
                        new CiderInterfaceImpl();

                hasPrivilege = ciderInterface.isMyProject(
                        sessionDataBean.getUserId(), (Project) projectObject);
            }
        }
        return hasPrivilege;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void postInsert(Object obj, DAO dao,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        super.postInsert(obj, dao, sessionDataBean);
        if ((obj != null) && (obj instanceof Project))
        {
            updateProjectPrivilegeCache((Project) obj);
            Project project = (Project) obj;
            String usrRole = SessionUtil.getSessionData().getRole();
            String userRole;
            if ((usrRole != null) && (CiderConstants.UserRoleIds != null))
            {
                userRole = CiderUtility.getRoleDisplyName(usrRole);
            }
            else
            {
                return;
            }

            if (userRole.equals(CiderConstants.UserRole.ADMINISTRATOR.getRole()))
            {
                try
                {
                    sendProjectEmails(dao, project,
                            "AdministratorMailToUserForSuccessfulProjectActivation");
                }
                catch (DAOException e)
                {
                    LOGGER.debug(e.getMessage());
                }
                catch (MessagingException e)
                {
                    LOGGER.debug(e.getMessage());
                }
            }
        }
    }

    /**
     * Update the project privilege in the cache.
     *
     * @param project
     *            the project
     */
    protected void updateProjectPrivilegeCache(Project project)
    {
        if ((project.getStatus() != null)
                && project.getStatus().equals(
                        StatusConstants.ProjectStatus.ACTIVE.getStatus()))
        {
            Collection<String> privilegeCollection = new HashSet<String>();
            if (project.getIrbProtocols() != null)
            {
                for (Object irbOject : project.getIrbProtocols())
                {
                    privilegeCollection.add(((IrbProtocols) irbOject)
                            .getDataViewPrivilege());
                }
            }
            ProjectPrivilegeCache.setProjectPrivilege(project.getId(),
                    privilegeCollection);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void postUpdate(DAO dao, Object currentObj, Object oldObj,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        super.postUpdate(dao, currentObj, oldObj, sessionDataBean);
        if ((currentObj != null) && (currentObj instanceof Project))
        {
            updateProjectPrivilegeCache((Project) currentObj);
        }
    }

    /**
     * Process project system properties.
     *
     * @param operation
     *            the operation
     * @param project
     *            the project
     * @param oldProject
     *            the old project
     * @param sessionDataBean
     *            the session data bean
     * @param dao
     *            the dao
     *
     * @throws DAOException
     */

    private void processProjectSystemProperties(String operation,
            Project project, Project oldProject,
            SessionDataBean sessionDataBean, DAO dao) throws DAOException
    {
        User user = new User();
        user.setId(sessionDataBean.getUserId());

        if ("add".equals(operation))
        {
            project.setCreatedBy(getUserObject(dao, sessionDataBean.getUserId()));
            project.setCreatedOn(new Date());
        }
        else
        {
            if (oldProject != null)
            {
                project.setCreatedBy(getUserObject(dao, oldProject.getCreatedBy().getId()));
                project.setCreatedOn(oldProject.getCreatedOn());
            }
        }
        project.setModifiedOn(new Date());
        project.setModifiedBy(getUserObject(dao, sessionDataBean.getUserId()));

    }

    /**
     * Process irb protocols.
     *
     * @param dao
     *            the dao
     * @param project
     *            the project
     *
     * @return the collection< irb protocols>
     *
     * @throws DAOException
     */
    private Collection<IrbProtocols> processIrbProtocols(DAO dao, Project project)
            throws DAOException
    {
        Collection<IrbProtocols> irbProtocolCollection =
                new HashSet<IrbProtocols>();

        if (project.getIrbProtocols() != null)
        {
            for (Object object : project.getIrbProtocols())
            {
                IrbProtocols irbProtocol = (IrbProtocols) object;

                setPrincipalInvestigator(dao, irbProtocol);

                processCollaboratorsCollection(dao,
                        irbProtocol.getCollaborators());
                processFacilitiesCollection(dao,
                        irbProtocol.getFacilities());

                processRulesCollection(dao, irbProtocol.getRules());

                processAttachments(dao, irbProtocol.getAttachments());
                irbProtocolCollection.add(irbProtocol);
            }
        }
        return irbProtocolCollection;

    }

    /**
     * Process rules collection.
     *
     * @param dao
     *            the dao
     * @param rules
     *            the rules
     *
     * @throws DAOException
     */
    protected void processRulesCollection(DAO dao, Collection<ProjectRule> rules)
            throws DAOException
    {
        Collection<ProjectRule> ruleObjects =
                new HashSet<ProjectRule>();

        for (ProjectRule rule : rules)
        {
            if ((rule != null) && (rule.getId() != null))
            {
                ProjectRule ruleObj = (ProjectRule) getObject(dao,
                        ProjectRule.class.getName(), rule.getId());
                if (ruleObj != null)
                {
                    ruleObjects.add(ruleObj);
                }
            }
        }

        if (!ruleObjects.isEmpty())
        {
            rules.clear();
            rules.addAll(ruleObjects);
        }
    }

    /**
     * Process attachments.
     *
     * @param dao
     *            the dao
     * @param attachments
     *            the attachments
     *
     * @throws DAOException
     */
    protected void processAttachments(DAO dao, Collection attachments)
            throws DAOException
    {
        if ((attachments != null) && !attachments.isEmpty())
        {
            Collection<File> fileCollection = new HashSet<File>();

            for (Object object : attachments)
            {
                File file = (File) object;

                File fileObj = null;
                // New files are kept as they are, stored ones are reloaded
                if (file.getId() == null)
                {
                    fileObj = file;
                }
                else
                {
                    fileObj = (File) getObject(dao, File.class.getName(),
                            file.getId());

                }
                fileCollection.add(fileObj);
            }

            attachments.clear();
            attachments.addAll(fileCollection);
        }
    }

    /**
     * Process facilities collection.
     *
     * @param dao
     *            the dao
     * @param facilities
     *            the facilities
     *
     * @throws DAOException
     */

    protected void processFacilitiesCollection(DAO dao,
            Collection<Facility> facilities) throws DAOException
    {

        if (facilities != null)
        {
            Collection<Facility> facilityCollection = new HashSet<Facility>();

            for (Facility facility : facilities)
            {
                if ((facility != null) && (facility.getId() != null))
                {

                    facilityCollection.add(getFacilityObject(dao,
                            facility.getId()));

                }
            }

            facilities.clear();
            facilities.addAll(facilityCollection);
        }
    }

    /**
     * Gets the facility object.
     *
     * @param dao
     *            the dao
     * @param facilityId
     *            the facility id
     *
     * @return the facility object
     *
     * @throws DAOException
     */
    protected Facility getFacilityObject(DAO dao, Long facilityId)
            throws DAOException
    {
        return (Facility) getObject(dao,
                Facility.class.getName(), facilityId);
    }

    /**
     * Sets the principal investigator.
     *
     * @param dao
     *            the dao
     * @param irbProtocol
     *            the irb protocol
     *
     * @throws DAOException
     */

    protected void setPrincipalInvestigator(DAO dao,
            IrbProtocols irbProtocol) throws DAOException
    {
        if ((irbProtocol != null)
                && (irbProtocol.getPrincipalInvestigator() != null)
                && (irbProtocol.getPrincipalInvestigator().getId() != null))
        {
            irbProtocol.setPrincipalInvestigator(getUserObject(dao,
                    irbProtocol.getPrincipalInvestigator().getId()));
        }
    }

    /**
     * Process collaborators collection.
     *
     * @param dao
     *            the dao
     * @param collaborators
     *            the collaborators
     *
     * @throws DAOException
     */

    protected void processCollaboratorsCollection(DAO dao,
            Collection<User> collaborators) throws DAOException
    {
        if ((collaborators != null) && !collaborators.isEmpty())
        {
            Collection<User> collaboratorsCollection =
                    new HashSet<User>();
            for (User collaborator : collaborators)
            {
                addCollaborator(dao, collaboratorsCollection,
                        collaborator);
            }
            collaborators.clear();
            collaborators.addAll(collaboratorsCollection);
        }
    }

    /**
     * Adds the collaborator.
     *
     * @param dao
     *            the dao
     * @param collaboratorsCollection
     *            the collaborators collection
     * @param collaborator
     *            the collaborator
     *
     * @throws DAOException
     */
    private void addCollaborator(DAO dao,
            Collection<User> collaboratorsCollection, User collaborator)
            throws DAOException{
        if ((collaborator != null) && (collaborator.getId() != null))
        {
            collaboratorsCollection.add(getUserObject(dao,
                    collaborator.getId()));
        }
    }

    /**
     * Update.
     *
     * @param dao
     *            the dao
     * @param obj
     *            the obj
     * @param oldObj
     *            the old obj
     * @param sessionDataBean
     *            the session data bean
     *
     * @throws BizLogicException
     */
    protected void update(DAO dao, Object obj, Object oldObj,
            SessionDataBean sessionDataBean) throws BizLogicException
    {
        if (obj instanceof Project)
        {
            try
            {
                updateProject(dao, obj, oldObj, sessionDataBean, true);
            }
            catch (UserNotAuthorizedException e)
            {
                throw getBizLogicException(e, "biz.update.error",
                        "ProjectBizlogic.java");
            }
            catch (DAOException e)
            {
                LOGGER.debug(e.getMessage(), e);
                throw getBizLogicException(e, "biz.update.error", e.getMessage());
            }
            catch (MessagingException e)
            {
                LOGGER.debug(e.getMessage(), e);
                throw getBizLogicException(e, "biz.update.error", e.getMessage());
            }
        }
        else
        {
            throw getBizLogicException(null, "biz.update.error",
                    "ProjectBizlogic.java");
        }

    }

    /**
     * Update project.
     *
     * @param dao
     *            the dao
     * @param obj
     *            the obj
     * @param oldObj
     *            the old obj
     * @param sessionDataBean
     *            the session data bean
     * @param isToUpdateProject
     *            the is to update project
     *
     * @throws DAOException
     * @throws UserNotAuthorizedException
     * @throws MessagingException
     * @throws BizLogicException
     */
    protected void updateProject(DAO dao, Object obj, Object oldObj,
            SessionDataBean sessionDataBean, boolean isToUpdateProject)
            throws DAOException, UserNotAuthorizedException, MessagingException,
            BizLogicException
    {
        Project project = (Project) obj;
        processProjectSystemProperties("edit", project, (Project) oldObj,
                sessionDataBean, dao);
        Collection<IrbProtocols> irbProtocolCol =
                processIrbProtocols(dao, project);
        project.getIrbProtocols().clear();
        project.getIrbProtocols().addAll(irbProtocolCol);
        dao.update(project, HibernateMetaData.getProxyObjectImpl(oldObj),
                "Update Project");

        if ((oldObj != null)
                && ((Project) oldObj).getStatus().equals(
                        StatusConstants.ProjectStatus.SUBMITTED.getStatus())
                && isToUpdateProject)
        {
            processProjectRequest(dao, obj);
        }
        if (project.getStatus().equals(StatusConstants.ProjectStatus.INACTIVE.getStatus()))
        {
            sendProjectEmails(dao, project,
                    "AdministratorMailToUserForProjectDeActivation");
        }
    }

    /**
     * Send project emails.
     *
     * @param dao
     *            the dao
     * @param project
     *            the project
     * @param scenarioName
     *            the scenario name
     *
     * @throws DAOException
     * @throws MessagingException
     * @throws BizLogicException
     */
    protected void sendProjectEmails(DAO dao, Project project,
            String scenarioName) throws DAOException, MessagingException,
            BizLogicException
    {
        UserBizLogic bizLogic = ((UserBizLogic) AbstractFactoryConfig
                .getInstance().getBizLogicFactory()
                .getBizLogic(CiderConstants.USER_FORM_ID));
        User principalInvetigator =
                project.getIrbProtocols().iterator().next()
                        .getPrincipalInvestigator();
        String adminEmail =
                XMLPropertyHandler.
                        getValue("email.administrative.emailAddress");
        String pIEmail = bizLogic.getUserEmail(dao, principalInvetigator);
        String userName =
                bizLogic.getUserDisplayName(dao, principalInvetigator);
        RequestBizlogic requestBizlogic = new RequestBizlogic();
        EmailPropertyObject emailPropertyObject =
                requestBizlogic.getEmailPropertyObject(scenarioName);
        emailPropertyObject.setSubjectAttributes("@ProjectName@",
                project.getName());

        emailPropertyObject.setContentAttributes(
                new String[] { "@UserName@", "@ProjectName@",
                        "@EmailAddress@" }, new String[] { userName,
                        project.getName(),
                        XMLPropertyHandler.getValue("helpdesk.cider.email") });

        if (project.getStatus().equals(StatusConstants.ProjectStatus.INACTIVE.getStatus()))
        {
            emailPropertyObject.setContentAttributes(
                    new String[] { "@ReasonForDeactivation@" },
                    new String[] { project.getReasonForDeactivate() });
        }
        else if (project.getStatus().equals(StatusConstants.ProjectStatus.ACTIVE.getStatus()))
        {
            emailPropertyObject.setContentAttributes(
                    new String[] { "@CIDERApplicationURL@" },
                    new String[] { CiderUtility.getApplicationUrl() });
        }

        emailPropertyObject.setRecipients(new String[] { pIEmail });
        emailPropertyObject.setCcTo(new String[] { adminEmail });
        requestBizlogic.sendEMails(emailPropertyObject);
    }

    /**
     * Process project request.
     *
     * @param dao
     *            the dao
     * @param obj
     *            the obj
     *
     * @throws DAOException
     * @throws UserNotAuthorizedException
     */
    private void processProjectRequest(DAO dao, Object obj) throws DAOException,
            UserNotAuthorizedException
    {
        Project project = (Project) obj;
        List<ProjectRequest> projectRequest = null;

        projectRequest =
                dao.retrieve(ProjectRequest.class.getName(),
                        "project." + "id",
                        project.getId());

        if ((projectRequest != null)
                && !projectRequest.isEmpty())
        {

            for (ProjectRequest object : projectRequest)
            {
                setProjectRequestStatus(dao, project, object);
            }
        }
    }

    /**
     * Sets the project request status.
     *
     * @param dao
     *            the dao
     * @param project
     *            the project
     * @param object
     *            the object
     *
     * @throws DAOException
     */
    private void setProjectRequestStatus(DAO dao, Project project,
            ProjectRequest object) throws DAOException
    {
        ProjectRequest oldObject;
        oldObject = object;
        if (!StatusConstants.RequestStatus.COMPLETED.getStatus().equals(object.getStatus()))
        {
            if (project.getStatus().equals(StatusConstants.ProjectStatus.INACTIVE.getStatus()))
            {
                object.setStatus(StatusConstants.RequestStatus.REJECTED.getStatus());
            }
            else
            {
                object.setStatus(StatusConstants.RequestStatus.COMPLETED.getStatus());
            }
            dao.update(object, oldObject, "Update Project");
        }
    }

    /**
     * Search projects.
     *
     * @param selectColumnName
     *            the select column name
     * @param whereColumnName
     *            the where column name
     * @param whereColumnCondition
     *            the where column condition
     * @param whereColumnValue
     *            the where column value
     * @param loggedInUserId
     *            the logged in user id
     * @param maxNumber
     *            the max number
     * @param startIndex
     *            the start index
     *
     * @return the list
     *
     * @throws CiderSystemException
     */

    public List searchProjects(String[] selectColumnName,
            String[] whereColumnName, String[] whereColumnCondition,
            Object[] whereColumnValue, Long loggedInUserId,
            int maxNumber, int startIndex)
            throws CiderSystemException
    {
        List projectList = null;
        StringBuffer sqlBuff = new StringBuffer(100);
        HibernateDAO hibernateDAO = null;
        try
        {
            hibernateDAO = DAOUtil.getHibernateDAO(null);
            createSelectClause(selectColumnName, sqlBuff);
            sqlBuff.append("from ");
            sqlBuff.append(Project.class.getName());
            sqlBuff.append(" ");
            sqlBuff.append("project ");

            boolean[] isToSetParameter =
                    createWhereClause(whereColumnName, whereColumnCondition,
                            whereColumnValue, sqlBuff);

            List whereColumnValuesList = new ArrayList();
            if ((whereColumnCondition != null)
                    && (whereColumnCondition.length > 0))
            {
                for (int counter = 0; counter < whereColumnValue.length; counter++)
                {
                    if (isToSetParameter[counter])
                    {
                        whereColumnValuesList.add(whereColumnValue[counter]);
                    }
                }
            }

            if ((maxNumber > 0) && (startIndex >= 0))
            {
                projectList =
                        hibernateDAO.executeQuery(sqlBuff.toString(),
                                Integer.valueOf(startIndex),
                                Integer.valueOf(maxNumber),
                                whereColumnValuesList);
            }
            else
            {
                projectList =
                        hibernateDAO.executeQuery(sqlBuff.toString(), null,
                                null, whereColumnValuesList);
            }
        }
        catch (DAOException daoException)
        {
            LOGGER.debug(daoException.getMessage(), daoException);
            throw new CiderSystemException(daoException);
        }
        finally
        {
            try
            {
                DAOUtil.closeHibernateDAO(hibernateDAO);
            }
            catch (DAOException daoException)
            {
                LOGGER.debug(daoException.getMessage(), daoException);
            }
        }
        return projectList;
    }

    /**
     * Gets the my projects.
     *
     * @param selectColumnName
     *            the select column name
     * @param loggedInUserId
     *            the logged in user id
     * @param maxNumber
     *            the max number
     * @param startIndex
     *            the start index
     * @param queryNameLike
     *            the query name like
     *
     * @return the my projects
     *
     * @throws CiderSystemException
     */

    public List getMyProjects(String[] selectColumnName, Long loggedInUserId,
            int maxNumber, int startIndex, String queryNameLike)
            throws CiderSystemException
    {
        List projectList = new ArrayList();
        StringBuffer sqlBuff = new StringBuffer(500);
        HibernateDAO hibernateDAO = null;
        try
        {
            hibernateDAO = DAOUtil.getHibernateDAO(null);

            createSelectClause(selectColumnName, sqlBuff);
            sqlBuff.append("from ");
            sqlBuff.append("edu.dalremex.cider.domain.Project project " +
                        "left outer join project.irbProtocols as irb " +
                        "left outer join irb.collaborators as user ");
            sqlBuff.append("where project.status = ? and " +
                        "(project.createdBy.id = ? or " +
                    "((irb = some elements(project.irbProtocols) " +
                        " and ((irb.principalInvestigator is not null and irb.principalInvestigator.id = ?) " +
                            "or (user.id=? and user=some elements(irb.collaborators))))))");

            String nameLikePattern = null;
            if ((queryNameLike!=null)&&!(queryNameLike.equals("")))
            {
                StringBuffer escapeSquence = new StringBuffer("");
                String queryNameLikeUpper = queryNameLike.toUpperCase();
                queryNameLikeUpper = Utility.setSpecialCharacters(
                        escapeSquence, queryNameLikeUpper);

                sqlBuff.append(" and upper(project.name) like ?")
                        .append(escapeSquence.toString());
                nameLikePattern = "%" + queryNameLikeUpper + "%";
            }

            List<Object> columnValuesList = new ArrayList<Object>();
            columnValuesList.add(StatusConstants.ProjectStatus.ACTIVE.getStatus());
            columnValuesList.add(loggedInUserId);
            columnValuesList.add(loggedInUserId);
            columnValuesList.add(loggedInUserId);
            if (nameLikePattern != null)
            {
                columnValuesList.add(nameLikePattern);
            }

            if ((maxNumber > 0) && (startIndex >= 0))
            {
                projectList =
                        hibernateDAO.executeQuery(sqlBuff.toString(),
                                Integer.valueOf(startIndex),
                                Integer.valueOf(maxNumber),
                                columnValuesList);
            }
            else
            {
                projectList =
                        hibernateDAO.executeQuery(sqlBuff.toString(), null,
                                null, columnValuesList);
            }
        }
        catch (DAOException daoException)
        {
            LOGGER.debug(daoException.getMessage(), daoException);
            throw new CiderSystemException(daoException);
        }
        finally
        {
            try
            {
                DAOUtil.closeHibernateDAO(hibernateDAO);
            }
            catch (DAOException daoException)
            {
                LOGGER.debug(daoException.getMessage(), daoException);
            }
        }
        return projectList;
    }

    /**
     * Creates the where clause.
     *
     * @param whereColumnName
     *            the where column name
     * @param whereColumnCondition
     *            the where column condition
     * @param whereColumnValue
     *            the where column value
     * @param sqlBuff
     *            the sql buff
     *
     * @return for each condition, true if its value is bound as a parameter
     */
    private boolean[] createWhereClause(String[] whereColumnName,
            String[] whereColumnCondition, Object[] whereColumnValue,
            StringBuffer sqlBuff)
    {
        boolean[] isToSetParameter = null;
        if ((whereColumnName != null) && (whereColumnName.length > 0))
        {
            isToSetParameter =
                    new boolean[whereColumnName.length];
            sqlBuff.append("where ");

            for (int counter = 0; counter < whereColumnName.length; counter++)
            {
                isToSetParameter[counter] =
                        appendWhereCondition(sqlBuff,
                                whereColumnName[counter],
                                whereColumnCondition[counter],
                                whereColumnValue[counter]);

                if (counter < (whereColumnName.length - 1))
                {
                    sqlBuff.append("and ");
                }
            }
        }
        return isToSetParameter;
    }

    /**
     * Append where condition.
     *
     * @param sqlBuff
     *            the sql buff
     * @param columnName
     *            the column name
     * @param columnCondition
     *            the column condition
     * @param columnValue
     *            the column value
     *
     * @return true, if the value has to be bound as a parameter
     */
    private boolean appendWhereCondition(StringBuffer sqlBuff,
            String columnName, String columnCondition, Object columnValue)
    {
        boolean isTosetParameter = false;
        StringBuffer columnNameInSql = new StringBuffer("project.");
        columnNameInSql.append(columnName);
        int conditionCode = 0;
        if (columnCondition != null)
        {
            conditionCode = Integer.parseInt(columnCondition);

            // 1 starts with, 2 ends with, 3 contains, 4 equals,
            // 5 not equals, 6 is null, 7 is not null
            switch (conditionCode)
            {
                case 1:
                    sqlBuff.append("upper(");
                    sqlBuff.append(columnNameInSql);
                    sqlBuff.append(") like upper('");
                    sqlBuff.append(String.valueOf(columnValue).replace("'", "''"));
                    sqlBuff.append("%') ");
                    isTosetParameter = false;
                    break;
                case 2:
                    sqlBuff.append("upper(");
                    sqlBuff.append(columnNameInSql);
                    sqlBuff.append(") like upper('%");
                    sqlBuff.append(String.valueOf(columnValue).replace("'", "''"));
                    sqlBuff.append("') ");
                    isTosetParameter = false;
                    break;
                case 3:
                    sqlBuff.append("upper(");
                    sqlBuff.append(columnNameInSql);
                    sqlBuff.append(") like upper('%");
                    sqlBuff.append(String.valueOf(columnValue).replace("'", "''"));
                    sqlBuff.append("%') ");
                    isTosetParameter = false;
                    break;
                case 4:
                    sqlBuff.append(columnNameInSql).append("=? ");
                    isTosetParameter = true;
                    break;
                case 5:
                    sqlBuff.append(columnNameInSql).append("!=? ");
                    isTosetParameter = true;
                    break;
                case 6:
                    sqlBuff.append(columnNameInSql).append(" is null ");
                    isTosetParameter = false;
                    break;
                case 7:
                    sqlBuff.append(columnNameInSql).append(" is not null ");
                    isTosetParameter = false;
                    break;
                default:
                    break;
            }
        }
        return isTosetParameter;
    }

    /**
     * Creates the select clause.
     *
     * @param selectColumnName
     *            the select column name
     * @param sqlBuff
     *            the sql buff
     */
    private void createSelectClause(String[] selectColumnName,
            StringBuffer sqlBuff)
    {
        if ((selectColumnName != null) && (selectColumnName.length > 0))
        {
            sqlBuff.append("Select ");
            sqlBuff.append("DISTINCT ");
            for (String colName : selectColumnName)
            {
                sqlBuff.append("project.");
                sqlBuff.append(colName);
                sqlBuff.append(", ");
            }
            // drops the trailing comma
            sqlBuff.deleteCharAt(sqlBuff.length() - 2);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected boolean validate(Object obj, DAO dao, String operation)
            throws BizLogicException
    {
        if ((obj != null) && (obj instanceof Project))
        {
            validateProject(dao, (Project) obj, operation, false, false);
        }
        return true;
    }

    /**
     * Validate project.
     * Determines validation scenario of the project as per the current state
     * (INACTIVE,SUBMITTED or NEW) on the form.
     *
     * @param dao
     *            the dao
     * @param obj
     *            the obj
     * @param operation
     *            the operation
     * @param isUnknownPrivilegeAllowed
     *            true if activating project with unknown privilege, false otherwise
     * @param isInactivePIAllowed
     *            true if activating project with Inactive user
     *
     * @throws BizLogicException
     */
   protected void validateProject( DAO dao,Project obj,String operation,boolean isUnknownPrivilegeAllowed,boolean isInactivePIAllowed) throws BizLogicException
   {
       validateProjectAttributes(dao, obj, operation);
       // IRB protocols are not validated for a project being deactivated
       if(!StatusConstants.ProjectStatus.INACTIVE.getStatus().equals(obj.getStatus())) {
           validateIrbProtocolAttributes(dao,obj.getIrbProtocols(),
                   operation, isUnknownPrivilegeAllowed,obj.getStatus(),isInactivePIAllowed);
       }

   }

    /**
     * Validate irb protocol attributes.
     *
     * @param dao
     *            the dao
     * @param irbProtocolsCollection
     *            the irb protocols collection
     * @param operation
     *            the operation
     * @param isUnknownPrivilegeAllowed
     *            the is unknown privilege allowed
     * @param projectStatus
     *            the project status
     * @param isInactivePIAllowed
     *
     * @throws BizLogicException
     */
    protected void validateIrbProtocolAttributes(DAO dao,
            Collection<IrbProtocols> irbProtocolsCollection, String operation,
            boolean isUnknownPrivilegeAllowed, String projectStatus,boolean isInactivePIAllowed)
            throws BizLogicException
    {
        if ((irbProtocolsCollection != null) && !irbProtocolsCollection.isEmpty()
               && (projectStatus!= null)
               && !StatusConstants.ProjectStatus.INACTIVE.getStatus().equals(projectStatus)) {
            validateCollaborators(dao, irbProtocolsCollection, operation);
            for (IrbProtocols irbProtocol : irbProtocolsCollection)
            {
                validateIRBProtocol(isUnknownPrivilegeAllowed, irbProtocol,isInactivePIAllowed);
            }
        }
    }

    /**
     * Validate IRB protocol.
     *
     * @param isUnknownPrivilegeAllowed
     *            the is unknown privilege allowed
     * @param irbProtocol
     *            the irb protocol
     * @param isInactivePIAllowed
     *
     * @throws BizLogicException
     */
    private void validateIRBProtocol(boolean isUnknownPrivilegeAllowed,
            IrbProtocols irbProtocol, boolean isInactivePIAllowed) throws BizLogicException
    {
        if (irbProtocol!= null)
        {
            validatePI(irbProtocol,isInactivePIAllowed);
            boolean isIrbIdValid = isValidateIrbId(irbProtocol.getIrbId());
            boolean isEmptyIrbDocuments =
                    isEmptyCollection(irbProtocol.getAttachments());
            validateIrbIdAndIrbDocuments(irbProtocol, isIrbIdValid,
                    isEmptyIrbDocuments);
            valdiateStartAndEndDate(irbProtocol);
            if (StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege().equals(
                    irbProtocol.getDataViewPrivilege())&& !isQAQIProject(irbProtocol))
            {
                validateDataViewPrivilege(irbProtocol, isIrbIdValid,
                        isEmptyIrbDocuments, isUnknownPrivilegeAllowed);
            }
        }
    }

    /**
     * Validate irb id and irb documents.
     *
     * @param irbProtocol
     *            the irb protocol
     * @param isIrbIdValid
     *            the is irb id valid
     * @param isEmptyIrbDocuments
     *            the is empty irb document
     *
     * @throws BizLogicException
     */
    private void validateIrbIdAndIrbDocuments(IrbProtocols irbProtocol,
            boolean isIrbIdValid, boolean isEmptyIrbDocuments)
    throws BizLogicException  {
        if (isIrbIdValid && isEmptyIrbDocuments && !isQAQIProject(irbProtocol))
            {
                throw getBizLogicException(null, "biz.invalid.object",
                        "IRB Document/s is required.");
            }
        if (!isIrbIdValid && !isEmptyIrbDocuments && !isQAQIProject(irbProtocol))
            {
                throw getBizLogicException(null, "biz.invalid.object",
                        "IrbId is invalid. IrbId should consist of 3 to 15 characters.");
            }
    }
    /*
     * Private method to determine the project rule.
     * if project raise is QA/QI then
     * IRB id is not mandatory.
     */
    private boolean isQAQIProject(IrbProtocols irbProtocol){
      boolean isQAQIProject=false;
      Collection rules=irbProtocol.getRules();
        if(rules!=null) {
            for(Object rule:rules) {
                if(rule!=null) {
                Long ruleId=((ProjectRule)rule).getId();
                if(ruleId.longValue() == 1L) {
                    isQAQIProject=true;
                    break;
                    }
                }
            }
        }
        return isQAQIProject;
    }
    /**
     * Validate collaborators.
     *
     * @param dao
     *            the dao
     * @param irbProtocolsCollection
     *            the irb protocols collection
     * @param operation
     *            the operation
     *
     * @throws BizLogicException
     */
    private void validateCollaborators(DAO dao,
            Collection<IrbProtocols> irbProtocolsCollection, String operation)
            throws BizLogicException
    {
       	if(operation!=null && operation.equals("edit")) {
        StringBuffer bufferString = new StringBuffer();
        boolean isCollInactive = validateCollaborators(
                irbProtocolsCollection, dao,bufferString);
        if (isCollInactive)
        {
            throw getBizLogicException(null, "biz.invalid.object", new StringBuilder
                    ("Project cannot be activated in the system.</br>")
                    .append(bufferString).append(" is Inactive in the system")
                    .toString());
        }
       }
    }

    /**
     * Validate PI.
     *
     * @param irbProtocol
     *            the irb protocol
     * @param isInactivePIAllowed
     *
     * @throws BizLogicException
     */
    protected void validatePI(IrbProtocols irbProtocol
            ,boolean isInactivePIAllowed) throws BizLogicException
    {
        if (!isInactivePIAllowed && irbProtocol.getPrincipalInvestigator() == null)
        {
            throw getBizLogicException(null, "biz.invalid.object",
                    "Principal Investigator is required");
        }
    }

    /**
     * Validate data view privilege.
     *
     * @param irbProtocol
     *            the irb protocol
     * @param isIrbIdValid
     *            the is irb id valid
     * @param isEmptyIrbDocuments
     *            the is empty irb document
     * @param isUnknownPrivilegeAllowed
     *            the is unknown privilege allowed
     *
     * @throws BizLogicException
     */
    protected void validateDataViewPrivilege(IrbProtocols irbProtocol,
            boolean isIrbIdValid, boolean isEmptyIrbDocuments, boolean isUnknownPrivilegeAllowed)
            throws BizLogicException
    {
        if (irbProtocol.getDataViewPrivilege() != null)
        {
            if (!isUnknownPrivilegeAllowed && StatusConstants.ProjectPrivilege.UNKNOWN.getPrivilege()
                    .equals(irbProtocol.getDataViewPrivilege()))
            {
                throw getBizLogicException(
                        null,
                        "biz.invalid.object",
                        "Project cannot be activated with 'Unknown' project privilege. Please select the appropriate project privilege.");
            }

            if ((StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege().equals(
                    irbProtocol.getDataViewPrivilege()) || StatusConstants.ProjectPrivilege.LIMITED.getPrivilege()
                    .equals(irbProtocol.getDataViewPrivilege()))
                    && (!isIrbIdValid || isEmptyIrbDocuments))
            {
                throw getBizLogicException(null, "biz.invalid.object",
                        ApplicationProperties
                                .getValue("errors.validateProjectPrivilege" +
                                              ".forIRBId"));
            }
        }
    }

    /**
     * Valdiate start and end date.
     *
     * @param irbProtocol
     *            the irb protocol
     *
     * @throws BizLogicException
     */
    protected void valdiateStartAndEndDate(IrbProtocols irbProtocol)
            throws BizLogicException{
        if ((irbProtocol.getStartDate() != null)
                && (irbProtocol.getEndDate() != null))
        {
            int compareResult = new Date().compareTo(irbProtocol.getEndDate());

            if (compareResult >= 0)
            {
                throw getBizLogicException(null, "biz.invalid.object",
                        "End Date should be greater than todays Date.");
            }
            else
            {
                compareResult = irbProtocol.getStartDate().compareTo(
                        irbProtocol.getEndDate());
            }
        }
    }


    /**
     * Checks if is empty collection.
     *
     * @param attachments
     *            the attachments
     *
     * @return true, if is empty collection
     */
    private boolean isEmptyCollection(Collection attachments)
    {
        boolean isEmpty = true;
        if ((attachments != null) && !attachments.isEmpty())
        {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Checks if is validate irb id.
     *
     * @param irbId
     *            the irb id
     *
     * @return true, if is validate irb id
     */
    private boolean isValidateIrbId(String irbId)
    {
        boolean isValid = true;
        if ((irbId == null) || irbId.equals("") || irbId.length() > 15)
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Validate irb documents.
     *
     * @param dao
     *            the dao
     * @param irbProtocol
     *            the irb protocol
     * @param operation
     *            the operation
     *
     * @throws BizLogicException
     */
    protected void validateIrbDocuments(DAO dao, IrbProtocols irbProtocol,
            String operation) throws BizLogicException
    {
        // validate IRB Documents
        if ((irbProtocol.getAttachments() == null)
                || irbProtocol.getAttachments().isEmpty())
        {
            throw getBizLogicException(null, "biz.invalid.object",
                    "IRB Document/s is required.");
        }

    }

    /**
     * Validate project attributes.
     *
     * @param dao
     *            the dao
     * @param project
     *            the project
     * @param operation
     *            the operation
     *
     * @throws BizLogicException
     */
    protected void validateProjectAttributes(DAO dao, Project project,
            String operation) throws BizLogicException
    {
        validateProjectName(dao, project, operation);
        validateDeactivateInfo(project);
        if ((project.getStatus() != null)
                && !StatusConstants.ProjectStatus.INACTIVE.getStatus().equals(project.getStatus()))
        {
            validateProjectDescription(project);
        }
    }

    /**
     * Validate project description.
     *
     * @param project
     *            the project
     *
     * @throws BizLogicException
     */
    protected void validateProjectDescription(Project project)
            throws BizLogicException
    {
        if (project.getDescription() != null &&
                project.getDescription().length() > MAX_LENGTH_DESCRIPTION)
        {
            throw getBizLogicException(
                    null,
                    "biz.invalid.object",
                    "Project Description is invalid. Project Description length" +
                        " should not be greater than 4000 characters.");
        }
    }

    /**
     * Validate deactivate info.
     *
     * @param project
     *            the project
     *
     * @throws BizLogicException
     */
    protected void validateDeactivateInfo(Project project)
            throws BizLogicException
    {
        if ((project.getStatus() != null)
                && (StatusConstants.ProjectStatus.INACTIVE.getStatus()
                        .equals(project.getStatus()))
                && ((project.getReasonForDeactivate() == null)
                        || ("".equals(project.getReasonForDeactivate().trim()))))
        {
            throw getBizLogicException(null, "biz.invalid.object", ApplicationProperties
                    .getValue("errors.item.required")
                    + " "
                    + ApplicationProperties
                            .getValue("project.reasonForDeactivation"));
        }
    }

    /**
     * Validate project name.
     *
     * @param dao
     *            the dao
     * @param project
     *            the project
     * @param operation
     *            the operation
     *
     * @throws BizLogicException
     */

    protected void validateProjectName(DAO dao, Project project,
            String operation) throws BizLogicException
    {
        if ((operation != null) && operation.equalsIgnoreCase("add"))
        {
            try
            {
                if (isDuplicateName(project, dao))
                {
                    throw getBizLogicException(null, "biz.invalid.object",
                            ApplicationProperties
                                    .getValue("errors.project.name.duplicate"));
                }
            }
            catch (DAOException e)
            {
                throw getBizLogicException(e, "biz.invalid.object",
                        ApplicationProperties
                                .getValue("errors.project.name.duplicate"));
            }
        }
    }


    /**
     * Validate collaborators.
     *
     * @param irbProtocolsCollection
     *            the irb protocols collection
     * @param dao
     *            the dao
     * @param bufferString
     *            the buffer string
     *
     * @return true, if successful
     *
     * @throws BizLogicException
     */
    protected boolean validateCollaborators(
            Collection<IrbProtocols> irbProtocolsCollection, DAO dao,
            StringBuffer bufferString) throws BizLogicException
    {
        boolean isCollInactive = false;
        for (Object irbProtocols : irbProtocolsCollection)
        {
            try
            {
                if (isUserInActive(((IrbProtocols) irbProtocols)
                        .getPrincipalInvestigator(), dao))
                {
                    isCollInactive = true;
                    bufferString.append(getUserName(dao,
                            ((IrbProtocols) irbProtocols)
                                    .getPrincipalInvestigator()));

                }

                for (Object collUser : ((IrbProtocols) irbProtocols)
                        .getCollaborators())
                {
                    if (isUserInActive((User) collUser, dao))
                    {
                        isCollInactive = true;
                        bufferString.append(getUserName(dao, (User) collUser));

                    }
                }
            }
            catch (DAOException e)
            {
                throw new BizLogicException(e);
            }
        }
        return isCollInactive;
    }

    /**
     * Gets the user name.
     *
     * @param dao
     *            the dao
     * @param user
     *            the user
     *
     * @return the user name
     *
     * @throws DAOException
     */
    private String getUserName(DAO dao, User user) throws DAOException
    {
        List<Object> list = null;
        String userName = "";
        try
        {
            if ((user!= null) && (user.getId() != null))
            {
                list =
                        getUserValues(
                                dao,
                                user.getId());
                Object[] listobject = (Object[])list.get(0);
                userName =
                        UserNameCache.getDisplayName(listobject[0].toString(),
                        ((IdentityProvider)listobject[1]).getId().toString());
            }
        }
        catch (CiderSystemException e)
        {
            LOGGER.debug(e.getMessage(), e);
        }

        return userName;
    }

    /**
     * Check whether the user is inActive.
     *
     * @param obj
     *            the obj
     *            <Collaborator Id or PI Id>
     * @param dao
     *            the dao
     *
     * @return true, if is user in active
     *
     * @throws DAOException
     *             the DAO exception
     */
    private boolean isUserInActive(User obj, DAO dao) throws DAOException
    {
        boolean inActive = false;
        if ((obj != null) && (getStatus(dao, obj.getId()).equals("Inactive")))
        {
            inActive = true;
        }
        return inActive;
    }

    /**
     * Gets the domain user id and the identity provider of a user.
     *
     * @param dao
     *            the dao
     * @param userId
     *            the user id
     *
     * @return the selected values of the user
     *
     * @throws DAOException
     */

    private List<Object> getUserValues(DAO dao, Long userId) throws DAOException
    {

        String[] selectColumnName =
            { "domainUserId", "domain" };

        String[] whereColumnName =
        { "id" };

        String[] whereColumnCondition =
        { "=" };

        Object[] whereColumnValue =
        { userId };
        String joinCondition = "AND";
        QueryWhereClause queryWhereClause =
                new QueryWhereClause(User.class.getName());
        queryWhereClause.getWhereCondition(whereColumnName,
                whereColumnCondition, whereColumnValue, joinCondition);

        List<Object> userList =
                dao.retrieve(User.class.getName(), selectColumnName,
                queryWhereClause);
        return userList;

    }

    /**
     * Gets the status of a user.
     *
     * @param dao
     *            the dao
     * @param projectId
     *            the id of the user
     *
     * @return the status
     *
     * @throws DAOException
     *             the DAO exception

     */
    private String getStatus(DAO dao, Long projectId)
            throws DAOException
    {
        String status = "";
        if (projectId != null)
        {
            String[] selectColumnNames =
                { "status" };
            String[] whereColumnName =
            { "id" };
            String[] whereColumnCondition =
            { "=" };
            Object[] whereColumnValue =
            { projectId };
            QueryWhereClause queryWhereClause =
                    new QueryWhereClause(User.class.getName());
            queryWhereClause.getWhereCondition(whereColumnName,
                    whereColumnCondition, whereColumnValue, null);
            List statusList =
                    dao.retrieve(User.class.getName(), selectColumnNames,
                    queryWhereClause);

            if (statusList != null)
            {
                status = statusList.get(0).toString();
            }
        }
        return status;
    }

    /** Maximum length of a project description. */
    private static final int MAX_LENGTH_DESCRIPTION = 4000;

    /**
     * Checks if is duplicate name.
     *
     * @param project
     *            the project
     * @param dao
     *            the dao
     *
     * @return true, if is duplicate name
     *
     * @throws DAOException
     */
    private boolean isDuplicateName(Project project, DAO dao)
            throws DAOException{
        boolean isDuplicate = false;
        List projectList =
                dao.retrieve(Project.class.getName(), "name",
                        CiderUtility.replacingApostrophe(project.getName()));
        if ((projectList != null) && !projectList.isEmpty())
        {
            isDuplicate = true;
        }
        return isDuplicate;
    }

}
