<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Account pending</title></head><body>
<h2>Account pending</h2>
<p>Your account request has been approved by your principal investigator and is waiting for activation by the administrator.</p>
<p>Login name: <bean:write name="userLoginId" ignore="true"/></p>
<p><a href="RedirectHome.do">Back to the login page</a></p>
</body></html>
