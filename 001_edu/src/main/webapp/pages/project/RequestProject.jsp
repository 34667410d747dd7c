<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Request a project</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Request a project</h2>
<html:form action="/SubmitProjectRequest" method="post" enctype="multipart/form-data">
  <input type="hidden" name="operation" value="add"/>
  <input type="hidden" name="pageOf" value="pageOfNonAdmin"/>
  <%@ include file="/pages/project/projectFields.jspf" %>
  <p>Additional information<br/><html:textarea property="additionalInformation"/></p>
  <html:submit value="Submit request"/>
</html:form>
</body></html>
