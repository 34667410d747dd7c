/*
 * Stand-in for the framework's PasswordManager: reversible encryption of stored passwords
 * (AES/ECB/PKCS5Padding, key = the 16 ASCII bytes "CiderStandInKey1", text in Base64).
 */
package edu.dalremex.common.util.global;

import edu.dalremex.common.exception.PasswordEncryptionException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordManager
{
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"CiderStandInKey1".getBytes(StandardCharsets.US_ASCII), "AES");

	private PasswordManager()
	{
	}

	public static String encrypt(String password) throws PasswordEncryptionException
	{
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.getEncoder().encodeToString(
					cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
		}
		catch (Exception e)
		{
			throw new PasswordEncryptionException("Cannot encrypt the password", e);
		}
	}

	public static String decrypt(String encrypted) throws PasswordEncryptionException
	{
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			throw new PasswordEncryptionException("Cannot decrypt the password", e);
		}
	}
}
