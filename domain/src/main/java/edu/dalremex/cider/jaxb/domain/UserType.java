package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface UserType {

    /**
     * Get the value of the email property.
     */
    public String getEmail();

    /**
     * Set the value of the email property.
     */
    public void setEmail(String value);

    /**
     * Get the value of the first-name property.
     */
    public String getFirstName();

    /**
     * Set the value of the first-name property.
     */
    public void setFirstName(String value);

    /**
     * Get the value of the last-name property.
     */
    public String getLastName();

    /**
     * Set the value of the last-name property.
     */
    public void setLastName(String value);
}
