package edu.dalremex.cider.util;

/**
 * The Class OptOutMessageXMLUtil.
 */
public final class OptOutMessageXMLUtil
{
	
	/**
	 * Holds only tag strings for the opt-out XML message, so no instance is made. Callers build
	 * the document by joining these strings, keeping each start tag paired with its end tag.
	 * Nothing here escapes the values placed between the tags.
	 */
	private OptOutMessageXMLUtil()
	{
		//Do nothing
	}

	/** The Constant OPTOUT_MESSAGE_START_TAG. */
	public static final String OPTOUT_MESSAGE_START_TAG = "<OptOutMessage>";

	/** The Constant OPTOUT_MESSAGE_END_TAG. */
	public static final String OPTOUT_MESSAGE_END_TAG = "</OptOutMessage>";

	/** The Constant PERSON_UPI_START_TAG. */
	public static final String PERSON_UPI_START_TAG = "<personUpi>";

	/** The Constant PERSON_UPI_END_TAG. */
	public static final String PERSON_UPI_END_TAG = "</personUpi>";

	/** The Constant OPTOUT_FLAG_END_TAG. */
	public static final String OPTOUT_FLAG_END_TAG = "</optOutFlag>";

	/** The Constant OPTOUT_FLAG_START_TAG. */
	public static final String OPTOUT_FLAG_START_TAG = "<optOutFlag>";

	/** The Constant REFERENCE_NUM_START_TAG. */
	public static final String REFERENCE_NUM_START_TAG = "<referenceNumber>";

	/** The Constant REFERENCE_NUM_END_TAG. */
	public static final String REFERENCE_NUM_END_TAG = "</referenceNumber>";

	/** The Constant DATABASE_UPDATED_END_TAG. */
	public static final String DATABASE_UPDATED_END_TAG = "</databaseUpdated>";

	/** The Constant DATABASE_UPDATED_START_TAG. */
	public static final String DATABASE_UPDATED_START_TAG = "<databaseUpdated>";

	/** The Constant UPDATED_START_TAG. */
	public static final String UPDATED_START_TAG = "<updated>";

	/** The Constant UPDATED_END_TAG. */
	public static final String UPDATED_END_TAG = "</updated>";

	/** The Constant REASON_NOT_UPDATED_END_TAG. */
	public static final String REASON_NOT_UPDATED_END_TAG = "</reasonIfNotUpdated>";

	/** The Constant REASON_NOT_UPDATED_START_TAG. */
	public static final String REASON_NOT_UPDATED_START_TAG = "<reasonIfNotUpdated>";

	/** The Constant XML_DOC_START_TAG. */
	public static final String XML_DOC_START_TAG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

}
