/*
 * Runs the encryptor and decryptor as command-line programs, each taking the output file first. It
 * checks that the encrypted value equals the bindPassword stored in
 * DomainAuthenticationDetails.xml and that decrypting it gives back the original. It also checks
 * that the decrypted password opens an LDAP bind with the stored directory and bind user, and that
 * a call with the wrong number of arguments writes no file.
 */
package edu.dalremex.cider.util.global;

import edu.dalremex.cider.action.CiderWebApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

import junit.framework.TestCase;

/**
 * the operator encrypts the LDAP bind password with CiderPasswordEncryptor, the settings hold
 * the value written, and CiderPasswordDecryptor gives the password back.
 */
public class TestCiderPasswordTools extends TestCase
{
	public void testBindPasswordRoundTripsAndWrongArgumentCountWritesNothing() throws Exception
	{
		File dir = new File("target/password-tools");
		dir.mkdirs();
		File encrypted = new File(dir, "encrypted.txt");
		File decrypted = new File(dir, "decrypted.txt");
		// The output is compared with the stored setting, so encrypting the same input must always
		// give the same text.
		CiderPasswordEncryptor.main(new String[] {encrypted.getPath(), "cider-bind-secret"});
		String value = read(encrypted);
		String settings = read(new File("src/main/config/DomainAuthenticationDetails.xml"));
		assertEquals(setting(settings, "bindPassword"), value);
		CiderPasswordDecryptor.main(new String[] {decrypted.getPath(), value});
		assertEquals("cider-bind-secret", read(decrypted));

		CiderWebApp.start();
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, setting(settings, "directory"));
		env.put(Context.SECURITY_PRINCIPAL, setting(settings, "bindUser"));
		env.put(Context.SECURITY_CREDENTIALS, read(decrypted));
		// Creating the context performs the bind, so a rejected password throws here; close then
		// releases the connection.
		new InitialDirContext(env).close();

		File none = new File(dir, "none.txt");
		// Deleted first, so a file left by an earlier run cannot make the final assertion fail.
		none.delete();
		CiderPasswordEncryptor.main(new String[] {none.getPath()});
		CiderPasswordDecryptor.main(new String[] {none.getPath(), value, "extra"});
		assertFalse(none.exists());
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String setting(String settings, String key)
	{
		// Reads the value of the first entry with key="<key>" in the XML text; a missing key fails
		// the test, naming the key.
		Matcher matcher = Pattern.compile("key=\"" + key + "\" value=\"([^\"]*)\"").matcher(settings);
		assertTrue(key, matcher.find());
		return matcher.group(1);
	}
}
