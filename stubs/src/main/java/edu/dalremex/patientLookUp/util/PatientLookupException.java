/* Stand-in for the patient look-up service's exception. */
package edu.dalremex.patientLookUp.util;

public class PatientLookupException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PatientLookupException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
