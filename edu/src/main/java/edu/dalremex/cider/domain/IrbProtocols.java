package edu.dalremex.cider.domain;

import edu.dalremex.common.actionForm.IValueObject;
import edu.dalremex.common.domain.AbstractDomainObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * The IRB protocol of a project: its dates, status, data view privilege, principal
 * investigator, collaborators, facilities, rules and attached documents.
 */
public class IrbProtocols extends AbstractDomainObject implements Serializable
{
	/**
	 * A unique id for this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of the principal investigator when he is not a CIDER user. Project sets it directly.
	 */
	String principalInvestigatorName;

	/**
	 * Unique identifier of the protocol.
	 */
	private Long id;

	/**
	 * IRB identifier of the protocol (at most 15 characters).
	 */
	private String irbId;

	/**
	 * Date from which the protocol is valid.
	 */
	private Date startDate;

	/**
	 * Date up to which the protocol is valid.
	 */
	private Date endDate;

	/**
	 * Status of the protocol.
	 */
	private String status;

	/**
	 * Data view privilege: Identified, Deidentified, Limited, Anonymized or Unknown.
	 */
	private String dataViewPrivilege;

	/**
	 * Principal investigator of the protocol, null when he is not a CIDER user.
	 */
	private User principalInvestigator;

	/**
	 * Collaborators on the protocol.
	 */
	private Collection<User> collaborators = new HashSet<User>();

	/**
	 * Facilities whose data the protocol covers.
	 */
	private Collection<Facility> facilities = new HashSet<Facility>();

	/**
	 * Rules that apply to the protocol.
	 */
	private Collection<ProjectRule> rules = new HashSet<ProjectRule>();

	/**
	 * Documents attached to the protocol.
	 */
	private Collection<File> attachments = new HashSet<File>();

	/**
	 * @return unique identifier of the protocol.
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param identifier unique identifier of the protocol.
	 */
	public void setId(Long identifier)
	{
		this.id = identifier;
	}

	/**
	 * @return IRB identifier of the protocol.
	 */
	public String getIrbId()
	{
		return irbId;
	}

	/**
	 * @param irbIdParam IRB identifier of the protocol.
	 */
	public void setIrbId(String irbIdParam)
	{
		this.irbId = irbIdParam;
	}

	/**
	 * @return date from which the protocol is valid.
	 */
	public Date getStartDate()
	{
		return startDate;
	}

	/**
	 * @param startDateParam date from which the protocol is valid.
	 */
	public void setStartDate(Date startDateParam)
	{
		this.startDate = startDateParam;
	}

	/**
	 * @return date up to which the protocol is valid.
	 */
	public Date getEndDate()
	{
		return endDate;
	}

	/**
	 * @param endDateParam date up to which the protocol is valid.
	 */
	public void setEndDate(Date endDateParam)
	{
		this.endDate = endDateParam;
	}

	/**
	 * @return status of the protocol.
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * @param statusParam status of the protocol.
	 */
	public void setStatus(String statusParam)
	{
		this.status = statusParam;
	}

	/**
	 * @return data view privilege of the protocol.
	 */
	public String getDataViewPrivilege()
	{
		return dataViewPrivilege;
	}

	/**
	 * @param dataViewPrivilegeParam data view privilege of the protocol.
	 */
	public void setDataViewPrivilege(String dataViewPrivilegeParam)
	{
		this.dataViewPrivilege = dataViewPrivilegeParam;
	}

	/**
	 * @return principal investigator of the protocol.
	 */
	public User getPrincipalInvestigator()
	{
		return principalInvestigator;
	}

	/**
	 * @param principalInvestigatorParam principal investigator of the protocol.
	 */
	public void setPrincipalInvestigator(User principalInvestigatorParam)
	{
		this.principalInvestigator = principalInvestigatorParam;
	}

	/**
	 * @return name of the principal investigator when he is not a CIDER user.
	 */
	public String getPrincipalInvestigatorName()
	{
		return principalInvestigatorName;
	}

	/**
	 * @param piName name of the principal investigator when he is not a CIDER user.
	 */
	public void setPrincipalInvestigatorName(String piName)
	{
		this.principalInvestigatorName = piName;
	}

	/**
	 * @return collaborators on the protocol.
	 */
	public Collection<User> getCollaborators()
	{
		return collaborators;
	}

	/**
	 * @param collaboratorsParam collaborators on the protocol.
	 */
	public void setCollaborators(Collection<User> collaboratorsParam)
	{
		this.collaborators = collaboratorsParam;
	}

	/**
	 * @return facilities whose data the protocol covers.
	 */
	public Collection<Facility> getFacilities()
	{
		return facilities;
	}

	/**
	 * @param facilitiesParam facilities whose data the protocol covers.
	 */
	public void setFacilities(Collection<Facility> facilitiesParam)
	{
		this.facilities = facilitiesParam;
	}

	/**
	 * @return rules that apply to the protocol.
	 */
	public Collection<ProjectRule> getRules()
	{
		return rules;
	}

	/**
	 * @param rulesParam rules that apply to the protocol.
	 */
	public void setRules(Collection<ProjectRule> rulesParam)
	{
		this.rules = rulesParam;
	}

	/**
	 * @return documents attached to the protocol.
	 */
	public Collection<File> getAttachments()
	{
		return attachments;
	}

	/**
	 * @param attachmentsParam documents attached to the protocol.
	 */
	public void setAttachments(Collection<File> attachmentsParam)
	{
		this.attachments = attachmentsParam;
	}

	/**
	 * Protocols are filled by Project from the project form, not from a form of their own.
	 * @param valueObject not used
	 */
	public void setAllValues(IValueObject valueObject)
	{
	}
}
