/* Stand-in for the framework's NodeInfo: one patient row (UPI object, date of birth, de-identified id) of a result. */
package edu.dalremex.common.beans;

import java.util.Date;

public class NodeInfo
{
	private Object obj;
	private Date dob;
	private Long patientDeid;

	public Object getObj()
	{
		return obj;
	}

	public void setObj(Object obj)
	{
		this.obj = obj;
	}

	public Date getDob()
	{
		return dob;
	}

	public void setDob(Date dob)
	{
		this.dob = dob;
	}

	public Long getPatientDeid()
	{
		return patientDeid;
	}

	public void setPatientDeid(Long patientDeid)
	{
		this.patientDeid = patientDeid;
	}
}
