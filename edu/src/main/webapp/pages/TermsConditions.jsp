<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Terms and conditions</title></head><body>
<h2>Terms and conditions</h2>
<p>By using CIDER you agree to use patient data only for the approved purposes of your projects,
to keep it confidential, and to follow the data use agreement of your institution.</p>
<form action="TermsConditions.do" method="post">
  <input type="hidden" name="pageOf" value="<bean:write name="forwardTo" ignore="true"/>"/>
  <button type="submit" name="accepted" value="y">I accept</button>
  <button type="submit" name="accepted" value="n">I do not accept</button>
</form>
</body></html>
