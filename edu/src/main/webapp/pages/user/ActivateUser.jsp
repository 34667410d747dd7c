<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Activate an account request</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Activate an account request</h2>
<html:form action="/SubmitActivateUser">
  <html:hidden property="operation" value="edit"/>
  <html:hidden property="pageOf" value="pageOfActivateUser"/>
  <html:hidden property="status"/>
  <%@ include file="/pages/user/userFields.jspf" %>
  <p>Details verified <html:checkbox property="isVerified"/></p>
  <p>Additional information: <bean:write name="activateUserRequestForm" property="additionalInformation" ignore="true"/>
     <html:hidden property="additionalInformation"/></p>
  <p>Decision
    <html:select property="requestStatus">
      <html:option value="Completed">Activate</html:option>
      <html:option value="Rejected">Reject</html:option>
    </html:select></p>
  <p>Reason for rejection<br/><html:textarea property="reasonForRejection"/></p>
  <html:submit value="Save"/>
</html:form>
<p><a href="ShowMessageBoard.do">Message board</a></p>
</body></html>
