/*
 * Builds a wrapper object holding one CollectionEvent child, reads it back from SAX events and
 * writes it out again as XML. Unmarshalling runs through the inner Unmarshaller, a state machine
 * over the int `state`. State 0 expects the CollectionEvent start tag. State 1 hands a
 * collectionDate start tag to a child CollectionEventTypeImpl handler. State 2 expects the
 * CollectionEvent end tag. State 3 gives every later event back to the parent handler.
 * serializeBody writes the same single element, and createRawValidator supplies a schema for
 * validation.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.cider.jaxb.domain.CollectionEventType;
import edu.dalremex.cider.jaxb.domain.SpecimenEventsType;
import edu.dalremex.cider.jaxb.domain.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingContext;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.cider.jaxb.domain.impl.runtime.ValidatableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializable;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpecimenEventsTypeImpl implements SpecimenEventsType,JAXBObject,UnmarshallableObject,XMLSerializable,ValidatableObject {

    /**
     * Set either through setCollectionEvent or by the unmarshaller in state 1, and read by
     * serializeBody; it stays null until one of these runs.
     */
    protected CollectionEventType _CollectionEvent;
    public final static Class version = edu.dalremex.cider.jaxb.domain.impl.JAXBVersion.class;
    /**
     * Deserialized lazily on the first createRawValidator call and then shared by every instance,
     * since the field is static.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SpecimenEventsType.class;
    }

    public CollectionEventType getCollectionEvent() {
        return _CollectionEvent;
    }

    public void setCollectionEvent(CollectionEventType value) {
        _CollectionEvent = ((CollectionEventType) value);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SpecimenEventsTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The steps follow the serializer's phases in order: open the element, let the child
        // declare namespace URIs, close declarations, emit the child's attributes, close
        // attributes, then emit the child's body and end the element.
        context.startElement("", "CollectionEvent");
        context.childAsURIs(((JAXBObject) _CollectionEvent), "CollectionEvent");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _CollectionEvent), "CollectionEvent");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _CollectionEvent), "CollectionEvent");
        context.endElement();
    }

    /**
     * This type writes no attributes or namespace declarations of its own, so all its output comes
     * from serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return SpecimenEventsType.class;
    }

    /**
     * Each call returns a new REDocumentDeclaration, but all of them wrap the one cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine at a chosen state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return SpecimenEventsTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Trace for a normal document: CollectionEvent opens in state 0 and moves to 1, then
            // collectionDate opens in state 1 and the child takes over. Element names are checked
            // by local name and the empty namespace.
            int routingInt_ = state;
            outer : while (true) {
                switch (routingInt_) {
                    case  0 :
                        if (("CollectionEvent" == ___local)&&("" == ___uri)) {
                            // The pushed attributes are popped again when CollectionEvent closes
                            // in state 2.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("collectionDate" == ___local)&&("" == ___uri)) {
                            // The 2 passed here is the state this handler resumes in once the
                            // child handler has consumed the collectionDate content; the child
                            // object is stored at once.
                            _CollectionEvent = ((edu.dalremex.cider.jaxb.domain.impl.CollectionEventTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.CollectionEventTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  3 :
                        // In state 3 the content is complete, so any further element belongs to
                        // the enclosing type and control returns to the parent handler.
                        break outer;
                    default:
                        break;
                }
                // Events that match no case in their state are passed to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int routingInt_ = state;
            outer : while (true) {
                switch (routingInt_) {
                    case  2 :
                        // Only the CollectionEvent end tag moves state 2 to 3; other end tags here
                        // fall through to the base class.
                        if (("CollectionEvent" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        break outer;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes in state 3 revert to the parent; in every other state they go to the base
            // class handler.
            int routingInt_ = state;
            outer : while (true) {
                switch (routingInt_) {
                    case  3 :
                        break;
                    default:
                        break outer;
                }
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int routingInt_ = state;
            outer : while (true) {
                switch (routingInt_) {
                    case  3 :
                        break;
                    default:
                        break outer;
                }
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in states other than 3 is ignored, because the default case exits the loop
            // without action. A RuntimeException raised while reverting is routed to
            // handleUnexpectedTextException.
            try {
                int routingInt_ = state;
                outer : while (true) {
                    switch (routingInt_) {
                        case  3 :
                            break;
                        default:
                            break outer;
                    }
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
