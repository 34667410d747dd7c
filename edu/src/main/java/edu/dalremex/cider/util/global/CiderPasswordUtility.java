package edu.dalremex.cider.util.global;

import edu.dalremex.common.exception.PasswordEncryptionException;
import edu.dalremex.common.util.global.PasswordManager;

import java.io.IOException;

/**
 * This class includes utility methods to deal with password encrpytion.
 */

public final class CiderPasswordUtility {

	/**
	 * Encrypts sample passwords; the results are discarded.
	 * 
	 * @param args the arguments
	 * 
	 * @throws PasswordEncryptionException the password encryption exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static void main(String args[]) throws PasswordEncryptionException, IOException
	{
		// Nothing is stored or printed; any PasswordEncryptionException propagates out of main.
		PasswordManager.encrypt("password1");
		PasswordManager.encrypt("password2");
	}
}
