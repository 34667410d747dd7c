package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.User;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.exception.DAOException;

import java.util.List;

/**
 * Default bizlogic of the application. It authorizes every request that has a session
 * and provides helpers for retrieving domain objects by identifier.
 */
public class CiderDefaultBizLogic extends DefaultBizLogic
{
	/**
	 * {@inheritDoc}
	 */
	public boolean isAuthorized(final DAO dao, final Object domainObject,
			final SessionDataBean sessionDataBean) throws BizLogicException
	{
		if (sessionDataBean != null)
		{
			return true;
		}
		return false;
	}
	
	protected User getUserObject(DAO dao, Long idVal) throws DAOException
	{
		return (User) getObject(dao, User.class.getName(), idVal);
	}
	
	/**
	 * @param dao - dao object.
	 * @param className - name of class.
	 * @param id id.
	 * @return domain object with the given id, or null if not exactly one is found.
	 * @throws DAOException - db exception.
	 */
	protected AbstractDomainObject getObject(DAO dao, String className, Long id) throws DAOException
	{
		AbstractDomainObject domainObject = null;
		
		List<AbstractDomainObject> domainObjectList = dao.retrieve(className, "id",
				id);
		if (domainObjectList != null && domainObjectList.size() == 1)
		{
			domainObject = domainObjectList.get(0);
		}
		return domainObject;
	}
}
