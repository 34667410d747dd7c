package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface CollectionProtocolType {

    /**
     * Get the value of the title property.
     */
    public String getTitle();

    /**
     * Set the value of the title property.
     */
    public void setTitle(String value);

    /**
     * Get the value of the principal-investigator property.
     */
    public UserType getPrincipalInvestigator();

    /**
     * Set the value of the principal-investigator property.
     */
    public void setPrincipalInvestigator(UserType value);
}
