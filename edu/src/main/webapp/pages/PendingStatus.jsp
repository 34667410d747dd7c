<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Account pending</title></head><body>
<h2>Account pending</h2>
<p>Your CIDER account request is pending: it waits for the approval of your principal investigator and the activation by the administrator.</p>
<p>Login name: <bean:write name="userLoginId" ignore="true"/></p>
<p><a href="RedirectHome.do">Back to the login page</a></p>
</body></html>
