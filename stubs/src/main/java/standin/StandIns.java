/*
 * Starts the stand-ins for the outside services: the BJC and Boone LDAP directories (LdapStandIn;
 * Boone on the LDAP port + 1) and the ClinDesk web service (ClinDeskStandIn). They run on daemon
 * threads and main returns once they listen, so that the web application can start next in the
 * same JVM (the README run command; the tests).
 *
 * Run: java standin.StandIns [ldapPort (default 10389)] [clinDeskPort (default 18089)]
 */
package standin;

public final class StandIns
{
	private StandIns()
	{
	}

	public static void main(final String[] args) throws Exception
	{
		final Exception[] failure = new Exception[1];
		Thread starter = new Thread()
		{
			public void run()
			{
				try
				{
					StandIns.start(args);
				}
				catch (Exception e)
				{
					failure[0] = e;
				}
			}
		};
		starter.setDaemon(true);
		starter.start();
		starter.join();
		if (failure[0] != null)
		{
			throw failure[0];
		}
	}

	private static void start(String[] args) throws Exception
	{
		int ldapPort = args.length > 0 ? Integer.parseInt(args[0]) : LdapStandIn.DEFAULT_PORT;
		int clinDeskPort = args.length > 1 ? Integer.parseInt(args[1]) : ClinDeskStandIn.DEFAULT_PORT;
		LdapStandIn ldap = LdapStandIn.start(ldapPort);
		ClinDeskStandIn clinDesk = ClinDeskStandIn.start(clinDeskPort);
		System.out.println("Stand-ins running: BJC LDAP ldap://localhost:" + ldap.getPort() + ", Boone LDAP ldap://localhost:"
				+ ldap.getBoonePort() + ", ClinDesk http://localhost:" + clinDesk.getPort());
	}
}
