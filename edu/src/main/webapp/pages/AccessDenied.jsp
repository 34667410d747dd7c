<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Access denied</title></head><body>
<h2>Access denied</h2>
<p>You do not have the privilege to open this page.</p>
<p><a href="ShowDashboard.do">Dashboard</a> | <a href="RedirectHome.do">Login page</a></p>
</body></html>
