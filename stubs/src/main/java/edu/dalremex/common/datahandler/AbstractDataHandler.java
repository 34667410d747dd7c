/* Stand-in for the framework's AbstractDataHandler: writes rows of values to a data file. */
package edu.dalremex.common.datahandler;

import java.io.IOException;
import java.util.List;

public abstract class AbstractDataHandler
{
	protected final DataHandlerParameter parameter;
	protected final String fileName;

	protected AbstractDataHandler(DataHandlerParameter parameter, String fileName)
	{
		this.parameter = parameter;
		this.fileName = fileName;
	}

	public String getFileName()
	{
		return fileName;
	}

	public abstract void openFile() throws IOException;

	/** Appends one row; an empty list gives an empty line. */
	public abstract void appendData(List<Object> row) throws IOException;

	public abstract void closeFile() throws IOException;
}
