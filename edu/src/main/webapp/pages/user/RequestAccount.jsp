<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Request an account</title></head><body>
<h2>Request a CIDER account</h2>
<p>You have no CIDER account yet. Fill in the request; your principal investigator will review it.</p>
<html:errors/>
<html:form action="/SubmitUserRequest">
  <html:hidden property="operation" value="add"/>
  <html:hidden property="pageOf" value="pageOfApproveUserByUser"/>
  <html:hidden property="status" value="Pending"/>
  <%@ include file="/pages/user/userFields.jspf" %>
  <p>Additional information<br/><html:textarea property="additionalInformation"/></p>
  <html:submit value="Submit request"/>
</html:form>
<p><a href="RedirectHome.do">Cancel</a></p>
</body></html>
