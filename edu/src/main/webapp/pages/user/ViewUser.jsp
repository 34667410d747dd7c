<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - User</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>User</h2>
<table>
  <tr><td>Login name</td><td><bean:write name="userForm" property="userLoginId" ignore="true"/></td></tr>
  <tr><td>Domain</td><td><bean:write name="userForm" property="domainName" ignore="true"/></td></tr>
  <tr><td>Name</td><td><bean:write name="userForm" property="firstName" ignore="true"/> <bean:write name="userForm" property="lastName" ignore="true"/></td></tr>
  <tr><td>E-mail</td><td><bean:write name="userForm" property="emailAddress" ignore="true"/></td></tr>
  <tr><td>Phone</td><td><bean:write name="userForm" property="phoneNumber" ignore="true"/></td></tr>
  <tr><td>Department</td><td><bean:write name="userForm" property="department" ignore="true"/></td></tr>
  <tr><td>Principal investigator</td><td><bean:write name="piName" ignore="true"/></td></tr>
</table>
</body></html>
