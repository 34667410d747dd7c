package edu.dalremex.cider.util.global;

import edu.dalremex.cider.domain.Facility;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.exception.CiderSystemException;

import java.util.Collection;
import java.util.List;

/**
 * The Interface CiderInterface.
 */
public interface CiderInterface
{
	/**
	 * Gets the applicable rules.
	 * 
	 * @param projectId the project id
	 * 
	 * @return the applicable rules
	 */
	Collection<ProjectRule> getApplicableRules(Long projectId) throws CiderSystemException;

	/**
	 * Gets the applicable facilities.
	 * 
	 * @param projectId the project id
	 * 
	 * @return the applicable facilities
	 * 
	 * @throws CiderSystemException the cider system exception
	 */
	public Collection<Facility> getApplicableFacilities(Long projectId)
			throws CiderSystemException;

	/**
	 * Gets the my projects.
	 * 
	 * @param userId the user id
	 * 
	 * @return the my projects
	 * 
	 * @throws CiderSystemException the cider system exception
	 */
	public Collection<Project> getMyProjects(Long userId) throws CiderSystemException;

	/**
	 * Gets the project privileges.
	 * 
	 * @param projectId the project id
	 * @param userId the user id
	 * 
	 * @return the project privileges
	 * 
	 */
	public Collection<String> getProjectPrivileges(Long projectId, Long userId)
			throws CiderSystemException;

	/**
	 * Gets the project.
	 * 
	 * @param projectId the project id
	 * 
	 * @return the project
	 * 
	 */
	public Project getProject(Long projectId)
			throws CiderSystemException;

	/**
	 * Gets the approved facility ids.
	 * 
	 * @return the approved facility ids
	 * 
	 * @throws CiderSystemException the cider system exception
	 */
	public List<Object> getApprovedFacilityIds()
			throws CiderSystemException;
}
