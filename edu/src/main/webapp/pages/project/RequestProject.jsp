<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Request a project</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Request a project</h2>
<html:form action="/SubmitProjectRequest" method="post" enctype="multipart/form-data">
  <input type="hidden" name="operation" value="add"/>
  <input type="hidden" name="pageOf" value="pageOfNonAdmin"/>
  <input type="hidden" name="loggedInUserId" value="<bean:write name="sessionData" property="userId" scope="session"/>"/>
  <p>Are you the principal investigator?
    <html:radio property="isPrincipalInv" value="yes"/>yes <html:radio property="isPrincipalInv" value="no"/>no</p>
  <%@ include file="/pages/project/projectFields.jspf" %>
  <p>Additional information<br/><html:textarea property="additionalInformation"/></p>
  <html:submit value="Submit request"/>
</html:form>
</body></html>
