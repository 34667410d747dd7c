package edu.dalremex.cider.bizlogic;

import edu.dalremex.cider.domain.Request;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.DAOUtil;
import edu.dalremex.cider.util.EmailHandler;
import edu.dalremex.cider.util.MessageBoradQueryLocator;
import edu.dalremex.cider.util.OptoutStatus;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.EmailPropertyObject;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.XMLPropertyHandler;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.dao.DAO;
import edu.dalremex.dao.HibernateDAO;
import edu.dalremex.dao.exception.DAOException;
import edu.dalremex.dao.util.NamedQueryParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Shared request logic: loading user references, message-board and pending-request queries, and
 * template-based email.
 */
public class RequestBizlogic extends CiderDefaultBizLogic{

	private static Logger logger = LoggerConfig
	.getConfiguredLogger(RequestBizlogic.class);

	/**
	 * DAOs usually fetch the other objects but only partially and hence those objects require to be
	 * loaded fully in order to access the values. They should be fetched after complete domain
	 * object is retrieved.
	 * <p>
	 * Kept the Request domain object as first parameter just to stress that following method has to
	 * be called on Request classes only
	 *
	 * @param dao
	 * @param request
	 * @throws DAOException
	 */
	protected void processRequestAttributes(DAO dao, Request request)throws DAOException
	{
		// A user reference without an id is left as it is; only references with an id are replaced
		// by the object getUserObject returns for that id.
		if (request != null && request.getAssignedToUser() != null
				&& request.getAssignedToUser().getId() != null)
		{
			request.setAssignedToUser(getUserObject(dao, request.getAssignedToUser().getId()));
		}
		if (request != null && request.getCreatedBy() != null && request.getCreatedBy().getId() != null)
		{
			request.setCreatedBy(getUserObject(dao, request.getCreatedBy().getId()));
		}
	}

	/**
	 * Gets requests for display on message board.
	 *
	 * @param loggedInUserId
	 *            user id of user whose message board is being displayed.
	 * @param userRole
	 *            Role of user whose message board is being displayed.
	 * @param numOfRows
	 * @param startIndex
	 * @return
	 * @throws CiderSystemException
	 */
	@SuppressWarnings("unchecked")
	public List<Object[]> getRequestsForMsgBoard(final Long loggedInUserId,final String userRole,
			final int numOfRows, final int startIndex)
	throws CiderSystemException
	{
		List<Object[]> list = null;
		HibernateDAO hibernateDAO = null;
		try
		{
			// Opens its own DAO and closes it in finally, so this method does not depend on an
			// outer session.
			hibernateDAO = DAOUtil.getHibernateDAO(null);
			final String queryName = MessageBoradQueryLocator.getQueryName(userRole);
			final Map<String, NamedQueryParam> parametersMap = this.getParametersMap(loggedInUserId,
					userRole);
			// Paging applies only when both values are usable. For example, 0 rows or a negative
			// start returns every matching row.
			if (numOfRows > 0 && startIndex >= 0)
			{
				list = hibernateDAO.executeNamedQuery(queryName,parametersMap,startIndex,numOfRows);

			}
			else
			{
				list = hibernateDAO.executeNamedQuery(queryName,parametersMap);
			}
		}
		catch (final DAOException daoException)
		{
			logger.debug(daoException.getMessage(), daoException);
			throw new CiderSystemException(daoException);
		}
		finally
		{
			try
			{
				// A failure while closing is only logged, so it neither hides the query result nor
				// replaces the original exception.
				DAOUtil.closeHibernateDAO(hibernateDAO);
			}
			catch (final DAOException daoException)
			{
				logger.debug(daoException.getMessage(), daoException);
			}
		}
		return list;
	}

/**
 * @param loggedInUserId
 *            user id of user whose message board is being displayed.
 * @param userRole
 *            Role of user whose message board is being displayed.
 * @return
 */
private Map<String, NamedQueryParam> getParametersMap(final Long loggedInUserId, final String userRole){
		// Keys are the positional indexes "0", "1", … taken from this counter, so the order of put
		// calls must match the parameter order of the named query chosen for the role.
		int i = 0;
		final Map<String, NamedQueryParam> namedParam = new HashMap<String, NamedQueryParam>();
		/**
		 * For Honest Broker A different Query will be used.
		 */
		if (!(CiderConstants.UserRole.HONESTBROKER.getRole().equals(userRole)) && !CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole().equals(userRole))
		{
			// ** add parameter 0 ************//
			namedParam.put(i++ + "", new NamedQueryParam(22, loggedInUserId));
		}
		// Resulting maps: regular user {"0": user id, "1"–"3": COMPLETED, REJECTED, EXPIRED};
		// honest broker {"0"–"2": those three statuses}; call-center representative {"0":
		// SUBMITTED}.
		if(CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole().equals(userRole))
		{
			namedParam.put(i++ + "", new NamedQueryParam(21, OptoutStatus.SUBMITTED.getStatus()));
		}
		else
		{
			// *****add parameter 1 ************//
			namedParam.put(i++ + "", new NamedQueryParam(21, StatusConstants.RequestStatus.COMPLETED
					.getStatus()));
			// *****add parameter 2 ************//
			namedParam.put(i++ + "", new NamedQueryParam(21, StatusConstants.RequestStatus.REJECTED
					.getStatus()));
			// **** add parameter 3*************//
			namedParam.put(i++ + "", new NamedQueryParam(21, StatusConstants.RequestStatus.EXPIRED
					.getStatus()));
		}
		return namedParam;
	}
	/**
	 * @param loggedInUserId - User from which to get pending Requests
	 * @param requestType - requestType that is of the instance that needs to be retrieved
	 * @param userRole - Role of the user.
	 * @return
	 */
	public List<Object[]> getPendingRequests(final Long loggedInUserId,
			final String requestType, final String userRole,final int numOfRows, final int startIndex)
			throws CiderSystemException
	{
		List<Object[]> list = null;
		StringBuffer sqlBuff = new StringBuffer(300);
		HibernateDAO hibernateDAO =null;
		try
		{
			hibernateDAO =DAOUtil.getHibernateDAO(null);
			sqlBuff.append("Select request.createdBy, request.requestType, request.comment, request.createdOn, request.id from ");
			sqlBuff.append(Request.class.getName());
			sqlBuff.append(" request ");
			// Administrators see pending requests of the given type for all users. Every other
			// role is limited to requests assigned to itself.
			if (CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(userRole))
			{
				sqlBuff
				.append("where request.requestType=? and (request.status != ? and request.status!= ? and request.status!= ?)");
			}
			else
			{
				sqlBuff
				.append("where request.requestType=? and request.assignedToUser.id = ? and (request.status != ? and request.status!= ? and request.status!= ? )");

			}
			sqlBuff.append(" order by request.createdOn desc"); // Latest requests first.
			// The order of values must follow the ? markers above: 4 values for an administrator,
			// and 5 for other roles, with the user id second.
			final List<Object> parameters = new ArrayList<Object>();
			// ** add parameter 0 ************//
			if (CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(userRole))
			{
				parameters.add(requestType);
				// *****add parameter 1 ************//
				parameters.add(StatusConstants.RequestStatus.COMPLETED.getStatus());
				// *****add parameter 2 ************//
				parameters.add(StatusConstants.RequestStatus.REJECTED.getStatus());
				// **** add parameter 3*************//
				parameters.add(StatusConstants.RequestStatus.EXPIRED.getStatus());
			}
			else
			{
				// ** add parameter 0 ************//
				parameters.add(requestType);
				// ** add parameter 1 ************//
				parameters.add(loggedInUserId);
				// *****add parameter 2 ************//
				parameters.add(StatusConstants.RequestStatus.COMPLETED.getStatus());
				// *****add parameter 3 ************//
				parameters.add(StatusConstants.RequestStatus.REJECTED.getStatus());
				// **** add parameter 4*************//
				parameters.add(StatusConstants.RequestStatus.EXPIRED.getStatus());
			}
			if (numOfRows > 0 && startIndex >=0)
			{
				list = hibernateDAO.executeQuery(sqlBuff.toString(), startIndex, numOfRows, parameters);
			}
			else
			{
				// Nulls for start and row count request the full result list.
				list = hibernateDAO.executeQuery(sqlBuff.toString(),null,null, parameters);
			}
		}
		catch (final DAOException daoException)
		{
			logger.debug(daoException.getMessage(), daoException);
			throw new CiderSystemException(daoException);
		}
		finally
		{
			try
			{
				DAOUtil.closeHibernateDAO(hibernateDAO);
			}
			catch (final DAOException daoException)
			{
				logger.debug(daoException.getMessage(), daoException);
			}
		}
		return list;
	}

/**
 * Send Email to user.
 * @param emailObject
 * @throws BizLogicException
 */
protected void sendEMails(final EmailPropertyObject emailObject) throws BizLogicException
{
	EmailHandler.sendEmail(emailObject);
}

/**
 * Gets the email sender, subject and contents for the given scenario.
 * @param scenarioName
 * @return
 */
public EmailPropertyObject getEmailPropertyObject(final String scenarioName)
{
	// On any parse or IO failure the failure is only logged, and the returned object has no
	// sender, subject or content set. If the path property is unset, the file is never read and
	// the same empty object is returned.
	EmailPropertyObject emailObject = null;
	DocumentBuilderFactory dbfactory = null;
	DocumentBuilder dbuilder = null;
	try
	{
		emailObject = new EmailPropertyObject();
		String subject = "";
		String contents = "";
		String path = getEmailContentsFilePath();
		dbfactory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbuilder = dbfactory.newDocumentBuilder();
		Document emailContentsDoc = null;
		if(path !=null){
			emailContentsDoc = dbuilder.parse(path);
			Element docEle = null;
			docEle = emailContentsDoc.getDocumentElement();
			emailObject = processEmailContentDoc(scenarioName, emailObject,	subject, contents, docEle);
		}
	}
	catch (final ParserConfigurationException parserException)
	{
		logger.debug(parserException.getMessage());
	}
	catch (final SAXException saoException)
	{
		logger.debug(saoException.getMessage());
	}
	catch (final IOException ioException)
	{
		logger.debug(ioException.getMessage());
	}
    return emailObject;
}

public String getEmailContentsFilePath()
{
	return System.getProperty("app.emailContentsFile");
}
    /**
	 * @param scenarioName
	 * @param emailObject
	 * @param subject
	 * @param contents
	 * @param docEle
	 * @return
	 */
	private static EmailPropertyObject processEmailContentDoc(final String scenarioName,
			EmailPropertyObject emailObject, String subject, String contents,final Element docEle)
	{
		// The first scenario whose name attribute equals scenarioName wins. If none matches,
		// subject and content stay as the empty strings passed in.
		final NodeList list = docEle.getElementsByTagName("scenario");
		final int len = list.getLength();
		for (int i = 0; i < len; i++)
		{
			final Element scenario = ((Element) list.item(i));
			if (scenario != null)
			{
				if (scenario.getAttribute("name") != null
						&& scenarioName.equals(scenario.getAttribute("name")))
				{
					// Only the first subject and the first content element inside the scenario are
					// read.
					final NodeList subjectnnodeList = scenario.getElementsByTagName("subject");
					if (subjectnnodeList != null)
					{
						subject = ((Element) subjectnnodeList.item(0)).getTextContent();
					}
					final NodeList contentsnodeList = scenario.getElementsByTagName("content");
					if (contentsnodeList != null)
					{
						contents = ((Element) contentsnodeList.item(0)).getTextContent();
					}
					break;
				}
			}
		}
		// The sender is always taken from the application properties, whether or not a scenario
		// matched.
		emailObject.setSender(XMLPropertyHandler
				.getValue("email.sendEmailFrom.emailAddress"));
		emailObject.setContent(contents);
		emailObject.setSubject(subject);
		return emailObject;
	}

	/**
	 *
	 * @param obj
	 * @param operation
	 * @throws BizLogicException
	 */
	protected void validateReasonForRejection(final Request obj,final String operation) throws BizLogicException
	{
		// A reason is required only when editing a request into REJECTED status. A reason that is
		// blank after trimming counts as missing.
		if (operation != null && "edit".equals(operation) && StatusConstants.RequestStatus.REJECTED.getStatus().equals( obj.getStatus())
				&& (obj.getReasonForRejection() == null || ("").equals(obj.getReasonForRejection().trim())))
		{
			throw this.getBizLogicException(null, "biz.invalid.object", "Reason for Rejection is required.");
		}
	}

	protected boolean validate(Object obj, DAO dao, final String operation) throws BizLogicException
	{
		boolean isValid = true;
		// The cast assumes every object validated through this class is a Request.
		validateReasonForRejection((Request) obj, operation);
		return isValid;
	}

}
