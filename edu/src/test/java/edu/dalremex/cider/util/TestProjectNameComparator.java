/*
 * Checks that ProjectNameComparator returns 0 for two projects built by the base test case when
 * both carry the same name.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.domain.Project;

import junit.framework.Assert;

public class TestProjectNameComparator extends CiderBaseTestCase {
	ProjectNameComparator projectnamecomparator = new ProjectNameComparator();

	public void testCompare0() throws Exception {
		Project project1 = getProject();
		Project project2 = getProject();
		int result = 0;
		project1.setName("ProjectName");
		project2.setName("ProjectName");
		result = projectnamecomparator.compare(project1, project2);
		Assert.assertEquals("Test For same name of Project  ", 0, result);
	}

	@Override
	protected String getUserLoginId() {
		// The test only compares in-memory objects, so null is returned as the login id.
		return null;
	}
}
