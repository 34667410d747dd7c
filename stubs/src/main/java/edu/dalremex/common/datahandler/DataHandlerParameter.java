/* Stand-in for the framework's DataHandlerParameter: settings given to a data handler. */
package edu.dalremex.common.datahandler;

import java.util.EnumMap;
import java.util.Map;

public class DataHandlerParameter
{
	private final Map<ParametersEnum, Object> properties = new EnumMap<ParametersEnum, Object>(
			ParametersEnum.class);

	public void setProperty(ParametersEnum name, Object value)
	{
		properties.put(name, value);
	}

	public Object getProperty(ParametersEnum name)
	{
		return properties.get(name);
	}
}
