/* Stand-in for the framework's IBizLogic: insert, update and retrieve of domain objects. */
package edu.dalremex.common.bizlogic;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.dao.QueryWhereClause;

import java.util.List;

public interface IBizLogic
{
	void insert(Object obj, SessionDataBean sessionDataBean) throws BizLogicException;

	void update(Object currentObj, Object oldObj, SessionDataBean sessionDataBean) throws BizLogicException;

	List retrieve(String className) throws BizLogicException;

	Object retrieve(String className, Long id) throws BizLogicException;

	List retrieve(String className, String colName, Object colValue) throws BizLogicException;

	List retrieve(String className, String[] selectColumnNames, QueryWhereClause queryWhereClause)
			throws BizLogicException;

	List retrieve(String className, String[] selectColumnNames, String[] whereColumnNames,
			String[] whereColumnConditions, Object[] whereColumnValues, String joinCondition)
			throws BizLogicException;
}
