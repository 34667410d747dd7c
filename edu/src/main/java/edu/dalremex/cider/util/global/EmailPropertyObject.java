package edu.dalremex.cider.util.global;

/**
 * An e-mail to send: sender, recipients, CC list, subject and content. The subject and content
 * are templates whose placeholders (e.g. "@UserName@") are replaced by the set*Attributes
 * methods.
 */
public class EmailPropertyObject
{
	/**
	 * Sender address.
	 */
	private String sender;

	/**
	 * Subject of the mail.
	 */
	private String subject;

	/**
	 * Content of the mail.
	 */
	private String content;

	/**
	 * Recipient addresses.
	 */
	private String[] recipients;

	/**
	 * CC addresses.
	 */
	private String[] ccTo;

	/**
	 * Replaces every occurrence of the key in the subject by the value.
	 * @param key placeholder to replace
	 * @param value replacement; null is replaced by the empty string
	 */
	public void setSubjectAttributes(String key, String value)
	{
		subject = replace(subject, key, value);
	}

	/**
	 * Replaces every occurrence of keys[i] in the content by values[i], for each key.
	 * @param keys placeholders to replace
	 * @param values replacements; null is replaced by the empty string
	 */
	public void setContentAttributes(String[] keys, String[] values)
	{
		for (int i = 0; i < keys.length; i++)
		{
			content = replace(content, keys[i], values[i]);
		}
	}

	/**
	 * @param text text to change, may be null
	 * @param key placeholder to replace
	 * @param value replacement, may be null
	 * @return the text with the placeholder replaced literally
	 */
	private static String replace(String text, String key, String value)
	{
		String result = text;
		if (text != null)
		{
			result = text.replace(key, value == null ? "" : value);
		}
		return result;
	}

	/**
	 * @return sender address
	 */
	public String getSender()
	{
		return sender;
	}

	/**
	 * @param sender sender address
	 */
	public void setSender(String sender)
	{
		this.sender = sender;
	}

	/**
	 * @return subject of the mail
	 */
	public String getSubject()
	{
		return subject;
	}

	/**
	 * @param subject subject of the mail
	 */
	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	/**
	 * @return content of the mail
	 */
	public String getContent()
	{
		return content;
	}

	/**
	 * @param content content of the mail
	 */
	public void setContent(String content)
	{
		this.content = content;
	}

	/**
	 * @return recipient addresses
	 */
	public String[] getRecipients()
	{
		return recipients;
	}

	/**
	 * @param recipients recipient addresses
	 */
	public void setRecipients(String[] recipients)
	{
		this.recipients = recipients;
	}

	/**
	 * @return CC addresses
	 */
	public String[] getCcTo()
	{
		return ccTo;
	}

	/**
	 * @param ccTo CC addresses
	 */
	public void setCcTo(String[] ccTo)
	{
		this.ccTo = ccTo;
	}
}
