/*
 * Stand-in for the BJC ClinDesk web service: a JDK HttpServer on localhost with two POST
 * contexts that answer with the <Response> document of org.bjc.ldap.xmltypes, from a small
 * list of ClinDesk users of its own.
 *   /clindesk/authenticate     body: APPLICATION=..&uid=..&password=.. (URL-encoded form, as
 *                              ClinDeskCredentialsBean.toString() writes it). Answers <Ldap>
 *                              with the person when the password is right, else <Errors>.
 *   /clindesk/directorySearch  form parameters APPLICATION and uid. Answers <Ldap> with the
 *                              person, or <Errors> when the uid is unknown.
 *
 * Run: java standin.ClinDeskStandIn [port (default 18089)]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.bjc.ldap.xmltypes.ClinicalPerson;
import org.bjc.ldap.xmltypes.ErrorMessage;
import org.bjc.ldap.xmltypes.Errors;
import org.bjc.ldap.xmltypes.Ldap;
import org.bjc.ldap.xmltypes.ObjectFactory;
import org.bjc.ldap.xmltypes.Response;

public final class ClinDeskStandIn
{
	public static final int DEFAULT_PORT = 18089;

	public static final String AUTHENTICATION_PATH = "/clindesk/authenticate";

	public static final String DIRECTORY_SEARCH_PATH = "/clindesk/directorySearch";

	/** The ClinDesk users: uid, password, given name, surname, e-mail. */
	private static final String[][] USERS = {
		{"clindesk1", "clindesk1-pw", "Clara", "Desmond", "clindesk1@example.org"},
	};

	private final HttpServer server;

	private final JAXBContext jaxbContext;

	private final Map<String, String[]> users;

	private ClinDeskStandIn(HttpServer server) throws JAXBException
	{
		this.server = server;
		this.jaxbContext = JAXBContext.newInstance(ObjectFactory.class);
		Map<String, String[]> byUid = new HashMap<String, String[]>();
		for (String[] user : USERS)
		{
			byUid.put(user[0], user);
		}
		this.users = Collections.unmodifiableMap(byUid);
	}

	public static ClinDeskStandIn start(int port) throws IOException, JAXBException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final ClinDeskStandIn clinDesk = new ClinDeskStandIn(server);
		server.createContext(AUTHENTICATION_PATH, new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				Map<String, String> form = readForm(exchange);
				String[] user = clinDesk.users.get(form.get("uid"));
				Response response;
				if (user != null && user[1].equals(form.get("password")))
				{
					response = clinDesk.personResponse(user);
				}
				else
				{
					response = errorResponse("AUTHENTICATION", "Invalid user id or password");
				}
				clinDesk.reply(exchange, response);
			}
		});
		server.createContext(DIRECTORY_SEARCH_PATH, new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				Map<String, String> form = readForm(exchange);
				String uid = form.get("uid");
				String[] user = clinDesk.users.get(uid);
				Response response;
				if (user != null)
				{
					response = clinDesk.personResponse(user);
				}
				else
				{
					response = errorResponse("NOT_FOUND", "No person with uid " + uid);
				}
				clinDesk.reply(exchange, response);
			}
		});
		server.start();
		return clinDesk;
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private Response personResponse(String[] user)
	{
		ClinicalPerson person = new ClinicalPerson();
		person.setUid(user[0]);
		person.setGivenName(user[2]);
		person.setSn(user[3]);
		person.setName(user[2] + " " + user[3]);
		person.setDisplayName(user[3] + ", " + user[2]);
		person.setUserPrincipalName(user[4]);
		Ldap ldap = new Ldap();
		ldap.getClinicalPersonList().add(person);
		Response response = new Response();
		response.setLdap(ldap);
		return response;
	}

	private static Response errorResponse(String type, String message)
	{
		ErrorMessage error = new ErrorMessage();
		error.setType(type);
		error.setMessage(message);
		Errors errors = new Errors();
		errors.getErrorList().add(error);
		Response response = new Response();
		response.setErrors(errors);
		return response;
	}

	private void reply(HttpExchange exchange, Response response) throws IOException
	{
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		try
		{
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.marshal(response, xml);
		}
		catch (JAXBException e)
		{
			throw new IOException("Cannot write the response", e);
		}
		byte[] body = xml.toByteArray();
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Reads a URL-encoded form body. */
	private static Map<String, String> readForm(HttpExchange exchange) throws IOException
	{
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			bytes.write(buffer, 0, count);
		}
		in.close();
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = new String(bytes.toByteArray(), "UTF-8").trim();
		for (String pair : body.split("&"))
		{
			if (pair.length() > 0)
			{
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return form;
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		ClinDeskStandIn clinDesk = start(port);
		System.out.println("ClinDesk stand-in: http://localhost:" + clinDesk.getPort() + AUTHENTICATION_PATH
				+ " and " + DIRECTORY_SEARCH_PATH);
		Thread.currentThread().join();
	}
}
