package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.ActivateUserRequestForm;
import edu.dalremex.cider.actionforms.ApproveUserRequestForm;
import edu.dalremex.cider.actionforms.UserForm;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ActivationProcessor;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ActivateUserAction class.
 */
public class ActivateUserAction extends Action {
	/**
	 * Logger instance to log messages.
	 */
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(ActivateUserAction.class);

	/**
	 * User is activated by either user, administrator or PI.
	 * 
	 * @param mapping
	 *            instance of the <code>ActionMapping</code> used to select this
	 *            instance
	 * 
	 * @param form
	 *            instance of the <code>ActionForm</code> represents the current
	 *            values of the form data
	 * 
	 * @param request
	 *            instance of <code>HttpServletRequest</code> represents the
	 *            current HTTP Request.
	 * 
	 * @param response
	 *            instance of <code>HttpServletResponse</code> represents the
	 *            current HTTP Response.
	 * 
	 * 
	 * @return <code>ActionForward</code> instance describing where and how
	 *         control should be forwarded, or <code>null</code> if the response
	 *         has already been completed.
	 * @throws CiderSystemException
	 *             throws CiderSystemException
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws CiderSystemException {
		/**
		 * String pageOf variable used to determine user's from page.
		 */
		String pageOf = "failure";

		UserForm userForm = (UserForm) form;
		pageOf = getPageOf(request, userForm);

		if ("pageOfApproveUserByPI".equals(pageOf)
				|| "pageOfApproveUserByUser".equals(pageOf)
				|| "pageOfActivateUser".equals(pageOf)) {
			// approve or activate request for an account
			processApproveActivateReq(request, userForm);
			setEditOperation(pageOf, userForm);
		} else if (isPageOfViewUserByNonAdmin(userForm)) {
			// The following method will come for managing an account as an
			// administrator
			operationByAdmin(userForm);
		}

		setRequestAttributes(request, userForm);
		return mapping.findForward(pageOf);
	}

	/**
	 * 
	 * @param userForm
	 *            instance of UserForm.
	 * @return true if the form's pageOf is pageOfViewUserByNonAdmin or is not
	 *         set.
	 */
	private boolean isPageOfViewUserByNonAdmin(final UserForm userForm) {
		if (!"pageOfViewUserByNonAdmin".equals(userForm
				.getPageOf()) && userForm.getPageOf() != null) {
			return false;
		}
		return true;
	}

	/**
	 * @param pageOf
	 *            page of
	 * @param userForm
	 *            instance of UserForm.
	 */
	private void setEditOperation(final String pageOf, final UserForm userForm) {
		if ("pageOfApproveUserByPI".equals(pageOf)
				|| "pageOfActivateUser".equals(pageOf)) {
			userForm.setOperation("edit");
		}
	}

	/**
	 * Obtains pageOf Parameter from request parameter.
	 * 
	 * @param request
	 *            HTTP request object.
	 * @param userForm
	 *            Instance of UserForm.
	 * @return pageOf String.
	 */
	protected String getPageOf(final HttpServletRequest request,
			final UserForm userForm) {
		String pageOf = request.getParameter("pageOf");
		if (Validator.isEmpty(pageOf)) {
			pageOf = (String) request.getAttribute("pageOf");
		}
		if ((pageOf == null || pageOf.trim().equals("pageOf"))
				&& userForm != null) {
			pageOf = userForm.getPageOf();
		}
		return pageOf;
	}

	/**
	 * Returns the supervisor's name.
	 * 
	 * @param list
	 *            List of NameValue Bean.
	 * @param supervisorId
	 *            Supervisor ID.
	 * @return supervisor's name.
	 */
	protected String getDisplayName(final List<NameValueBean> list,
			final String supervisorId) {
		String name = "";
		if (!list.isEmpty() && supervisorId != null
				&& !supervisorId.equals("-1")) {
			name = getSupervisorName(list, supervisorId);
		} else if (isSupervisorNone(supervisorId)) {
			name = "None";
		}
		return name;
	}

	/**
	 * Returns true if supervisor is None.
	 * 
	 * @param supervisorId
	 *            Supervisor ID.
	 * @return <true> if supervisor is None, false otherwise.
	 */
	private boolean isSupervisorNone(final String supervisorId) {
		if (supervisorId != null && supervisorId.equals("-1")) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param list
	 *            List of NameValue Bean.
	 * @param supervisorId
	 *            Supervisor ID.
	 * @return supervisor's name.
	 */
	private String getSupervisorName(final List<NameValueBean> list,
			final String supervisorId) {
		String name = "";
		for (NameValueBean nameValueBean : list) {
			if (nameValueBean.getValue().equals(supervisorId)) {
				name = CiderUtility.getFirstNameLastName(nameValueBean
						.getName());
				break;
			}
		}
		return name;
	}

	/**
	 * Populates the form and sets the operation to edit if the user is
	 * present in CIDER, to add otherwise.
	 * 
	 * @param userForm
	 *            instance of userForm
	 * @throws CiderSystemException
	 *             exception
	 */
	protected void operationByAdmin(final UserForm userForm)
			throws CiderSystemException {
		userForm.setStatus("Submitted");
		populateUserForm(userForm);
		boolean userPresent = isUserPresent(userForm.getId());
		if (userPresent) {
			userForm.setOperation("edit");
		} else {
			userForm.setOperation("add");
		}
	}

	/**
	 * Populates the form for an approve or activate request and sets the
	 * session data.
	 * 
	 * @param request
	 *            request
	 * @param userForm
	 *            instance of userForm
	 * @throws CiderSystemException
	 *             exception
	 */
	protected void processApproveActivateReq(final HttpServletRequest request,
			final UserForm userForm) throws CiderSystemException {
		getDomainId(request, userForm);
		getLoginId(request, userForm);
		populateUserForm(userForm);
		setSessionData(request, userForm);
	}

	/**
	 * Populates User's data from CIDER.
	 * 
	 * @param userForm
	 *            instance of UserForm.
	 * @throws CiderSystemException
	 *             Exception thrown because of an internal error.
	 */
	protected void populateUserForm(final UserForm userForm)
			throws CiderSystemException {

		final Long domainId;
		if (userForm.getDomainID() == null) {
			domainId = 0L;
		} else {
			domainId = Long.parseLong(userForm.getDomainID());
		}
		// Get details from User Manager
		@SuppressWarnings("rawtypes")
		List userDetails = ActivationProcessor.getUserInformation(domainId,
				userForm.getUserLoginId());
		populateDomainInfo(userForm, userDetails);
		userForm.setDomainName(CiderUtility.getDomainName(domainId));

		// Get details from CIDER about a user
		if (userForm.getOperation() == null) {
			userForm.setOperation("add");
		}
		final boolean fetchCIDERInfo = isPresentInCider(userForm);
		if (fetchCIDERInfo) {
			populateCIDERInfo(userForm);
		}
	}

	/**
	 * 
	 * @param userForm
	 *            instance of UserForm.
	 * @return true if UserForm is not instance of ApproveUserRequestForm class
	 *         and ActivateUserRequestForm class, or if its operation is add.
	 */
	private boolean isPresentInCider(final UserForm userForm) {
		boolean fetchCIDERInfo = false;
		if (userForm != null) {
			if (userForm instanceof ApproveUserRequestForm
					|| userForm instanceof ActivateUserRequestForm) {
				if (isAddOperation(userForm)) {
					fetchCIDERInfo = true;
				}
			} else {
				fetchCIDERInfo = true;
			}
		}
		return fetchCIDERInfo;
	}

	/**
	 * 
	 * @param userForm
	 *            instance of UserForm.
	 * @return true if operation equals add.
	 */
	private boolean isAddOperation(final UserForm userForm) {
		if (userForm.getOperation() != null
				&& userForm.getOperation().trim().equals("add")) {
			return true;
		}
		return false;
	}

	/**
	 * Populates User's additional details from CIDER.
	 * 
	 * @param userForm
	 *            instance of UserForm.
	 * @throws CiderSystemException
	 *             Exception thrown because of an internal error.
	 */
	protected void populateCIDERInfo(final UserForm userForm)
			throws CiderSystemException {
		final User user = ActivationProcessor.getCIDERUser(
				userForm.getUserLoginId(), userForm.getDomainID());
		if (user != null) {
			userForm.setOperation("edit");
			if (user.getStatus().equals("Inactive")
					&& !userForm.getPageOf().equals(
							"pageOfActivateUserByAdmin")
					&& !userForm.getPageOf().equals(
							"pageOfViewUserByNonAdmin")) {
				userForm.setOperation("add");
			} else {
				userForm.setAllValues(user);
			}
		}
	}

	/**
	 * Populates User's data from User Manager.
	 * 
	 * @param userForm
	 *            userForm
	 * @param userDetails
	 *            list
	 */
	protected void populateDomainInfo(final UserForm userForm,
			@SuppressWarnings("rawtypes") final List userDetails) {
		if (!userDetails.isEmpty() && userDetails.size() == 1) {
			@SuppressWarnings("unchecked")
			final Map<String, String> userDetailsMap = (Map<String, String>) userDetails
					.get(0);
			userForm.setFirstName(userDetailsMap
					.get(CiderConstants.user_first_name));
			userForm.setLastName(userDetailsMap
					.get(CiderConstants.user_last_name));
			userForm.setEmailAddress(userDetailsMap
					.get(CiderConstants.user_email_id));
			userForm.setPhoneNumber(userDetailsMap
					.get(CiderConstants.user_phone_number));
			userForm.setAddress(userDetailsMap
					.get(CiderConstants.user_address_details));
			userForm.setDepartment(userDetailsMap
					.get(CiderConstants.user_dept_name));
		}
	}

	/**
	 * gets the loginID from request.
	 * 
	 * @param request
	 *            HTTP request.
	 * @param userForm
	 *            user Form.
	 */
	protected void getLoginId(final HttpServletRequest request,
			final UserForm userForm) {
		String loginID = userForm.getUserLoginId();
		if (loginID == null || loginID.trim().equals("")) {
			loginID = (String) request.getAttribute("userLoginId");
			userForm.setUserLoginId(loginID);
		}
	}

	/**
	 * gets the domain ID from request and from the form.
	 * 
	 * @param request
	 *            HTTP request.
	 * @param userForm
	 *            user Form.
	 */
	protected void getDomainId(final HttpServletRequest request,
			final UserForm userForm) {
		String domainID = userForm.getDomainID();
		if (domainID == null || domainID.trim().equals("")) {
			domainID = (String) request.getAttribute("domainID");
			userForm.setDomainID(domainID);
		}
	}

	/**
	 * Sets the session data.
	 * 
	 * @param request
	 *            HTTP request.
	 * @param userForm
	 *            instance of UserForm.
	 */
	protected void setSessionData(final HttpServletRequest request,
			final UserForm userForm) {
		String pageOf = getPageOf(request, userForm);
		if (pageOf != null
				&& "pageOfApproveUserByUser".equals(pageOf)) {
			final CiderSessionDataBean sessionDataBean = new CiderSessionDataBean();
			if (userForm != null) {
				sessionDataBean.setUserName("Guest");
				sessionDataBean.setRole(userForm.getRole());
				sessionDataBean.setIpAddress(request.getRemoteAddr());
				if(userForm.getDomainID() != null)
				sessionDataBean.setDomainId(Long.parseLong(userForm
						.getDomainID()));
			}
			request.getSession().setAttribute("sessionData",
					sessionDataBean);
		}
	}

	/**
	 * Sets the parameters of request.
	 * 
	 * @param request
	 *            HTTP request.
	 * @param userForm
	 *            instance of UserForm.
	 * @throws CiderSystemException
	 *             Exception
	 */
	protected void setRequestAttributes(final HttpServletRequest request,
			final UserForm userForm) throws CiderSystemException {
		try {
			request.setAttribute("pageOf", userForm.getPageOf());
			request.setAttribute("domainList",
					CiderUtility.getDomainList());
			request.setAttribute("roleList",
					CiderUtility.getRoleList());
			request.setAttribute("statusList",
					CiderUtility.getStatusList());
			setPINfoToRequest(request, userForm);
			final IBizLogic bizLogic = new DefaultBizLogic();
			final List<NameValueBean> piList = ProjectProcessor.getPIList(bizLogic);
			piList.add(new NameValueBean("Other", 0));
			piList.add(new NameValueBean("None", -1));
			request.setAttribute("pIList", piList);

			request.setAttribute("domainID",
					userForm.getDomainID());
			request.setAttribute("operation",
					userForm.getOperation());

			setUserIdToRequest(request, userForm);
			if (userForm.getPrincipalInvestigatorID() != null
					&& !piList.isEmpty()) {
				request.setAttribute("piName",
						getDisplayName(piList, userForm
								.getPrincipalInvestigatorID()));
			}
			if (userForm.getDomainName() != null) {
				final String domainName = userForm.getDomainName();
				userForm.setDomainName(CiderUtility
						.getDomainDisplayName(domainName));
			}
		} catch (BizLogicException exception) {
			LOGGER.debug(exception.getMessage(), exception);
			throw new CiderSystemException(exception);
		}
	}

	/**
	 * 
	 * @param request
	 *            instance of HttpServletRequest.
	 * @param userForm
	 *            instance of UserForm.
	 */
	private void setUserIdToRequest(final HttpServletRequest request,
			final UserForm userForm) {
		if (userForm.getUserLoginId() != null) {
			request.setAttribute("userLoginId",
					userForm.getUserLoginId());
		}
		if (userForm.getId() != 0) {
			request.setAttribute("userIdentifier", userForm.getId());
		}
	}

	/**
	 * Sets Principal Investigator info to request.
	 * 
	 * @param request
	 *            HTTP request.
	 * @param userForm
	 *            instance of UserForm.
	 */
	private void setPINfoToRequest(final HttpServletRequest request,
			final UserForm userForm) {
		if (userForm.getPrincipalInvName() != null
				&& !userForm.getPrincipalInvName().trim().equals("")) {
			request.setAttribute("prinicpalInvestigatorName", "Other");
			request.setAttribute("prinicpalInvestigatorID", "0");
		} else {
			request.setAttribute("prinicpalInvestigatorID",
					userForm.getPrincipalInvestigatorID());
			request.setAttribute("prinicpalInvestigatorName",
					CiderUtility.getUserName(userForm.getPrincipalInvestigatorID()));
		}
	}

	/**
	 * @param ciderUserId user Id in CIDER
	 * @return true if user is present in CIDER, false otherwise.
	 */
	public boolean isUserPresent(long ciderUserId) {
		return ciderUserId != 0;
	}

	/**
	 * @return SessionDataBean.
	 * @param request
	 *            HTTP request.
	 */
	protected SessionDataBean getSessionData(final HttpServletRequest request) {
		SessionDataBean sessionData = null;
		final Object obj = request.getSession().getAttribute(
				"sessionData");
		if (obj != null) {
			sessionData = (SessionDataBean) obj;
		}
		return sessionData;
	}
}
