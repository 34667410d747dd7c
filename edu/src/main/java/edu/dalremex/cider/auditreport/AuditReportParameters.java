package edu.dalremex.cider.auditreport;

import java.util.List;

/**
 * This class stores AuditReport Parameter Info.
 */
public class AuditReportParameters
{ 
	/**
	 * Fully qualified thread class name.
	 */
	private String threadClassName = null;
	
	/** 
	 * Parameter List.
	 **/
	private List<String> parameterList = null;
	
	/**
	 * Default Constructor.
	 */
	public AuditReportParameters()
	{
		super();
	}

	/**
	 * Initialized constructor for this class.
	 * @param threadName AuditReport Generator Thread class name
	 * @param parameters Collection of parameters for Audit Report.
	 */
	AuditReportParameters(String threadName, List<String> parameters)
	{
		// Package-private, so only this package can build a populated instance; other code uses
		// the no-argument constructor and setters.
		this.threadClassName = threadName;
		this.parameterList = parameters;
	}

	/**
	 * 
	 * @return List of parameter for Audit Report.
	 **/
	public List<String> getParameterList() {
		// Returns the stored list itself, not a copy.
		return parameterList;
	}

	/**
	 * 
	 * @param parameters List of parameter for Audit Report.
	 **/
	public void setParameterList(final List<String> parameters) {
		this.parameterList = parameters;
	}

	/**
	 * 
	 * @return Report Thread Class Name for Audit Report.
	 */
	public final String getThreadClassName()
	{
		return this.threadClassName;
	}

	/**
	 * 
	 * @param reportTitle Class Name for Audit Report.
	 */
	public final void setThreadClassName(final String reportTitle)
	{
		// Despite the parameter name, this sets the class name the factory instantiates.
		this.threadClassName = reportTitle;
	}
}
