package edu.dalremex.cider.auditreport;

import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.global.CiderInterfaceImpl;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.datahandler.DataHandlerFactory;
import edu.dalremex.common.datahandler.DataHandlerParameter;
import edu.dalremex.common.datahandler.HandlerTypeEnum;
import edu.dalremex.common.datahandler.ParametersEnum;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

/**
 * This class contains a set of general utility methods used to extract data form database for audit report.
 */
public final class AuditUtility {

	/**
	 * Private Constructor.
	 */
	private AuditUtility(){}

	/**
	 * This method returns AbstractDataHandler instance.
	 * @param fileName
	 *            File name
	 * @param bufferSize
	 *            File size
	 * @return AbstractDataHandler
	 * @throws IllegalArgumentException
	 *             for invalid parameters
	 * @throws ClassNotFoundException
	 *             for invalid class name
	 * @throws InstantiationException
	 *             if required class is abstract or not accessible
	 * @throws IllegalAccessException
	 *             if access to mentioned method is not allowed
	 * @throws InvocationTargetException
	 *             if invalid parameter is specified
	 * @throws NoSuchMethodException
	 *             if no suitable constructor is specified
	 */
	public static AbstractDataHandler getCSVDataHandler(String fileName, Integer bufferSize)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {

		DataHandlerParameter parameter = new DataHandlerParameter();

		// The buffer size is passed through unchecked.
		parameter.setProperty(ParametersEnum.BUFFERSIZE, bufferSize);
		// The handler type is always CSV; the file name decides where output goes.
		AbstractDataHandler handler = DataHandlerFactory.getDataHandler(HandlerTypeEnum.CSV,
				parameter, fileName);
		return handler;
	}

	/**
	 * This method returns Query Title based on query Id.
	 * @param queryId Query Identifier
	 * @return String Query Title
	 * @throws DAOException if a persistance database error occurs.
	 * @throws BizLogicException if a general application exception occurs
	 */
	public static String getQueryTitle(Long queryId) throws DAOException, BizLogicException {
		IAbstractQuery paraQuery = CiderUtility.getAbstractQuery(queryId);
		// An unknown query id yields an empty title rather than null.
		String sqlFileName = "";
		if (paraQuery != null) { // if query exists
			sqlFileName = paraQuery.getName();
		}
		return sqlFileName;
	}
	
	/**
	 * This method returns user name for the specified parameters.
	 * @param userId User Identifier
	 * @param domainId Domain Identifier
	 * @return String User name
	 * @throws CiderSystemException if a persistance database error occurs.
	 */
	public static String getUserName(String userId, String domainId) throws CiderSystemException {
		// Falls back to the raw user id when the cache gives null or a blank name, so "  " also
		// yields the id.
		String userName = UserNameCache.getDisplayName(userId, domainId);
		if (userName == null || userName.trim().equals(""))
		{
			userName = userId;
		}
		return userName;
	}

	/**
	 * This method returns domain name based on domain Id.
	 * @param sourceId Domain Identifier
	 * @return String Domain name
	 * @throws CiderSystemException if a persistance database error occurs.
	 */
	public static String getDomainName(Long sourceId) throws CiderSystemException {
		return CiderUtility.getDomainName(sourceId);
	}
	
	/**
	 * This method returns Project for the specified projectId.
	 * @param projectId Project Identifier
	 * @return Project instance
	 * @throws BizLogicException if a general application level exception occurs
	 */
	public static Project getProject(Long projectId) throws BizLogicException {
		return (Project)new ProjectBizlogic().retrieve(Project.class.getName(),  projectId);
	}

	/**
	 * This method returns Project Privilege specified for the specified user in the project.
	 * @param projectId Project Identifier
	 * @param userId User Identifier
	 * @return String Project Privilege
	 * @throws CiderSystemException if a persistance database error occurs.
	 */
	public static String getProjectPrivilege(Long projectId, Long userId) throws CiderSystemException {
		CiderInterfaceImpl impl = new  CiderInterfaceImpl();
		// Only the first privilege from the collection's iterator is returned, and null when there
		// is none.
		Collection<String> privileges = impl.getProjectPrivileges(projectId,userId);
		String privilege = null;
		if(privileges != null && !privileges.isEmpty())
		{
			privilege =  privileges.iterator().next(); 
		}
		return privilege;
	}
	
	/**
	 * This method returns all the projects 
	 * @return list of projects{@link Project}
	 * @throws BizLogicException Application level exception
	 */
	public static List<Project> getAllProjects() throws BizLogicException {
		// Returns every project, with no filter.
		return new ProjectBizlogic().retrieve(Project.class.getName());
	}
	
	/**
	 * This method returns list of Projects for Principal Investigator Id.
	 * @param piId Principal Investigator Identifier
	 * @return List of projects{@link Project}
	 * @throws BizLogicException Application level exception.
	 */
	@SuppressWarnings("unchecked")
	public static List<Project> getProjectsForPI(Long piId) throws BizLogicException {
		List<Project> projectList;
		final int bufferSize = 256;
		HibernateDAO hibernateDAO = null;
		projectList = null;
		try {
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			StringBuffer sqlBuff = new StringBuffer(bufferSize);
			sqlBuff.append("select distinct project from ");
			sqlBuff.append(Project.class.getName());
			// The where clause drops rows without a protocol or a principal investigator, so only
			// projects with a protocol led by piId match. A project with several such protocols
			// is returned once.
			sqlBuff.append(" project left outer join project.irbProtocols as irb");
			sqlBuff.append(" where irb.principalInvestigator is not null and irb.principalInvestigator.id = ");
			sqlBuff.append(piId);
			projectList = hibernateDAO.executeQuery(sqlBuff.toString());
		} catch (DAOException e) {
			throw new BizLogicException(e);
		} finally {
			// Runs on success and failure. A close error is rethrown as BizLogicException and,
			// being thrown from finally, replaces any exception from the try.
			cleanUp(hibernateDAO);
		}
		return projectList;
	}
	
	/**
	 * This is a cleanup method for closing the DAO instance.
	 * @param hibernateDAO hibernate data access {@link HibernateDAO}
	 * @throws BizLogicException Application level exception
	 */
	private static void cleanUp(HibernateDAO hibernateDAO) throws BizLogicException 
	{
		try {
			DAOUtil.closeHibernateDAO(hibernateDAO);
		} catch (DAOException e) {
			throw new BizLogicException(e);
		}
	}
}
