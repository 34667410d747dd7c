<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Confidentiality agreement</title></head><body>
<h2>Confidentiality agreement</h2>
<p>Information shown by CIDER is confidential and may be used only for approved research.</p>
<p><a href="RedirectHome.do">Back</a></p>
</body></html>
