/* Stand-in for the framework's IFactory: gives the business logic for a form type or a class name. */
package edu.dalremex.common.factory;

import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;

public interface IFactory
{
	IBizLogic getBizLogic(int formId) throws BizLogicException;

	IBizLogic getBizLogic(String className) throws BizLogicException;
}
