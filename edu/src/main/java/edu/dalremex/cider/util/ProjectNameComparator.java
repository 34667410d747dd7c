package edu.dalremex.cider.util;

import edu.dalremex.cider.domain.Project;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Class to implement the comparator logic for project's name.
 */
public class ProjectNameComparator implements Comparator<Object>, Serializable
{
	/** The Constant serialVersionUID. */
	private static final long	serialVersionUID	= 123456789L;

	/**
	 * Compares two project objects. 
	 * The comparison is done based on ProjectName.
	 * 
	 * @param arg0 the first object to be compared.
	 * @param arg1 the second object to be compared.
	 * @return int which specifies the comparison results.
	 */
	public int compare(Object arg0, Object arg1)
	{
		int differece = 0;
		boolean isProject = (arg0 instanceof Project && arg1 instanceof Project);
		if (isProject)
		{
			Project project1 = (Project) arg0;
			Project project2 = (Project) arg1;
			// Non-Project arguments or a null name compare as equal (0). Names compare
			// case-sensitively, so "Zeta" sorts before "alpha".
			if (project1.getName() != null && project2.getName() != null)
			{
				differece = project1.getName().compareTo(project2.getName());
			}
		}
		return differece;
	}

}
