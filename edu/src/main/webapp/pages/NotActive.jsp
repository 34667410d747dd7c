<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Account not active</title></head><body>
<h2>Account not active</h2>
<p>Your CIDER account is not active. Please contact the help desk.</p>
<p>Login name: <bean:write name="userLoginId" ignore="true"/></p>
<p><a href="RedirectHome.do">Back to the login page</a></p>
</body></html>
