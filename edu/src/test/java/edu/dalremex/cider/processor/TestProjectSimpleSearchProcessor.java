/*
 * Exercises the static search and count helpers of ProjectSimpleSearchProcessor on top of the
 * CiderBaseTestCase fixtures. The list-returning tests call one method with fixed select columns
 * and filter arrays, then check that the result is non-null, non-empty and iterable as a
 * java.util.List. testGetMyProjectsCount2 is the only test that writes data: it inserts a project,
 * reads it back, takes a principal investigator id from its IRB protocols and expects exactly one
 * project for that user. The no-argument helpers that describe columns and conditions are checked
 * only for non-null, non-empty results.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

/**
 * TestProjectSimpleSearchProcessor comprises all the extended unit test cases for class ProjectSimpleSearchProcessor.
 */
public class TestProjectSimpleSearchProcessor extends CiderBaseTestCase {

    /**
     * Test for method getProjectsList().
     */
    public void testGetProjectsList0() throws Exception {

        try {
            // Columns requested for each project row; the getMyProjects and count tests below
            // reuse the same five columns.
            String[] selectColumnArray = { "name", "description", "status", "modifiedOn", "id" };
            String[] whereColumnName = { "status" };
            Object[] whereColumnValue = { "Active" };
            // Name, value and condition entries match by index; the condition is given as the code
            // "4", whereas the ProjectProcessor tests pass operator symbols such as "=".
            String[] whereColumnCondition = { "4" };
            List dataObj = null;
            // The trailing 1L, 100 and 1 are fixed arguments, and the call must return at least
            // one row for the test to pass.
            dataObj = ProjectSimpleSearchProcessor.getProjectsList(selectColumnArray,
                    whereColumnName, whereColumnValue, whereColumnCondition, 1L, 100, 1);
            {
                Assert.assertNotNull("", dataObj);
            }
            {
                boolean isEmpty = false;
                isEmpty = dataObj.isEmpty();
                Assert.assertEquals("", false, isEmpty);
            }
            {
                Iterator iterator = null;
                iterator = dataObj.iterator();
                Assert.assertNotNull("", iterator);
            }
            {
                Object[] objectArr = (Object[]) null;
                objectArr = dataObj.toArray();
                Assert.assertNotNull("", objectArr);
            }
            {
                ListIterator listIterator = null;
                listIterator = dataObj.listIterator();
                Assert.assertNotNull("", listIterator);
            }

        } catch (CiderSystemException exception) {
            Assert.assertFalse("", true);
        }
    }

     /**
     * Test for method getMyProjects().
     */
    public void testGetMyProjects1() throws Exception {

        try {
            String[] selectColumnArray = { "name", "description", "status", "modifiedOn", "id" };
            List dataObj = null;
            // Uses the same columns with the fixed arguments 1L, 10, 1 and an empty string, and at
            // least one project must come back.
            dataObj = ProjectSimpleSearchProcessor.getMyProjects(selectColumnArray, 1L, 10, 1, "");
            {
                Assert.assertNotNull("", dataObj);
            }
            {
                boolean isEmpty = false;
                isEmpty = dataObj.isEmpty();
                Assert.assertEquals("", false, isEmpty);
            }
            {
                Iterator iterator = null;
                iterator = dataObj.iterator();
                Assert.assertNotNull("", iterator);
            }
            {
                Object[] objectArr = (Object[]) null;
                objectArr = dataObj.toArray();
                Assert.assertNotNull("", objectArr);
            }
            {
                ListIterator listIterator = null;
                listIterator = dataObj.listIterator();
                Assert.assertNotNull("", listIterator);
            }

        } catch (CiderSystemException exception) {
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getMyProjectsCount().
     */
    public void testGetMyProjectsCount2() throws Exception {
        // The project is built and inserted inside this test, so the count asserted below concerns
        // data that the test itself creates.
        Project project = getProject();
        try {
            // As in the ProjectProcessor test, factory code 3 must map to a ProjectBizlogic or the
            // cast throws ClassCastException.
            ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig
                    .getInstance().getBizLogicFactory().getBizLogic(3);
            insertUsers(project);
            projectBizlogic.insert(project, getSessionData());
            // Reloads the project by the id that insert set on it, so the IRB protocols read next
            // come from the stored record rather than from the unsaved object.
            Project insertedProject = (Project) projectBizlogic.retrieve(Project.class.getName(),
                    project.getId());
            assertNotNull(insertedProject);
            long userId = 0;
            Collection<IrbProtocols> irbProtocolCollection = insertedProject.getIrbProtocols();
            // Keeps the principal investigator id of the last protocol visited: if the
            // investigators have ids 5 and then 7, userId ends as 7. With an empty collection
            // userId stays 0, and a null collection would throw NullPointerException here.
            for (IrbProtocols irbProtocols : irbProtocolCollection) {
                userId = irbProtocols.getPrincipalInvestigator().getId();
            }
            String[] selectColumnArray = { "name", "description", "status", "modifiedOn", "id" };
            int count = 0;
            // Counts projects for that user, with an empty string as the last argument. Expecting
            // exactly 1 requires that the inserted project is the only one counted for that user.
            count = ProjectSimpleSearchProcessor.getMyProjectsCount(selectColumnArray, userId, "");
            Assert.assertEquals("", 1, count);
        } catch (BizLogicException bizLogicException) {
            // A BizLogicException from insert or retrieve fails the test directly, while a
            // CiderSystemException fails it through assertFalse on true.
            fail();
        } catch (CiderSystemException exception) {
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getProjectsCount().
     */
    public void testGetProjectsCount3() throws Exception {

        try {
            String[] selectColumnArray = { "name", "description", "status", "modifiedOn", "id" };
            String[] whereColumnName = { "status" };
            Object[] whereColumnValue = { "Active" };
            String[] whereColumnCondition = { "4" };
            int dataObj = 0;
            // Uses the same columns, filter and trailing arguments as testGetProjectsList0.
            dataObj = ProjectSimpleSearchProcessor.getProjectsCount(selectColumnArray,
                    whereColumnName, whereColumnValue, whereColumnCondition, 1L, 100, 1);
            {
                // Boxing an int never gives null, so this block passes whenever getProjectsCount
                // returns without a CiderSystemException; the count value itself is not checked.
                Assert.assertNotNull(Integer.valueOf(dataObj));
            }

        } catch (CiderSystemException exception) {
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getColumnsToQuery().
     */
    public void testGetColumnsToQuery4() throws Exception {

        List dataObj = null;
        // This test has no try block, so any exception thrown by getColumnsToQuery errors the test
        // directly; the same holds for the two tests below.
        dataObj = ProjectSimpleSearchProcessor.getColumnsToQuery();
        {
            Assert.assertNotNull("", dataObj);
        }
        {
            boolean isEmpty = false;
            isEmpty = dataObj.isEmpty();
            Assert.assertEquals("", false, isEmpty);
        }
        {
            Iterator iterator = null;
            iterator = dataObj.iterator();
            Assert.assertNotNull("", iterator);
        }
        {
            Object[] objectArr = (Object[]) null;
            objectArr = dataObj.toArray();
            Assert.assertNotNull("", objectArr);
        }
        {
            ListIterator listIterator = null;
            listIterator = dataObj.listIterator();
            Assert.assertNotNull("", listIterator);
        }

    }

    /**
     * Test for method getColumnsConditions().
     */
    public void testGetColumnsConditions5() throws Exception {

        List dataObj = null;
        // Like the column list above, the conditions list must be non-empty.
        dataObj = ProjectSimpleSearchProcessor.getColumnsConditions();
        {
            Assert.assertNotNull("", dataObj);
        }
        {
            boolean isEmpty = false;
            isEmpty = dataObj.isEmpty();
            Assert.assertEquals("", false, isEmpty);
        }
        {
            Iterator iterator = null;
            iterator = dataObj.iterator();
            Assert.assertNotNull("", iterator);
        }
        {
            Object[] objectArr = (Object[]) null;
            objectArr = dataObj.toArray();
            Assert.assertNotNull("", objectArr);
        }
        {
            ListIterator listIterator = null;
            listIterator = dataObj.listIterator();
            Assert.assertNotNull("", listIterator);
        }

    }

    /**
     * Test for method conditionsForDisablingValue().
     */
    public void testConditionsForDisablingValue6() throws Exception {

        String dataObj = "";
        // Only non-null is asserted, so an empty string from conditionsForDisablingValue also
        // passes.
        dataObj = ProjectSimpleSearchProcessor.conditionsForDisablingValue();
        {
            Assert.assertNotNull(dataObj);
        }

    }

    /**
     * Abstract Method which returns the User Login Id.
     * @return User Login Id.
     */
    @Override
    protected String getUserLoginId() {
        // Appends userCounts and then increments it: with userCounts at 3 this returns
        // "TestUser-553" and leaves the counter at 4.
        return new StringBuilder("TestUser-55").append(userCounts++)
                .toString();
    }
}
