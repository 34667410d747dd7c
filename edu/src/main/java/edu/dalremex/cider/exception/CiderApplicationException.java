package edu.dalremex.cider.exception;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>This exception class must be used to signal errors that are actually violation of Business Rules.
 * For example duplicate record, insufficient matching data for deletion of record etc. In
 * all such cases we need to message descriptor in order to display meaningfull information in UI.</p>
 *<p>User must provide meaningfull message when CiderApplicationException object is being thrown.
 * Example,
 * <pre>throw new CiderApplicationException("errors.insufficientDataForPatientDeletion");</pre>
 *
 * <tr><td>errors.insufficientDataForPatientDeletion</tr></td>
 * <tr><td>Cannot delete patient record due to insufficient data</tr></td>
 * <tr><td>
 * Try deleting the record by removing connection if any with diagnosis, report or study </tr></td>
 * 
 * */

public class CiderApplicationException extends BaseCiderException
{
    private static final long serialVersionUID = 1234567890L;

    /**
     * This should be similar to message descriptionin the property file.
     * @see CiderApplicationException#CiderApplicationException(String)
     */
    private String errorCode;
    /**
     * This is meant for dynamically populated values in placeholder for the message.
     */
    private List<String> placeHolderList = new ArrayList<String>();

    /**
     * 
     * @return the ErrorCode.
     */
    public String getErrorCode()
    {
        return errorCode;
    }

    /**
     * @param errorCode the ErrorCode to set.
     */
    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    /**
     * 
     * @return the placeHolderList to display in the message along with errorDescription.
     */
    public List<String> getPlaceHolderList()
    {
        return placeHolderList;
    }

    /**
     * @param placeHolderList the placeHolderList to set.
     */
    public void setPlaceHolderList(List<String> placeHolderList)
    {
        this.placeHolderList = placeHolderList;
    }

    /**
     * This is the library constructor which must be used by all components. The main intention is
     * for User to always provide error message.
     * @param message Message shown to the User.
     * @param wrapException Exception to be wrapped.
     * @param errorCode error code.
     */
    public CiderApplicationException(String message,
            Exception wrapException, String errorCode)
    {
        super(message, wrapException);
        this.errorCode = errorCode;
    }
    /**
     * This is the library constructor which must be used by all components. The main intention is
     * for User to always provide error message.
     * @param message Message shown to the User.
     * @param wrapException ExceptionObject.
     */
    public CiderApplicationException(String message,
            Exception wrapException)
    {
        super(message, wrapException);

    }
    /**
     * Overloaded user friendly constructor to support dynamic place-holder.
     * @param message Message shown to the User.
     * @param wrapException Exception to be wrapped.
     * @param errCode errCode.
     * @param placeHolders placeHolders.
     */
    public CiderApplicationException(String message,
            Exception wrapException, String errCode, List<String> placeHolders)
    {
        this(message, wrapException, errCode);
        this.placeHolderList = placeHolders;

    }

    /**
     * @param error error
     */
    public CiderApplicationException(String error)
    {
        errorCode = error;
    }

    /**
     * @param e wrapped Exception.
     */
    public CiderApplicationException(Exception e)
    {
        super(e);
    }

}
