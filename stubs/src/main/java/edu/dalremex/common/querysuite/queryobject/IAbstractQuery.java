/* Stand-in for the query engine's IAbstractQuery: identity, name and audit fields of any saved query. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;
import java.util.Date;

public interface IAbstractQuery extends Serializable
{
	Long getId();

	void setId(Long id);

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getType();

	void setType(String type);

	Date getCreatedDate();

	void setCreatedDate(Date createdDate);

	Long getCreatedBy();

	void setCreatedBy(Long createdBy);

	Date getUpdationDate();

	void setUpdationDate(Date updationDate);

	Long getUpdatedBy();

	void setUpdatedBy(Long updatedBy);
}
