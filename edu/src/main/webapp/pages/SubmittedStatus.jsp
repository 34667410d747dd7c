<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Account request submitted</title></head><body>
<h2>Account request submitted</h2>
<p>Your account request has been submitted and is waiting for approval by your principal investigator.</p>
<p>Login name: <bean:write name="userLoginId" ignore="true"/></p>
<p><a href="RedirectHome.do">Back to the login page</a></p>
</body></html>
