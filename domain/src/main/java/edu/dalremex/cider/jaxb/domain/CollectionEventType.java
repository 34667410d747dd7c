package edu.dalremex.cider.jaxb.domain;

import java.util.Calendar;

/**
 * Element content interface
 */
public interface CollectionEventType {

    /**
     * Get the value of the collection-date property.
     */
    public Calendar getCollectionDate();

    /**
     * Set the value of the collection-date property.
     */
    public void setCollectionDate(Calendar value);
}
