package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;
import java.sql.Blob;

/**
 * A document attached to an IRB protocol.
 */
public class File extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unique identifier of the document.
	 */
	private Long id;

	/**
	 * Name of the uploaded file.
	 */
	private String fileName;

	/**
	 * Contents of the file.
	 */
	private Blob content;

	/**
	 * @return unique identifier of the document.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the document.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return name of the uploaded file.
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @param fileNameParam name of the uploaded file.
	 */
	public void setFileName(String fileNameParam)
	{
		this.fileName = fileNameParam;
	}

	/**
	 * @return contents of the file.
	 */
	public Blob getContent()
	{
		return content;
	}

	/**
	 * @param contentParam contents of the file.
	 */
	public void setContent(Blob contentParam)
	{
		this.content = contentParam;
	}

	/**
	 * Documents are built by Project from the uploaded files, not from a form of their own.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
