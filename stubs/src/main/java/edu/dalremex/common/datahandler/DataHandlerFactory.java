/* Stand-in for the framework's DataHandlerFactory: creates the handler class of a handler type. */
package edu.dalremex.common.datahandler;

import java.lang.reflect.InvocationTargetException;

public final class DataHandlerFactory
{
	private DataHandlerFactory()
	{
	}

	public static AbstractDataHandler getDataHandler(HandlerTypeEnum type, DataHandlerParameter parameter,
			String fileName) throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		Class<?> handlerClass = Class.forName(type.getHandlerClassName());
		return (AbstractDataHandler) handlerClass.getConstructor(DataHandlerParameter.class, String.class)
				.newInstance(parameter, fileName);
	}
}
