/* Stand-in for the framework's EmailDetails: recipients, subject and body of one e-mail. */
package edu.dalremex.common.util.global;

public class EmailDetails
{
	private String[] toAddress;
	private String[] ccAddress;
	private String[] bccAddress;
	private String subject;
	private String body;

	public String[] getToAddress()
	{
		return toAddress;
	}

	public void setToAddress(String[] toAddress)
	{
		this.toAddress = toAddress;
	}

	public String[] getCcAddress()
	{
		return ccAddress;
	}

	public void setCcAddress(String[] ccAddress)
	{
		this.ccAddress = ccAddress;
	}

	public String[] getBccAddress()
	{
		return bccAddress;
	}

	public void setBccAddress(String[] bccAddress)
	{
		this.bccAddress = bccAddress;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
