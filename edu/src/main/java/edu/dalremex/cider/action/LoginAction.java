/*
 * Authenticates a login form through LoginProcessor and picks the page to show next. execute first
 * reads the URL saved before login, then invalidates the old session, so that value must be read
 * first. authenticate fills request attributes and calls LoginProcessor.authenticate. For an
 * active user it builds a CiderSessionDataBean, stores it in the new HTTP session and in
 * SessionUtil, loads the privilege cache and builds the main menu. The forward name comes from
 * status or role, then may be replaced for first-time login, expired terms or the start page.
 * Last, redirectToRequestedUrl may send the browser to the saved URL instead.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.LoginForm;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderApplicationException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.LoginProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.MainMenuUtil;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.SessionUtil;
import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.util.logger.LoggerConfig;
import edu.dalremex.security.exception.SMException;
import edu.dalremex.security.privilege.PrivilegeManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class will take Login name and password as user input and
 * authenticate those from form @see edu.dalremex.cider.actionforms.LoginForm
 * against persistent store.
 *
 */
public class LoginAction extends Action {

	private static Logger logger = LoggerConfig
			.getConfiguredLogger(LoginAction.class);

	/**
	 * The number of years added to the terms acceptance time in isOneYearCompleted.
	 */
	private static final int MAGIC_NUMBER_ONE = 1;
	/**
	 * During Execution this function authenticate User credential and forwards
	 * to required pages.
	 */

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Stays "failure" when authenticate throws CiderApplicationException, so the login page is
		// shown with the saved errors.
		String forwardTo = "failure";

		ActionErrors errors = new ActionErrors();
		try {
			// Read before invalidatePrevSession, because invalidating the session discards this
			// attribute.
			final Object requestedUrl = request.getSession().getAttribute(
					"requestedUrl");
			// Set before authentication so the login page can rebuild its domain choices whatever
			// the outcome.
			request.setAttribute("domainList", LoginProcessor.getDomainList());

			// After invalidation, each later request.getSession() call works on a fresh session,
			// so all session data below goes into that new session.
			invalidatePrevSession(request);
			forwardTo = authenticate(form, request);
			// Redirects for every non-null outcome other than "success" once the user's session
			// data is set, as long as a URL was saved.
			redirectToRequestedUrl(requestedUrl, response, forwardTo, request);
		} catch (CiderApplicationException applicationException) {
			// Only CiderApplicationException is caught here. Other exceptions leave execute, for
			// example a NumberFormatException from a non-numeric domain.
			handleException(request, applicationException, errors);
		}

		// A redirect commits the response. Returning null then keeps Struts from also forwarding.
		return response.isCommitted() ? null : mapping.findForward(forwardTo);
	}

	private void redirectToRequestedUrl(final Object requestedUrl,
			final HttpServletResponse response, String forwardTo, HttpServletRequest request) {
		// Copies the saved URL into the new session so it is still there for a later attempt. It
		// is removed again just below when the redirect is sent.
		request.getSession().setAttribute("requestedUrl", requestedUrl);
		if (forwardTo != null && !forwardTo.equals("success")
				&& request.getSession().getAttribute("sessionData") != null
				&& isRequestedUrlisNotNull(requestedUrl)) {
			request.getSession().removeAttribute("requestedUrl");
			try {
				// If sendRedirect throws IOException, it is only logged. The response may then
				// stay uncommitted, and execute falls back to the normal forward.
				response.sendRedirect((String) requestedUrl);
			} catch (IOException e) {
				logger.debug(e.getMessage(), e);
			}
		}
	}

	private boolean isRequestedUrlisNotNull(final Object requestedUrl) {
		// True only for a non-blank value, so "  " counts as no saved URL.
		if (requestedUrl != null
				&& !((String) requestedUrl).trim().equals("")) {
			return true;
		}
		return false;
	}

	private void createMainMenu(HttpServletRequest request) throws CiderSystemException {
		MainMenuUtil mainMenuUtil = new MainMenuUtil();
		mainMenuUtil.createMenu(request,true);
	}

	private void setRequestData(HttpServletRequest request, String domainID,
			String loginName, String forwardTo) throws CiderSystemException {

		// Runs before the credentials are checked, so these attributes are present even when
		// authentication fails or throws. userRolePage receives the forwardTo passed in, which
		// authenticate passes as "failure".
		request.setAttribute("domainID", domainID);
		request.setAttribute("userLoginId", loginName);
		request.setAttribute("userRolePage", forwardTo);
	}

	private String authenticate(ActionForm form, HttpServletRequest request)
			throws BaseCiderException {
		String forwardTo = "failure";
		LoginForm loginForm = (LoginForm) form;
		User authenticUser;
		// The form holds the domain as numeric text. Its name is looked up and passed to
		// LoginProcessor.authenticate.
		Long domainID = Long.parseLong(loginForm.getUserDomain());
		String userDomain = LoginProcessor.getDomainName(domainID);
		setRequestData(request, domainID.toString(),
				loginForm.getLoginName(), forwardTo);
		// The login name is trimmed but the password is passed as typed.
		authenticUser = LoginProcessor.authenticate(loginForm.getLoginName()
				.trim(), loginForm.getPassword(), userDomain,
				request.getRemoteAddr());
		if (authenticUser == null) {
			forwardTo = "user_not_exists";
		} else {
			LoginProcessor.syncUserNameWithDomain(authenticUser, new CiderSessionDataBean());
			// Session data, the privilege cache and the menu are set up only for users whose
			// status is "Active". Other users still get a status or role based forward below.
			if (isUserActive(authenticUser)) {
				setSessionData(request, authenticUser,
						CiderUtility.getuserNames(loginForm.getLoginName(), userDomain));
				performUserSpecificAction(request, authenticUser);
			}
			CiderSessionDataBean dataBean = SessionUtil.getSessionData();
			final String userRole = getUserRole(authenticUser, dataBean);
			// Status is checked before role, so a status with its own forward overrides the role
			// page.
			forwardTo = getRoleStatusBasedForwardTo(authenticUser.getStatus(), userRole);
			forwardTo = getStartPageForwardIfApplicable(request, forwardTo, authenticUser);
		}
		return forwardTo;
	}

	private String getStartPageForwardIfApplicable(HttpServletRequest request,
			String forwardTo, User authenticUser) {
		// A first-time or terms-expired login returns "success" and keeps the role page in the
		// "forwardTo" request attribute. Because the result is "success", execute does not
		// redirect to a saved URL. Otherwise the start page is chosen only when the user asked for
		// it and holds the getting-started privilege.
		String startPageForward = forwardTo;
		if (isFirstTimeLogin(authenticUser)) {
			request.setAttribute("forwardTo", forwardTo);
			startPageForward = "success";
		}else if (authenticUser.isShowStartPage()
				&& CiderUtility.hasPrivilege(
				"navigation_link_home_getting_started",
				authenticUser.getDomainUserId())) {
			startPageForward = "startPage";
		}
		return startPageForward;
	}

	private void performUserSpecificAction(HttpServletRequest request,
			User authenticUser) throws CiderSystemException {
		try {
			// Loads the user's privileges before the menu is built, since createMainMenu runs
			// after this. SMException is wrapped in CiderSystemException.
			PrivilegeManager.getInstance().getPrivilegeCache(
					authenticUser.getDomainUserId());
		} catch (SMException exception) {
			logger.debug(exception);
			throw new CiderSystemException(exception);
		}
		createMainMenu(request);
	}

	private boolean isUserActive(User authenticUser) {
		// The match is exact and case-sensitive. A null status or "active" both count as not
		// active.
		if (authenticUser.getStatus() != null
				&& "Active".equals(authenticUser.getStatus())) {
			return true;
		}
		return false;
	}

	private String getUserRole(User authenticUser, CiderSessionDataBean dataBean) {
		String userRole;
		// A role already held by SessionUtil's bean takes precedence over the role stored on the
		// User.
		if (dataBean == null) {
			userRole = authenticUser.getRole();
		} else {
			userRole = dataBean.getRole();
		}
		return userRole;
	}

	private boolean isFirstTimeLogin(User authenticUser) {
		boolean isFirstTimeLogin;
		// True when the user is flagged first-time and is Active, or when the terms were accepted
		// at least one year ago. Either case sends the user through the "success" page.
		if ((authenticUser.getIsFirstTimeLogin() && authenticUser.getStatus().equals(
				"Active"))
				|| isOneYearCompleted(authenticUser.getTermsAcceptenceTime())) {
			isFirstTimeLogin = true;
		} else {
			isFirstTimeLogin = false;
		}
		return isFirstTimeLogin;
	}

	private boolean isOneYearCompleted(Date termsAcceptenceTime) {
		boolean isOneYearCompleted = false;
		Calendar testCal = Calendar.getInstance();
		// With no acceptance time recorded, the terms never count as expired. For an acceptance at
		// time T, the check becomes true from T plus one calendar year onward, including that
		// exact instant.
		if (termsAcceptenceTime != null) {
			testCal.setTime(termsAcceptenceTime);
			testCal.add(Calendar.YEAR, MAGIC_NUMBER_ONE);
			Date actualDate = testCal.getTime();
			Date currentDate = new Date();
			final int dateCheckResult = currentDate.compareTo(actualDate);
			if (dateCheckResult >= 0) {
				isOneYearCompleted = true;
			}
		}
		return isOneYearCompleted;
	}

	private void invalidatePrevSession(HttpServletRequest request) {
		HttpSession prevSession = request.getSession();
		if (prevSession != null) {
			prevSession.invalidate();
		}
	}

	public String getRoleStatusBasedForwardTo(String status, String role) {
		String pageOf = "failure";
		// Example: when the status has its own forward, the role is never consulted. When neither
		// status nor role matches a RoleBasedForwards entry, the result stays "failure".
		CiderConstants.RoleBasedForwards forward = CiderConstants.RoleBasedForwards.getForward(status);
		if (forward == null) {
			forward = CiderConstants.RoleBasedForwards.getForward(role);
		}
		if(forward!= null) {
			pageOf = forward.getForward();
		}
		return pageOf;
	}

	/**
	 * @param request
	 * @param authenticUser
	 * @throws CiderSystemException
	 * This Function sets the session data of the authenticated user.
	 * @return sessionDataBean
	 */
	private SessionDataBean setSessionData(HttpServletRequest request,
			User authenticUser, String[] userName) throws CiderSystemException {
		String userRole;
		CiderSessionDataBean sessionDataBean = new CiderSessionDataBean();
		userRole = authenticUser.getRole();
		//check if the user is Admin
		if (userRole.equals(CiderConstants.UserRole.ADMINISTRATOR.getRole())) {
			sessionDataBean.setAdmin(true);
		} else {
			sessionDataBean.setAdmin(false);
		}
		// With no domain, the bean's domain id is left unset.
		if (authenticUser.getDomain() != null){
			sessionDataBean.setDomainId(authenticUser.getDomain().getId());
		}
		sessionDataBean.setShowStartPage(authenticUser.getShowStartPage());
		sessionDataBean.setUserId(authenticUser.getId());
		sessionDataBean.setCsmUserId(authenticUser.getCsmUserId().toString());
		sessionDataBean.setUserName(authenticUser.getDomainUserId());
		sessionDataBean.setRole(userRole);
		// The names array must hold at least two entries, with index 0 as the first name and index
		// 1 as the last name.
		sessionDataBean.setFirstName(userName[0]);
		sessionDataBean.setLastName(userName[1]);
		sessionDataBean.setIpAddress(request.getRemoteAddr());
		sessionDataBean.setEmailId(LoginProcessor.getUserEmailId(authenticUser, sessionDataBean));
		// The same bean goes into the HTTP session as "sessionData", which redirectToRequestedUrl
		// checks, and into SessionUtil, which authenticate reads back for the role.
		request.getSession().setAttribute("sessionData", sessionDataBean);
		SessionUtil.setSessionData(sessionDataBean);
		if (hasPrivilegesForExplorerData(userRole)) {
			CiderUtility.setExporerData(sessionDataBean);
		}
		return sessionDataBean;
	}

	/**
	 * @param userRole
	 *            This method checks whether the role may get explorer data
	 * @return
	 */
	private boolean hasPrivilegesForExplorerData(String userRole) {
		// Only faculty member, non-faculty member and honest broker roles return true. Every other
		// role, administrator included, gets no explorer data.
		if (!(userRole.equals(CiderConstants.UserRole.FACULTYMEMBER.getRole())
				|| userRole.equals(CiderConstants.UserRole.NONFACULTYMEMBER.getRole()) || userRole
				.equals(CiderConstants.UserRole.HONESTBROKER.getRole()))) {
			return false;
		}
		return true;
	}

	/**
	 * This method sets error messaages
	 *
	 * @param request
	 * @param exception
	 * @param actionErrors
	 * @throws CiderSystemException
	 */
	protected void handleException(HttpServletRequest request,
			BaseCiderException exception, ActionErrors actionErrors)
			throws CiderSystemException {
		// Does nothing when either argument is null. Otherwise it logs the exception at error and
		// debug level and saves the errors for the login page.
		if (exception != null && actionErrors != null) {
			logger.error(exception.getStackTrace(), exception);
			logger.debug(exception.getStackTrace(), exception);
			CiderUtility.addToError(exception, actionErrors);
			saveErrors(request, actionErrors);
		}
	}
}
