package edu.dalremex.cider.util.global;

import edu.dalremex.common.exception.PasswordEncryptionException;
import edu.dalremex.common.util.global.PasswordManager;

import java.io.IOException;

/**
 * 
 * CiderPasswordDecryptor This class is used for decrypting the password.
 */
public final class CiderPasswordDecryptor
{

	/**
	 * 
	 * @param args
	 *            argument list is filename and password
	 * @throws PasswordEncryptionException 
	 * @throws IOException 
	 */
	public static void main(String[] args) throws PasswordEncryptionException, IOException
	{
		// Needs exactly a target path and an encrypted password; any other argument count does
		// nothing.
		if (args.length == 2)
		{
			String decPassword = PasswordManager.decrypt(args[1]);
			Utility.writePasswordToFile(args[0], "./cidertmp.txt", decPassword);
		}
	}
}
