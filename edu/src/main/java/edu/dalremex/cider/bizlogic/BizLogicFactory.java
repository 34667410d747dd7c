/*
 * Maps a form id or a domain class name to a business-logic object, building a new instance on
 * each call. The int version falls back to CiderDefaultBizLogic for any unlisted id, so it never
 * returns null. The String version returns null for any unlisted name.
 */
package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.factory.IFactory;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.query.bizlogic.QueryBizLogic;
import edu.dalremex.query.bizlogic.WorkflowBizLogic;
import edu.dalremex.query.domain.Workflow;

import org.apache.log4j.Logger;

public class BizLogicFactory implements IFactory
{
	private static Logger logger = LoggerConfig.getConfiguredLogger(BizLogicFactory.class);
	/**
	 * @param FORM_ID whose object is required.
	 * @return object
	 */
	public IBizLogic getBizLogic(int FORM_ID)
	{
		logger.debug("In BizLogic Factory , Form ID: "+FORM_ID);
		Object object = null;
		// Case labels must be compile-time constants, and the CiderConstants ids must differ from
		// 24, 40, 43, 67, 101 and 102, or the switch will not compile.
		switch (FORM_ID)
		{

		case CiderConstants.APPROVE_USER_FORM_ID :
			object = new ApproveUserRequestBizlogic();
			break;

		case CiderConstants.ACTIVATE_USER_FORM_ID :
			object = new ActivateUserRequestBizlogic();
			break;

		case CiderConstants.APPROVE_PROJ_REQ_FORM_ID :
			object =new ApproveProjectRequestBizlogic();
			break;

		case CiderConstants.ACTIVATE_PROJ_REQ_FORM_ID :
			object =new ActivateProjectRequestBizlogic();
			break;

		case CiderConstants.USER_FORM_ID :
			object = new UserBizLogic();
			break;

		case CiderConstants.REQUEST_FORM_ID :
			object = new RequestBizlogic();
			break;

		case CiderConstants.PROJECT_FORM_ID:
			object = new ProjectBizlogic();
			break;

			// Ids 40, 43 and 67 all produce a QueryBizLogic.
			case 40:
				object = new QueryBizLogic();
				break;
			case 43:
				object = new QueryBizLogic();
				break;
			case 67:
				object = new QueryBizLogic();
				break;
			case 102:
				object=new CiderRecentQueriesBizlogic();
				break;
			case 101:
			      object = new WorkflowBizLogic();
			      break;
			case 24:
				object = new CiderQueryBizLogic();
				break;
			// Any unlisted id, including negative ones, gets the default object rather than null.
			default :
				object = new CiderDefaultBizLogic();
				break;
		}
		return (IBizLogic) object;
	}
	/**
	 * @param className Class name.
	 * @return object
	 */
	public IBizLogic getBizLogic(String className)
	{
		Object object = null;
		// Names must match exactly, fully qualified; because the literal comes first, a null
		// className matches nothing and yields null.
		if ("edu.dalremex.cider.domain.User".equals(className))
		{
			object = new UserBizLogic();
		}
		else if("edu.dalremex.cider.domain.Project".equals(className))
		{
			object = new ProjectBizlogic();
		}
		else if("edu.dalremex.cider.domain.ApproveProjectRequest".equals(className))
		{
			object = new ApproveProjectRequestBizlogic();
		}
		else  if ("edu.dalremex.cider.domain.ActivateUserRequest".equals(className))
		{
			object = new ActivateUserRequestBizlogic();
		}
		else  if ("edu.dalremex.cider.domain.ApproveUserRequest".equals(className))
		{
			object =new ApproveUserRequestBizlogic();
		}
		else  if ("edu.dalremex.cider.domain.Request".equals(className))
		{
			object =new RequestBizlogic();
		}
		else  if(Workflow.class.getName().equals(className))
		{
		      object =new WorkflowBizLogic();
		}
		// Null when no branch matched.
		return (IBizLogic) object;
	}

}
