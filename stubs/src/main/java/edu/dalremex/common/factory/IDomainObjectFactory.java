/* Stand-in for the framework's IDomainObjectFactory: builds domain objects from forms by form type. */
package edu.dalremex.common.factory;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.ApplicationException;
import edu.dalremex.common.exception.AssignDataException;

public interface IDomainObjectFactory
{
	String getDomainObjectName(int formType);

	AbstractDomainObject getDomainObject(int formType, AbstractActionForm form) throws AssignDataException;

	AbstractActionForm getFormBean(Object domainObject, String operation) throws ApplicationException;
}
