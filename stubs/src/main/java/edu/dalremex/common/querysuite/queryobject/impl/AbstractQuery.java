/* Stand-in for the query engine's saved-query base class (persisted, table QUERY_ABSTRACT_QUERY). */
package edu.dalremex.common.querysuite.queryobject.impl;

import edu.dalremex.common.querysuite.queryobject.IAbstractQuery;

import java.util.Date;

public abstract class AbstractQuery implements IAbstractQuery
{
	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private String description;

	private String type;

	private Date createdDate;

	private Long createdBy;

	private Date updationDate;

	private Long updatedBy;

	/** Whether the owner shares this saved query with every user. */
	private Boolean shared = Boolean.FALSE;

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

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public Date getCreatedDate()
	{
		return createdDate;
	}

	public void setCreatedDate(Date createdDate)
	{
		this.createdDate = createdDate;
	}

	public Long getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(Long createdBy)
	{
		this.createdBy = createdBy;
	}

	public Date getUpdationDate()
	{
		return updationDate;
	}

	public void setUpdationDate(Date updationDate)
	{
		this.updationDate = updationDate;
	}

	public Long getUpdatedBy()
	{
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy)
	{
		this.updatedBy = updatedBy;
	}

	public Boolean getShared()
	{
		return shared;
	}

	public void setShared(Boolean shared)
	{
		this.shared = shared;
	}
}
