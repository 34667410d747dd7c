package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface SpecimenEventsType {

    /**
     * Get the value of the collection-event property.
     */
    public CollectionEventType getCollectionEvent();

    /**
     * Set the value of the collection-event property.
     */
    public void setCollectionEvent(CollectionEventType value);
}
