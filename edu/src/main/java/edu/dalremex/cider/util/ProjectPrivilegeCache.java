package edu.dalremex.cider.util;

import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class will contain the implementation of ProjectPrivilegeCache.
 * 
 * Currently, cache is implemented using a MAP.
 *
 */
public class ProjectPrivilegeCache
{
	/** The Logger. */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(
	        ProjectPrivilegeCache.class);
	/** Map with key as project id and values as Collection of privileges. */
	@SuppressWarnings("unchecked")
    private static Map<Long, Collection<String>> privilegeCache = new HashMap();

	/**
	 * Instantiates a new project privilege cache.
	 */
	private ProjectPrivilegeCache()
	{
	    //Do Nothing
	}
	
	/**
	 * Loads the data view privileges of all active projects into the cache.
	 */
	@SuppressWarnings("unchecked")
	public static void init()
	{
	    // A CiderSystemException is only logged, leaving whatever was cached so far. Entries from
	    // earlier loads are never removed.
	    try
        {
            final List<Object> allProjects = ProjectProcessor.getAllActiveProject();
            if (allProjects != null)
            {
                for (final Object projectObject : allProjects)
                {
                    final Project project = (Project) projectObject;
                    final Collection<String> privilegeCollection = new HashSet<String>();
                    // A project without IRB protocols is cached with an empty set.
                    if (project.getIrbProtocols() != null)
                    {
                        for (Object irbOject : project.getIrbProtocols())
                        {
                            // The set collapses a privilege shared by several protocols into one
                            // entry.
                            privilegeCollection
                                    .add(((IrbProtocols) irbOject).getDataViewPrivilege());
                        }
                    }
                    setProjectPrivilege(project.getId(), privilegeCollection);
                }
            }
        } catch (CiderSystemException ciderSystemException)
        {
            logger.error(ciderSystemException.getMessage(), ciderSystemException);
        }
	}
	
	
	/**
	 * Sets the project privilege.
	 * 
	 * @param projectId the project id
	 * @param privilegeCollection the privilege collection
	 */
	public static void setProjectPrivilege(Long projectId, Collection<String> privilegeCollection)
	{
		if (projectId != null)
		{
			// Null ids are ignored. The given collection is stored as is, so later changes to it
			// show in the cache.
			privilegeCache.put(projectId, privilegeCollection);
		}
	}


	/**
	 * Gets the project privilege.
	 * 
	 * @param projectId the project id
	 * @return the project privilege
	 */
	public static Collection<String> getProjectPrivilege(Long projectId)
	{
		// A new set is returned each call, so caller changes never reach the cache. A null or
		// unknown id gives an empty set, never null.
		Collection<String> projectPrivileges = new HashSet<String>();
		if (projectId != null && privilegeCache.get(projectId) != null)
		{
			projectPrivileges.addAll(privilegeCache.get(projectId));
		}
		return projectPrivileges;
	}
}
