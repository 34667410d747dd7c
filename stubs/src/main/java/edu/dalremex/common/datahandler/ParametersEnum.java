/* Stand-in for the framework's ParametersEnum: names of data handler settings. */
package edu.dalremex.common.datahandler;

public enum ParametersEnum
{
	/** Size in characters of the write buffer (null for the default). */
	BUFFERSIZE
}
