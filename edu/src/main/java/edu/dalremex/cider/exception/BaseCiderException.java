package edu.dalremex.cider.exception;

/**
 * <p>
 * This is a basic exception from which all other exceptions must be inherited. It also provides
 * constructor for wrapping existing exceptions.
 * </p>
 */
public class BaseCiderException extends Exception
{
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor.
     *
     */
    public BaseCiderException()
    {
    }

    /**
     * Constructor which takes the exception object to be wrapped.
     *
     * @param exception exception oject
     */
    public BaseCiderException(Exception exception)
    {
        super(exception);
    }

    /**
     * Constructor for wrapping exception object along with message.
     *
     * @param message exception message
     * @param exception exception object
     */
    public BaseCiderException(String message, Exception exception)
    {
        super(message, exception);
    }

    /**
     * Constructor for storting the exception message.
     *
     * @param message message of the exception.
     *
     */
    public BaseCiderException(String message)
    {
        super(message);
    }
}
