package edu.dalremex.cider.util.global;

import edu.dalremex.common.exception.PasswordEncryptionException;
import edu.dalremex.common.util.global.PasswordManager;

import java.io.IOException;

/**
 * 
 * CiderPasswordEncryptor This class is used for encrypting the password.
 */

public final class CiderPasswordEncryptor
{

	/**
	 * 
	 * @param args
	 *            argument list is filename and password
	 * @throws PasswordEncryptionException PasswordEncryptionException
	 * @throws IOException IOException
	 */
	public static void main(String[] args) throws PasswordEncryptionException, IOException
	{
		// Needs exactly a target path and a plain password; any other argument count exits
		// silently without writing.
		if (args.length == 2)
		{
			String encPassword = PasswordManager.encrypt(args[1]);
			Utility.writePasswordToFile(args[0], "./cidertmp.txt", encPassword);
		}

	}

}
