package edu.dalremex.cider.processor;

import edu.dalremex.dao.exception.DAOException;

/**
 * Super class for processors that check the existence and status of a login id.
 */
public abstract class AbstractDefaultLoginProcessor extends AbstractProcessor
{

	AbstractDefaultLoginProcessor()
	{
	}

	public abstract boolean isExists(String loginId) throws  DAOException;


	public abstract boolean isActive(String loginId) throws  DAOException;
	

}
