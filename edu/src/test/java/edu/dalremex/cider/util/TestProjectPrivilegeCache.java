/*
 * Checks that ProjectPrivilegeCache reports a project's IRB protocol data-view privilege after the
 * project is inserted. The data-view test sets the first protocol's privilege to DEIDENTIFIED,
 * inserts the users and the project, then reads the cache by the project's id. It expects the
 * first cached element to be that privilege. A BizLogicException fails the test.
 */
package edu.dalremex.cider.util;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.Assert;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TestProjectPrivilegeCache extends CiderBaseTestCase 
{
	SessionFactory sessionFactory;

	Session session;

	String hibernateFilePath;

	ProjectPrivilegeCache projectprivilegecache;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		projectprivilegecache = null;
		// init runs before every test, so each test starts from a freshly initialised cache.
		ProjectPrivilegeCache.init();
	}

	public void testSetProjectPrivilege1() throws Exception {
		Collection collection = null;
		// Storing a null collection for project id 0 is expected not to throw.
		ProjectPrivilegeCache.setProjectPrivilege(0L, collection);
	}

	public void testGetProjectPrivilege2() throws Exception {
		try {
			Project project = getProject();
			IrbProtocols protocol = (IrbProtocols) project.getIrbProtocols()
					.iterator().next();
			protocol.setDataViewPrivilege(StatusConstants.ProjectPrivilege.DEIDENTIFIED
					.getPrivilege());

			ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig
					.getInstance().getBizLogicFactory().getBizLogic(3);
			insertUsers(project);
			projectBizlogic.insert(project, getSessionData());

			Collection collection = null;
			// The lookup uses the id the project holds after the insert.
			collection = ProjectPrivilegeCache.getProjectPrivilege(project
					.getId());
			assertNotNull("", collection);
			boolean result = false;
			result = collection.isEmpty();
			Assert.assertEquals("", false, result);

			Iterator iterator = null;
			iterator = collection.iterator();
			assertNotNull("", iterator);
			Object privilege = iterator.next();
			assertNotNull("", privilege);
			Assert.assertEquals("", StatusConstants.ProjectPrivilege.DEIDENTIFIED
					.getPrivilege(), privilege);
		} catch (BizLogicException e) {
			fail();
		}
	}

	@Override
	protected String getUserLoginId() {
		// Each call appends and then increments the shared userCounts counter, giving distinct
		// login ids. If userCounts starts at 0, the first id is TestUser-550 and the next is
		// TestUser-551.
		return "TestUser-55" + userCounts++;
	}

}
