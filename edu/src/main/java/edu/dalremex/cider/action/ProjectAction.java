/*
 * Prepares the data a project page needs, then forwards to the page named by pageOf.
 * executeSecureAction loads the PI, facility and rule lists through ProjectProcessor and picks the
 * form bean held in the request for that pageOf. It then fills many request attributes that the
 * page reads. When a form is present, the helpers turn its PI, collaborator, rule and facility ids
 * into display names, each through getNameFromNVBList over the loaded lists. Attachments live in
 * the session attribute attachmentsCollection, which each call may replace or clear. The facility
 * and PI lists are changed in place, so several request attributes share the same list objects.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.ActivateProjectReqForm;
import edu.dalremex.cider.actionforms.ApproveProjectReqForm;
import edu.dalremex.cider.actionforms.ProjectForm;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.ProjectBizlogic;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.cider.util.global.UserNameCache;
import edu.dalremex.common.beans.NameValueBean;
import edu.dalremex.common.bizlogic.IBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action Class for performing Operation on Project Component.
 *
 */
public class ProjectAction extends AbstractCiderSecureAction
{

	/**
	 *  Logger configured to write appropriate loggers.
	 */
	private static final Logger LOGGER = LoggerConfig
			.getConfiguredLogger(ProjectAction.class);

	/**
	 * Method which will be called before displaying Project Component for various operations
	 * like add ,edit,view or other project Related operation.
	 */
	@Override
	public ActionForward executeSecureAction(final ActionMapping mapping,
			final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws CiderSystemException
			{

		// Resolved first because it names both the form attribute to read and the forward returned
		// at the end; it falls back to "failure" when absent.
		final String pageOf = getPageOf(request);
		try
		{
			// Passed to ProjectProcessor for the PI and facility lookups; a BizLogicException from
			// any of them is rethrown below as a CiderSystemException.
			final IBizLogic bizLogic = (ProjectBizlogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory().getBizLogic(CiderConstants.PROJECT_FORM_ID);
			// Starts empty and is filled in place by setCollaboratorsInfoTorequest only when a
			// form exists, so without a form the page gets an empty list.
			final List<NameValueBean> selectedCollList = new ArrayList<NameValueBean>();

			final List<NameValueBean> userPIList = ProjectProcessor.getPIList(bizLogic);
			final List<NameValueBean> facList = ProjectProcessor.getFacilitiesList(bizLogic);
			final List<NameValueBean> projectRuleListName = ProjectProcessor.getRulesList();
			setQAQIRuleId(request, projectRuleListName);
			final List<NameValueBean> unApprovedFacilities = ProjectProcessor
					.getApprovedFacilities(bizLogic);

			// Appends the unapproved facilities to facList itself, so allFacilities and facList
			// are one list and the facilitiesList attribute holds both kinds.
			final List<NameValueBean> allFacilities = processFacilies(facList,
					unApprovedFacilities);

			// Null when no form attribute matches pageOf; then only an administrator gets a
			// default privilege attribute.
			ProjectForm projectForm = getProjectForm(request, pageOf);
			if(projectForm != null)
			{
				setPIInfoToRequest(request, userPIList, projectForm);
				setCollaboratorsInfoTorequest(request, selectedCollList, projectForm);
				setProjectPropertiesToRequest(request, projectForm, allFacilities);

				processAttachments(request, projectForm);
			} else if(CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(
					CiderUtility.getUserRole(request)))
			{
				request.setAttribute("defProjectPrivilegeAdmin",
						StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege());
			}
			// Runs after processAttachments, so attachments stored there survive only when
			// clearAttachments is sent with a value other than true.
			resetAttachmentsInSession(request);
			// Does nothing for a null form or a form without rules.
			setProjectRules(projectForm);

			// This is the same list object as pIList below, so the Other entry and the removal of
			// the current user also show in this attribute.
			request.setAttribute("collaboretorsList", userPIList);
			List<NameValueBean> pIList = userPIList;
			pIList = addOtherOptionInList(pIList, request);
			if (isFacultyMember(request))
			{
				// A faculty member is not offered as their own PI.
				pIList = removeCurrentUser(((CiderSessionDataBean) getSessionData(request))
						.getUserId(), pIList);
			}

			request.setAttribute("piListName", pIList);
			request.setAttribute("facilitiesList", facList);
			request.setAttribute("unApprovedFacilities", unApprovedFacilities);
			request.setAttribute("projectPrivilegeListName", getProjectPrivileges(request,
					projectForm));
			request.setAttribute("selectedCollaboretorsList", selectedCollList);
			request.setAttribute("projectRuleListName", projectRuleListName);
			request.setAttribute("pageOf", pageOf);

			final String downloadDataId = request.getParameter("downloadDataRequestId");
			// The id is passed on only when it is non-empty.
			setDownloadDataIdToRequest(request, downloadDataId);

			final String operation = getOperation(request, projectForm);
			request.setAttribute("operation", operation);

		}
		catch (BizLogicException bizException)
		{
			LOGGER.debug(bizException);
			throw new CiderSystemException(bizException);
		}
		// Forwards by the pageOf name, which is "failure" when no page was given.
		return mapping.findForward(pageOf);
			}

	private void setDownloadDataIdToRequest(HttpServletRequest request, String downloadDataId) 
	{
		if(downloadDataId != null && !"".equalsIgnoreCase(downloadDataId))
		{
			request.setAttribute("downloadDataRequestId",downloadDataId);
		}
	}

	/**
	 * Returns null for a null or empty pageOf, otherwise whatever getFormInstance finds for it.
	 */
	private ProjectForm getProjectForm(HttpServletRequest request, String pageOf) 
	{
		ProjectForm projectForm = null;
		if(pageOf != null && !"".equals(pageOf))
			projectForm = getFormInstance(request, pageOf);
		return projectForm;
	}

	/**
	 * Adds each unapproved facility to the end of facList and returns that same list, keeping
	 * duplicates; for example, 3 facilities and 2 unapproved ones give one list of 5.
	 */
	private List<NameValueBean> processFacilies(final List<NameValueBean> facList,
			final List<NameValueBean> unApprovedFacilities) 
	{
		List<NameValueBean> facilityList = facList;
		for (NameValueBean nameValueBean : unApprovedFacilities) 
		{
			facilityList.add(nameValueBean);
		}
		return facilityList;
	}

	/**
	 * Matches the rule by its exact display name and publishes its value as QA_QIRuleID; with
	 * several matches the last wins, and with none the attribute is not set.
	 */
	private void setQAQIRuleId(final HttpServletRequest request,
			final List<NameValueBean> projectRuleListName) 
	{
		for (NameValueBean nameValueBean : projectRuleListName) 
		{
			if(nameValueBean.getName().equals("Include QA/QI Project data"))
			request.setAttribute("QA_QIRuleID", nameValueBean.getValue());
		}
	}

	/**
	 * @param request
	 */
	private void resetAttachmentsInSession(final HttpServletRequest request) 
	{
		// Clears when the parameter is missing or equals true; any other value, such as false,
		// keeps the session attachments.
		if (request.getParameter("clearAttachments") == null
				|| (request.getParameter("clearAttachments") != null && request.getParameter(
						"clearAttachments").equals("true")))
		{
			request.getSession().setAttribute("attachmentsCollection", null);
		}
	}

	/**
	 * @param request
	 * @param projectForm
	 * @throws CiderSystemException 
	 */
	private void setProjectPropertiesToRequest(final HttpServletRequest request,
			ProjectForm projectForm, List<NameValueBean> facList) throws CiderSystemException 
	{
		// facList here is the merged list, so facility names resolve for approved and unapproved
		// facilities alike.
		request.setAttribute("projectRulesApplicable",
				getProjectRulesNames(projectForm.getProjectRules()));
		request.setAttribute("projectModifiedBy",
				CiderUtility.getUserName(projectForm.getProjectModofiedBy()));
		request.setAttribute("createdBy",
				CiderUtility.getUserName(projectForm.getProjectCreatedBy()));
		request.setAttribute("requestFrom", request.getParameter("requestFrom"));
		request.setAttribute("projectActivityStatus", projectForm.getActivityStatus());
		final String[] facilityName = getFacilityNames(facList, projectForm);
		request.setAttribute("facilityName", facilityName);
	}

	/**
	 * @param request
	 * @param selectedCollList
	 * @param projectForm
	 * @throws CiderSystemException 
	 */
	private void setCollaboratorsInfoTorequest(final HttpServletRequest request,
			List<NameValueBean> selectedCollList, ProjectForm projectForm) throws CiderSystemException 
	{
		// selectedCollList is the caller's list, so adding to it here also fills the
		// selectedCollaboretorsList attribute.
		selectedCollList.addAll(getSelectedCollList(projectForm.getSelectedCollatorsId()));
		final String[] collaboratorNames = getCollaboretorNames(selectedCollList,
				projectForm.getSelectedCollatorsId());
		request.setAttribute("collaboratorNames", collaboratorNames);
	}

	/**
	 * @param request
	 * @param userPIList
	 * @param projectForm
	 */
	private void setPIInfoToRequest(final HttpServletRequest request,
			final List<NameValueBean> userPIList, ProjectForm projectForm) 
	{
		// Both attributes are overwritten in the else branch when the PI is Other.
		request.setAttribute("prinicpalInvestigatorID", projectForm.getPrincipalInvestigatorID());
		request.setAttribute("prinicpalInvestigatorName",
				CiderUtility.getUserName(projectForm.getPrincipalInvestigatorID()));
		String pINames = "";
		// An id of 0 is the value of the Other entry added by addOtherOptionInList, so a null or 0
		// id means a PI typed in by hand, and the form's free-text name is shown instead of a list
		// lookup.
		if (projectForm.getPrincipalInvestigatorID() != null
				&& !projectForm.getPrincipalInvestigatorID().equals("0"))
		{
			final String name = getNameFromNVBList(userPIList, projectForm
					.getPrincipalInvestigatorID());
			pINames = CiderUtility.getFirstNameLastName(name);
		}
		else
		{
			pINames = projectForm.getPrincipalInvestigatorName();
			request.setAttribute("other", "true");
			request.setAttribute("prinicpalInvestigatorID", "0");
			request.setAttribute("prinicpalInvestigatorName", "Other");
		}

		request.setAttribute("pINames", pINames);
	}

	/**
	 * @param projectForm
	 */
	private void setProjectRules(final ProjectForm projectForm) {
		// Keys are chk_ plus the rule id, each mapped to true, and empty or null ids are skipped;
		// for example, rules {"3", ""} give {chk_3=true}.
		final Map projectRulesChk = new HashMap();
		if (isProjectRulesNotNull(projectForm))
		{
			final String[] projectRules = projectForm.getProjectRules();
			// Walks the array backwards; the order does not change the map's contents.
			for (int i = projectRules.length; i > 0; i--)
			{
				if (projectRules[i - 1] != null && !(projectRules[i - 1].equals("")))
				{
					projectRulesChk.put("chk_" + projectRules[i - 1], true);
				}
			}
			// Only reached when rules exist, so a form without rules keeps its previous checkbox
			// map.
			projectForm.setProjectRulesChk(projectRulesChk);
		}
	}

	/**
	 * @param projectForm
	 * @return true if projectRules is not null
	 */
	private boolean isProjectRulesNotNull(final ProjectForm projectForm) {
		if (projectForm != null)
		{
			if (projectForm.getProjectRules() != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @param request
	 * @param projectForm
	 */
	private void processAttachments(final HttpServletRequest request,
			ProjectForm projectForm) 
	{
		// Only a non-empty set of IRB documents replaces the session attachments.
		if (projectForm.getIrbDocuments() != null
				&& (!CiderUtility.isFormFileArrayEmpty(projectForm.getIrbDocuments()))
		)
		{
			request.getSession().setAttribute("attachmentsCollection",
					projectForm.getIrbDocuments());
		}
	}

	/**
	 * @return String array of the Privileges that can be assigned to
	 * a project
	 * @param request
	 * @param projectForm
	 */
	private String[] getProjectPrivileges(final HttpServletRequest request,
			final ProjectForm projectForm) 
	{
		final String[] projectPrivilegeArray = StatusConstants.ProjectPrivilege.getAsStringArray();
		// Administrators get the list without the UNKNOWN privilege, except on the activate page;
		// everyone else gets the full array.
		if (CiderConstants.UserRole.ADMINISTRATOR.getRole()
				.equals(CiderUtility.getUserRole(request))
					&& !(projectForm instanceof ActivateProjectReqForm))
		{
			// Sized for all privileges but one, since the UNKNOWN entry is skipped; with 4
			// privileges the result holds 3, in their original order.
			final String[] projectPrivileges = new String[projectPrivilegeArray.length - 1];
			int privilegeCounter = 0;
			for (int i = 0; i < projectPrivilegeArray.length; i++)
			{
				if (!StatusConstants.ProjectPrivilege.UNKNOWN.getPrivilege().equals(
						projectPrivilegeArray[i]))
				{
					projectPrivileges[privilegeCounter] = projectPrivilegeArray[i];
					privilegeCounter++;
				}
			}

			return projectPrivileges;
		}
		return projectPrivilegeArray;
	}

	/**
	 * @param projectRules
	 * @return ruleNames
	 * @throws CiderSystemException 
	 */
	private String[] getProjectRulesNames(final String[] projectRules) throws CiderSystemException

	{
		String[] ruleNames = null;
		// Returns null for a null or empty array. Otherwise each id maps by position to its rule
		// name, or to an empty string when the rule list has no such id.
		if ((projectRules != null) && (projectRules.length > 0))
		{
			final List<NameValueBean> projectRulesLists = ProjectProcessor.getRulesList();
			ruleNames = new String[projectRules.length];
			int i = 0;
			for (String element : projectRules)
			{
				final String ruleName = getNameFromNVBList(projectRulesLists, projectRules[i]);
				ruleNames[i++] = ruleName;
			}
		}
		return ruleNames;
	}

	/**
	 * Removes current user from PiList.
	 * @param userId
	 * @param userliList
	 * @return userliList
	 */
	private List<NameValueBean> removeCurrentUser(final Long userId,
			final List<NameValueBean> userliList)
	{
		// Removes only the first entry whose value parses to userId and then stops iterating. A
		// value that is not numeric throws NumberFormatException.
		final Iterator<NameValueBean> userListitr = userliList.iterator();
		while (userListitr.hasNext())
		{
			final NameValueBean nameValueBean = userListitr.next();
			if (userId == Long.parseLong(nameValueBean.getValue()))
			{
				userliList.remove(nameValueBean);
				break;
			}
		}
		return userliList;
	}

	/**
	 * @param request
	 * @return true if the user having role as ROLE_FACULTYMEMBER
	 */
	private boolean isFacultyMember(final HttpServletRequest request)
	{
		boolean facultyMember;
		// A missing role counts as not faculty.
		if (((CiderSessionDataBean) getSessionData(request)).getRole() != null
				&& (CiderConstants.UserRole.FACULTYMEMBER.getRole().equals(
						((CiderSessionDataBean) getSessionData(request)).getRole())))
		{
			facultyMember = true;
		}
		else
		{
			facultyMember = false;
		}
		return facultyMember;
	}

	/**
	 * @param facList
	 * @param projectForm
	 * @return String[] of facilityName
	 */
	private String[] getFacilityNames(final List<NameValueBean> facList, ProjectForm projectForm)
	{
		String[] facilityName = null;
		// Returns null when the form has no facility ids; otherwise it holds one name per id, in
		// the same order.
		if (projectForm.getFacilitiesId() != null)
		{
			facilityName = new String[projectForm.getFacilitiesId().length];
			getFacilitiesCount(facList, projectForm, facilityName);
		}
		return facilityName;
	}

	/**
	 * @param userliList
	 * @param collaboratorIds
	 * @return String[] of collaboretorNames
	 */
	private String[] getCollaboretorNames(final List<NameValueBean> userliList,
			final String[] collaboratorIds)
	{
		String[] collaboratorsNames = null;
		// Each id is looked up in userliList and then reshaped by getFirstNameLastName; an id that
		// is not found is reshaped from an empty name.
		if (collaboratorIds != null)
		{
			collaboratorsNames = new String[collaboratorIds.length];
			int		counter = 0;
			for (final String collaboratorId : collaboratorIds)
			{
				final String name = getNameFromNVBList(userliList, collaboratorIds[counter]);
				collaboratorsNames[counter++] = CiderUtility.getFirstNameLastName(name);
			}
		}
		return collaboratorsNames;
	}

	/**
	 * @param facList
	 * @param projectForm
	 * @param facilityName
	 */
	private void getFacilitiesCount(final List<NameValueBean> facList, ProjectForm projectForm,
			final String[] facilityName)
	{
		// Fills facilityName in place by position and returns no count. The array must be at least
		// as long as the form's facility ids, which getFacilityNames ensures.
		int		counter = 0;
		for (final String facilityId : projectForm.getFacilitiesId())
		{
			final String name = getNameFromNVBList(facList, projectForm.getFacilitiesId()[counter]);
			facilityName[counter++] = name;
		}
	}

	/**
	 * Adds 'Other' option in corresponding List
	 * @param list
	 * @param request
	 */
	private List<NameValueBean> addOtherOptionInList(List<NameValueBean> list, HttpServletRequest request)
	{
		final String role = ((CiderSessionDataBean) getSessionData(request)).getRole();
		// Administrators and PIs get no Other entry. Everyone else may name a PI outside the list,
		// and its value 0 is the marker that setPIInfoToRequest checks.
		if (!CiderConstants.UserRole.ADMINISTRATOR.getRole().equals(role)
				&& !CiderConstants.UserRole.PRIMARYINVESTIGATOR.getRole().equals(role))
		{
			list.add(new NameValueBean("Other", Integer.valueOf(0)));
		}
		return list;
	}

	/**
	 * @param collArr user selected id for Collaboretor List
	 * @return selCollList SelectedCollaboretor List
	 * @throws CiderSystemException 
	 */
	private List<NameValueBean> getSelectedCollList(final String[] collArr) throws CiderSystemException
	{
		final List<NameValueBean> selCollList = new ArrayList<NameValueBean>();
		String userName="";
		if(collArr != null)
		{
			for (final String collArrId: collArr)
			{
				// Empty ids are skipped. Every other id must parse as a long and becomes a bean of
				// display name and id string.
				if (!Validator.isEmpty(collArrId))
				{
					userName = getUserName(Long.parseLong(collArrId));
					final NameValueBean bean = new NameValueBean(userName,collArrId);
					if (bean != null)
					{
						selCollList.add(bean);
					}
				}
			}
		}

		return selCollList;
	}

	
	/**
	 * @param userId
	 * @return Display Name
	 * @throws CiderSystemException 
	 */
	private String getUserName(final Long userId) throws CiderSystemException
	{
		String userName ="";
		String[] result ;
		// A null or 0 id gives an empty name without any lookup; otherwise the first two elements
		// of the getLoginId result are passed to the display-name cache.
		if (userId != null && userId.longValue() != 0L)
		{
			result = CiderUtility.getLoginId(userId);
			userName = UserNameCache.getDisplayName(result[0],result[1]);
		}
		return userName;
	}
	/**
	 *
	 * @param nvbList list of name values
	 * @param identifier requested identifier
	 * @return nvName
	 */
	private String getNameFromNVBList(final List<NameValueBean> nvbList,final String identifier)
	{
		// Scans the whole list without stopping, so with duplicate values the last match wins; no
		// match gives an empty string.
		String nvbObjName="";
		final Iterator itr = nvbList.iterator();
		while(itr.hasNext())
		{
			NameValueBean nvbObj =(NameValueBean)itr.next();
			if(nvbObj.getValue().equals(identifier))
			{
				nvbObjName = nvbObj.getName();
			}
		}
		return nvbObjName;
	}
	/*
	*get page of parameter
	*/
	private String getPageOf(final HttpServletRequest request)
	{
		// Tries the request parameter first, then a request attribute, then falls back to
		// "failure".
		String pageOf = request.getParameter("pageOf");
		if(Validator.isEmpty(pageOf))
		{
			pageOf = (String)request.getAttribute("pageOf");
		}
		if(Validator.isEmpty(pageOf))
		{
			pageOf = "failure";
		}
		return pageOf;
	}
	/*
	 * get operation from request or form, defaulting to add
	 */
	private String getOperation(final HttpServletRequest request,ProjectForm projectForm)
	{
		// Precedence is the request parameter, then the request attribute, then the form's own
		// operation, and finally add.
		String operation = request.getParameter("operation");
		if(Validator.isEmpty(operation))
		{
			operation = (String)request.getAttribute("operation");
		}
		if(Validator.isEmpty(operation) && projectForm != null)
		{
			operation = projectForm.getOperation();
		}
		if(Validator.isEmpty(operation))
		{
			operation = "add";
		}
		return operation;
	}
	/*
	 * method to get form according to page of behaviour
	 */
	private ProjectForm getFormInstance(final HttpServletRequest request,
			final String pageOf)
	{
		ProjectForm projectForm = null;
		// Each known pageOf reads a different request attribute, and an unknown pageOf leaves the
		// form null.
		if(isPageOfAdmin(pageOf))
		{
			projectForm = (ProjectForm)request.getAttribute("projectForm");
		}
		if(pageOf.equals("pageOfNonAdmin") ||
				pageOf.equals("pageOfApproveProject"))
		{
			projectForm = (ApproveProjectReqForm)request.getAttribute("approveProjectReqForm");
		}
		if(pageOf.equals("pageOfActivateProject"))
		{
			projectForm = (ActivateProjectReqForm)request.getAttribute("activateProjectReqForm");
		}
		return projectForm;
	}
	/**
	 * @return true if page is of admin otherwise false.
	 * @param pageOf page of
	 */
	private boolean isPageOfAdmin(final String pageOf)
	{
		// pageOfViewProject reads the same projectForm attribute as the admin page.
		if(pageOf.equals("pageOfAdmin") ||
				pageOf.equals("pageOfViewProject"))
		{
			return true;
		}
		return false;
	}

}
