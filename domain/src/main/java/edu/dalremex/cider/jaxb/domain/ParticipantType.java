package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface ParticipantType {

    /**
     * Get the value of the collection-protocol-registration property.
     */
    public CollectionProtocolRegistrationType getCollectionProtocolRegistration();

    /**
     * Set the value of the collection-protocol-registration property.
     */
    public void setCollectionProtocolRegistration(CollectionProtocolRegistrationType value);

    /**
     * Get the value of the EMPI property.
     */
    public String getEmpi();

    /**
     * Set the value of the EMPI property.
     */
    public void setEmpi(String value);
}
