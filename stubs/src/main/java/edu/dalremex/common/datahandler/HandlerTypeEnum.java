/* Stand-in for the framework's HandlerTypeEnum: the kinds of data file and the class that writes each. */
package edu.dalremex.common.datahandler;

public enum HandlerTypeEnum
{
	CSV("edu.dalremex.common.datahandler.CSVDataHandler");

	private final String handlerClassName;

	HandlerTypeEnum(String handlerClassName)
	{
		this.handlerClassName = handlerClassName;
	}

	public String getHandlerClassName()
	{
		return handlerClassName;
	}
}
