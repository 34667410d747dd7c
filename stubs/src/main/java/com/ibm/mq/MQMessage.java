/* Stand-in for the MQ client's message: format, expiry and a body written as text (UTF-8). */
package com.ibm.mq;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MQMessage
{
	public String format = "        ";

	public int expiry = -1;

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public void writeString(String text) throws IOException
	{
		body.write(text.getBytes(StandardCharsets.UTF_8));
	}

	/** @return the bytes written so far */
	public byte[] getBody()
	{
		return body.toByteArray();
	}
}
