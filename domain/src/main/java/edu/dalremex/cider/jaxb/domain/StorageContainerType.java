package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface StorageContainerType {

    /**
     * Get the value of the site property.
     */
    public SiteType getSite();

    /**
     * Set the value of the site property.
     */
    public void setSite(SiteType value);
}
