package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.exception.AssignDataException;

/**
 * A request to export the data of a query execution; the subject holds the query id.
 */
public class DownloadDataRequest extends Request
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier of the data query execution whose results are exported.
	 */
	private Long dataQueryExecutionId;

	/**
	 * Default constructor.
	 */
	public DownloadDataRequest()
	{
	}

	/**
	 * @param form the form to take the values from
	 * @throws AssignDataException if the values cannot be assigned
	 */
	public DownloadDataRequest(IValueObject form) throws AssignDataException
	{
		this();
		this.setAllValues(form);
	}

	/**
	 * @return identifier of the data query execution.
	 */
	public Long getDataQueryExecutionId()
	{
		return dataQueryExecutionId;
	}

	/**
	 * @param dataQueryExecutionIdParam identifier of the data query execution.
	 */
	public void setDataQueryExecutionId(Long dataQueryExecutionIdParam)
	{
		this.dataQueryExecutionId = dataQueryExecutionIdParam;
	}
}
