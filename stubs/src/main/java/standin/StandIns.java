/*
 * Starts the stand-ins for the outside services and keeps them running: the BJC and Boone LDAP
 * directories (LdapStandIn; Boone on the LDAP port + 1) and the ClinDesk web service
 * (ClinDeskStandIn).
 *
 * Run: java standin.StandIns [ldapPort (default 10389)] [clinDeskPort (default 18089)]
 */
package standin;

public final class StandIns
{
	private StandIns()
	{
	}

	public static void main(String[] args) throws Exception
	{
		int ldapPort = args.length > 0 ? Integer.parseInt(args[0]) : LdapStandIn.DEFAULT_PORT;
		int clinDeskPort = args.length > 1 ? Integer.parseInt(args[1]) : ClinDeskStandIn.DEFAULT_PORT;
		LdapStandIn ldap = LdapStandIn.start(ldapPort);
		ClinDeskStandIn clinDesk = ClinDeskStandIn.start(clinDeskPort);
		System.out.println("Stand-ins running: BJC LDAP ldap://localhost:" + ldap.getPort() + ", Boone LDAP ldap://localhost:"
				+ ldap.getBoonePort() + ", ClinDesk http://localhost:" + clinDesk.getPort());
		Thread.currentThread().join();
	}
}
