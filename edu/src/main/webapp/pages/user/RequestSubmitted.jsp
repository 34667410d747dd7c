<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Request submitted</title></head><body>
<h2>Account request submitted</h2>
<p>Your request has been sent to your principal investigator. You will receive an e-mail when it has been handled.</p>
<p><a href="RedirectHome.do">Back to the login page</a></p>
</body></html>
