<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - My profile</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>My profile</h2>
<p>Status: <bean:write name="userStatusLabel" ignore="true"/>, role: <bean:write name="userRoleLabel" ignore="true"/></p>
<html:form action="/UpdateUserByUser">
  <html:hidden property="operation" value="edit"/>
  <html:hidden property="pageOf" value="pageOfViewUserByUser"/>
  <html:hidden property="status"/>
  <html:hidden property="isVerified"/>
  <%-- the stored log-in flags go back with the form, so that a save keeps them --%>
  <html:hidden property="isFirstTimeLogin"/>
  <html:hidden property="termsAcceptenceTime"/>
  <html:hidden property="showStartPage"/>
  <%@ include file="/pages/user/userFields.jspf" %>
  <h3>SFTP</h3>
  <table>
    <tr><td>Server</td><td><html:text property="sftpserver"/></td></tr>
    <tr><td>Directory</td><td><html:text property="sftpdirectory"/></td></tr>
    <tr><td>User id</td><td><html:text property="sftpuserid"/></td></tr>
    <logic:notEqual name="SFTPUserInfoSet" value="true">
    <tr><td>Password</td><td><html:password property="sftppassword"/></td></tr>
    </logic:notEqual>
    <logic:equal name="SFTPUserInfoSet" value="true">
    <%-- the stored password goes back with the form, so that a save keeps it --%>
    <html:hidden property="sftppassword"/>
    <logic:notEqual name="hideChangePwdLink" value="true">
    <tr><td colspan="2"><a href="ActivateUserByAdmin.do?pageOf=pageOfViewUserByUser&amp;task=changePwd">Change SFTP password</a></td></tr>
    </logic:notEqual>
    <logic:equal name="hideChangePwdLink" value="true">
    <tr><td>Old password</td><td><html:password property="sftpOldPassword"/></td></tr>
    <tr><td>New password</td><td><html:password property="sftpNewPassword"/></td></tr>
    <tr><td>Confirm password</td><td><html:password property="sftpConfirmPassword"/></td></tr>
    </logic:equal>
    </logic:equal>
  </table>
  <html:submit value="Save"/>
</html:form>
</body></html>
