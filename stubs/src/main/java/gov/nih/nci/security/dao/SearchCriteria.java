/* Stand-in for the security store's search criteria: wraps an example object whose non-null values are matched. */
package gov.nih.nci.security.dao;

public abstract class SearchCriteria
{
	private final Object example;

	protected SearchCriteria(Object example)
	{
		this.example = example;
	}

	public Object getExample()
	{
		return example;
	}
}
