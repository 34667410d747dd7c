/* Stand-in for the query engine's ExportUtility: zips an exported file. */
package edu.dalremex.query.exportmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ExportUtility
{
	private ExportUtility()
	{
	}

	/** Writes folder/zipFileName holding folder/fileName as its only entry. */
	public static void createZip(String folder, String fileName, String zipFileName) throws IOException
	{
		File source = new File(folder, fileName);
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, zipFileName)));
		try
		{
			zip.putNextEntry(new ZipEntry(fileName));
			InputStream in = new FileInputStream(source);
			try
			{
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0)
				{
					zip.write(buffer, 0, read);
				}
			}
			finally
			{
				in.close();
			}
			zip.closeEntry();
		}
		finally
		{
			zip.close();
		}
	}
}
