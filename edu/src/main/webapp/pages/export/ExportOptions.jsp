<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Export data</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Export query data</h2>
<logic:equal name="privilege" value="Identified">
  <logic:notEqual name="isSFTPInfoSet" value="true">
    <p>Identified data is delivered by SFTP: please first enter your SFTP details in
       <a href="ActivateUserByAdmin.do?pageOf=pageOfViewUserByUser">your profile</a>.</p>
  </logic:notEqual>
</logic:equal>
<html:form action="/CiderExportData">
  <html:hidden property="projectId"/>
  <html:hidden property="queryId"/>
  <html:hidden property="workflowId"/>
  <p>Query: <bean:write name="downloadDataRequestForm" property="queryName" ignore="true"/></p>
  <p>Description<br/><html:textarea property="queryDescription"/></p>
  <html:submit value="Export"/>
</html:form>
</body></html>
