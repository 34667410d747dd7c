package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface CollectionProtocolRegistrationType {

    /**
     * Get the value of the collection-protocol property.
     */
    public CollectionProtocolType getCollectionProtocol();

    /**
     * Set the value of the collection-protocol property.
     */
    public void setCollectionProtocol(CollectionProtocolType value);

    /**
     * Get the value of the SCG-Collection property.
     */
    public SCGCollectionType getSCGCollection();

    /**
     * Set the value of the SCG-Collection property.
     */
    public void setSCGCollection(SCGCollectionType value);
}
