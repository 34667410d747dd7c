package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface SpecimenPositionType {

    /**
     * Get the value of the storage-container property.
     */
    public StorageContainerType getStorageContainer();

    /**
     * Set the value of the storage-container property.
     */
    public void setStorageContainer(StorageContainerType value);
}
