/*
 * Stand-in for the BJC and Boone LDAP directories: two UnboundID in-memory directory servers on
 * localhost, both with the base dc=example,dc=org (the application shares one search base and one
 * bind-DN template between the two directories and tells them apart by URL only). The BJC
 * directory listens on the given port and the Boone directory on the next one. They are loaded
 * from standin/bjc-directory.ldif and standin/boone-directory.ldif on the classpath, or from the
 * given LDIF files.
 *
 * Run: java standin.LdapStandIn [port (default 10389)] [bjc.ldif] [boone.ldif]
 */
package standin;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldif.LDIFReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

public final class LdapStandIn
{
	/** Base DN of both directories. */
	public static final String BASE_DN = "dc=example,dc=org";

	/** Port of the BJC directory; the Boone directory uses the next port. */
	public static final int DEFAULT_PORT = 10389;

	private static final String BJC_LDIF = "standin/bjc-directory.ldif";

	private static final String BOONE_LDIF = "standin/boone-directory.ldif";

	private final InMemoryDirectoryServer bjcServer;

	private final InMemoryDirectoryServer booneServer;

	private LdapStandIn(InMemoryDirectoryServer bjcServer, InMemoryDirectoryServer booneServer)
	{
		this.bjcServer = bjcServer;
		this.booneServer = booneServer;
	}

	/**
	 * Starts both directories with the LDIF files on the classpath.
	 * @param port port of the BJC directory; the Boone directory listens on port + 1
	 */
	public static LdapStandIn start(int port) throws LDAPException, IOException
	{
		return start(port, null, null);
	}

	/**
	 * Starts both directories.
	 * @param port port of the BJC directory; the Boone directory listens on port + 1
	 * @param bjcLdif LDIF file of the BJC directory, or null for the one on the classpath
	 * @param booneLdif LDIF file of the Boone directory, or null for the one on the classpath
	 */
	public static LdapStandIn start(int port, String bjcLdif, String booneLdif)
			throws LDAPException, IOException
	{
		InMemoryDirectoryServer bjc = startServer(port, open(bjcLdif, BJC_LDIF));
		InMemoryDirectoryServer boone;
		try
		{
			boone = startServer(port + 1, open(booneLdif, BOONE_LDIF));
		}
		catch (LDAPException e)
		{
			bjc.shutDown(true);
			throw e;
		}
		return new LdapStandIn(bjc, boone);
	}

	public int getPort()
	{
		return bjcServer.getListenPort();
	}

	public int getBoonePort()
	{
		return booneServer.getListenPort();
	}

	public void stop()
	{
		bjcServer.shutDown(true);
		booneServer.shutDown(true);
	}

	private static InputStream open(String file, String resource) throws IOException
	{
		if (file != null)
		{
			return new FileInputStream(file);
		}
		InputStream stream = LdapStandIn.class.getClassLoader().getResourceAsStream(resource);
		if (stream == null)
		{
			throw new IOException("Resource not found: " + resource);
		}
		return stream;
	}

	private static InMemoryDirectoryServer startServer(int port, InputStream ldif)
			throws LDAPException, IOException
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// the directories carry attributes outside the standard schema (department)
		config.setSchema(null);
		config.setGenerateOperationalAttributes(false);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getLoopbackAddress(), port, null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		LDIFReader reader = new LDIFReader(ldif);
		try
		{
			server.importFromLDIF(true, reader);
		}
		finally
		{
			reader.close();
		}
		server.startListening();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		LdapStandIn ldap = start(port, args.length > 1 ? args[1] : null, args.length > 2 ? args[2] : null);
		System.out.println("LDAP stand-in: BJC on ldap://localhost:" + ldap.getPort() + ", Boone on ldap://localhost:"
				+ ldap.getBoonePort() + " (base " + BASE_DN + ")");
		Thread.currentThread().join();
	}
}
