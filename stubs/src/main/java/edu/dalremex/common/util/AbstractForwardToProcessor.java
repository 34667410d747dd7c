/* Stand-in for the framework's AbstractForwardToProcessor: data passed on to the next page after add/edit. */
package edu.dalremex.common.util;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.util.HashMap;

public abstract class AbstractForwardToProcessor
{
	public abstract HashMap populateForwardToData(AbstractActionForm actionForm,
			AbstractDomainObject domainObject);
}
