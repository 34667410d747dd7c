package edu.dalremex.cider.jaxb.domain;

import javax.xml.bind.Element;

/**
 * Element content interface
 */
public interface Participant
    extends Element, ParticipantType
{

}
