package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.AssignDataException;
import edu.dalremex.common.factory.IDomainObjectFactory;
import edu.dalremex.query.domain.Workflow;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is factory class for get the domain Object Name.
 * And to set domain object data by using form bean object.
 */
public class  DomainObjectFactory implements IDomainObjectFactory
{
	private Map<Integer, String> domainObjectNameMap = null;

	@Override
	public String getDomainObjectName(int formType)
	{

		// The name map is built lazily on the first call and reused by this instance afterwards.
		if(domainObjectNameMap == null)
		{
			populateDomainObjectMap();
		}
		// An unmapped form type returns null.
		String className = domainObjectNameMap.get(formType);
		return className;
	}

	private void populateDomainObjectMap()
	{

		domainObjectNameMap = new HashMap<Integer, String>();

		addToDomainObjectNameMap(1, User.class.getName());
		addToDomainObjectNameMap(2,
				UserRequest.class.getName());
		addToDomainObjectNameMap(3,
				Project.class.getName());
		addToDomainObjectNameMap(4,
				ProjectRequest.class.getName());
		// Form types 4 and 5 both map to ProjectRequest, and types 2 and 7 both map to
		// UserRequest. getDomainObject mirrors these pairs.
		addToDomainObjectNameMap(5,
				ProjectRequest.class.getName());
		
		addToDomainObjectNameMap(7, UserRequest.class.getName());
		addToDomainObjectNameMap(101, Workflow.class.getName());
		addToDomainObjectNameMap(9, DownloadDataRequest.class.getName());	
		addToDomainObjectNameMap(10, AuditReportRequest.class.getName());

	}

	@Override
	public AbstractDomainObject getDomainObject(int formType, AbstractActionForm form) throws AssignDataException
	{
		// These codes must stay in step with populateDomainObjectMap so a form type's name and the
		// object it builds agree.
		AbstractDomainObject abstractDomain = null;
		switch(formType)
		{
		case 1:
			abstractDomain = new User(form);
			break;
		case 2:
			abstractDomain = new UserRequest(form);
			break;
		case 3:
			abstractDomain = new Project(form);
			break;
		
		case 4:
			abstractDomain = new ProjectRequest(form);
			break;
		case 5:
			abstractDomain = new ProjectRequest(form);
			break;
		case 7:
			abstractDomain = new UserRequest(form);
			break;
						
		case 101:
			abstractDomain = new Workflow(form);
			break;
			
		case 9:
			abstractDomain = new DownloadDataRequest(form);
			break;
			
			default :
				break;
				
		}
		return abstractDomain;
	}

	private void addToDomainObjectNameMap(int key, String value)
	{
		domainObjectNameMap.put(key, value);
	}

	@Override
	public AbstractActionForm getFormBean(Object domainObject, String operation) throws ApplicationException
	{
		// Not in use
		return null;
	}

}
