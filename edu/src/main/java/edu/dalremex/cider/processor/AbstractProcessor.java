package edu.dalremex.cider.processor;

/**
 * This class acts as super class for the processors.
 */
public abstract class AbstractProcessor 
{
	AbstractProcessor()
	{
	}
}
