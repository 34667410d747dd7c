package edu.dalremex.cider.exception;

/**
 * 
 * <p>
 * This exception class must be used to signal all errors that occur inside the library.
 * </p>
 * 
 */
public class CiderSystemException extends BaseCiderException
{
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default Constructor.
     * 
     */
    public CiderSystemException()
    {
        // empty
    }

    /**
     * Constructs an instance of <code>CiderSystemException</code> with the specified detail message .
     * 
     * @param message exception Message.
     */
    public CiderSystemException(String message)
    {
        super(message);
    }

    /**
     * This is the library constructor which must be used by all components. The main intention is
     * for User to always provide error message
     * 
     * @param message ExceptionMessgage.
     * @param e ExceptionObject.
     */
    public CiderSystemException(String message, Exception e)
    {
        super(message, e);
    }

    /**
     * @param e exception object.
     */
    public CiderSystemException(Exception e)
    {
        super(e);
    }
}
