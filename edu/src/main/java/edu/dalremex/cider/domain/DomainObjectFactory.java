/*
 * Turns integer form-type identifiers into domain objects in two ways: into a class name through a
 * map built on first use, and into a new domain object built from a submitted form through a
 * switch. The map and the switch are kept separately, so adding a form type means updating both
 * populateDomainObjectMap and getDomainObject.
 */
package edu.dalremex.cider.domain;

import edu.dalremex.cider.util.global.CiderConstants;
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
	/**
	 * Null until the first getDomainObjectName call; after that the same map is reused for the
	 * life of the factory.
	 */
	private Map<Integer, String> domainObjectNameMap = null;

	@Override
	public String getDomainObjectName(int formType)
	{

		// Builds the map lazily on first lookup; an unknown form type then yields null from the
		// map rather than an error.
		if(domainObjectNameMap == null)
		{
			populateDomainObjectMap();
		}
		return domainObjectNameMap.get(formType);
	}

	private void populateDomainObjectMap()
	{

		domainObjectNameMap = new HashMap<Integer, String>();

		addToDomainObjectNameMap(CiderConstants.USER_FORM_ID, User.class.getName());
		addToDomainObjectNameMap(CiderConstants.ACTIVATE_USER_FORM_ID,
				UserRequest.class.getName());
		addToDomainObjectNameMap(CiderConstants.PROJECT_FORM_ID,
				Project.class.getName());
		addToDomainObjectNameMap(CiderConstants.APPROVE_PROJ_REQ_FORM_ID,
				ProjectRequest.class.getName());
		// Two form identifiers share ProjectRequest, so the map is many-to-one and a class name
		// cannot be traced back to a single form type.
		addToDomainObjectNameMap(CiderConstants.ACTIVATE_PROJ_REQ_FORM_ID,
				ProjectRequest.class.getName());
		
		addToDomainObjectNameMap(CiderConstants.APPROVE_USER_FORM_ID, UserRequest.class.getName());
		// Key 101 is a literal rather than a named constant; the switch in getDomainObject uses
		// the same literal, so both must change together.
		addToDomainObjectNameMap(101, Workflow.class.getName());
		addToDomainObjectNameMap(CiderConstants.DOWNLOAD_EXPORT_DATA_FORM_ID, DownloadDataRequest.class.getName());	
		addToDomainObjectNameMap(CiderConstants.DOWNLOAD_AUDIT_REPORT_FORM_ID, AuditReportRequest.class.getName());

	}

	@Override
	public AbstractDomainObject getDomainObject(int formType, AbstractActionForm form) throws AssignDataException
	{
		AbstractDomainObject abstractDomain = null;
		switch(formType)
		{
		case CiderConstants.USER_FORM_ID:
			abstractDomain = new User(form);
			break;
		case CiderConstants.ACTIVATE_USER_FORM_ID:
			abstractDomain = new UserRequest(form);
			break;
		case CiderConstants.PROJECT_FORM_ID:
			abstractDomain = new Project(form);
			break;
		
		case CiderConstants.APPROVE_PROJ_REQ_FORM_ID:
			abstractDomain = new ProjectRequest(form);
			break;
		case CiderConstants.ACTIVATE_PROJ_REQ_FORM_ID:
			abstractDomain = new ProjectRequest(form);
			break;
		case CiderConstants.APPROVE_USER_FORM_ID:
			abstractDomain = new UserRequest(form);
			break;
						
		case 101:
			abstractDomain = new Workflow(form);
			break;
			
		case CiderConstants.DOWNLOAD_EXPORT_DATA_FORM_ID:
			abstractDomain = new DownloadDataRequest(form);
			break;
			
			// Any form type without a case leaves the result null; callers get no exception, so
			// they must check for null.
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
