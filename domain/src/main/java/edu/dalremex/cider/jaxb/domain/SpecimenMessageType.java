package edu.dalremex.cider.jaxb.domain;

import java.util.Calendar;

/**
 * Element content interface
 */
public interface SpecimenMessageType {

    /**
     * Get the value of the participant property.
     */
    public ParticipantType getParticipant();

    /**
     * Set the value of the participant property.
     */
    public void setParticipant(ParticipantType value);

    /**
     * Get the value of the messageTimeStamp property.
     */
    public Calendar getMessageTimeStamp();

    /**
     * Set the value of the messageTimeStamp property.
     */
    public void setMessageTimeStamp(Calendar value);
}
