/* Stand-in for the query engine's global settings (static fields read by the engine and the application). */
package edu.dalremex.query.util.global;

public final class Variables
{
	/** Class of the count-query generator. */
	public static String queryGeneratorClassName = "edu.dalremex.common.query.impl.PassOneXQueryGenerator";

	public static boolean isExecutingTestCase = false;

	public static int maximumTreeNodeLimit = 1000;

	public static int recordsPerPageForSpreadSheet = 100;

	public static int recordsPerPageForTree = 100;

	/** Rows a data query keeps queued before it waits for the reader. */
	public static int dataQueryQueueSize = 100;

	/** Milliseconds a data query waits for the reader before giving up. */
	public static long dataQueryThreadWaitTime = 30000L;

	/** Counts below this are hidden for de-identified (secure) access. */
	public static int resultLimit = 10;

	/** Application class running an export (subclass of AbstractExportDataThread); set by initializeQuery. */
	public static String exportDataThreadClassName;

	/** Application class running a data query for export (subclass of DataQueryExecution); set by initializeQuery. */
	public static String dataQueryExecutionClassName;

	/** Folder for exported files. */
	public static String exportFolder = System.getProperty("java.io.tmpdir");

	private Variables()
	{
	}

	/** Application classes the query screens and the workflow runner use (query-module.properties). */
	public static String queryUIManagerClassName;
	public static String queryManagerClassName;
	public static String workflowDetailsClassName;
}
