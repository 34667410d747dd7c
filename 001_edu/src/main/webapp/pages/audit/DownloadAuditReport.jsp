<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Audit report</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Audit report request <bean:write name="id" ignore="true"/></h2>
<p>The download link of the report was sent to you by e-mail when the report was ready.</p>
<p><a href="ShowMessageBoard.do">Message board</a> | <a href="AuditReport.do">Audit reports</a></p>
</body></html>
