package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.ProjectNameComparator;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Static helpers that load projects, users, facilities and rules and turn the rows into
 * NameValueBean lists for selection lists. The private constructor keeps the class from being
 * instantiated.
 */
public final class ProjectProcessor extends AbstractProcessor {

	private ProjectProcessor() {
	}

	private static Logger logger = LoggerConfig.getConfiguredLogger(ProjectProcessor.class);

	/**
	 * Returns List of approved facilities.
	 * @param bizLogic an IBizLogic instance
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If above operations are uncountered
	 */
	public static List<NameValueBean> getFacilitiesList(IBizLogic bizLogic)
			throws CiderSystemException {

		List<Object> list = null;
		// Each row comes back as {name, id}, and processFacilityList relies on that order.
		final String[] displayNameFields = new String[]{"name", "id"};
		final String[] whereColumnName = new String[]{"approved"};
		final Object[] whereColumnValue = new Object[]{"YES"};
		final String[] whereColumnCondition = new String[]{"="};

		try {
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					Facility.class.getName());
			// Only facilities whose approved column equals "YES" are selected. With a single
			// condition, the "AND" joiner has nothing to join.
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue, "AND");
			list = bizLogic.retrieve(Facility.class.getName(),
					displayNameFields, queryWhereClause);
		} catch (final BizLogicException bizLogicException) {
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		} catch (final DAOException e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}

		// A null or empty result becomes an empty list, not null.
		return processFacilityList(list);
	}

	/**
	 * Returns list of users as per the search criteria
	 * @param bizLogic an IBizLogic instance
	 * @param whereColumnName Column name to be evaluated
	 * @param whereColumnCondition Where condition i.e. =, !=, >...
	 * @param whereColumnValue Value for columnName to be checked
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If above operations are uncountered
	 */
	public static List<NameValueBean> getUserList(IBizLogic bizLogic, String[] whereColumnName,
			String[] whereColumnCondition, Object[] whereColumnValue) throws CiderSystemException {

		List<Object> userList = new ArrayList<Object>();
		// Column order is a rule: processUserList(List) reads index 0 as the domain user id, 1 as
		// the domain id and 2 as the value of the bean.
		final String[] selectColumns = new String[]{"domainUserId",
			"domain.id", "id"};
		List<NameValueBean> userNVBList = null;

		try {
			// The factory result is cast to UserBizLogic, and the bizLogic argument is not used
			// for this query.
			final UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					User.class.getName());
			// Conditions are joined with AND, so the three arrays must have the same length and be
			// index-aligned.
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue, "AND");
			userList = userBizLogic.retrieve(User.class.getName(), selectColumns,
					queryWhereClause);
			userNVBList = processUserList(userList);
		} catch (final DAOException daoException) {
			logger.debug(daoException.getMessage(), daoException);
			throw new CiderSystemException(daoException);
		} catch (final BizLogicException bizLogicException) {
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}

		return userNVBList;
	}

	/**
	 * This function processes the list of users returned by the search query
	 * @param userList List of type Object
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If Exception occurs
	 */
	public static List<NameValueBean> processUserList(List<Object> userList)
			throws CiderSystemException {
		// The caller must pass a non-null list of Object[] rows laid out as {domainUserId,
		// domainId, id}.
		final List<NameValueBean> nvbList = new ArrayList<NameValueBean>();

		for (final Object userDetails : userList) {
			final Object userDetailsArray[] = (Object[]) userDetails;

			// Rows without a domain user id or domain id are dropped because no display name can
			// be built for them.
			if ((userDetailsArray[0] == null) || (userDetailsArray[1] == null)) {
				continue;
			}

			final String userName = UserNameCache.getDisplayName(
					userDetailsArray[0].toString(), userDetailsArray[1].toString());

			// The label is the cached display name and the value is the user id. For example, row
			// {"jdoe", 2, 15} gives a bean valued 15.
			final NameValueBean userBean = new NameValueBean(userName, userDetailsArray[2]);
			nvbList.add(userBean);
		}

		return nvbList;
	}

	/**
	 * Returns the List of Users with Role as Faculty Member
	 * @param bizLogic an IBizLogic instance
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If Exception occurs
	 */
	public static List<NameValueBean> getPIList(IBizLogic bizLogic) throws CiderSystemException {

		List<NameValueBean> list = null;

		// User status must be active
		final String[] whereColumnName = new String[]{"status"};
		final String[] whereColumnValue = new String[]{"Active"};
		final String[] whereColumnCondition = new String[]{"="};
		// Only users whose status is "Active" and whose role equals the faculty member role are
		// returned.
		list = getUserList(bizLogic, whereColumnName, whereColumnCondition, whereColumnValue,
				CiderConstants.UserRole.FACULTYMEMBER.getRole());

		return list;
	}

	/**
	 * Returns the List of Users matching the criteria and having the given role
	 * @param bizLogic an IBizLogic instance
	 * @param role String
	 * @param whereColumnName String array
	 * @param whereColumnCondition String array
	 * @param whereColumnValue String array
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If above operations are uncountered
	 */
	private static List<NameValueBean> getUserList(IBizLogic bizLogic, String[] whereColumnName,
			String[] whereColumnCondition, String[] whereColumnValue, String role)
			throws CiderSystemException {

		List<Object> userList = null;
		List<NameValueBean> userNVBList = null;

		try {
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					User.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue, "AND");
			// A null column list makes retrieve return whole User objects instead of column
			// arrays, which is why processUserList(List, String) checks instanceof User.
			final String[] selectColumnNames = null;
			// The bizLogic argument must be a DefaultBizLogic, or this cast throws
			// ClassCastException.
			userList = ((DefaultBizLogic) bizLogic).retrieve(User.class.getName(),
					selectColumnNames, queryWhereClause);
			userNVBList = processUserList(userList, role);

		} catch (final DAOException daoException) {
			logger.debug(daoException.getMessage(), daoException);
			throw new CiderSystemException(daoException);
		} catch (final BizLogicException bizLogicException) {
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}

		return userNVBList;
	}

	/**
	 * This function processes the list of users returned by the search query
	 * @param userList List of type Object
	 * @param role String
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If above operations are uncountered
	 */
	private static List<NameValueBean> processUserList(List<Object> userList, String role)
			throws CiderSystemException {
		final List<NameValueBean> nvbList = new ArrayList<NameValueBean>();

		// A null list yields an empty result instead of an exception.
		if (userList != null) {
			for (final Object userObject : userList) {
				// Elements that are not User objects are skipped.
				if (userObject instanceof User) {
					final User userDetails = (User) userObject;

					// The role match is exact and case-sensitive. Each user must have a non-null
					// domain, because getDomain().getId() is called on it directly.
					if ((userDetails.getDomainUserId() != null)
							&& (userDetails.getDomain().getId() != null)
							&& userDetails.getRole().equals(role)) {

						final String userName = UserNameCache.getDisplayName(userDetails
								.getDomainUserId(), userDetails.getDomain().getId().toString());

						final NameValueBean userBean = new NameValueBean(userName, userDetails
								.getId());
						nvbList.add(userBean);
					}
				}
			}
			return nvbList;
		}

		return nvbList;
	}

	public static List<NameValueBean> getActiveCollaboratorList(IBizLogic bizLogic)
			throws CiderSystemException {

		List<Object> userList = new ArrayList<Object>();
		List<NameValueBean> list = new ArrayList<NameValueBean>();
		final String[] whereColumnName = new String[]{"status"};
		final String[] whereColumnValue = new String[]{"Active"};
		final String[] whereColumnCondition = new String[]{"="};

		try {
			final DefaultBizLogic defaultBizLogic = new DefaultBizLogic();
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					User.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue, "AND");
			final String[] selectColumnName = null;
			userList = defaultBizLogic.retrieve(User.class.getName(), selectColumnName,
					queryWhereClause);
			// On a DAO or bizlogic failure only the message is logged, and the empty list created
			// above is returned instead of an exception.
			list = processCollaboratorList(userList);

		} catch (final DAOException e) {
			logger.debug(e.getMessage());
		} catch (final BizLogicException e) {
			logger.debug(e.getMessage());
		}
		return list;
	}

	/**
	 * This function processes the list of users returned by the search query
	 * @param userList List of type Object
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If Exception occurs
	 */
	private static List<NameValueBean> processCollaboratorList(List<Object> userList)
			throws CiderSystemException {
		final List<NameValueBean> nvbList = new ArrayList<NameValueBean>();

		for (final Object userObject : userList) {
			if (userObject instanceof User) {
				final User userDetails = (User) userObject;

				// Unlike the role-specific lookup, every role passes here except those that
				// isValidCollaborator rejects.
				if ((userDetails.getDomainUserId() != null)
						&& (userDetails.getDomain().getId() != null)
						&& isValidCollaborator(userDetails.getRole())) {
					final String userName = UserNameCache.getDisplayName(userDetails
							.getDomainUserId(), userDetails.getDomain().getId().toString());

					final NameValueBean userBean = new NameValueBean(userName, userDetails.getId());
					nvbList.add(userBean);
				}
			}
		}

		return nvbList;
	}

	/**
	 * Rejects the administrator, auditor and honest broker roles. A null role counts as a valid
	 * collaborator.
	 */
	private static boolean isValidCollaborator(String role) {
		boolean isValidCollaborator = true;
		if ((role != null)
				&& (CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(role)
						|| CiderConstants.UserRole.AUDITOR.getRole().equals(role)
						|| CiderConstants.UserRole.HONESTBROKER.getRole().equals(role))) {
			isValidCollaborator = false;
		}
		return isValidCollaborator;
	}

	/**
	 * Returns List of active users
	 * @param bizLogic an IBizLogic instance
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If Exception occurs
	 */
	public static List<NameValueBean> getActiveUserList(IBizLogic bizLogic)
			throws CiderSystemException {

		List<NameValueBean> list = null;
		// User status must be active
		final String[] whereColumnName = new String[]{"status"};
		final String[] whereColumnValue = new String[]{"Active"};
		final String[] whereColumnCondition = new String[]{"="};
		// Uses the public column-array lookup, so every active user is returned whatever their
		// role.
		list = getUserList(bizLogic, whereColumnName, whereColumnCondition, whereColumnValue);
		return list;
	}

	/**
	 * Returns the List of Rules available in Cider
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If Exception occurs
	 */
	public static List<NameValueBean> getRulesList() throws CiderSystemException {

		List<NameValueBean> rulesList = null;

		try {
			final DefaultBizLogic defaultBizLogic = new DefaultBizLogic();

			rulesList = defaultBizLogic.getList(ProjectRule.class.getName(),
					new String[]{"name"}, "id", false);
			// Takes the "-- Select --" / -1 placeholder out of the list, so callers get only rule
			// rows. If no such entry exists, the list is left unchanged.
			rulesList.remove(new NameValueBean("-- Select --", -1));
		} catch (final BizLogicException bizLogicException) {
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}

		return rulesList;
	}

	/**
	 * Returns project
	 * @param projectId Long id of the project which is to be returned
	 * @return Project instance
	 * @throws CiderSystemException If Exception occurs
	 */
	public static Project getProject(Long projectId) throws CiderSystemException {

		Project project = null;

		// A null id returns null without querying.
		if (projectId != null) {
			try {
				final ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig
						.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.PROJECT_FORM_ID);
				final List<Project> projectList = projectBizlogic.retrieve(Project.class.getName(),
						"id", projectId);
				// Zero matches or more than one match both give null, so callers must handle a
				// null project.
				if ((projectList != null) && (projectList.size() == 1)) {
					project = projectList.get(0);
				}
			} catch (final BizLogicException bizLogicException) {
				logger.debug(bizLogicException.getMessage(), bizLogicException);
				throw new CiderSystemException(bizLogicException);
			}
		}

		return project;
	}

	public static List<Object> getAllActiveProject() throws CiderSystemException {
		List<Object> projectList = null;
		try {
			final ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig
					.getInstance().getBizLogicFactory()
					.getBizLogic(CiderConstants.PROJECT_FORM_ID);
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					Project.class.getName());
			// Only projects whose status equals the ACTIVE project status are loaded, as whole
			// Project objects.
			queryWhereClause.getWhereCondition(new String[]{"status"}, new String[]{"="},
					new Object[]{StatusConstants.ProjectStatus.ACTIVE.getStatus()},
					"AND");
			final String[] selectColumnName = null;
			projectList = projectBizlogic.retrieve(Project.class.getName(), selectColumnName,
					queryWhereClause);

		} catch (final DAOException daoException) {
			logger.debug(daoException.getMessage(), daoException);
			throw new CiderSystemException(daoException);
		} catch (final BizLogicException bizLogicException) {
			logger.debug(bizLogicException.getMessage(), bizLogicException);
			throw new CiderSystemException(bizLogicException);
		}
		// Sorts the list in place by ProjectNameComparator before returning it.
		Collections.sort(projectList, new ProjectNameComparator());
		return projectList;

	}

	/**
	 * Returns List of all Active users in a particular Site.
	 * @param bizLogic an IBizLogic instance
	 * @param domainId Long id of the domain
	 * @return List<NameValueBean>
	 * @throws CiderSystemException if an exception occurs
	 */
	public static List<NameValueBean> getActiveUsersOfDomain(IBizLogic bizLogic, Long domainId)
			throws CiderSystemException {
		List<NameValueBean> list = null;
		// User status must be active
		final String[] whereColumnName = new String[]{"status", "domain.id"};
		// The status and domain conditions are ANDed, so a user must be active and belong to
		// domainId.
		final Object[] whereColumnValue = new Object[]{"Active", domainId};
		final String[] whereColumnCondition = new String[]{"=", "="};
		list = getUserList(bizLogic, whereColumnName, whereColumnCondition, whereColumnValue);
		return list;
	}

	/**
	 * Returns List of all Active users with Administrator Role
	 * @param bizLogic an IBizLogic instance
	 * @return List<NameValueBean>
	 * @throws CiderSystemException If above operations are uncountered
	 */
	public static List<NameValueBean> getListOfAdministrator(IBizLogic bizLogic)
			throws CiderSystemException {

		List<NameValueBean> list = null;
		// User status must be active
		final String[] whereColumnName = new String[]{"status"};
		final String[] whereColumnValue = new String[]{"Active"};
		final String[] whereColumnCondition = new String[]{"="};
		// Only active users whose role equals the administrator role are returned.
		list = getUserList(bizLogic, whereColumnName, whereColumnCondition, whereColumnValue,
				CiderConstants.UserRole.ADMINISTRATOR.getRole());

		return list;
	}

	public static List<NameValueBean> getApprovedFacilities(IBizLogic bizLogic)
			throws CiderSystemException {

		List<Object> list = null;
		final String[] displayNameFields = new String[]{"name", "id"};
		final String[] whereColumnName = new String[]{"approved"};
		// This query selects facilities whose approved column equals "NO".
		final Object[] whereColumnValue = new Object[]{"NO"};
		final String[] whereColumnCondition = new String[]{"="};

		try {
			final QueryWhereClause queryWhereClause = new QueryWhereClause(
					Facility.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition,
					whereColumnValue, "AND");
			list = bizLogic.retrieve(Facility.class.getName(),
					displayNameFields, queryWhereClause);
		} catch (final BizLogicException e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		} catch (final DAOException e) {
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}

		return processFacilityList(list);
	}

	private static List<NameValueBean> processFacilityList(List<Object> list) {
		final List<NameValueBean> facilityBeanBean = new ArrayList<NameValueBean>();

		// A null or empty input gives an empty list.
		if ((list != null) && (list.size() > 0)) {
			for (final Object object : list) {
				final Object facilitiesArray[] = (Object[]) object;

				// Rows missing either the name or the id are skipped.
				if ((facilitiesArray[0] == null) || (facilitiesArray[1] == null)) {
					continue;
				}
				// The facility name becomes the label and the facility id becomes the value.
				final NameValueBean bean = new NameValueBean(facilitiesArray[0], facilitiesArray[1]);
				facilityBeanBean.add(bean);
			}
			return facilityBeanBean;
		}
		return facilityBeanBean;
	}

}
