/*
 * Plugs into the shared forward-to mechanism for the print flow but adds no forward data of its
 * own.
 */
package edu.dalremex.cider.util;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.AbstractForwardToProcessor;

import java.util.HashMap;

/**
 * The Class ForwardToPrintProcessor.
 */
public class ForwardToPrintProcessor extends AbstractForwardToProcessor
{

	/* (non-Javadoc)
	 * @see edu.dalremex.common.util.AbstractForwardToProcessor#populateForwardToData(edu.dalremex.common.actionForm.AbstractActionForm, edu.dalremex.common.domain.AbstractDomainObject)
	 */
	@Override
	public HashMap populateForwardToData(AbstractActionForm actionForm, AbstractDomainObject domainObject)
	{
		// A fresh empty map comes back on each call, whatever form and domain object are passed,
		// so callers get no keys to forward.
		return new HashMap();
	}

  }
