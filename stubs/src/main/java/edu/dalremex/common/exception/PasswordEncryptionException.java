/* Stand-in for the framework's PasswordEncryptionException: encryption or decryption failed. */
package edu.dalremex.common.exception;

public class PasswordEncryptionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PasswordEncryptionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
