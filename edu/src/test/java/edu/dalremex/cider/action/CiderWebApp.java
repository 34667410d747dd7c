package edu.dalremex.cider.action;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test support: the application as it is deployed (web.xml and struts-config.xml as shipped) in an
 * embedded Jetty, with the stand-in services and the system properties of the README run command,
 * started once per test JVM; and a browser that keeps its session cookie.
 */
public final class CiderWebApp
{
	private static String baseUrl;

	private static boolean standInsStarted;

	private CiderWebApp()
	{
	}

	public static synchronized String start() throws Exception
	{
		if (baseUrl == null)
		{
			InputStream in = new FileInputStream("src/main/config/system.properties");
			System.getProperties().load(in);
			in.close();
			startStandIns();
			Server server = new Server(0);
			Configuration.ClassList.setServerDefault(server).addBefore(
					"org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			WebAppContext context = new WebAppContext("src/main/webapp", "/cider");
			context.setParentLoaderPriority(true);
			context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/struts-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$");
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			baseUrl = "http://localhost:" + server.getURI().getPort() + "/cider/";
			System.setProperty("app.url", baseUrl.substring(0, baseUrl.length() - 1));
		}
		return baseUrl;
	}

	/** Starts the stand-in services once per test JVM. */
	public static synchronized void startStandIns() throws Exception
	{
		if (!standInsStarted)
		{
			try
			{
				standin.StandIns.main(new String[0]);
			}
			catch (Exception e)
			{
				// the stand-in services of another run on this machine already listen (the LDAP
				// server reports it as an LDAPException)
				if (!String.valueOf(e).contains("Address already in use"))
				{
					throw e;
				}
			}
			standInsStarted = true;
		}
	}

	/** A browser in which the user has logged in. */
	public static Browser logIn(String login, String password, String domain) throws Exception
	{
		Browser browser = new Browser();
		browser.post("Login.do", "loginName", login, "password", password, "userDomain", domain);
		return browser;
	}

	/**
	 * The fields that the page's form posting to the action sends as a browser sends them untouched
	 * (ticked boxes, selected options, the first option of a plain select): name, value, ...
	 */
	public static List<String> form(String page, String action)
	{
		int start = page.indexOf(action + "\"");
		String form = page.substring(start, page.indexOf("</form>", start));
		List<String> fields = new ArrayList<String>();
		Matcher m = Pattern.compile("<input ([^>]*)>|<select ([^>]*)>(.*?)</select>|<textarea name=\"([^\"]*)\"[^>]*>(.*?)"
				+ "</textarea>", Pattern.DOTALL).matcher(form);
		while (m.find())
		{
			if (m.group(1) != null)
			{
				String type = String.valueOf(attribute(m.group(1), "type"));
				if (attribute(m.group(1), "name") != null && !type.matches("submit|file")
						&& (!type.matches("checkbox|radio") || m.group(1).contains("checked")))
				{
					String value = attribute(m.group(1), "value");
					fields.add(attribute(m.group(1), "name"));
					fields.add(value == null ? "" : value);
				}
			}
			else if (m.group(2) != null)
			{
				Matcher option = Pattern.compile("<option value=\"([^\"]*)\"( selected)?").matcher(m.group(3));
				List<String> chosen = new ArrayList<String>();
				String first = null;
				while (option.find())
				{
					first = first == null ? option.group(1) : first;
					if (option.group(2) != null)
					{
						chosen.add(option.group(1));
					}
				}
				if (chosen.isEmpty() && first != null && !m.group(2).contains("multiple"))
				{
					chosen.add(first);
				}
				for (String value : chosen)
				{
					fields.add(attribute(m.group(2), "name"));
					fields.add(value);
				}
			}
			else
			{
				fields.add(m.group(4));
				fields.add(unescape(m.group(5)));
			}
		}
		return fields;
	}

	/** Sets the field to the values a user types or ticks (none: the field is not sent) and returns all. */
	public static String[] set(List<String> fields, String name, String... values)
	{
		for (int i = fields.size() - 2; i >= 0; i -= 2)
		{
			if (fields.get(i).equals(name))
			{
				fields.subList(i, i + 2).clear();
			}
		}
		for (String value : values)
		{
			fields.add(name);
			fields.add(value);
		}
		return fields.toArray(new String[fields.size()]);
	}

	private static String attribute(String tag, String name)
	{
		Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
		return m.find() ? unescape(m.group(1)) : null;
	}

	private static String unescape(String html)
	{
		return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&amp;", "&");
	}

	/** A user at a browser: one session cookie, redirects followed. */
	public static class Browser
	{
		private final CookieManager cookies = new CookieManager();
		public int status;

		public String get(String path) throws Exception
		{
			return send(path, null);
		}

		/** @param form name, value, name, value, ... */
		public String post(String path, String... form) throws Exception
		{
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2)
			{
				body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			return send(path, body.toString());
		}

		/**
		 * A multipart/form-data post with one file.
		 * @param form name, value, name, value, ...
		 */
		public String postFile(String path, String fileField, String fileName, byte[] content, String... form)
				throws Exception
		{
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int i = 0; i < form.length; i += 2)
			{
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n"
						+ form[i + 1] + "\r\n").getBytes("UTF-8"));
			}
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			body.write(content);
			body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			return send(path, body.toByteArray(), "multipart/form-data; boundary=" + BOUNDARY);
		}

		private static final String BOUNDARY = "----ciderTestBoundary";

		private String send(String path, String body) throws Exception
		{
			return send(path, body == null ? null : body.getBytes("UTF-8"), "application/x-www-form-urlencoded");
		}

		private String send(String path, byte[] body, String contentType) throws Exception
		{
			URL url = new URL(path.startsWith("http") ? path : start() + path);
			for (int hops = 0; ; hops++)
			{
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setInstanceFollowRedirects(false);
				java.util.Map<String, java.util.List<String>> sent = cookies.get(url.toURI(),
						new java.util.HashMap<String, java.util.List<String>>());
				for (String cookie : sent.getOrDefault("Cookie", new java.util.ArrayList<String>()))
				{
					con.addRequestProperty("Cookie", cookie);
				}
				if (body != null)
				{
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", contentType);
					OutputStream out = con.getOutputStream();
					out.write(body);
					out.close();
				}
				status = con.getResponseCode();
				cookies.put(url.toURI(), con.getHeaderFields());
				String location = con.getHeaderField("Location");
				if (status / 100 == 3 && location != null && hops < 10)
				{
					url = new URL(url, location);
					body = null;
					continue;
				}
				InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
				ByteArrayOutputStream page = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				for (int n; in != null && (n = in.read(buf)) > 0; )
				{
					page.write(buf, 0, n);
				}
				return page.toString("UTF-8");
			}
		}
	}
}
