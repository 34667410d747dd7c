package edu.dalremex.cider.processor;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.RequestBizlogic;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.factory.IFactory;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is a Processor class for bulletin board activity.
 */
public final class MessageBoardProcessor extends AbstractProcessor
{
	/**
	 * Private constructor; this class only offers static methods.
	 */
	private MessageBoardProcessor()
    {
        
    }

	/**
	 * Logger object for this class.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(MessageBoardProcessor.class);
	
	/**
	 * Two digit number format. 
	 */
	private static final String TWO_DIGIT_FORMAT = "%02d";
	
	/**
	 * It returns the Bulletin Board List.
	 * @param sessionDataBean session data. 
	 * @param maxResults for how many records  
	 * @param startIndex from which index records has to be
	 * return.
	 * @return List It will a list of String[] 
	 * @throws CiderSystemException CiderSystemException.
	 */
	public static List<String[]> getMsgBoardItemList(
			SessionDataBean sessionDataBean, 
			int maxResults, 
			int startIndex) throws CiderSystemException
	{
		// Rows are built only after the fetch succeeds. On a BizLogicException the method throws
		// rather than returning this initial null.
		List<String[]> msgBoardItemList = null;
		try
		{
		    
		    final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
		    final RequestBizlogic bizLogic =
		        (RequestBizlogic) factory.getBizLogic(CiderConstants.REQUEST_FORM_ID);
            
		    // A session bean that is not a CiderSessionDataBean leaves userId null and the role
		    // empty. The empty role never equals the CCR role, so those rows are built with the
		    // non-CCR layout.
		    Long userId = null;
			String userRole = "";
			if(sessionDataBean instanceof CiderSessionDataBean)
			{
				userId = sessionDataBean.getUserId();
				userRole = ((CiderSessionDataBean)sessionDataBean).getRole();
			}    
			
			// maxResults and startIndex are passed through unchanged as the paging window of the
			// query.
			List<Object[]> requestList = bizLogic.getRequestsForMsgBoard(userId, userRole, maxResults, startIndex);
			msgBoardItemList = prepareMsgBoardItemList(requestList, userRole);
		}
		catch (BizLogicException e)
		{
			// Callers only see CiderSystemException. The underlying cause is logged at debug level
			// and kept as the wrapped cause.
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		
		return msgBoardItemList;
	}
	
	/**
	 * It returns all request list.
	 * @param sessionDataBean session bean 
	 * @param requestType request type.
	 * @param maxResults for how many records 
	 * @param startIndex from which index 
	 * @return List It will a list of String[] 
	 * @throws CiderSystemException CiderSystemException.
	 */
	public static List<String[]> getRequestList(
			SessionDataBean sessionDataBean,
			String requestType,
			int maxResults,
			int startIndex) throws CiderSystemException
			{
		List<String[]> msgBoardItemList = null;
		try
		{

		    final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
		    final RequestBizlogic bizLogic =
		        (RequestBizlogic) factory.getBizLogic(CiderConstants.REQUEST_FORM_ID);
			Long userId = null;
			String userRole = "";
			
			if(sessionDataBean instanceof CiderSessionDataBean)
			{
				userId = sessionDataBean.getUserId();
				userRole = ((CiderSessionDataBean)sessionDataBean).getRole();
			}    
			
			List<Object[]> requestList = bizLogic.getPendingRequests(userId, requestType, userRole, maxResults, startIndex);
			msgBoardItemList = prepareMsgBoardItemList(requestList, userRole);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		
		return msgBoardItemList;
	}
	
	/**
	 * It returns all request list.
	 * @param sessionDataBean session bean 
	 * @param requestType request type.
	 * @return List It will a list of Object[] 
	 * @throws CiderSystemException CiderSystemException.
	 */
	public static List<Object[]> getRequestCount(
			SessionDataBean sessionDataBean,
			String requestType) throws CiderSystemException
			{
		List<Object[]> requestList = new ArrayList<Object[]>();
		try
		{

		    final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
		    final RequestBizlogic bizLogic =
		        (RequestBizlogic) factory.getBizLogic(CiderConstants.REQUEST_FORM_ID);
			Long userId = null;
			String userRole = "";
			
			if(sessionDataBean instanceof CiderSessionDataBean)
			{
				userId = sessionDataBean.getUserId();
				userRole = ((CiderSessionDataBean)sessionDataBean).getRole();
			}    
			
			// -1 for both paging arguments requests every pending row of this type. The raw
			// Object[] rows are returned without being turned into board items.
			requestList = bizLogic.getPendingRequests(userId, requestType, userRole, -1, -1);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		
		return requestList;
	}
	/**
	 * It returns the list of String[] records.
	 * @param requestList List of request information which 
	 * will be stored as String[] in resultList.
	 * @param userRole user ROle
	 * @return String List containing the table record.
	 * @throws CiderSystemException CiderSystemException.
	 */
	private static List<String[]> prepareMsgBoardItemList(List<Object[]> requestList, String userRole) 
			                                                throws CiderSystemException
	{
		final List<String[]> msgBoardItemList = new ArrayList<String[]>();
		String[] boardItem = null;
		for(final Object[] request : requestList)
		{
			// Null rows are skipped, so the result can be shorter than the fetched list.
			if(request != null)
			{
				boardItem = createArray(request, userRole);
				msgBoardItemList.add(boardItem);
			}
				
		}
		
		return msgBoardItemList;
	}
	
	/**
	 * Create an array.
	 * @param request request Array.
	 * @param userRole user role.
	 * @return String array.
	 * @throws CiderSystemException CiderSystemException.
	 */
	private static String[] createArray(Object[] request, String userRole) throws CiderSystemException
	{
		String[] boardItem;
		// The role decides the column layout of each row. CCR rows carry first and last name in
		// columns 0 and 1, so six columns are read. Other rows carry a User in column 0, so five
		// are read. Comparing from the constant side lets a null role fall through to the non-CCR
		// branch without throwing.
		if (CiderConstants.UserRole.CALLCENTERREPRESENTATIVES.getRole().equals(userRole))
		{
			boardItem = createArrayForCCR(request);
        } else 
        {
        	boardItem = createArrayForOthers(request);
        }
		return boardItem;
	}
	
	/**
	 * Creates the board item for a CCR user; the name is built from the first two columns.
	 * @param request request
	 * @return String Array concatenated
	 */
	private static String[] createArrayForCCR(Object[] request)
	{
		// Every field defaults to an empty string, so a null column shows as "" and the returned
		// array holds no nulls.
		String userName = "";
		String requestType = "";
		String description = "";
		String identifier = "";
		String createdDate = "";
		String[] boardItem = new String[5];
		
		// For user name
		if(request[0] != null && request[1] != null)
		{
			userName = request[0] + " " + request[1];
		}
		// For request type
		if(request[2] != null)
		{
			requestType = request[2].toString();
		}
		// For description
		if(request[3] != null)
		{
			description = request[3].toString();
		}
		// For date
		if(request[4] != null)
		{
			// Column 4 must be a Date. The time part is read in the default time zone on a 24-hour
			// clock, and each field is zero-padded to two digits. Hour 9, minute 5, second 0 gives
			// "09:05:00" after the MM-dd-yyyy date.
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime((Date)request[4]);
			createdDate = Utility.parseDateToString((Date)request[4], "MM-dd-yyyy") + " " +
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.MINUTE)) + ":"+
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.SECOND));
		}
		// For unique identifier.
		if(request[5] != null)
		{
			identifier = request[5].toString();
		}
		// Both layouts return the same order: name, request type, description, created date,
		// identifier. Callers can read rows without knowing the role.
		boardItem = new String[]{userName, requestType, description, createdDate, identifier};
		
		return boardItem;
	}
	
	/**
	 * For other then CCR user their name will be specified.
	 * @param request String Array.
	 * @return String Array concatenated
	 * @throws CiderSystemException CiderSystemException.
	 */
	private static String[] createArrayForOthers(Object[] request) throws CiderSystemException 
	{
		String userName = "";
		String requestType = "";
		String description = "";
		String identifier = "";
		String createdDate = "";
		String[] boardItem = new String[5];
		
		// For user name
		if(request[0] != null)
		{
			// Column 0 must be a User with a non-null domain, because its domain id is
			// dereferenced. The display name comes from UserNameCache keyed by domain user id and
			// domain id.
			userName = CiderUtility.getFirstNameLastName(UserNameCache.getDisplayName(
					((User) request[0]).getDomainUserId(),
					((User) request[0]).getDomain().getId().toString()));
		}
		// For request type
		if(request[1] != null)
		{
			requestType = request[1].toString();
		}
		// For description
		if(request[2] != null)
		{
			description = request[2].toString();
		}
		// For date
		if(request[3] != null)
		{
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime((Date)request[3]);
			// Same date and time format as the CCR layout, read here from column 3.
			createdDate = Utility.parseDateToString((Date)request[3], "MM-dd-yyyy") + " " +
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.MINUTE)) + ":"+
					String.format(TWO_DIGIT_FORMAT, calendar.get(Calendar.SECOND));
		}
		// For unique identifier.
		if(request[4] != null)
		{
			identifier = request[4].toString();
		}
		boardItem = new String[]{userName, requestType, description, createdDate, identifier};
		
		return boardItem;
	}
	
	/**
	 * It returns all message board requests of the user, without paging.
	 * @param sessionDataBean session data bean.
	 * @param maxResults maximum records
	 * @param startIndex start index
	 * @return List It will a list of Object[]
	 * @throws CiderSystemException CiderSystemException
	 */
	public static List<Object[]> getMsgBoardItemCount(
			SessionDataBean sessionDataBean, 
			int maxResults, 
			int startIndex) throws CiderSystemException
	{
		List<Object[]> requestList = new ArrayList<Object[]>();
		try
		{
		    
		    final IFactory factory = AbstractFactoryConfig.getInstance().getBizLogicFactory();
		    final RequestBizlogic bizLogic =
		        (RequestBizlogic) factory.getBizLogic(CiderConstants.REQUEST_FORM_ID);
			
		    Long userId = null;
			String userRole = "";
			if(sessionDataBean instanceof CiderSessionDataBean)
			{
				userId = sessionDataBean.getUserId();
				userRole = ((CiderSessionDataBean)sessionDataBean).getRole();
			}    
			
			// Both paging arguments are passed as -1, so the whole message board list is fetched
			// whatever maxResults and startIndex hold.
			requestList = bizLogic.getRequestsForMsgBoard(userId, userRole, -1, -1);
		}
		catch (BizLogicException e)
		{
			logger.debug(e);
			throw new CiderSystemException(e);
		}
		
		return requestList;
	}
}
