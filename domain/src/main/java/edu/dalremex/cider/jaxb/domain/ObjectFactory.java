package edu.dalremex.cider.jaxb.domain;

import edu.dalremex.cider.jaxb.domain.impl.CollectionEventTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.CollectionProtocolRegistrationTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.CollectionProtocolTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.JAXBVersion;
import edu.dalremex.cider.jaxb.domain.impl.ParticipantTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SCGCollectionTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SiteTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenCharacteristicsTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenEventsTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenMessageImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenMessageTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenPositionTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.SpecimenTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.StorageContainerTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.UserTypeImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.DefaultJAXBContextImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.GrammarInfo;
import edu.dalremex.cider.jaxb.domain.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * Factory interface
 */
@SuppressWarnings("serial")
public class ObjectFactory extends DefaultJAXBContextImpl
{

    /*
     * Content interfaces mapped to their implementation class names, and
     * root tags mapped to their element interfaces; both are handed to
     * grammarInfo.
     */
    private static HashMap defaultImplementations;
    // static initializer for defaultImplementations
    static
    {
        // this call sets the initial Size to be 23, and it sets the load
        // factor to be 0.75.
        defaultImplementations = new HashMap( 23, 0.75f );
    }
    private static HashMap rootTagMap = new HashMap();


    /**
     * Built while the class is being initialized, before the static blocks further down have put
     * any entry, so both maps are passed in still empty. Both maps must be declared above this
     * line; a declaration placed below it would still be null here.
     */
    public static final GrammarInfo grammarInfo =
    new GrammarInfoImpl( rootTagMap, defaultImplementations, ObjectFactory.class );



    /** Extra field to pick up the version of the JAXB RI that this class
      * was generated from.
      */
    public static final Class version = JAXBVersion.class;





    /**
     * Constructor
     */
    public ObjectFactory()
    {
        // Class initialization finishes before any constructor runs, so by this point every static
        // block in this class has filled both maps.
        super( grammarInfo );
    }


    /**
     * Creates a new instance for the specified interface or one of its
     * sub-interfaces.
     *
     * @param javaContentInterface  Interface class
     *
     */
    @Override
    public Object newInstance( Class javaContentInterface )
            throws JAXBException
    {
        // Behaviour is exactly that of DefaultJAXBContextImpl.
        return super.newInstance( javaContentInterface );
    }


    /**
     * Gets a property value from the specified name.
     *
     * @param name  Property name
     *
     */
    @Override
    public Object getProperty( String name )
            throws PropertyException
    {
        // Behaviour is exactly that of DefaultJAXBContextImpl.
        return super.getProperty( name );
    }


    /**
     * Sets a property value on the specified name.
     *
     * @param name  Property name
     * @param value  Property value
     *
     */
    @Override
    public void setProperty( String name, Object value )
            throws PropertyException
    {
        // Behaviour is exactly that of DefaultJAXBContextImpl.
        super.setProperty( name, value );
    }


    static
    {
        // These static blocks run in textual order after grammarInfo exists. Sixteen interfaces
        // are registered in all. HashMap rounds the capacity of 23 up to 32, and with load factor
        // 0.75 the resize threshold is 24, so the map never rehashes. CoordinatorType and
        // PrincipalInvestigatorType get no entry and no create method.
        defaultImplementations.put(SiteType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SiteTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SiteType createSiteType()
        throws JAXBException
    {
        // Instantiates directly, without consulting defaultImplementations.
        return new SiteTypeImpl();
    }


    static
    {
        // The implementation is named by a string, so a renamed or moved Impl class is not caught
        // at compile time. Keep each name matching the class that the create method below it
        // instantiates.
        defaultImplementations.put(CollectionProtocolType.class,
            "edu.dalremex.cider.jaxb.domain.impl.CollectionProtocolTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public CollectionProtocolType createCollectionProtocolType()
        throws JAXBException
    {
        return new CollectionProtocolTypeImpl();
    }


    static
    {
        defaultImplementations.put(CollectionProtocolRegistrationType.class,
            "edu.dalremex.cider.jaxb.domain.impl.CollectionProtocolRegistrationTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public CollectionProtocolRegistrationType createCollectionProtocolRegistrationType()
        throws JAXBException
    {
        return new CollectionProtocolRegistrationTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenEventsType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenEventsTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenEventsType createSpecimenEventsType()
        throws JAXBException
    {
        return new SpecimenEventsTypeImpl();
    }


    static
    {
        defaultImplementations.put(StorageContainerType.class,
            "edu.dalremex.cider.jaxb.domain.impl.StorageContainerTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public StorageContainerType createStorageContainerType()
        throws JAXBException
    {
        return new StorageContainerTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenCharacteristicsType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenCharacteristicsTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenCharacteristicsType createSpecimenCharacteristicsType()
        throws JAXBException
    {
        return new SpecimenCharacteristicsTypeImpl();
    }


    static
    {
        defaultImplementations.put(UserType.class,
            "edu.dalremex.cider.jaxb.domain.impl.UserTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public UserType createUserType()
        throws JAXBException
    {
        return new UserTypeImpl();
    }


    static
    {
        defaultImplementations.put(ParticipantType.class,
            "edu.dalremex.cider.jaxb.domain.impl.ParticipantTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public ParticipantType createParticipantType()
        throws JAXBException
    {
        return new ParticipantTypeImpl();
    }


    static
    {
        defaultImplementations.put(CollectionEventType.class,
            "edu.dalremex.cider.jaxb.domain.impl.CollectionEventTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public CollectionEventType createCollectionEventType()
        throws JAXBException
    {
        return new CollectionEventTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenCollectionGroupType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenCollectionGroupType createSpecimenCollectionGroupType()
        throws JAXBException
    {
        return new SpecimenCollectionGroupTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenPositionType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenPositionTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenPositionType createSpecimenPositionType()
        throws JAXBException
    {
        return new SpecimenPositionTypeImpl();
    }


    static
    {
        defaultImplementations.put(SCGCollectionType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SCGCollectionTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SCGCollectionType createSCGCollectionType()
        throws JAXBException
    {
        return new SCGCollectionTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenType createSpecimenType()
        throws JAXBException
    {
        return new SpecimenTypeImpl();
    }


    static
    {
        // The element interface and its content type each map to their own implementation class.
        defaultImplementations.put(SpecimenMessage.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenMessageImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenMessage createSpecimenMessage()
        throws JAXBException
    {
        return new SpecimenMessageImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenMessageType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenMessageTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenMessageType createSpecimenMessageType()
        throws JAXBException
    {
        return new SpecimenMessageTypeImpl();
    }


    static
    {
        defaultImplementations.put(SpecimenCollectionType.class,
            "edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionTypeImpl");
    }

    /**
     * Returns Java content for the specified XML element type.
     *
     */
    public SpecimenCollectionType createSpecimenCollectionType()
        throws JAXBException
    {
        return new SpecimenCollectionTypeImpl();
    }


    static
    {
        // The only root element is an unqualified SpecimenMessage with an empty namespace URI.
        // Participant also extends Element, but it has no root entry and no implementation
        // mapping.
        rootTagMap.put( new QName( "", "SpecimenMessage" ), SpecimenMessage.class );
    }
}
