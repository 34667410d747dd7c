/*
 * Holds one tissue-site string and converts it to and from a single tissueSite XML element.
 * Writing emits that element with no attributes and the string as its text. Reading runs the inner
 * Unmarshaller, a state machine driven by SAX-style enter, leave and text events, which stores the
 * element's text in the same field the getter and setter use. Once the element has closed, any
 * further event is handed back to the parent handler. createRawValidator builds a validator from a
 * schema fragment that is loaded once and kept in a static field.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.xml.bind.JAXBObject;

import edu.dalremex.cider.jaxb.domain.SpecimenCharacteristicsType;
import edu.dalremex.cider.jaxb.domain.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingContext;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.cider.jaxb.domain.impl.runtime.Util;
import edu.dalremex.cider.jaxb.domain.impl.runtime.ValidatableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializable;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializer;

public class SpecimenCharacteristicsTypeImpl implements SpecimenCharacteristicsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Read and written by the accessors, serializeBody and eatText1; it stays null until it is set
     * or read from XML.
     */
    protected java.lang.String _TissueSite;
    public final static java.lang.Class version = (edu.dalremex.cider.jaxb.domain.impl.JAXBVersion.class);

    /**
     * Filled on the first createRawValidator call and then reused by every instance of this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return(edu.dalremex.cider.jaxb.domain.SpecimenCharacteristicsType.class);
    } 

    public java.lang.String getTissueSite() {
        return _TissueSite;
    }

    public void setTissueSite(java.lang.String value) {
        _TissueSite = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(final UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes tissueSite with no namespace declarations or attributes, then the field as its text.
     * A failure while printing the text goes to Util.handlePrintConversionException rather than
     * straight out of this method, and if that handler returns, endElement still closes the
     * element.
     */
    public void serializeBody(final XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "tissueSite");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TissueSite, "TissueSite");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes no attributes for this type, so there is nothing to
     * emit here.
     */
    public void serializeAttributes(final XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(final XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The fragment is deserialized only while the static field is null; later calls reuse it, but
     * each call wraps it in a new declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine: 0 = before <tissueSite>, 1 = inside it, 2 = text read, 3 = done
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(final UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing partway through the element: it runs the normal
         * constructor, then overrides the starting state.
         */
        protected Unmarshaller(final UnmarshallingContext context, final int startState) {
            this(context);
            this.state = startState;
        }

        public Object owner() {
            return SpecimenCharacteristicsTypeImpl.this;
        }

        /**
         * In state 0 only tissueSite in the empty namespace is accepted; its attributes are pushed
         * so that leaveElement can pop them. In state 3 the element belongs to whatever follows,
         * so control returns to the parent. Every other case falls through to the base
         * implementation.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, final org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    if (("tissueSite" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Only a closing tissueSite seen after its text (state 2) completes the object, and the
         * pop balances the push made on entry. An element with no text event is still in state 1
         * here, so it reaches the base implementation.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  2 :
                    if (("tissueSite" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No attribute is consumed in any state; only after completion are attributes forwarded to
         * the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text is stored only in state 1, and the move to state 2 keeps any later chunk from being
         * stored. Text in states 0 and 2 matches no case and is dropped. A runtime exception goes
         * to handleUnexpectedTextException together with the text.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        eatText1(value);
                        state = 2;
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the raw text unchanged, with no trimming or type conversion.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                SpecimenCharacteristicsTypeImpl.this._TissueSite = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
