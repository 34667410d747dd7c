package edu.dalremex.cider.util;

import edu.dalremex.cider.auditreport.AuditUtility;
import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.CiderQueryBizLogic;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.common.datahandler.AbstractDataHandler;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.query.util.QueryBuilder;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IParameterizedQuery;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;

import java.util.Date;
import java.util.List;

public class TestAuditUtility extends CiderBaseTestCase {

	public void testGetCSVDataHandler() {

		final String fileName = "test";

		AbstractDataHandler absDataHandler = null;

		
			try
			{
				System.out.println("---Exectuing Test case---testGetCSVDataHandler()");
				
				 absDataHandler = AuditUtility.getCSVDataHandler(fileName, 100);
				assertNotNull("Error Occurred While getting the CSV DATA Handler Object",absDataHandler);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While getting the CSV DATA Handler Object");
			}
		
	}
	
	public void testGetQueryTitle() {

		
		

		
			try
			{
				// insertQuery returns null when saving fails, in which case getQueryTitle receives
				// a null id.
				final Long queryId = insertQuery();
				
				
				System.out.println("---Exectuing Test case---testGetQueryTitle()");
				
				final String queryTitle = AuditUtility.getQueryTitle(queryId);
				System.out.println("queryId--"+queryId+"  queryTitle---"+queryTitle);
				// assertNotSame compares object identity, so it fails only when the returned title
				// is the very same interned "" literal.
				assertNotSame("Error Occurred While retriveing Query Title","",queryTitle);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing Query Title");
			}
		
	}
	
	public void testGetUserName() {

		
			try
			{
				System.out.println("---Exectuing Test case---testGetUserName()");
				
				final String userName = AuditUtility.getUserName("admin@admin.com","1");
				System.out.println("userName---"+userName);
				assertNotSame("Error Occurred While retriveing the User Name","",userName);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the User Name");
			}
		
	}
	
	public void testGetDomainName() {

		
			try
			{
				System.out.println("---Exectuing Test case---testGetDomainName()");
				
				// Uses the fixed id 1; the test expects a domain name to exist for it in the
				// prepared data.
				final String domainName = AuditUtility.getDomainName(1L);
				System.out.println("domainName---"+domainName);
				assertNotSame("Error Occurred While retriveing the Domain Name","",domainName);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the Domain Name");
			}
		
	}
	
	public void testGetProject() {

		
			try
			{
				// insertProject returns the project even when insertion threw, so its id is
				// whatever the insert managed to assign.
				final Project project=insertProject();
				
				System.out.println("---Exectuing Test case---testGetProject()");
				
				final Project proj = AuditUtility.getProject(project.getId());
				System.out.println("project---"+proj);
				assertNotNull("Error Occurred While retriveing the Project",proj);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the Project ");
			}
		
	}
	
	
	public void testGetProjectPrivilege() {

	
			try
			{
				final Project project=insertProject();
				
				System.out.println("---Exectuing Test case---testGetProjectPrivilege()");
				
				// Passes the id of the user who created the inserted project alongside the project
				// id.
				final String projectPrivilege = AuditUtility.getProjectPrivilege(project.getId(),project.getCreatedBy().getId());
				System.out.println("projectPrivilege---"+projectPrivilege);
				assertNotNull("Error Occurred While retriveing the Project Privilege",projectPrivilege);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the Project Privilege");
			}
		
	}
	
	public void testGetAllProjects() {

		
			try
			{
				System.out.println("---Exectuing Test case---testGetAllProjects()");
				
				final List<Project> projects = AuditUtility.getAllProjects();
				System.out.println("Projects---"+projects);
				assertNotNull("Error Occurred While retriveing the Projects ",projects);
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the Projects");
			}
		
	}
	
	public void testGetProjectsForPI() {

	
			try
			{
				final Project project=insertProject();
				
				System.out.println("---Exectuing Test case---testGetProjectsForPI()");
				// Takes the principal investigator of the first IRB protocol attached to the
				// inserted project; the test requires at least one project back for that user.
				final User principalInvetigator= ((IrbProtocols) project.getIrbProtocols().iterator().next()).getPrincipalInvestigator();
				final List<Project> projects = AuditUtility.getProjectsForPI(principalInvetigator.getId());
				System.out.println("projects---"+projects);
				assertTrue("Error Occurred While retriveing the Projects ",(projects!=null && !projects.isEmpty()));
			}
			catch (final Exception e) {
				e.printStackTrace();
				fail("Error Occurred While retriveing the Projects");
			}
		
	}

	@Override
	protected String getUserLoginId() {
		// userCounts is incremented on every call, so successive logins differ: "TestUser-52"
		// followed by 0 gives "TestUser-520", then "TestUser-521".
		return "TestUser-52"+userCounts++;
	}
	
	/**
	 * Builds a project with getProject(), inserts its users and then the project, and returns the
	 * same instance that was passed to insert. A BizLogicException is only printed, not rethrown.
	 */
	private Project insertProject()
	{


		final Project project = getProject();

		try {

			final ProjectBizlogic projectBizlogic = (ProjectBizlogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(3);

			insertUsers(project);
			projectBizlogic.insert(project, getSessionData());

			final Project insertedProject = (Project) projectBizlogic.retrieve(Project.class.getName(), project
					.getId());




		} catch (final BizLogicException e) {
			e.printStackTrace();
		}



		return project;

	}
	

	
	
/**
 * Builds a skeletal demographics query, sets its audit fields and name, and adds a condition that
 * Person.personUpi ends with "7". It then saves the query and returns the id assigned on save, or
 * null if any step throws.
 */
private Long insertQuery()
{
	
	IParameterizedQuery query=null;
	Long queryId=null;
		try
    	{
			query = QueryBuilder.skeletalDemograpihcsQuery();
           
            query.setCreatedBy(1L);
            query.setCreatedDate(new Date());
            query.setUpdatedBy(1L);
            query.setUpdationDate(new Date());
            query.setName("Test Query Title");
           

            // findExpression locates the Person expression in the root expression and join graph,
            // so the condition attaches to that entity.
            final IExpression aliquotExp = QueryBuilder.findExpression("Person", query.getConstraints().getRootExpression(),
                    query.getConstraints().getJoinGraph());
            QueryBuilder.addCondition(aliquotExp, "personUpi",
                    RelationalOperator.EndsWith, new String[] { "7" });


            
                final CiderQueryBizLogic bizLogic = new CiderQueryBizLogic();
                bizLogic.insertSavedQueries(query, getSessionData(),false);
               
               queryId=query.getId();
                System.out.println("insertQuery---"+queryId);

            
            }
		catch(Exception e)
		{
			e.printStackTrace();

		}
			return queryId;
}
	
	

}
