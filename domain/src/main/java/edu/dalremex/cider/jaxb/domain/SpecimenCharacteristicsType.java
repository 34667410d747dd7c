package edu.dalremex.cider.jaxb.domain;

/**
 * Element content interface
 */
public interface SpecimenCharacteristicsType {

    /**
     * Get the value of the tissue-site property.
     */
    public String getTissueSite();

    /**
     * Set the value of the tissue-site property.
     */
    public void setTissueSite(String value);
}
