/*
 * Stand-in for the framework's AbstractFactoryConfig: the application's factories, created by reflection
 * from class names (system properties or ApplicationProperties keys "app.bizLogicFactory",
 * "app.domainObjectFactory", "app.forwardToProcessor"; defaults are the project's classes).
 */
package edu.dalremex.common.factory;

import edu.dalremex.common.util.AbstractForwardToProcessor;
import edu.dalremex.common.util.global.ApplicationProperties;

public class AbstractFactoryConfig
{
	private static final String BIZ_LOGIC_FACTORY = "edu.dalremex.cider.bizlogic.BizLogicFactory";
	private static final String DOMAIN_OBJECT_FACTORY = "edu.dalremex.cider.domain.DomainObjectFactory";
	private static final String FORWARD_TO_PROCESSOR = "edu.dalremex.cider.util.ForwardToProcessor";

	private static AbstractFactoryConfig instance;

	private final IFactory bizLogicFactory;
	private final IDomainObjectFactory domainObjectFactory;
	private final AbstractForwardToProcessor forwardToProcessor;

	protected AbstractFactoryConfig()
	{
		bizLogicFactory = (IFactory) create(className("app.bizLogicFactory", BIZ_LOGIC_FACTORY));
		domainObjectFactory = (IDomainObjectFactory) create(className("app.domainObjectFactory",
				DOMAIN_OBJECT_FACTORY));
		forwardToProcessor = (AbstractForwardToProcessor) create(className("app.forwardToProcessor",
				FORWARD_TO_PROCESSOR));
	}

	public static synchronized AbstractFactoryConfig getInstance()
	{
		if (instance == null)
		{
			instance = new AbstractFactoryConfig();
		}
		return instance;
	}

	public IFactory getBizLogicFactory()
	{
		return bizLogicFactory;
	}

	public IDomainObjectFactory getDomainObjectFactory()
	{
		return domainObjectFactory;
	}

	public AbstractForwardToProcessor getForwardToProcessor()
	{
		return forwardToProcessor;
	}

	private static String className(String key, String defaultName)
	{
		String name = System.getProperty(key);
		if (name == null || name.length() == 0)
		{
			name = ApplicationProperties.getValue(key);
		}
		if (name == null || name.length() == 0 || name.equals(key))
		{
			name = defaultName;
		}
		return name;
	}

	private static Object create(String className)
	{
		try
		{
			return Class.forName(className, true, Thread.currentThread().getContextClassLoader() != null
					? Thread.currentThread().getContextClassLoader()
					: AbstractFactoryConfig.class.getClassLoader()).newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot create " + className, e);
		}
	}
}
