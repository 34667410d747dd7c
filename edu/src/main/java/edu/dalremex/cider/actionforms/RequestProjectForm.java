/*
 * A Struts form for a project request: it extends ProjectForm with request data such as creator,
 * creation date, status, comments and rejection reason. setAllValues copies the request data from
 * a Request, and for a ProjectRequest also the project id, comments and the project's own fields
 * through the superclass. validate runs the superclass checks first. It then checks the principal
 * investigator according to the user's role and limits the additional information to 1000
 * characters. When the status is rejected, it also requires a rejection reason. The principal
 * investigator checks end by rejecting a collaborator list that contains the investigator's id.
 */
package edu.dalremex.cider.actionforms;

import edu.emory.mathcs.backport.java.util.Arrays;
import edu.dalremex.cider.domain.IdentityProvider;
import edu.dalremex.cider.domain.ProjectRequest;
import edu.dalremex.cider.domain.Request;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.CiderUtility;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.domain.AbstractDomainObject;
import edu.dalremex.common.util.Utility;
import edu.dalremex.common.util.global.ApplicationProperties;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class RequestProjectForm extends ProjectForm {

    private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(RequestProjectForm.class);
    private static final long serialVersionUID = 1L;
    /**
     * Holds "yes" or "no" from the form; validatePIForFacultyMember branches on these exact
     * lowercase strings.
     */
    protected String isPrincipalInv;
    protected String additionalInformation;
    protected String createDate;
    protected String createdBy;
    protected String createdByLabel;
    protected String reasonForRejection;
    protected String principalInvComments;
    protected String requestStatus;
    /**
     * Used as the principal investigator's id when isPrincipalInv is "yes".
     */
    protected String loggedInUserId;
    protected String projectId;

    /**
     *
     * @param obj
     *            , abstractdomain object which is a instance of ProjectRequest
     *
     */

    @Override
    public void setAllValues(AbstractDomainObject obj) {
        // The cast to Request is unconditional, so the argument must be a Request; only a
        // ProjectRequest also fills the project fields.
        this.setCommonAttributes((Request) obj);
        if (obj instanceof ProjectRequest) {
            // Needs the project and its id to be non-null; the id is stored as its decimal string.
            this.projectId = ((ProjectRequest) obj).getProject().getId().toString();
            this.additionalInformation = ((ProjectRequest) obj).getComment();
            this.principalInvComments = ((ProjectRequest) obj).getPrincipalInvComments();
            // The superclass fills the inherited project fields from the request's project.
            super.setAllValues(((ProjectRequest) obj).getProject());
        }
    }

    /**
     *
     * @param request
     *            , to set the request informations
     */
    private void setCommonAttributes(final Request request) {
        // The creation date is stored as an MM-dd-yyyy string.
        this.createDate = Utility.parseDateToString(request.getCreatedOn(), "MM-dd-yyyy");
        // createdBy and its label are set only when the creator and its id exist; otherwise they
        // keep their previous values.
        if (request.getCreatedBy() != null && request.getCreatedBy().getId() != null) {
            this.createdBy = request.getCreatedBy().getId().toString();
            this.setCreatedByLabelProperty(request, this.createdBy);
        }
        this.requestStatus = request.getStatus();

    }

    /**
     *
     * @param request
     *            set createby id property
     * @param createdById
     *            set createdby id property
     */
    private void setCreatedByLabelProperty(final Request request, final String createdById) {
        // A label is built only for a non-blank creator id and a creator with a domain user id.
        if (createdById != null && !"".equals(createdById.trim())) {
            final User user = request.getCreatedBy();
            if (null != user && null != user.getDomainUserId()) {
                this.setReqCreatedByProperties(user);
            }
        }
    }

    /**
     *
     * @param user
     *            set req created by properties
     */
    private void setReqCreatedByProperties(User user) {
        // Resolves the identity provider's identifier from its id, then looks up the user's names
        // there; the label is element 1, a comma and a space, then element 0, so a result of {"A",
        // "B"} gives "B, A".
        try {
            final IdentityProvider idp = user.getDomain();
            final Long providedId = idp.getId();
            final String domainUserId = user.getDomainUserId();
            final String domainIdentifier = CiderUtility.getDomainIdentifier(providedId);
            final String[] nameArray = CiderUtility.getuserNames(domainUserId, domainIdentifier);
            // A null or empty name array leaves createdByLabel unchanged; any non-empty array must
            // have at least two entries.
            if ((null == nameArray || nameArray.length == 0)) {

                return;
            }
            final StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(nameArray[1]).append(", ").append(nameArray[0]);

            this.setCreatedByLabel(stringBuffer.toString());

        } catch (final CiderSystemException e) {

            // A lookup failure is only logged, and the label keeps its previous value.
            LOGGER.error(e);
        }
    }

    /**
     * @return the reasonForRejection
     */
    public String getReasonForRejection() {
        return this.reasonForRejection;
    }

    /**
     * @param reasonForRejection
     *            the reasonForRejection to set
     */
    public void setReasonForRejection(String reasonForRejection) {
        this.reasonForRejection = reasonForRejection;
    }

    /**
     * @return the createdByLabel
     */
    public String getCreatedByLabel() {
        return this.createdByLabel;
    }

    /**
     * @param createdByLabel
     *            the createdByLabel to set
     */
    public void setCreatedByLabel(String createdByLabel) {
        this.createdByLabel = createdByLabel;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return this.projectId;
    }

    /**
     * @param projectId
     *            the projectId to set
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * @return the loggedInUserId
     */
    public String getLoggedInUserId() {
        return this.loggedInUserId;
    }

    /**
     * @param loggedInUserId
     *            the loggedInUserId to set
     */
    public void setLoggedInUserId(String loggedInUserId) {
        this.loggedInUserId = loggedInUserId;
    }

    /**
     * @return the requestStatus
     */
    public String getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * @param requestStatus
     *            the requestStatus to set
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * @return the createDate
     */
    public String getCreateDate() {
        return this.createDate;
    }

    /**
     * @param createDate
     *            the createDate to set
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return this.createdBy;
    }

    /**
     * @param createdBy
     *            the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return the additionalInformation
     */
    public String getAdditionalInformation() {
        return this.additionalInformation;
    }

    /**
     * @param additionalInformation
     *            the additionalInformation to set
     */
    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    /**
     * @return the isPrincipalInv
     */
    public String getIsPrincipalInv() {
        return this.isPrincipalInv;
    }

    /**
     * @param isPrincipalInv
     *            the isPrincipalInv to set
     */
    public void setIsPrincipalInv(String isPrincipalInv) {
        this.isPrincipalInv = isPrincipalInv;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public ActionErrors validate(final ActionMapping mapping, final HttpServletRequest request) {
        // The superclass may return null, so a fresh collection is used to let the checks below
        // add to it.
        ActionErrors errors = super.validate(mapping, request);
        if (errors == null) {
            errors = new ActionErrors();
        }
        this.validateRequestAttributes(errors, request);
        // The rejection reason is required only when requestStatus equals this status and also the
        // RoleBasedForwards.REJECTED value tested inside validateReasonForRejection.
        if (StatusConstants.RequestStatus.REJECTED.getStatus().equals(this.requestStatus)) {
            final Validator validator = new Validator();
            this.validateReasonForRejection(errors, validator);
        }
        return errors;
    }

    /**
     *
     * @param errors
     *            , to get error message
     * @param validator
     *            , to validate the inputs
     */
    private void validateReasonForRejection(final ActionErrors errors, final Validator validator) {
        if (CiderConstants.RoleBasedForwards.REJECTED.getRoleOrStatus().equals(this.requestStatus)) {
            // A null, empty or whitespace-only reason is reported as required; the first test
            // guards the trim against null.
            if (Validator.isEmpty(this.reasonForRejection) || Validator.isEmpty(this.reasonForRejection.trim())) {

                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required",
                        ApplicationProperties.getValue("project.reasonForRejection")));
            }
        }
    }

    /**
     *
     * @param errors
     *            , to get error message
     * @param request
     *            , to get the values from ui
     */
    private void validateRequestAttributes(final ActionErrors errors, final HttpServletRequest request) {
        final Validator validator = new Validator();

        // The role is read from the request; users with neither role skip the principal
        // investigator checks entirely.
        if (CiderConstants.UserRole.FACULTYMEMBER.getRole().equals(CiderUtility.getUserRole(request))) {
            this.validatePIForFacultyMember(errors, validator);
        } else if (CiderConstants.UserRole.NONFACULTYMEMBER.getRole().equals(CiderUtility.getUserRole(request))) {
            this.validatePiForNonFacultyMember(validator, errors);
        }
        // The limit is exclusive of 1000: 1000 characters pass, 1001 add
        // errors.item.invalid.length with 1000 as the argument.
        if (!Validator.isEmpty(this.additionalInformation) && this.additionalInformation.length() > 1000) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.invalid.length", ApplicationProperties
                    .getValue("additionalInformation"), Integer.valueOf(1000)));
        }
    }

    /**
     *
     * @param errors
     *            , to get error message
     * @param validator
     *            , to validate the inputs
     */
    private void validatePIForFacultyMember(final ActionErrors errors, final Validator validator) {
        // With neither a yes/no answer nor an investigator id the field is required. "no" applies
        // the non-faculty rules, "yes" treats the logged-in user as investigator for the
        // collaborator check, and any other non-empty answer checks the chosen investigator id.
        if (Validator.isEmpty(this.isPrincipalInv) && Validator.isEmpty(this.principalInvestigatorID)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required", ApplicationProperties
                    .getValue("principal.investigator")));
        } else if ("no".equals(this.isPrincipalInv)) {
            this.validatePiForNonFacultyMember(validator, errors);
        } else if ("yes".equals(this.isPrincipalInv)) {
            this.validatePIasCollaborator(validator, errors, this.loggedInUserId);
        } else {
            this.validatePIasCollaborator(validator, errors, this.principalInvestigatorID);
        }
    }

    /**
     *
     * @param validator
     *            , to validate the inputs
     * @param errors
     *            , to get error message
     */
    protected void validatePrincipalInvestigator(final Validator validator, final ActionErrors errors) {
        // Requires only a non-empty investigator id, with no name or collaborator check.
        if (Validator.isEmpty(this.principalInvestigatorID)) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required", ApplicationProperties
                    .getValue("principal.investigator")));
        }
    }

    /**
     *
     * @param validator
     *            , to validate the inputs
     * @param errors
     *            , to get error message
     */
    private void validatePiForNonFacultyMember(final Validator validator, final ActionErrors errors) {
        // An empty id fails, and an id of "0" passes only together with a non-empty
        // principalInvestigatorName; any other id goes on to the collaborator check.
        if (Validator.isEmpty(this.principalInvestigatorID)
                || (principalInvestigatorID.equals("0") && Validator.isEmpty(this.principalInvestigatorName))) {
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.item.required", ApplicationProperties
                    .getValue("principal.investigator.name")));
        } else {
            this.validatePIasCollaborator(validator, errors, this.principalInvestigatorID);
        }
    }

    /**
     *
     * @param validator
     *            , to validate the inputs
     * @param errors
     *            , to get error message
     * @param piID
     *            , the principal investigator id
     */
    private void validatePIasCollaborator(final Validator validator, final ActionErrors errors,
            final String piID) {

        // A null collaborator array skips the check. Matching uses string equality, so piID "42"
        // with collaborators {"17", "42"} adds errors.collaboratorSameAsPI.
        List selCollab = null;
        if (this.selectedCollatorsId != null) {
            selCollab = Arrays.asList(this.selectedCollatorsId);
            if (!Validator.isEmpty(piID) && selCollab != null && selCollab.contains(piID)) {
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("errors.collaboratorSameAsPI"));
            }
        }
    }

    /**
     * @return the principalInvComments
     */
    public String getPrincipalInvComments() {
        return this.principalInvComments;
    }

    /**
     * @param principalInvComments
     *            the principalInvComments to set
     */
    public void setPrincipalInvComments(String principalInvComments) {
        this.principalInvComments = principalInvComments;
    }
}
