package edu.dalremex.cider.exception;

/**
 * <p>
 * This exception class must be used to signal that login of user has failed.
 * </p>
 */
public class UserNotAuthenticatedException extends CiderApplicationException
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an instance with the incorrect login name or password error code.
     *
     */
    public UserNotAuthenticatedException()
    {
        super("errors.incorrectLoginNamePassword");
    }
}
