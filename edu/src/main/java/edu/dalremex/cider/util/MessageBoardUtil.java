package edu.dalremex.cider.util;

import edu.dalremex.cider.exception.CiderSystemException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This util class keeps the ordered set of message board request ids
 * and navigates between them.
 */
public final class MessageBoardUtil
{
	/**
	 * Instantiates a new message board util.
	 */
	private MessageBoardUtil()
	{
		//Do nothing
	}
	
	/** The all request ids. */
	private static final Set<Long> allRequestIds = new LinkedHashSet<Long>();
	
	/**
	 * Responsible for initializing the List
	 * @param allRequestIdsToSet - Long
	 */
	public static void setList(List<Long> allRequestIdsToSet)
	{
		// Replaces the ids already held; duplicates are dropped and
		// first-insertion order is kept.
		allRequestIds.clear();
		for (Long id : allRequestIdsToSet)
		{
			allRequestIds.add(id);
		}
	}
	/**
	 * Responsible for finding Id in the Message list
	 * @param currentRequestId
	 * @return nextRequestId
	 * @throws CiderSystemException
	 */
	public static long getNextRequestId(Long currentRequestId) throws CiderSystemException
	{
		long nextRequestId = 0L;
		if(allRequestIds!= null && !allRequestIds.isEmpty())
		{
			int counter = 0;
			Iterator<Long> allReqIdsIterator = allRequestIds.iterator();
			while(allReqIdsIterator.hasNext())
			{
				Long requestId = allReqIdsIterator.next();
				if(requestId != null && requestId.equals(currentRequestId))
				{
					// Navigation wraps around. With [5, 7, 9], next of 5 is 7 and next of 9 is 5.
					if(allRequestIds.size() > counter+1)
					{
						nextRequestId = allReqIdsIterator.next();
						break; 
					}
					else if(allRequestIds.size() == counter+1)
					{
						nextRequestId = allRequestIds.iterator().next();
						break;
					}
				}
				counter++;
			}
			// With a single id, next is the id itself, so 0 is returned. 0 is also returned when
			// the id is not in the set.
			if(nextRequestId == currentRequestId)
			{
				nextRequestId = 0L;
			}
		}
		return nextRequestId;
	}
	/**
	 * Responsible for finding Id in the messages list
	 * @param currentRequestId
	 * @return previousRequestId
	 * @throws CiderSystemException
	 */
	public static long getPreviousRequestId(Long currentRequestId) throws CiderSystemException
	{
		long previousRequestId = 0L;
		Long previousID = null;
		if(allRequestIds!= null && !allRequestIds.isEmpty())
		{
			int counter = 0;
			Iterator<Long> allReqIdsIterator = allRequestIds.iterator();
			while(allReqIdsIterator.hasNext())
			{
				Long requestId = allReqIdsIterator.next();
				if(requestId != null && requestId.equals(currentRequestId))
				{
					// Wraps backward. With [5, 7, 9], previous of 5 is 9 and previous of 7 is 5.
					// An id not in the set gives 0; with a single id, that same id is returned.
					if(counter ==0)
					{
						// toArray copies the whole set just to read its last element.
						previousRequestId = (Long)allRequestIds.toArray()[allRequestIds.size()-1];
					}
					else
					{
						previousRequestId = previousID;
					}
				}
				counter++;
				previousID= requestId;
			}
		}
		return previousRequestId;
	}
	/**
	 * Method is resposible for removing Id from the messages List.
	 * @param identifier - Long
	 * @return boolean
	 */
	public static boolean removeId(Long identifier)
	{
		return allRequestIds.remove(identifier);
	}
}
