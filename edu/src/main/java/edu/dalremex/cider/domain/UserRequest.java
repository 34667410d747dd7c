package edu.dalremex.cider.domain;

import edu.dalremex.cider.actionforms.RequestUserForm;
import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.exception.AssignDataException;

/**
 * This class represents a UserRequest. It is extended from class
 * <code>Request</code> .
 *
 */
public class UserRequest extends Request
{

    private static final long serialVersionUID = 1L;

    private User user;

    /**
     * @return the Object Id.
     */
    public String getObjectId()
    {
        return this.getClass().getName();
    }

    /**
     * Method to get user.
     *
     * @return user
     */
    public User getUser()
    {
        return user;
    }

    /**
     * Method to set user.
     *
     * @param user
     *            user
     */

    public void setUser(User user)
    {
        this.user = user;
    }

    /**
     * Default constructor.
     */
    public UserRequest()
    {

    }

    /**
     * Construtor.
     *
     * @param object
     *            RequestUserForm object.
     * @throws AssignDataException
     *             AssignDataException.
     */
    public UserRequest(IValueObject object) throws AssignDataException
    {
        this();
        this.setAllValues(object);
    }

    /**
     * Constructor based on UserRequest.
     *
     * @param approveUserRequest
     *            UserRequest.
     */
    public UserRequest(UserRequest approveUserRequest)
    {
        this();
        this.user = approveUserRequest.getUser();
    }

    /**
     * form.
     *
     * @param form
     *            RequestUserForm.
     * @throws AssignDataException
     *             AssignDataException.
     */
    @Override
    public void setAllValues(IValueObject form) throws AssignDataException
    {
        RequestUserForm requestUserForm;
        if (form instanceof RequestUserForm)
        {
            requestUserForm = (RequestUserForm) form;

            User userInstance = null;
            if (requestUserForm.isAddOperation())
            {
                userInstance = new User();
                this.user = userInstance;
            }
            else
            {
                userInstance = this.user;
            }
            userInstance.setAllValues(requestUserForm);
            super.setAllValues(form);
        }
        else
        {
            throw new AssignDataException(null, null, "");

        }
    }

}
