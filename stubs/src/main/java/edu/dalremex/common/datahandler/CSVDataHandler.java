/* Stand-in for the framework's CSV data handler: rows as comma-separated lines, quoted where needed. */
package edu.dalremex.common.datahandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CSVDataHandler extends AbstractDataHandler
{
	private Writer writer;

	public CSVDataHandler(DataHandlerParameter parameter, String fileName)
	{
		super(parameter, fileName);
	}

	public void openFile() throws IOException
	{
		File parent = new File(fileName).getAbsoluteFile().getParentFile();
		if (parent != null)
		{
			parent.mkdirs();
		}
		Writer out = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8);
		Object size = parameter == null ? null : parameter.getProperty(ParametersEnum.BUFFERSIZE);
		writer = size instanceof Number ? new BufferedWriter(out, ((Number) size).intValue())
				: new BufferedWriter(out);
	}

	public void appendData(List<Object> row) throws IOException
	{
		StringBuilder line = new StringBuilder();
		if (row != null)
		{
			for (int i = 0; i < row.size(); i++)
			{
				if (i > 0)
				{
					line.append(',');
				}
				line.append(quote(row.get(i)));
			}
		}
		writer.write(line.append("\r\n").toString());
	}

	public void closeFile() throws IOException
	{
		if (writer != null)
		{
			writer.close();
			writer = null;
		}
	}

	private static String quote(Object value)
	{
		if (value == null)
		{
			return "";
		}
		String text = value.toString();
		if (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0
				|| text.indexOf('\r') >= 0)
		{
			return '"' + text.replace("\"", "\"\"") + '"';
		}
		return text;
	}
}
