/* Stand-in for the metadata object cloner: deep copy of a query object by serialisation. */
package edu.dalremex.metadata.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DyExtnObjectCloner
{
	@SuppressWarnings("unchecked")
	public <T> T clone(T object)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject((Serializable) object);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (T) in.readObject();
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot copy " + object, e);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException("Cannot copy " + object, e);
		}
	}
}
