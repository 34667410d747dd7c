<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Error</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>The request could not be completed</h2>
<logic:present name="errorMessage"><p><bean:write name="errorMessage"/></p></logic:present>
<p><a href="ShowDashboard.do">Back to the dashboard</a></p>
</body></html>
