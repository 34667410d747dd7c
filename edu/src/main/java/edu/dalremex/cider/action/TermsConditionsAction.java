package edu.dalremex.cider.action;

import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.CiderDefaultBizLogic;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.AuditTermsAcceptance;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the user's answer on the terms and conditions page. It updates the user, audits the
 * answer and forwards or redirects.
 */
public class TermsConditionsAction extends AbstractCiderSecureAction {

	/**
	 * logger Logger.
	 */
	private static final Logger logger = LoggerConfig
			.getConfiguredLogger(TermsConditionsAction.class);

	/**
	 * Records whether the logged in user accepted the terms and conditions,
	 * audits the answer and forwards to the matching page.
	 *
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * @exception Exception
	 *                if business logic throws an exception
	 * @return ActionForward to the page chosen for the user's answer
	 *
	 */
	@Override
	public ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.getAttribute("loginForm");
		String forwardTo = request.getParameter("pageOf");
		String termsAccepted = request.getParameter("accepted");

		// The session must hold a CiderSessionDataBean here; without one, the getUserId call below
		// throws.
		CiderSessionDataBean sessionData = (CiderSessionDataBean) request
				.getSession().getAttribute("sessionData");

		UserBizLogic userBizLogic = (UserBizLogic) AbstractFactoryConfig
				.getInstance().getBizLogicFactory().getBizLogic(CiderConstants.USER_FORM_ID);

		DefaultBizLogic defaultBizLogic = new CiderDefaultBizLogic();

		Object object = userBizLogic.retrieve(User.class.getName(), sessionData
				.getUserId());
		// When no user record is found, nothing is updated or audited and the incoming pageOf
		// value is forwarded.
		if (object != null) {
			AuditTermsAcceptance auditTermsAcceptance = new AuditTermsAcceptance();
			User oldUser = (User) object;
			User user = (User) object;

			// If user has accepted terms and conditions.. update user
			// and audit the transaction
			if (termsAccepted != null && termsAccepted.equals("y")) {
				this.setTermsAccepted(sessionData, userBizLogic,
						auditTermsAcceptance, oldUser, user);
				// Acceptance may swap the requested page for the start page; a refusal always
				// forwards to "termsNotAccepted".
				forwardTo = this.getStartPageForwardTo(forwardTo, user);
			} else {
				forwardTo = this.setTremsNotAccepted(auditTermsAcceptance,
						user);
			}

			// The audit row is inserted after the user update, so a BizLogicException from that
			// update throws before any audit is written.
			if (request.getSession().getAttribute("sessionData") != null) {
				CiderSessionDataBean ciderDataBean = (CiderSessionDataBean) request
						.getSession().getAttribute("sessionData");

				defaultBizLogic.insert(auditTermsAcceptance, ciderDataBean);
			}

		}
		// A saved requested URL may cause a redirect, after which no forward name is returned.
		forwardTo = this.getForwardTo(request, response, forwardTo);
		return mapping.findForward(forwardTo);
	}

	/**
	 * @param forwardTo
	 * @param user
	 */
	private String getStartPageForwardTo(String forwardTo, User user) {
		final String startPageForward;
		// The start page is chosen only when the user wants it and holds the getting-started
		// privilege. Otherwise pageOf stands, possibly null.
		if (user.isShowStartPage()
				&& CiderUtility.hasPrivilege("navigation_link_home_getting_started",
						user.getDomainUserId())) {
			startPageForward = "startPage";
		} else {
			startPageForward = forwardTo;
		}
		return startPageForward;
	}

	/**
	 * @param auditTermsAcceptance
	 * @param user
	 */
	private String setTremsNotAccepted(
			AuditTermsAcceptance auditTermsAcceptance, User user) {

		auditTermsAcceptance.setUserId(user.getId());
		auditTermsAcceptance.setTermsAccepted(false);
		auditTermsAcceptance.setTimestamp(new Date());
		String forwardTo = "termsNotAccepted";
		return forwardTo;
	}

	/**
	 * @param sessionData
	 * @param userBizLogic
	 * @param auditTermsAcceptance
	 * @param oldUser
	 * @param user
	 * @throws BizLogicException
	 */
	private void setTermsAccepted(CiderSessionDataBean sessionData,
			UserBizLogic userBizLogic, AuditTermsAcceptance auditTermsAcceptance,
			User oldUser, User user) throws BizLogicException {
		// The acceptance time on the user and the audit timestamp come from separate Date
		// instances.
		user.setIsFirstTimeLogin(false);
		user.setTermsAcceptenceTime(new Date());
		auditTermsAcceptance.setUserId(user.getId());
		auditTermsAcceptance.setTermsAccepted(true);
		auditTermsAcceptance.setTimestamp(new Date());
		userBizLogic.update(user, oldUser, sessionData);
	}

	/**
	 * @param request
	 * @param response
	 * @param forwardTo
	 */
	private String getForwardTo(HttpServletRequest request,
			HttpServletResponse response, String forwardTo) {
		// The saved URL is removed before redirecting, so it is followed once. An IOException from
		// the redirect is only logged.
		Object requestedUrl = request.getSession().getAttribute("requestedUrl");
		if (isRequestedUrlNotEmpty(forwardTo, requestedUrl)) {
			request.getSession().removeAttribute("requestedUrl");
			try {
				response.sendRedirect((String) requestedUrl);
				forwardTo = null;
			} catch (IOException e) {
				logger.debug(e.getMessage(), e);
			}
		}
		return forwardTo;
	}

	/**
	 * @param forwardTo
	 * @param requestedUrl
	 */
	private boolean isRequestedUrlNotEmpty(String forwardTo, Object requestedUrl) {
		// No redirect after a refusal or without a forward name. URLs that are blank after
		// trimming are ignored, and the attribute must be a String or the cast throws.
		return (forwardTo != null) && !forwardTo.equals("termsNotAccepted")
				&& (requestedUrl) != null
				&& !((String) requestedUrl).trim().equals("");
	}

}
