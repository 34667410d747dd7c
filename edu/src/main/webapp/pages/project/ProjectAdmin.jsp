<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Project</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Project (<bean:write name="operation" ignore="true"/>)</h2>
<html:form action="/SaveProject" method="post" enctype="multipart/form-data">
  <input type="hidden" name="operation" value="<bean:write name="operation" ignore="true"/>"/>
  <input type="hidden" name="pageOf" value="pageOfAdmin"/>
  <%@ include file="/pages/project/projectFields.jspf" %>
  <p>Project status
    <select name="proejctStatus">
      <option value="Active">Active</option>
      <option value="Inactive">Inactive</option>
    </select>
    (now: <bean:write name="projectActivityStatus" ignore="true"/>)</p>
  <p>Reason for deactivation<br/><html:textarea property="reasonForDeactivate"/></p>
  <html:submit value="Save"/>
</html:form>
<p><a href="ShowProjectSearch.do">Search projects</a></p>
</body></html>
