<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Contact us</title></head><body>
<h2>Contact us</h2>
<p>For help with CIDER write to the help desk.</p>
<p><a href="RedirectHome.do">Back</a></p>
</body></html>
