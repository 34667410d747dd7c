/*
 * Stand-in for the framework's SendEmail: builds the message with JavaMail and writes it as a new
 * .eml file into the outbox folder (system property cider.mail.outbox, default
 * ${java.io.tmpdir}/cider-outbox) instead of handing it to the mail host.
 */
package edu.dalremex.common.util.global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendEmail
{
	private final String host;
	private final String from;

	public SendEmail(String host, String from)
	{
		this.host = host;
		this.from = from;
	}

	public boolean sendMail(EmailDetails emailDetails) throws MessagingException
	{
		Properties properties = new Properties();
		if (host != null)
		{
			properties.put("mail.smtp.host", host);
		}
		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		message.setFrom(new InternetAddress(from));
		addRecipients(message, Message.RecipientType.TO, emailDetails.getToAddress());
		addRecipients(message, Message.RecipientType.CC, emailDetails.getCcAddress());
		addRecipients(message, Message.RecipientType.BCC, emailDetails.getBccAddress());
		message.setSubject(emailDetails.getSubject());
		message.setText(emailDetails.getBody() == null ? "" : emailDetails.getBody());
		message.setSentDate(new Date());
		message.saveChanges();

		File outbox = new File(System.getProperty("cider.mail.outbox",
				System.getProperty("java.io.tmpdir") + File.separator + "cider-outbox"));
		try
		{
			if (!outbox.isDirectory() && !outbox.mkdirs())
			{
				throw new MessagingException("Cannot create the outbox " + outbox);
			}
			File file = File.createTempFile("mail-" + System.currentTimeMillis() + "-", ".eml", outbox);
			OutputStream out = new FileOutputStream(file);
			try
			{
				message.writeTo(out);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new MessagingException("Cannot write the message to " + outbox, e);
		}
		return true;
	}

	private static void addRecipients(MimeMessage message, Message.RecipientType type, String[] addresses)
			throws MessagingException
	{
		if (addresses == null)
		{
			return;
		}
		for (String address : addresses)
		{
			if (address != null && address.trim().length() > 0)
			{
				message.addRecipient(type, new InternetAddress(address.trim()));
			}
		}
	}
}
