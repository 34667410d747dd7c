package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.factory.IFactory;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Static helpers behind the simple project search. Every query goes through the ProjectBizlogic
 * taken from the bizlogic factory.
 */
public class ProjectSimpleSearchProcessor extends AbstractProcessor {

	private ProjectSimpleSearchProcessor() {

	}

	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(ProjectSimpleSearchProcessor.class);

	/**
	 * This method will call searchProjects method in biz-logic and return the matching projects.
	 * @param selectColumnName String[]
	 * @param whereColumnName String[]
	 * @param whereColumnValue Object[]
	 * @param whereColumnCondition String[]
	 * @param loggedInUserId Long
	 * @param maxResults int
	 * @param startIndex int
	 * @return List<String[]>
	 * @throws CiderSystemException If Error occurs
	 */
	public static List<String[]> getProjectsList(String[] selectColumnName, String[] whereColumnName,
			Object[] whereColumnValue, String[] whereColumnCondition,
			Long loggedInUserId, int maxResults, int startIndex) throws CiderSystemException {
		List<String[]> projectAttributes = null;

		try {

			final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
			final ProjectBizlogic bizLogic = (ProjectBizlogic) factory
					.getBizLogic(CiderConstants.PROJECT_FORM_ID);

			// This call passes the conditions before the values, which is the reverse of this
			// method's own parameter order. Keep the two in step when editing.
			final List<Object[]> projectList = bizLogic.searchProjects(selectColumnName,
					whereColumnName, whereColumnCondition, whereColumnValue,
					loggedInUserId, maxResults, startIndex);
			projectAttributes = prepareAttributesList(projectList);
		} catch (final BizLogicException e) {
			logger.debug(e);
			throw new CiderSystemException(e);
		}

		return projectAttributes;
	}

	public static List<String[]> getMyProjects(String[] selectColumnName, Long loggedInUserId,
			int maxResults, int startIndex, String queryNameLike) throws CiderSystemException {
		List<String[]> projectAttributes = null;
		final List<Object[]> projList = new ArrayList<Object[]>();
		try {
			final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
			final ProjectBizlogic bizLogic = (ProjectBizlogic) factory
					.getBizLogic(CiderConstants.PROJECT_FORM_ID);
			final List<Object[]> projectList = bizLogic.getMyProjects(selectColumnName,
					loggedInUserId, maxResults, startIndex, queryNameLike);
			// Keep only the first row for each project id
			final List projIds = new ArrayList();
			final Iterator<Object[]> it = projectList.iterator();
			while (it.hasNext()) {
				final Object obj[] = it.next();
				final Long id = (Long) obj[4];
				if (!projIds.contains(id)) {
					projList.add(obj);
					projIds.add(id);
				}
			}
			projectAttributes = prepareAttributesList(projList);
		} catch (final BizLogicException e) {
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		projectAttributes = prepareAttributesList(projList);
		return projectAttributes;
	}

	/**
	 * This method will return the count of my projects
	 * @param selectColumnName String[]
	 * @param loggedInUserId Long
	 * @param queryNameLike String
	 * @return int
	 * @throws CiderSystemException If Exception occurs
	 */
	public static int getMyProjectsCount(String[] selectColumnName, Long loggedInUserId,
			String queryNameLike) throws CiderSystemException {
		int projectCount = 0;

		try {
			final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
			final ProjectBizlogic bizLogic = (ProjectBizlogic) factory
					.getBizLogic(CiderConstants.PROJECT_FORM_ID);
			// Uses -1 for both paging arguments, the same values getProjectsCount passes when
			// counting.
			final List<Object[]> projectList = bizLogic.getMyProjects(selectColumnName,
					loggedInUserId, -1, -1, queryNameLike);
			final Set<Object[]> projectSet = new HashSet<Object[]>();
			projectSet.addAll(projectList);
			projectCount = projectSet.size();
		} catch (final BizLogicException e) {
			logger.debug(e);
			throw new CiderSystemException(e);
		}

		return projectCount;
	}

	/**
	 * Adds each project's data to list
	 * @param projectList List<Object[]>
	 * @return List
	 */
	private static List<String[]> prepareAttributesList(List<Object[]> projectList) {
		final List<String[]> attributesList = new ArrayList<String[]>();
		String[] attributes = null;

		for (final Object[] project : projectList) {
			// Null rows are skipped, so the result can be shorter than the input.
			if (project != null) {
				attributes = new String[project.length];

				for (int counter = 0; counter < project.length; counter++) {
					// Null cells become "" so that each String[] keeps the same length and column
					// positions as its row. For example, {5, null, "A"} becomes {"5", "", "A"}.
					if (project[counter] != null) {
						attributes[counter] = project[counter].toString();
					} else {
						attributes[counter] = "";
					}
				}
				attributesList.add(attributes);
			}
		}

		return attributesList;
	}

	/**
	 * This method will return the projects count
	 * @param selectColumnName String[]
	 * @param whereColumnName String[]
	 * @param whereColumnValue Object[]
	 * @param whereColumnCondition String[]
	 * @param loggedInUserId Long
	 * @param maxResults int
	 * @param startIndex int
	 * @return int
	 * @throws CiderSystemException if an exception occurs
	 */
	public static int getProjectsCount(String[] selectColumnName, String[] whereColumnName,
			Object[] whereColumnValue, String[] whereColumnCondition,
			Long loggedInUserId, int maxResults, int startIndex) throws CiderSystemException {
		int projectCount = 0;

		try {

			final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
			final ProjectBizlogic bizLogic = (ProjectBizlogic) factory
					.getBizLogic(CiderConstants.PROJECT_FORM_ID);

			// The count is the size of a search made with -1 for both paging arguments, not with
			// the maxResults and startIndex given.
			final List<Project[]> projectList = bizLogic.searchProjects(selectColumnName,
					whereColumnName, whereColumnCondition, whereColumnValue,
					loggedInUserId, -1, -1);
			// An empty result leaves the count at 0.
			if (!projectList.isEmpty()) {
				projectCount = projectList.size();
			}

		} catch (final BizLogicException e) {
			logger.debug(e);
			throw new CiderSystemException(e);
		}

		return projectCount;
	}

	/**
	 * This method will return the list for the columns that user can query.
	 * @return List<NameValueBean>
	 */
	public static List<NameValueBean> getColumnsToQuery() {
		final List<NameValueBean> columnNames = new ArrayList<NameValueBean>();
		columnNames.add(new NameValueBean("Project Name", "name"));
		columnNames.add(new NameValueBean("Project Status", "status"));

		return columnNames;
	}

	/**
	 * This method will return the list for the conditions that user can use.
	 * @return List<NameValueBean>
	 */
	public static List<NameValueBean> getColumnsConditions() {
		final List<NameValueBean> columnsConditions = new ArrayList<NameValueBean>();
		// The values are condition codes from "1" to "7". Codes 6 and 7 take no value, which
		// conditionsForDisablingValue mirrors.
		columnsConditions.add(new NameValueBean("Starts With", "1"));
		columnsConditions.add(new NameValueBean("Ends With", "2"));
		columnsConditions.add(new NameValueBean("Contains", "3"));
		columnsConditions.add(new NameValueBean("Equals", "4"));
		columnsConditions.add(new NameValueBean("Not Equals", "5"));
		columnsConditions.add(new NameValueBean("is Null", "6"));
		columnsConditions.add(new NameValueBean("is Not Null", "7"));

		return columnsConditions;
	}

	/**
	 * Returns the comma-separated conditions for which the value field is disabled.
	 * @return String
	 */
	public static String conditionsForDisablingValue() {
		final StringBuffer conditionsForDisablingValue = new StringBuffer();
		// Builds "6,7", the codes for "is Null" and "is Not Null" in getColumnsConditions. The two
		// lists must stay in sync.
		conditionsForDisablingValue.append('6');
		conditionsForDisablingValue.append(',');
		conditionsForDisablingValue.append('7');

		return conditionsForDisablingValue.toString();
	}
}
