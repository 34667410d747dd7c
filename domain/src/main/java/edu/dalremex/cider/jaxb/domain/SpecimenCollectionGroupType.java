package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface SpecimenCollectionGroupType {

    /**
     * Get the value of the accession-number property.
     */
    public String getAccessionNumber();

    /**
     * Set the value of the accession-number property.
     */
    public void setAccessionNumber(String value);

    /**
     * Get the value of the clinical-diagnosis property.
     */
    public String getClinicalDiagnosis();

    /**
     * Set the value of the clinical-diagnosis property.
     */
    public void setClinicalDiagnosis(String value);

    /**
     * Get the value of the clinical-status property.
     */
    public String getClinicalStatus();

    /**
     * Set the value of the clinical-status property.
     */
    public void setClinicalStatus(String value);

    /**
     * Get the value of the specimen-collection property.
     */
    public SpecimenCollectionType getSpecimenCollection();

    /**
     * Set the value of the specimen-collection property.
     */
    public void setSpecimenCollection(SpecimenCollectionType value);
}
