/*
 * Answers project lookups by reading projects through ProjectProcessor and walking their IRB
 * protocols. Facilities and rules are the union over a project's protocols, gathered in hash sets
 * so repeats collapse. getMyProjects filters the active project list per user. An honest broker
 * gets every Project in that list; anyone else gets only projects that are ongoing, linked to them
 * as creator, principal investigator or collaborator, and in ACTIVE status. Privileges come from
 * ProjectPrivilegeCache, and approved facility IDs come from a query through CiderDefaultBizLogic.
 */
package edu.dalremex.cider.util.global;

import edu.dalremex.cider.action.DisplayCiderExportDataAction;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.ProjectPrivilegeCache;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;

public class CiderInterfaceImpl implements CiderInterface
{
	
	/**
	 * Entries are logged under the DisplayCiderExportDataAction logger, not under this class.
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(DisplayCiderExportDataAction.class);
	
	public Collection<Facility> getApplicableFacilities(Long projectId)
			throws CiderSystemException
	{
		// A null project, or one with no protocols, yields this empty set rather than null.
		final Collection<Facility> facilityCollection = new HashSet<Facility>();
		final Project project = ProjectProcessor.getProject(projectId);
		if (project != null)
		{
			final Collection<IrbProtocols> irbCollection = project.getIrbProtocols();
			if (!irbCollection.isEmpty())
			{
				for (IrbProtocols irbProtocol : irbCollection)
				{
					// A facility listed on two protocols appears once, as judged by Facility's
					// equals and hashCode.
					facilityCollection.addAll(irbProtocol.getFacilities());
				}
				return facilityCollection;
			}
		}
		return facilityCollection;
	}

	public Collection<ProjectRule> getApplicableRules(Long projectId)
			throws CiderSystemException
	{
		final Collection<ProjectRule> rulesCollection = new HashSet<ProjectRule>();
		final Project project = ProjectProcessor.getProject(projectId);
		if (project != null)
		{
			final Collection<IrbProtocols> irbProtocolsCollection = project.getIrbProtocols();
			if (!irbProtocolsCollection.isEmpty())
			{
				for (IrbProtocols irbProtocol : irbProtocolsCollection)
				{
					rulesCollection.addAll(irbProtocol.getRules());
				}
				return rulesCollection;
			}
		}
		return rulesCollection;
	}

	public Collection<Project> getMyProjects(Long userId) throws CiderSystemException
	{
		final Collection<Project> myProjects = new HashSet<Project>();
		final List<Object> allProjects = ProjectProcessor.getAllActiveProject();
		boolean isHonestBroker = false;
		isHonestBroker = CiderUtility.isHonestBroker(userId);
		for (Object projectObject : allProjects)
		{
			// Elements that are not Project instances are ignored.
			if (projectObject instanceof Project)
			{
				final Project project = (Project) projectObject;
				if (isHonestBroker)
				{
					myProjects.add(project);
				}
				else if (isActiveMyProject(project, userId))
				{
					myProjects.add(project);
				}
			}
		}
		return myProjects;
	}

	private boolean isActiveMyProject(Project project, Long userId)
	{
		boolean isActMyProject = false;
		boolean isMyProject = false;
		boolean isOngoingProject = false;
		isOngoingProject = isOnGoingProject(project);

		isMyProject = isMyProject(userId, project);
		// All three conditions must hold, and both helpers run even when the first has already
		// failed.
		if (isOngoingProject && isMyProject
				&& project.getStatus().equals(StatusConstants.ProjectStatus.ACTIVE.getStatus()))
		{
			isActMyProject = true;
		}
		return isActMyProject;
	}

	private boolean isOnGoingProject(Project project)
	{
		boolean isOngoingProject = false;
		final java.util.Date todaysDate = new Date();
		if (project != null)
		{
			final Collection<IrbProtocols> irbProtocolsCollection = project.getIrbProtocols();
			for (IrbProtocols irbProtocols : irbProtocolsCollection)
			{
				// Both bounds are inclusive and are compared with the current instant, time of day
				// included. An end date stored as midnight of the current day therefore already
				// counts as past. One protocol in range is enough.
				if ((irbProtocols.getStartDate().compareTo(todaysDate) <= 0)
						&& (irbProtocols.getEndDate().compareTo(todaysDate) >= 0))
				{
					isOngoingProject = true;
				}
			}
		}
		return isOngoingProject;
	}

	public boolean isMyProject(Long userId, Project project)
	{
		boolean isMyProject = false;
		if (project == null)
		{
			return isMyProject;
		}
		// The creator is checked first; protocol membership is checked only when that fails.
		isMyProject = isCreatedByMe(userId, project);
		if (!isMyProject)
		{
			isMyProject = isPIOrCollaborator(userId, project);
		}
		return isMyProject;
	}

	private boolean isPIOrCollaborator(Long userId, Project project)
	{
		boolean isMyProject = false;
		Collection<IrbProtocols> irbCollection = project.getIrbProtocols();
		for (IrbProtocols irbProtocol : irbCollection)
		{
			// A null or non-matching principal investigator falls through to the collaborator
			// check of the same protocol; any match stops the scan.
			if (irbProtocol.getPrincipalInvestigator() != null
					&& irbProtocol.getPrincipalInvestigator().getId().equals(userId))
			{
				isMyProject = true;
				break;
			}
			else
			{
				Collection<User> collaboratorsCollection = irbProtocol.getCollaborators();
				isMyProject = isCollaborator(userId, collaboratorsCollection);
				if (isMyProject)
				{
					break;
				}
			}
		}
		return isMyProject;
	}

	private boolean isCollaborator(Long userId, Collection<User> collaboratorsCollection)
	{
		boolean isMyProject = false;
		for (User user : collaboratorsCollection)
		{
			// Null entries in the collaborator collection are skipped.
			if (user != null)
			{
				if (user.getId().equals(userId))
				{
					isMyProject = true;
				}
			}
		}
		return isMyProject;
	}

	private boolean isCreatedByMe(Long userId, Project project)
	{
		boolean isMyProject = false;
		// A project with no creator never counts as created by the user.
		if (project.getCreatedBy() != null && project.getCreatedBy().getId().equals(userId))
		{
			isMyProject = true;
		}
		return isMyProject;
	}

	public Collection<String> getProjectPrivileges(Long projectId, Long userId)
			throws CiderSystemException
	{
		final Collection<String> privilegeCollection = new HashSet<String>();
		// A null project ID returns an empty set without any lookup.
		if (projectId != null)
		{
			// userId matters only for the honest broker test. Other users get the cached
			// privileges, which are looked up by project ID alone. An honest broker gets only the
			// IDENTIFIED privilege.
			boolean isHonestBroker = CiderUtility.isHonestBroker(userId);
			if (isHonestBroker)
				privilegeCollection.add(StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege());
			else
				privilegeCollection.addAll(ProjectPrivilegeCache.getProjectPrivilege(projectId));
		}
		return privilegeCollection;
	}

	public Project getProject(Long projectId) throws CiderSystemException
	{
		return ProjectProcessor.getProject(projectId);
	}
	
	public List<Object> getApprovedFacilityIds() throws CiderSystemException
	{
		final DefaultBizLogic defaultBizLogic = new CiderDefaultBizLogic();
		// The arrays are parallel: index 0 of each forms the single condition approved = "YES",
		// and only the id column is selected.
		final String selectColumnName[] = { "id" };
		final String whereColumnName[] = { "approved" };
		final Object whereColumnValue[] = { "YES" };
		final String whereColumnCondition[] = { "=" };
		List<Object> approvedFacilityIds = new ArrayList<Object>();
		try
		{
			QueryWhereClause queryWhereClause = new QueryWhereClause(Facility.class.getName());
			queryWhereClause.getWhereCondition(whereColumnName,
					whereColumnCondition, whereColumnValue, "AND");
			// The list from retrieve replaces the empty initial list.
			approvedFacilityIds = defaultBizLogic.retrieve(Facility.class.getName(),
					selectColumnName, queryWhereClause);
		}
		catch (BizLogicException e)
		{
			// Both failure types are logged at debug level and rethrown wrapped, so a caller gets
			// either the result list or a CiderSystemException.
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);
		}
		catch (DAOException e)
		{
			logger.debug(e.getMessage(), e);
			throw new CiderSystemException(e);

		}
		return approvedFacilityIds;
	}
}
