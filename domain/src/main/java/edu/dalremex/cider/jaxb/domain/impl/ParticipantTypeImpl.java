/*
 * Reads and writes a participant record made of an empi text element and a
 * CollectionProtocolRegistration element, both in the empty namespace. The Unmarshaller state
 * machine fills the two fields of its enclosing instance as SAX events arrive, and hands the
 * registration's content to a CollectionProtocolRegistrationTypeImpl child handler. serializeBody
 * emits the same two elements, empi first. createRawValidator lazily builds one grammar that all
 * instances then share.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.cider.jaxb.domain.CollectionProtocolRegistrationType;
import edu.dalremex.cider.jaxb.domain.ParticipantType;
import edu.dalremex.cider.jaxb.domain.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingContext;
import edu.dalremex.cider.jaxb.domain.impl.runtime.UnmarshallingEventHandler;
import edu.dalremex.cider.jaxb.domain.impl.runtime.Util;
import edu.dalremex.cider.jaxb.domain.impl.runtime.ValidatableObject;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializable;
import edu.dalremex.cider.jaxb.domain.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParticipantTypeImpl implements ParticipantType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
   protected CollectionProtocolRegistrationType _CollectionProtocolRegistration;
   protected String _Empi;
   /**
    * Refers to the JAXBVersion class in the same package.
    */
   public final static Class version = JAXBVersion.class;
   /**
    * Filled on the first createRawValidator call and reused by every later call, on any instance.
    */
   private static Grammar schemaFragment;

   private final static Class PRIMARY_INTERFACE_CLASS() {
      return ParticipantType.class;
   }

   public CollectionProtocolRegistrationType getCollectionProtocolRegistration() {
      return _CollectionProtocolRegistration;
   }

   public void setCollectionProtocolRegistration(CollectionProtocolRegistrationType value) {
      _CollectionProtocolRegistration = ((CollectionProtocolRegistrationType) value);
   }

   public java.lang.String getEmpi() {
      return _Empi;
   }

   public void setEmpi(java.lang.String value) {
      _Empi = value;
   }

   public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
      return new ParticipantTypeImpl.Unmarshaller(context);
   }

   /**
    * Writes empi then CollectionProtocolRegistration as child elements with no namespace URI. A
    * print conversion failure on empi goes to Util.handlePrintConversionException instead of
    * stopping the write. The registration object supplies its own namespace declarations,
    * attributes and body through the three childAs calls. Their order matches the
    * endNamespaceDecls and endAttributes steps that close each phase.
    */
   public void serializeBody(XMLSerializer context)
       throws SAXException
   {
      context.startElement("", "empi");
      context.endNamespaceDecls();
      context.endAttributes();
      try {
         context.text(((String) _Empi), "Empi");
      } catch (java.lang.Exception e) {
         Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
      context.startElement("", "CollectionProtocolRegistration");
      context.childAsURIs(((JAXBObject) _CollectionProtocolRegistration), "CollectionProtocolRegistration");
      context.endNamespaceDecls();
      context.childAsAttributes(((JAXBObject) _CollectionProtocolRegistration), "CollectionProtocolRegistration");
      context.endAttributes();
      context.childAsBody(((JAXBObject) _CollectionProtocolRegistration), "CollectionProtocolRegistration");
      context.endElement();
   }

   /**
    * Empty because this type puts no attributes on its enclosing element.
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
      return ParticipantType.class;
   }

   /**
    * The grammar is deserialized once and cached in schemaFragment. A new REDocumentDeclaration is
    * still created on each call.
    */
   public DocumentDeclaration createRawValidator() {
      if (schemaFragment == null) {
         schemaFragment = SchemaDeserializer.deserialize((""));
      }
      return new REDocumentDeclaration(schemaFragment);
   }

   // States: 0 = between children, 1-2 = inside CollectionProtocolRegistration, 3-4 = inside empi
   public class Unmarshaller
       extends AbstractUnmarshallingEventHandlerImpl
   {

      public Unmarshaller(UnmarshallingContext context) {
         super(context, "-----");
      }

      /**
       * Lets a caller resume parsing at a chosen state instead of state 0.
       */
      protected Unmarshaller(UnmarshallingContext context, int startState) {
         this(context);
         state = startState;
      }

      /**
       * Because this is an inner class, every field it assigns belongs to the enclosing
       * ParticipantTypeImpl returned here.
       */
      public Object owner() {
         return ParticipantTypeImpl.this;
      }

      /**
       * Names are compared with ==, so a match needs the incoming uri and local name to be the
       * same String instances as the literals, that is, interned.
       */
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
          throws SAXException
      {
         int __context_state = state;
         // In state 0 either child may start, and both branches later return to state 0. Order is
         // therefore not enforced, and a repeated element overwrites the earlier value.
         if (__context_state == 0) {
            if (("CollectionProtocolRegistration" == ___local)&&("" == ___uri)) {
               context.pushAttributes(__atts, false);
               state = 1;
               return ;
            } else {
               if (("empi" == ___local)&&("" == ___uri)) {
                  context.pushAttributes(__atts, true);
                  state = 3;
                  return ;
               } else {
                  // Any other element ends this participant and passes the event back to the
                  // parent handler.
                  revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                  return ;
               }
            }
         }
         // Every event in state 1 creates a registration child handler. The three branches are
         // identical, so SCGCollection, CollectionProtocol and any other element name are all
         // handled the same way. The child's result is stored, and control comes back here in
         // state 2.
         if (__context_state == 1) {
            if (("SCGCollection" == ___local)&&("" == ___uri)) {
               _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromEnterElement((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
               return ;
            } else {
               if (("CollectionProtocol" == ___local)&&("" == ___uri)) {
                  _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromEnterElement((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                  return ;
               } else {
                  _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromEnterElement((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                  return ;
               }
            }
         }
         super.enterElement(___uri, ___local, ___qname, __atts);
      }

      public void leaveElement(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
         int __context_state = state;
         if (__context_state == 0) {
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
         }
         // A CollectionProtocolRegistration element that closes before any content still creates a
         // registration child through spawnChildFromLeaveElement.
         if (__context_state == 1) {
            _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromLeaveElement((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname));
            return ;
         }
         // In state 2 the only accepted end tag is the registration's own. It pops the attributes
         // pushed on entry and returns to state 0.
         if (__context_state == 2) {
            if (("CollectionProtocolRegistration" == ___local)&&("" == ___uri)) {
               context.popAttributes();
               state = 0;
               return ;
            }
         }
         // The empi end tag is matched only in state 4, which is reached after its text has been
         // read. In state 3 the event falls through to the base class.
         if (__context_state == 4) {
            if (("empi" == ___local)&&("" == ___uri)) {
               context.popAttributes();
               state = 0;
               return ;
            }
         }
         super.leaveElement(___uri, ___local, ___qname);
      }

      public void enterAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
         int __context_state = state;
         if (__context_state == 0) {
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
         }
         // An attribute on the CollectionProtocolRegistration element is also passed to a newly
         // created registration child.
         if (__context_state == 1) {
            _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromEnterAttribute((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname));
            return ;
         }
         super.enterAttribute(___uri, ___local, ___qname);
      }

      public void leaveAttribute(String ___uri, String ___local, String ___qname)
          throws SAXException
      {
         int __context_state = state;
         if (__context_state == 0) {
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
         }
         if (__context_state == 1) {
            _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromLeaveAttribute((CollectionProtocolRegistrationTypeImpl.class), 2, ___uri, ___local, ___qname));
            return ;
         }
         super.leaveAttribute(___uri, ___local, ___qname);
      }

      /**
       * Runtime errors from any branch are passed to handleUnexpectedTextException with the
       * offending text.
       */
      public void handleText(String value) throws SAXException {
         int __context_state = state;
         try {
            if (__context_state == 0) {
               revertToParentFromText(value);
               return ;
            }
            if (__context_state == 1) {
               _CollectionProtocolRegistration = ((CollectionProtocolRegistrationTypeImpl) spawnChildFromText((CollectionProtocolRegistrationTypeImpl.class), 2, value));
               return ;
            }
            // Example: for the input empi>ABC</empi, text "ABC" arrives in state 3. It is stored
            // by eatText1, and the state moves to 4 to wait for the end tag.
            if (__context_state == 3) {
               eatText1(value);
               state = 4;
               return ;
            }
            // Text in states 2 and 4, such as whitespace after a child's end tag, is dropped
            // without error.
            return ;
         } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
         }
      }

      /**
       * Stores the text exactly as received, with no trimming or type conversion. The parse
       * exception handler is the fallback if the assignment throws.
       */
      private void eatText1(String value)
          throws SAXException
      {
         try {
            _Empi = value;
         } catch (java.lang.Exception e) {
            handleParseConversionException(e);
         }
      }

   }

}
