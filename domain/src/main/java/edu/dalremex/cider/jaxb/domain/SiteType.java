package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface SiteType {

    /**
     * Get the value of the coordinator property.
     */
    public UserType getCoordinator();

    /**
     * Set the value of the coordinator property.
     */
    public void setCoordinator(UserType value);

    /**
     * Get the value of the name property.
     */
    public String getName();

    /**
     * Set the value of the name property.
     */
    public void setName(String value);
}
