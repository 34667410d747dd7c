<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Export</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Export started</h2>
<p>The data is being exported. You will receive an e-mail with a link when it is ready.</p>
<p><a href="ShowDashboard.do">Dashboard</a></p>
</body></html>
