package edu.dalremex.cider.bizlogic;

import edu.dalremex.common.bizlogic.IBizLogic;

/**
 * The Factory class used to get various Biz Logics.
 */
public class CiderBizLogicFactory extends BizLogicFactory
{
	private static CiderBizLogicFactory factory = null;

	//static block for initializing the singleton instance
	static
	{
		factory = new CiderBizLogicFactory();
	}
	
	/**
	 * Static method for getting instance.
	 * @return Bizlogic factory instance.
	 */
	public static BizLogicFactory getInstance()
	{
		return factory;
	}

	/**
	 * @param singleForm - form option.
	 * @return BizLogic - To perform various operations.
	 */
	@Override
	public IBizLogic getBizLogic(int singleForm)
	{
		IBizLogic bizLogic = null;
		
		switch (singleForm)
		{
			default:
				
				break;
		}
		
		return bizLogic;
	}
}
