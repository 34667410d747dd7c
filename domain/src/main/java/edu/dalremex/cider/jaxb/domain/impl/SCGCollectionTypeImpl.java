/*
 * Binds a repeated SpecimenCollectionGroup XML element to a Java list and back. Reading runs
 * through the inner Unmarshaller state machine, which hands each group's content to a child
 * SpecimenCollectionGroupTypeImpl and appends the result to the lazily created list. Writing walks
 * that same list in serializeBody and emits one element per entry. Both directions share the
 * _SpecimenCollectionGroup field, which stays null until it is first read or filled.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.cider.jaxb.domain.SCGCollectionType;
import edu.dalremex.cider.jaxb.domain.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingContext;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.cider.jaxb.domain.impl.runtime.ValidatableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializable;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Content-only binding with no attributes or text of its own: every value lives in the list of
 * group items.
 */
public class SCGCollectionTypeImpl implements SCGCollectionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Left null until first access, so the serializers treat null as an empty list rather than
     * creating one.
     */
    protected ListImpl _SpecimenCollectionGroup;
    public final static Class version = (JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return SCGCollectionType.class;
    }

    /**
     * Creates the backing list on first use, so callers and the unmarshaller always get a non-null
     * list to add to.
     */
    protected ListImpl _getSpecimenCollectionGroup() {
        if ( this._SpecimenCollectionGroup == null) {
            this._SpecimenCollectionGroup = new ListImpl(new ArrayList());
        }
        return this._SpecimenCollectionGroup;
    }

    /**
     * Returns the live backing list itself, not a copy, so adding to or removing from it changes
     * what serializeBody writes.
     */
    public List getSpecimenCollectionGroup() {
        return this._getSpecimenCollectionGroup();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SCGCollectionTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one SpecimenCollectionGroup element per list entry, in list order; with two entries
     * the loop runs twice and produces two sibling elements.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = ((this._SpecimenCollectionGroup == null)?0 :this._SpecimenCollectionGroup.size());
        // The serializer needs the steps in a fixed order: namespace URIs, endNamespaceDecls,
        // attributes, endAttributes, body, endElement; reordering them would emit malformed
        // output.
        while (idx!= len) {
            context.startElement("", "SpecimenCollectionGroup");
            // idx2 and idx4 are throwaway copies, so the URI and attribute passes read the same
            // entry as the body pass; only the idx++ on the body call moves to the next entry.
            int idx2 = idx;
            context.childAsURIs(((JAXBObject) this._SpecimenCollectionGroup.get(idx2++)), "SpecimenCollectionGroup");
            context.endNamespaceDecls();
            int idx4 = idx;
            context.childAsAttributes(((JAXBObject) this._SpecimenCollectionGroup.get(idx4++)), "SpecimenCollectionGroup");
            context.endAttributes();
            context.childAsBody(((JAXBObject) this._SpecimenCollectionGroup.get(idx++)), "SpecimenCollectionGroup");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = ((this._SpecimenCollectionGroup == null)?0 :this._SpecimenCollectionGroup.size());
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len = ((this._SpecimenCollectionGroup == null)?0 :this._SpecimenCollectionGroup.size());
        for (int i = 0; (i!= len); i ++) {
        }
    }

    public Class getPrimaryInterface() {
        return (SCGCollectionType.class);
    }

    /**
     * Deserializes the schema grammar once and caches it in the static field; each call still
     * wraps it in a new REDocumentDeclaration for the caller's validation run.
     */
    public DocumentDeclaration createRawValidator() {
        if (SCGCollectionTypeImpl.schemaFragment == null) {
            SCGCollectionTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(SCGCollectionTypeImpl.schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * State machine for one or more SpecimenCollectionGroup elements. State 0 waits for the first
     * opening tag, state 1 is inside an element, state 2 means a child is done and the closing tag
     * is expected, and state 3 follows a closing tag, where another group or the end of the
     * sequence may come.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets the caller resume the machine at a given state instead of the initial one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return SCGCollectionTypeImpl.this;
        }

        @Override
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int idx5;
            idx5 = state;
            switch (idx5) {
                case  0:
                {
                    // Names are compared with ==, so a match needs the parser to pass the same
                    // interned String instances as these literals; equal but distinct strings
                    // would fall through to super.
                    if ("SpecimenCollectionGroup" == ___local) {
                        if ("" == ___uri) {
                            // Attributes pushed here are popped in leaveElement state 2, so each
                            // group element keeps a balanced push/pop pair.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                    }
                    break;
                }
                case  1:
                {
                    // The four named checks and the fallback below all do the same thing. Any
                    // start tag inside the group spawns a child unmarshaller that resumes this one
                    // in state 2 and appends its object to the list.
                    if ("SpecimenCollection" == ___local) {
                        if ("" == ___uri) {
                            SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    }
                    if ("clinicalStatus" == ___local) {
                        if ("" == ___uri) {
                            SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    }
                    if ("clinicalDiagnosis" == ___local) {
                        if ("" == ___uri) {
                            SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    }
                    if ("accessionNumber" == ___local) {
                        if ("" == ___uri) {
                            SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                    }
                    SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                    return;
                }
                case  3:
                {
                    // A further sibling group starts another round through state 1. Anything else
                    // ends the sequence and returns control to the enclosing unmarshaller.
                    if ("SpecimenCollectionGroup" == ___local) {
                        if ("" == ___uri) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                    }
                    this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }
            // Reached for state 0 with an unexpected element and for state 2. The base class
            // handles these cases.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        @Override
		public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx7;
            idx7 = state;
            switch (idx7) {
                case  1:
                {
                    // A closing tag while still in state 1 means an empty group element, so a
                    // child is still spawned and added; its list entry still exists even with no
                    // content.
                    SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromLeaveElement((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname)));
                    return;
                }
                case  2:
                {
                    // Only the matching closing tag moves on to state 3; any other end tag in
                    // state 2 goes to the base class.
                    if ("SpecimenCollectionGroup" == ___local) {
                        if ("" == ___uri) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                    }
                    break;
                }
                case  3:
                {
                    // In state 3 the group sequence is finished, so this end tag belongs to the
                    // parent and is passed back up to it.
                    this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        @Override
		public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx9;
            idx9 = state;
            switch (idx9) {
                case  1:
                {
                    // An attribute inside the group is also child content, so it spawns and
                    // appends a group object just as an element does.
                    SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromEnterAttribute((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname)));
                    return;
                }
                case  3:
                {
                    this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        @Override
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx10;
            idx10 = state;
            switch (idx10) {
                case  1:
                {
                    SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromLeaveAttribute((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, ___uri, ___local, ___qname)));
                    return;
                }
                case  3:
                {
                    // As with elements and text, attribute events after the last group are given
                    // back to the parent unmarshaller.
                    this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        @Override
		public void handleText(String value)
            throws SAXException
        {
            int idx12;
            try {
                idx12 = state;
                switch (idx12) {
                    // Text in state 1 becomes a new child group. Text in states 0 and 2 is
                    // silently dropped by the default branch.
                    case  1:
                    {
                        SCGCollectionTypeImpl.this._getSpecimenCollectionGroup().add(((SpecimenCollectionGroupTypeImpl) spawnChildFromText((edu.dalremex.cider.jaxb.domain.impl.SpecimenCollectionGroupTypeImpl.class), 2, value)));
                        return;
                    }
                    case  3:
                    {
                        this.revertToParentFromText(value);
                        return;
                    }
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text, such as a failed cast of the spawned
                // child, are passed to the context's unexpected-text handling instead of
                // propagating.
                this.handleUnexpectedTextException(value, e);
            }
        }

    }

}
