<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Audit report requested</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Audit report requested</h2>
<p>The report is being generated. You will receive an e-mail with a download link when it is ready.</p>
<p><a href="AuditReport.do">Audit reports</a> | <a href="ShowMessageBoard.do">Message board</a></p>
</body></html>
