<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Data use agreement</title></head><body>
<h2>Data use agreement</h2>
<p>Data exported from CIDER may be used only within the approved project and must not be shared.</p>
<p><a href="RedirectHome.do">Back</a></p>
</body></html>
