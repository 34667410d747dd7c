package edu.dalremex.cider.processor;

import edu.dalremex.cider.bizlogic.CiderBaseTestCase;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.exception.CiderApplicationException;
import edu.dalremex.common.factory.AbstractFactoryConfig;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 *
 * This class tests the Processor "DocumentDownloadProcessor"
 *
 */
public class TestDocumentDownloadProcessor extends CiderBaseTestCase {
	/**
	 * Sessionfactory variable
	 */
	SessionFactory sessionFactory;
	/**
	 * Session variable
	 */
	Session session;
	/**
	 * File path of the Hibernate XML
	 */
	String hibernateFilePath;
	/**
	 * Reference of the Processor to be tested
	 */
	DocumentDownloadProcessor documentdownloadprocessor ;
	/**
	 * @throws Exception
	 */
	@Override
	public void setUp() throws Exception
	{
		super.setUp();
		// getDocument is called statically below, so no processor instance is needed.
		documentdownloadprocessor = null;
	}
	/**
	 * Test method for {@link edu.dalremex.cider.processor.DocumentDownloadProcessor#getDocument(java.lang.String)}.
	 * @throws Exception
	 */
	public void testGetDocument0() throws Exception
	{
		try
		{
			Project project = getProject();

			ProjectBizlogic projectBizLogic = (ProjectBizlogic)AbstractFactoryConfig.getInstance().getBizLogicFactory().getBizLogic(3);
            // Users tied to the project are inserted before the project itself.
            insertUsers(project);
			// Inserting the Project to be retrieved
			projectBizLogic.insert(project,getSessionData());
			assertNotNull(project.getIrbProtocols());
			//Asserting that only one IrbProtocol exists corresponding to the Project
			assertEquals(1,project.getIrbProtocols().size());

			assertNotNull(project.getIrbProtocols().iterator().next());
			assertTrue(project.getIrbProtocols().iterator().next() instanceof IrbProtocols);
			// Exactly one protocol was asserted above, so iterator().next() returns that one
			// regardless of set order.
			IrbProtocols irbprotocols = (IrbProtocols) project.getIrbProtocols().iterator().next();

			assertNotNull(irbprotocols.getAttachments());
			//Asserting that only one File exists corresponding to the IrbProtocols
			assertEquals(1,irbprotocols.getAttachments().size());

			assertNotNull(irbprotocols.getAttachments().iterator().next());
			assertTrue(irbprotocols.getAttachments().iterator().next() instanceof File);
			// Exactly one attachment was asserted above, so this is the file whose id is looked up
			// below.
			File insertedFile = (File) irbprotocols.getAttachments().iterator().next();

			assertNotNull(insertedFile.getId());

			//Testing the getDocument() method of DocumentDownloadProcessor
			File result = null;
			// getDocument takes the file id as a string, hence toString on the id.
			result = DocumentDownloadProcessor.getDocument(insertedFile.getId().toString());
			assertNotNull("",result);
			Long longValue = 0L ;
			longValue = insertedFile.getId();
			assertEquals("",result.getId(),longValue);
			String string = "";
			string = insertedFile.getFileName();
			assertEquals("",result.getFileName(),string);


		}
		catch(CiderApplicationException exception)
		{
			assertFalse("",
					true);
		}
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.cider.bizlogic.CiderBaseTestCase#getUserLoginId()
	 */
	@Override
	protected String getUserLoginId() {
		// The counter is appended and then incremented, e.g. TestUser-520 then TestUser-521 when
		// the counter starts at 0.
		return "TestUser-52" + userCounts++;
	}


}
