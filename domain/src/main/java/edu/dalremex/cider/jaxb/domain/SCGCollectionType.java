package edu.dalremex.cider.jaxb.domain;

import java.util.List;

/**
 * Element content interface
 */
public interface SCGCollectionType {

    /**
     * Gets the value of the SpecimenCollectionGroup property.
     *
     */
    public List getSpecimenCollectionGroup();
}
