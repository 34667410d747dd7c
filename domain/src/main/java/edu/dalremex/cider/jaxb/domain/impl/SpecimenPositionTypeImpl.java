/*
 * Maps a specimen position to at most one StorageContainer child element, with no namespace. The
 * object holds that child in a field. serializeBody writes the child out, and the inner
 * Unmarshaller rebuilds it from SAX events through a small state machine. The state machine runs
 * state 0 (start), then 1 (inside the element, waiting for its content), then 2 (after the child
 * is built), then 3 (done). Any event it cannot use in states 0 and 3 goes back to the parent
 * handler.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.cider.jaxb.domain.SpecimenPositionType;
import edu.dalremex.cider.jaxb.domain.StorageContainerType;
import edu.dalremex.cider.jaxb.domain.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingContext;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.cider.jaxb.domain.impl.runtime.ValidatableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializable;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Bound object for the SpecimenPositionType interface; the runtime interfaces it implements let
 * the shared JAXB machinery marshal, unmarshal and validate it.
 */
public class SpecimenPositionTypeImpl implements SpecimenPositionType,JAXBObject,UnmarshallableObject,XMLSerializable,ValidatableObject {

    /**
     * Null means no StorageContainer element; serializeBody writes nothing for it, and an empty
     * parse leaves it null.
     */
    protected StorageContainerType _StorageContainer;
    public final static Class version = (JAXBVersion.class);
    /**
     * Static, so the grammar built by createRawValidator is shared by every instance once it is
     * built.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SpecimenPositionType.class;
    }

    /**
     * Gets the value of the storageContainer property.
     * 
     * @return
     *     possible object is
     *     {@link StorageContainerType}
     */
    public StorageContainerType getStorageContainer() {
        return _StorageContainer;
    }

    /**
     * Sets the value of the storageContainer property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageContainerType}
     */
    public void setStorageContainer(StorageContainerType value) {
        _StorageContainer = value;
    }

    /**
     * Each call builds a new handler bound to this instance, so unmarshalled content fills this
     * object's field.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SpecimenPositionTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes only the child element; this type has no attributes or namespace declarations of its
     * own, so the two methods below are empty.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // When the field is null, no StorageContainer element is written at all, so the output
        // stays a valid empty position.
        if (_StorageContainer!= null) {
            context.startElement("", "StorageContainer");
            // The serializer needs this order: namespace URIs first, then the end of namespace
            // declarations, then attributes and their end, then body content. The child supplies
            // each of these parts at its step.
            context.childAsURIs(((JAXBObject) _StorageContainer), "StorageContainer");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _StorageContainer), "StorageContainer");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _StorageContainer), "StorageContainer");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return SpecimenPositionType.class;
    }

    /**
     * Gives the validator a declaration over this type's schema fragment.
     */
    public DocumentDeclaration createRawValidator() {
        // The fragment is deserialized only on the first call, and later calls reuse it; each call
        // still wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that fills the outer instance; owner returns that instance to the runtime.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets the runtime start the machine mid-way; the startState value replaces the state set
         * by the public constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return SpecimenPositionTypeImpl.this;
        }

        /**
         * Trace for a StorageContainer element holding a Site element. In state 0 the
         * StorageContainer element pushes its attributes and moves to state 1. The Site element,
         * in state 1, spawns a StorageContainerTypeImpl child that resumes this handler in state
         * 2. Leaving StorageContainer in state 2 pops the attributes and moves to state 3.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // action0 records what the first switch decided; the labelled do-while(false) blocks
            // give the two exits, a plain return or a fall to the revert.
            int action0 = -1;
            OUT:
            do {
                do {
                    switch (state) {
                        case  0 :
                            if (("StorageContainer" == ___local)&&("" == ___uri)) {
                                // These attributes belong to the StorageContainer element and are
                                // consumed by the child; they are popped in leaveElement at state
                                // 2.
                                context.pushAttributes(__atts, false);
                                action0 = 0;
                                break;
                            }
                            // Any other element in state 0 means the optional child is absent, so
                            // control drops to state 3 and the event goes back to the parent.
                            action0 = 1;
                            break;
                        case  3 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                        // Whatever element opens the container's content is handed to a new
                        // StorageContainerTypeImpl; the 2 is the state this handler resumes in
                        // when that child finishes.
                        case  1 :
                            if (("Site" == ___local)&&("" == ___uri)) {
                                _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromEnterElement((StorageContainerTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                                return;
                            } else {
                                _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromEnterElement((StorageContainerTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                                return;
                            }
                        default:
                            super.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                    }
                    switch (action0) {
                        case  0 :
                            state = 1;
                            return;
                        case  1 :
                            break;
                        default:
                            break OUT;
                    }
                    // Reached only when action0 is 1: the position is complete without a child, so
                    // later events also go to the parent.
                    state = 3;
                } while (false);
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            } while (false);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            OUT:
            do {
                do {
                    switch (state) {
                        // A close tag in state 0 means the position element ended with no
                        // StorageContainer, so the field stays null and control returns to the
                        // parent.
                        case  0 :
                            action0 = 1;
                            break;
                        case  3 :
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                        case  2 :
                            if (("StorageContainer" == ___local)&&("" == ___uri)) {
                                // Balances the pushAttributes done on entry in state 0, keeping
                                // the attribute stack aligned for the parent.
                                context.popAttributes();
                                action0 = 0;
                                break;
                            }
                            super.leaveElement(___uri, ___local, ___qname);
                            return;
                        // An empty StorageContainer element still produces a child object, built
                        // from this close event.
                        case  1 :
                            _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromLeaveElement((StorageContainerTypeImpl.class), 2, ___uri, ___local, ___qname));
                            return;
                        default:
                            super.leaveElement(___uri, ___local, ___qname);
                            return;
                    }
                    switch (action0) {
                        case  0 :
                            // The single child is done; from here every event goes back to the
                            // parent.
                            state = 3;
                            return;
                        case  1 :
                            break;
                        default:
                            break OUT;
                    }
                    state = 3;
                } while (false);
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            } while (false);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            OUT:
            do {
                do {
                    switch (state) {
                        case  0 :
                            action0 = 1;
                            break;
                        case  3 :
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        // An attribute seen in state 1 belongs to the container's content, so it
                        // also starts the child object.
                        case  1 :
                            _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromEnterAttribute((StorageContainerTypeImpl.class), 2, ___uri, ___local, ___qname));
                            return;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    switch (action0) {
                        case  1 :
                            break;
                        default:
                            break OUT;
                    }
                    state = 3;
                } while (false);
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            } while (false);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = -1;
            OUT:
            do {
                do {
                    switch (state) {
                        case  0 :
                            action0 = 1;
                            break;
                        case  3 :
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        case  1 :
                            _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromLeaveAttribute((StorageContainerTypeImpl.class), 2, ___uri, ___local, ___qname));
                            return;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                    switch (action0) {
                        case  1 :
                            break;
                        default:
                            break OUT;
                    }
                    state = 3;
                } while (false);
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            } while (false);
        }

        /**
         * Works like the element handlers; runtime exceptions raised while the text is handled are
         * passed to handleUnexpectedTextException instead of escaping.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int action0 = -1;
                OUT:
                do {
                    do {
                        switch (state) {
                            case  0 :
                                action0 = 1;
                                break;
                            case  3 :
                                revertToParentFromText(value);
                                return;
                            // Text after the child is complete, such as whitespace before the
                            // closing tag, is ignored.
                            case  2 :
                                return;
                            case  1 :
                                _StorageContainer = ((StorageContainerTypeImpl) spawnChildFromText((StorageContainerTypeImpl.class), 2, value));
                                return;
                            // Text in any state not listed is dropped rather than passed to the
                            // base class.
                            default:
                                return;
                        }
                        switch (action0) {
                            case  1 :
                                break;
                            default:
                                break OUT;
                        }
                        state = 3;
                    } while (false);
                    revertToParentFromText(value);
                    return;
                } while (false);
            } catch (RuntimeException e) {
                // Lets the runtime report a failure on this text value through its own error
                // handling.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
