package edu.dalremex.cider.domain;

/**
 * A request to generate an audit report; the report is written to a file that the requester
 * downloads from the given URL.
 */
public class AuditReportRequest extends Request
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Description of the report.
	 */
	private String description;

	/**
	 * Type of the report, e.g. "Active Users Report".
	 */
	private String reportType;

	/**
	 * Name of the generated report file.
	 */
	private String fileName;

	/**
	 * Application URL the download link is built on.
	 */
	private String url;

	/**
	 * @return description of the report.
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param descriptionParam description of the report.
	 */
	public void setDescription(String descriptionParam)
	{
		this.description = descriptionParam;
	}

	/**
	 * @return type of the report.
	 */
	public String getReportType()
	{
		return reportType;
	}

	/**
	 * @param reportTypeParam type of the report.
	 */
	public void setReportType(String reportTypeParam)
	{
		this.reportType = reportTypeParam;
	}

	/**
	 * @return name of the generated report file.
	 */
	public String getFileName()
	{
		return fileName;
	}

	/**
	 * @param fileNameParam name of the generated report file.
	 */
	public void setFileName(String fileNameParam)
	{
		this.fileName = fileNameParam;
	}

	/**
	 * @return application URL the download link is built on.
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param urlParam application URL the download link is built on.
	 */
	public void setUrl(String urlParam)
	{
		this.url = urlParam;
	}
}
