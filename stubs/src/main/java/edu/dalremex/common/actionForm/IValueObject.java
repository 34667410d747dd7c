/* Stand-in for the framework's IValueObject: marker for objects whose values a domain object copies. */
package edu.dalremex.common.actionForm;

public interface IValueObject
{
}
