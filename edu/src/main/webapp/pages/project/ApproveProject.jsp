<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Approve a project request</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Approve a project request</h2>
<p>Requested by <bean:write name="createdBy" ignore="true"/></p>
<html:form action="/SubmitApproveProject" method="post">
  <input type="hidden" name="operation" value="edit"/>
  <input type="hidden" name="pageOf" value="pageOfApproveProject"/>
  <html:hidden property="projectId"/>
  <html:hidden property="projectCreatedBy"/>
  <html:hidden property="createdBy"/>
  <%@ include file="/pages/project/projectFields.jspf" %>
  <p>Additional information: <html:textarea property="additionalInformation"/></p>
  <p>Decision
    <html:select property="requestStatus">
      <html:option value="Completed">Approve</html:option>
      <html:option value="Rejected">Reject</html:option>
    </html:select></p>
  <p>Reason for rejection<br/><html:textarea property="reasonForRejection"/></p>
  <p>Comments<br/><html:textarea property="principalInvComments"/></p>
  <html:submit value="Save"/>
</html:form>
</body></html>
