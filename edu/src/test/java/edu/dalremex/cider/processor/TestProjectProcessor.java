/*
 * Exercises the static lookup methods of ProjectProcessor against the persistence setup provided
 * by CiderBaseTestCase. Most tests create a CiderDefaultBizLogic, call one ProjectProcessor method
 * and run the same assertion block on the returned list: not null, not empty, and able to give an
 * iterator, an array and a list iterator. testGetProject0 instead stores a freshly built project
 * first and then reads it back by id. testProcessUserList3 first queries active users through the
 * user bizlogic and feeds those rows to processUserList. A CiderSystemException inside a test
 * becomes a failure through assertFalse on true, while any other exception escapes through the
 * throws clause.
 */
package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.dao.QueryWhereClause;
import edu.dalremex.dao.exception.DAOException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

/**
 * TestProjectProcessor comprises all the extended unit test cases for class ProjectProcessor.
 */
public class TestProjectProcessor extends CiderBaseTestCase {

    /**
     * Test for method getProject().
     */
    public void testGetProject0() throws Exception {
        // Built outside the try block; this same instance is inserted below and then compared
        // field by field with what ProjectProcessor.getProject loads.
        Project projectToInsert = getProject();
        try {
            // The factory result for code 3 is cast to ProjectBizlogic. If the configured factory
            // maps that code to another type, this throws ClassCastException, which the catch
            // below does not handle, so the test errors.
            ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig
                    .getInstance().getBizLogicFactory().getBizLogic(3);
            // insertUsers gets the same project object and runs before insert, so whatever it
            // stores is already in place when the project itself is persisted.
            insertUsers(projectToInsert);
            // After this call the test reads projectToInsert.getId() and expects it to match the
            // loaded record, so insert is expected to set the generated id on the object passed
            // in.
            projectBizlogic.insert(projectToInsert, getSessionData());
            Project project = null;
            {
                // Loads the project back through the processor by the id set during insert. Every
                // later block dereferences project, so a null here fails this assertion before any
                // NullPointerException could occur.
                project = ProjectProcessor.getProject(projectToInsert.getId());
                Assert.assertNotNull("", project);
            }
            {
                String name = "";
                name = project.getName();
                // The name must survive the round trip exactly as getProject in the base test case
                // built it.
                Assert.assertEquals("", projectToInsert.getName(), name);
            }
            {
                long id = 0;
                id = project.getId();
                long projectToInsertId = projectToInsert.getId();
                // The loaded id must equal the id on the inserted instance, which confirms that
                // getProject looked up the requested record and not some other one.
                Assert.assertEquals("", projectToInsertId, id);
            }
            {
                String status = "";
                status = project.getStatus();
                // A newly inserted project is expected to come back with status "Active"; if
                // insert or the lookup stores any other status, this assertion fails.
                Assert.assertEquals("", "Active", status);
            }
            {
                // The audit users and dates are checked only for presence, not value, so any
                // non-null creator, modifier and timestamps pass.
                User createdBy = null;
                createdBy = project.getCreatedBy();
                Assert.assertNotNull("", createdBy);
            }
            {
                User modifiedBy = null;
                modifiedBy = project.getModifiedBy();
                Assert.assertNotNull("", modifiedBy);
            }
            {
                Date createdOn = new Date();
                createdOn = project.getCreatedOn();
                Assert.assertNotNull("", createdOn);
            }
            {
                Date modifiedOn = new Date();
                modifiedOn = project.getModifiedOn();
                Assert.assertNotNull("", modifiedOn);
            }

        } catch (CiderSystemException exception) {
            // assertFalse on true always fails, turning a CiderSystemException into a failure with
            // an empty message; exceptions of other types propagate through throws Exception
            // instead.
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getFacilitiesList().
     */
    public void testGetFacilitiesList1() throws Exception {

        try {
            // The processor receives a new CiderDefaultBizLogic instance as its IBizLogic
            // argument; no session data or prior inserts are set up for this test.
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            dataObj = ProjectProcessor.getFacilitiesList(ibl);
            {
                Assert.assertNotNull("", dataObj);
            }
            {
                boolean isEmpty = false;
                isEmpty = dataObj.isEmpty();
                // The test passes only if getFacilitiesList returns at least one entry, so the
                // environment it runs in must yield at least one facility.
                Assert.assertEquals("", false, isEmpty);
            }
            {
                Iterator iterator = null;
                iterator = dataObj.iterator();
                // The iterator, array and list-iterator checks exercise the List contract of the
                // result; for any non-null java.util.List these calls return non-null values.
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
            // Same failure conversion as above for a CiderSystemException.
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getUserList().
     */
    public void testGetUserList2() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            // The three arrays are parallel: index 0 of each forms the single condition status =
            // "Active". Adding a condition means extending all three arrays to the same length.
            String[] whereColumnNameArr = { "status" };
            String[] whereColumnConditionArr = { "=" };
            Object[] whereColumnValueArr = { "Active" };
            List dataObj = null;
            // The result must be non-empty, so the call has to find at least one user matching
            // status = "Active".
            dataObj = ProjectProcessor.getUserList(ibl, whereColumnNameArr,
                    whereColumnConditionArr, whereColumnValueArr);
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
     * Test for method processUserList().
     */
    public void testProcessUserList3() throws Exception {

        List<Object> userList = new ArrayList<Object>();
        // These three columns are what retrieve selects for each user, and the list handed to
        // processUserList is built from exactly these columns in this order.
        String[] selectColumnNameArr = { "domainUserId", "domain.id", "id" };
        List<NameValueBean> userNVBList = null;
        String[] whereColumnName = { "status" };
        String[] whereColumnValue = { "Active" };
        String[] whereColumnCondition = { "=" };
        try {
            // Factory code 1 is cast to UserBizLogic; a different mapping would throw
            // ClassCastException, which is outside the caught exception types.
            UserBizLogic ubzl = (UserBizLogic) AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(
                    1);
            QueryWhereClause queryWhereClause = new QueryWhereClause(User.class.getName());
            // The clause targets the User class name and gets the parallel name, condition and
            // value arrays with "AND" as the joiner, which here produces the single test status =
            // "Active".
            queryWhereClause.getWhereCondition(whereColumnName, whereColumnCondition, whereColumnValue, "AND");
            userList = ubzl.retrieve(User.class.getName(),
                    selectColumnNameArr, queryWhereClause);
            List dataObj = null;
            // Whatever retrieve returned is passed unchanged to processUserList, whose result must
            // then be non-empty.
            dataObj = ProjectProcessor.processUserList(userList);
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

        } catch (DAOException daoException) {
            // DAOException, BizLogicException and CiderSystemException are each turned into a
            // failure in the same way.
            Assert.assertFalse("", true);
        } catch (BizLogicException bizLogicException) {
            Assert.assertFalse("", true);
        } catch (CiderSystemException exception) {
            Assert.assertFalse("", true);
        }
    }

    /**
     * Test for method getPIList().
     */
    public void testGetPIList4() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // getPIList takes only the bizlogic, so the result depends on no input from the test,
            // yet it must still contain at least one entry.
            dataObj = ProjectProcessor.getPIList(ibl);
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
     * Test for method getActiveCollaboratorList().
     */
    public void testGetActiveCollaboratorList5() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // The active collaborator list must be non-empty, so at least one such collaborator
            // must be available where the test runs.
            dataObj = ProjectProcessor.getActiveCollaboratorList(ibl);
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
     * Test for method getActiveUserList().
     */
    public void testGetActiveUserList6() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // The active user list must be non-empty for the test to pass.
            dataObj = ProjectProcessor.getActiveUserList(ibl);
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
     * Test for method getRulesList().
     */
    public void testGetRulesList7() throws Exception {

        try {

            List dataObj = null;
            // getRulesList takes no arguments at all; the returned list must still be non-empty.
            dataObj = ProjectProcessor.getRulesList();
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
     * Test for method getAllActiveProject().
     */
    public void testGetAllActiveProject8() throws Exception {

        try {

            List dataObj = null;
            // getAllActiveProject also takes no arguments, and at least one active project must be
            // returned.
            dataObj = ProjectProcessor.getAllActiveProject();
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
     * Test for method getActiveUsersOfDomain().
     */
    public void testGetActiveUsersOfDomain9() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // The domain id is the fixed value 1L, so the test needs at least one active user in
            // the domain with that id.
            dataObj = ProjectProcessor.getActiveUsersOfDomain(ibl, 1L);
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
     * Test for method getListOfAdministrator().
     */
    public void testGetListOfAdministrator10() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // The administrator list must contain at least one entry.
            dataObj = ProjectProcessor.getListOfAdministrator(ibl);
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
     * Test for method getApprovedFacilities().
     */
    public void testGetApprovedFacilities11() throws Exception {

        try {
            IBizLogic ibl = new CiderDefaultBizLogic();
            List dataObj = null;
            // At least one approved facility must be returned for the assertions below to pass.
            dataObj = ProjectProcessor.getApprovedFacilities(ibl);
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
     * Abstract Method which returns the User Login Id.
     * @return User Login Id.
     */
    @Override
    protected String getUserLoginId() {
        // Appends the inherited userCounts and then increments it, so successive calls give
        // distinct ids: with userCounts at 0 the first call returns "TestUser-550" and the next
        // returns "TestUser-551".
        return new StringBuilder("TestUser-55").append(userCounts++)
                .toString();
    }
}
