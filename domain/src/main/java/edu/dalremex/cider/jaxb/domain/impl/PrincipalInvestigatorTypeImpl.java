/*
 * Maps a principal investigator's last name, first name and email to and from XML. Serialization
 * writes three unqualified child elements in the fixed order LastName, FirstName, Email, with no
 * attributes. The inner Unmarshaller is a state machine fed by SAX events that accepts the
 * elements only in that same order and stores each element's text in the matching field. Once all
 * three are read, it hands every later event back to its parent handler. Validation builds a
 * validator from one schema grammar that all instances share.
 */
package edu.dalremex.cider.jaxb.domain.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import edu.dalremex.cider.jaxb.domain.PrincipalInvestigatorType;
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

public class PrincipalInvestigatorTypeImpl implements
		PrincipalInvestigatorType, JAXBObject, UnmarshallableObject,
		XMLSerializable, ValidatableObject {

	/**
	 * Each field holds the raw text of its element and stays null until it is set or unmarshalled.
	 */
	protected String _Email;

	protected String _FirstName;

	protected String _LastName;
	public final static Class version = (JAXBVersion.class);
	/**
	 * Static, so it is built once and reused by every instance's createRawValidator.
	 */
	private static Grammar schemaFragment;

	private final static Class PRIMARY_INTERFACE_CLASS() {
		return PrincipalInvestigatorType.class;
	}

	public String getEmail() {
		return _Email;
	}

	/**
        *
        * @param value
        *      Allowed parameter is instance of java.lang.String
        */
	public void setEmail(String value) {
		this._Email = value;
	}

	public String getFirstName() {
		return _FirstName;
	}

	/**
        *
        * @param value
        *      Allowed parameter is instance of java.lang.String
        */
	public void setFirstName(String value) {
		this._FirstName = value;
	}

	public String getLastName() {
		return _LastName;
	}

	/**
        *
        * @param value
        *      Allowed parameter is instance of java.lang.String
        */
	public void setLastName(String value) {
		this._LastName = value;
	}
	
	public UnmarshallingEventHandler createUnmarshaller(
			UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	/**
	 * The element order here must match the order the Unmarshaller's states expect, or the output
	 * would not read back.
	 */
	public void serializeBody(XMLSerializer context)
			throws SAXException {
		context.startElement("", "LastName");
		// Nothing is declared or added here, but both phases must be closed before text can be
		// written.
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _LastName), "LastName");
		} catch (java.lang.Exception e) {
			// A conversion failure is reported through Util, and endElement below still runs, so
			// the element stays balanced.
			Util.handlePrintConversionException(this, e,
					context);
		}
		context.endElement();
		context.startElement("", "FirstName");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _FirstName), "FirstName");
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e,
					context);
		}
		context.endElement();
		context.startElement("", "Email");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(((String) _Email), "Email");
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e,
					context);
		}
		context.endElement();
	}

	/**
	 * Left empty because this type serializes no attributes of its own.
	 */
	public void serializeAttributes(
			XMLSerializer context)
			throws SAXException {
	}

	/**
	 * Left empty because every element is written with the empty namespace URI.
	 */
	public void serializeURIs(XMLSerializer context)
			throws SAXException {
	}

	public Class getPrimaryInterface() {
		return (PrincipalInvestigatorType.class);
	}

	public DocumentDeclaration createRawValidator() {
		// the schema fragment is deserialized lazily on first use
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer
					.deserialize("");
		}
		return new REDocumentDeclaration(
				schemaFragment);
	}

	public class Unmarshaller extends
			AbstractUnmarshallingEventHandlerImpl {

		/**
		 * Starts in state 0, where only a LastName start tag is accepted.
		 */
		public Unmarshaller(
				UnmarshallingContext context) {
			super(context, "----------");
		}

		/**
		 * Lets a caller resume parsing at a given state rather than at state 0.
		 */
		protected Unmarshaller(
				UnmarshallingContext context,
				int startState) {
			this(context);
			this.state = startState;
		}

		public Object owner() {
			return (PrincipalInvestigatorTypeImpl.this);
		}

		/**
		 * States run in order: 0 opens LastName (state 1), 3 opens FirstName (state 4) and 6 opens
		 * Email (state 7); states 2, 5 and 8 close them. For example, a FirstName tag in state 0
		 * matches nothing and goes to the superclass.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname,
				Attributes __atts) throws SAXException {
			switch (this.state) {
			case 0:
				if (("LastName" == ___local) && ("" == ___uri)) {
					// These attributes are pushed here and popped in leaveElement when the same
					// element closes.
					context.pushAttributes(__atts, true);
					this.state = 1;
					return;
				}
				break;
			case 3:
				if (("FirstName" == ___local) && ("" == ___uri)) {
					context.pushAttributes(__atts, true);
					this.state = 4;
					return;
				}
				break;
			case 6:
				if (("Email" == ___local) && ("" == ___uri)) {
					context.pushAttributes(__atts, true);
					this.state = 7;
					return;
				}
				break;
			// State 9 means all three fields are read, so this element belongs to the enclosing
			// content.
			case 9:
				revertToParentFromEnterElement(___uri, ___local, ___qname,
						__atts);
				return;
			}
			// Reached for any element that is out of order or unknown in the current state.
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		/**
		 * Each matching end tag pops the attributes pushed on entry and moves to the next opening
		 * state.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException {
			switch (this.state) {
			case 2:
				if (("LastName" == ___local) && ("" == ___uri)) {
					context.popAttributes();
					this.state = 3;
					return;
				}
				break;
			case 5:
				if (("FirstName" == ___local) && ("" == ___uri)) {
					context.popAttributes();
					this.state = 6;
					return;
				}
				break;
			case 8:
				if (("Email" == ___local) && ("" == ___uri)) {
					context.popAttributes();
					this.state = 9;
					return;
				}
				break;
			case 9:
				revertToParentFromLeaveElement(___uri, ___local, ___qname);
				return;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		/**
		 * The type has no attributes, so only state 9 passes the event to the parent; every other
		 * state defers to the superclass.
		 */
		public void enterAttribute(String ___uri, String ___local,
				String ___qname) throws SAXException {
			switch (this.state) {
			case 9:
				revertToParentFromEnterAttribute(___uri, ___local, ___qname);
				return;
			default:
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		public void leaveAttribute(String ___uri, String ___local,
				String ___qname) throws SAXException {
			switch (this.state) {
			case 9:
				revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
				return;
			default:
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * Text is consumed only in states 1, 4 and 7, just after a start tag. In any other state
		 * except 9, the switch has no matching case and the text is dropped.
		 */
		public void handleText(final String value) throws SAXException {
			try {
				switch (this.state) {
				case 1:
					eatText3(value);
					this.state = 2;
					return;
				case 4:
					eatText2(value);
					this.state = 5;
					return;
				case 7:
					eatText1(value);
					this.state = 8;
					return;
				case 9:
					revertToParentFromText(value);
					return;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * The number in each eatText name runs against document order: 1 stores Email, 2 stores
		 * FirstName and 3 stores LastName.
		 */
		private void eatText1(final String value) throws SAXException {
			try {
				_Email = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(final String value) throws SAXException {
			try {
				_FirstName = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText3(final String value) throws SAXException {
			try {
				_LastName = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}
	}
}
