<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Approve an account request</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Approve an account request</h2>
<html:form action="/SubmitApproveUser">
  <html:hidden property="operation" value="edit"/>
  <html:hidden property="pageOf" value="pageOfApproveUserByPI"/>
  <html:hidden property="status"/>
  <%@ include file="/pages/user/userFields.jspf" %>
  <p>Additional information: <bean:write name="approveUserRequestForm" property="additionalInformation" ignore="true"/>
     <html:hidden property="additionalInformation"/></p>
  <p>Decision
    <html:select property="requestStatus">
      <html:option value="Completed">Approve</html:option>
      <html:option value="Rejected">Reject</html:option>
    </html:select></p>
  <p>Reason for rejection<br/><html:textarea property="reasonForRejection"/></p>
  <p>Comment<br/><html:textarea property="PIcomment"/></p>
  <html:submit value="Save"/>
</html:form>
<p><a href="ShowMessageBoard.do">Message board</a></p>
</body></html>
