package edu.dalremex.cider.bean;

import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;

/**
 * A row of the domain user search: the user's details from the domain plus the CIDER values.
 * The getters are declared here, not inherited, because the search finds them by name with
 * getDeclaredMethod.
 */
public class UserDisplayBean
{
	/**
	 * Identifier of the user in CIDER.
	 */
	private String id;

	/**
	 * Login id of the user in the domain.
	 */
	private String userLoginId;

	/**
	 * First name of the user.
	 */
	private String firstName;

	/**
	 * Last name of the user.
	 */
	private String lastName;

	/**
	 * E-mail address of the user.
	 */
	private String EMail;

	/**
	 * Phone number of the user.
	 */
	private String phone;

	/**
	 * Department of the user.
	 */
	private String department;

	/**
	 * Display name of the user's domain.
	 */
	private String domain;

	/**
	 * Name of the user's domain, e.g. WASHU or BJC.
	 */
	private String domainName;

	/**
	 * Status of the user in CIDER.
	 */
	private String status;

	/**
	 * Role of the user in CIDER.
	 */
	private String role;

	/**
	 * Name of the user's supervisor (principal investigator).
	 */
	private String supervisor;

	/**
	 * Copies the CIDER values of the user into this bean: id, login id, domain name, role,
	 * supervisor and status.
	 * @param user the CIDER user
	 */
	public void populateCiderInfo(User user)
	{
		this.id = user.getId().toString();
		this.userLoginId = user.getDomainUserId();
		this.domainName = CiderUtility.getDomainIdentifier(user.getDomain().getId());
		this.role = CiderUtility.getRoleDisplyName(user.getRole());
		if (user.getPrincipalInvestigator() != null
				&& user.getPrincipalInvestigator().getId() != null)
		{
			this.supervisor = CiderUtility.getUserName(user.getPrincipalInvestigator().getId()
					.toString());
		}
		else
		{
			this.supervisor = user.getPrincipalInvestigatorName();
		}
		this.status = user.getStatus();
	}

	/**
	 * @return identifier of the user in CIDER
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param id identifier of the user in CIDER
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return login id of the user in the domain
	 */
	public String getUserLoginId()
	{
		return userLoginId;
	}

	/**
	 * @param userLoginId login id of the user in the domain
	 */
	public void setUserLoginId(String userLoginId)
	{
		this.userLoginId = userLoginId;
	}

	/**
	 * @return first name of the user
	 */
	public String getFirstName()
	{
		return firstName;
	}

	/**
	 * @param firstName first name of the user
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * @return last name of the user
	 */
	public String getLastName()
	{
		return lastName;
	}

	/**
	 * @param lastName last name of the user
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * @return e-mail address of the user
	 */
	public String getEMail()
	{
		return EMail;
	}

	/**
	 * @param EMail e-mail address of the user
	 */
	public void setEMail(String EMail)
	{
		this.EMail = EMail;
	}

	/**
	 * @return phone number of the user
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * @param phone phone number of the user
	 */
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * @return department of the user
	 */
	public String getDepartment()
	{
		return department;
	}

	/**
	 * @param department department of the user
	 */
	public void setDepartment(String department)
	{
		this.department = department;
	}

	/**
	 * @return display name of the user's domain
	 */
	public String getDomain()
	{
		return domain;
	}

	/**
	 * @param domain display name of the user's domain
	 */
	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	/**
	 * @return name of the user's domain, e.g. WASHU or BJC
	 */
	public String getDomainName()
	{
		return domainName;
	}

	/**
	 * @param domainName name of the user's domain, e.g. WASHU or BJC
	 */
	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	/**
	 * @return status of the user in CIDER
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * @param status status of the user in CIDER
	 */
	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * @return role of the user in CIDER
	 */
	public String getRole()
	{
		return role;
	}

	/**
	 * @param role role of the user in CIDER
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * @return name of the user's supervisor (principal investigator)
	 */
	public String getSupervisor()
	{
		return supervisor;
	}

	/**
	 * @param supervisor name of the user's supervisor (principal investigator)
	 */
	public void setSupervisor(String supervisor)
	{
		this.supervisor = supervisor;
	}
}
