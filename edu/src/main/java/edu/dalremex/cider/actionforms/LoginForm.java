package edu.dalremex.cider.actionforms;

import edu.dalremex.common.actionForm.AbstractActionForm;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * The class is used to get values from Login form.
 * (LoginForm class with get- set methods of its attributes. 
 * 
 */
public class LoginForm extends AbstractActionForm
{
	private static final long serialVersionUID = 1L;

	/**
	 * loginName is variable used to hold the string value of login name.
	 */
	private String loginName;

	/**
	 * password is variable used to hold the string value of password.
	 */
	private String password;

	/**
	 * Domain User
	 */
	private String userDomain; 
	/**
	 * @return get the value of loginName
	 */
	public String getLoginName()
	{
		return this.loginName;
	}

	/**
	 * @param loginName :one of the attribute of LoginForm to be set.
	 */
	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	/**
	 *@return the value of password.
	 */
	public String getPassword()
	{
		return this.password;
	}

	
	/**
	 * @param password password entered by the user.
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	
	
	/**
	 * @return userDomain
	 */
	public String getUserDomain()
	{
		return userDomain;
	}

	
	
	/**
	 * @param userDomain user domain
	 */
	public void setUserDomain(String userDomain)
	{
		this.userDomain = userDomain;
	}

	/**
	 * @param mapping ActionMapping
	 * @param request HttpServletRequest
	 * @return ActionErrors
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		ActionErrors errors = new ActionErrors();
		Validator validator = new Validator();
		validateLoginCredentials(errors, validator);
		return errors;
	}
	
	/**
	 * @param errors ActionErrors 
	 * @param validator Validator Object
	 */
	private void validateLoginCredentials(ActionErrors errors,Validator validator)
	{
		// When both are empty, only the single combined message is shown, not the separate ones.
		if ((Validator.isEmpty(loginName))&&Validator.isEmpty(password))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.username.password.required",
							ApplicationProperties
							.getValue("message.enter.userId.password")));
		}
		else
		{
			// Both checks always run here, so a domain error can appear together with a login
			// error.
			validateUserIdPassword(errors, validator);
			validateUserDomain(errors);
		}
	}
	/**
	 * @param errors ActionErrors 
	 * @param validator Validator Object
	 */
	private void validateUserIdPassword(ActionErrors errors,Validator validator)
	{
		// The checks are exclusive: only the first missing field is reported.
		if (Validator.isEmpty(loginName))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.username.password.required",
							ApplicationProperties.getValue("message.enter.userId")));
		}
		else if (Validator.isEmpty(password))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.username.password.required",
							ApplicationProperties.getValue("message.enter.password")));
		}
		
		else
		{
			// Reached only with a non-empty login name; its first non-blank character must be a
			// letter.
			if(!Character.isLetter(loginName.trim().charAt(0)))
			{
				errors.add(ActionErrors.GLOBAL_ERROR,
						new ActionError("errors.item.format",
						ApplicationProperties.getValue("user.loginName")));
			}
		}
	}
	/**
	 * @param errors ActionErrors 
	 */
	private void validateUserDomain(ActionErrors errors)
	{
		// "-1" is reported as no domain selected.
		if("-1".equals(userDomain))
		{
			errors.add(ActionErrors.GLOBAL_ERROR,
					new ActionError("errors.username.password.required",
							ApplicationProperties.getValue("message.select.domain")));
		}
	}

	
	/* (non-Javadoc)
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		// The user domain is deliberately not cleared, so the selected domain survives a reset.
		this.loginName = null;
		this.password = null;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#reset()
	 */
	protected void reset()
	{
	}

	/**
	 * @return int
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#getFormId()
	 */
	public int getFormId()
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm
	 * #setAllValues(edu.dalremex.common.domain.AbstractDomainObject)
	 */
	public void setAllValues(AbstractDomainObject abstractDomain)
	{

	}

	/* (non-Javadoc)
	 * @see edu.dalremex.common.actionForm.AbstractActionForm#setAddNewObjectIdentifier(java.lang.String, java.lang.Long)
	 */
	public void setAddNewObjectIdentifier(String addObjectName, Long addObjectIdentifier)
	{

	}
}
