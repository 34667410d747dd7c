/* Stand-in for the security store's role record: id and name. */
package gov.nih.nci.security.authorization.domainobjects;

import java.io.Serializable;

public class Role implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;

	public Role()
	{
	}

	public Role(Long id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
