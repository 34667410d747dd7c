package edu.dalremex.cider.jaxb.domain;

import java.util.List;

/**
 * Element content interface
 */
public interface SpecimenCollectionType {

    /**
     * Get the value of the specimen property.
     */
    public List getSpecimen();
}
