<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Manage a user</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Manage a user</h2>
<p>Status: <bean:write name="userStatusLabel" ignore="true"/>, role: <bean:write name="userRoleLabel" ignore="true"/></p>
<html:form action="/SaveUser">
  <html:hidden property="operation"/>
  <html:hidden property="pageOf" value="pageOfActivateUserByAdmin"/>
  <%-- the stored log-in flags go back with the form, so that a save keeps them --%>
  <html:hidden property="isFirstTimeLogin"/>
  <html:hidden property="termsAcceptenceTime"/>
  <html:hidden property="showStartPage"/>
  <%@ include file="/pages/user/userFields.jspf" %>
  <p>Details verified <html:checkbox property="isVerified"/></p>
  <p>Status
    <html:select property="status">
      <logic:present name="statusList"><html:options collection="statusList" property="value" labelProperty="name"/></logic:present>
    </html:select></p>
  <p>Reason for deactivation<br/><html:textarea property="reasonForDeactivate"/></p>
  <html:submit value="Save"/>
</html:form>
<p><a href="ShowDomainUserSearch.do">Search users</a></p>
</body></html>
