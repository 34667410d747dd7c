<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Data download</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Data download request <bean:write name="id" ignore="true"/></h2>
<table>
  <tr><td>Query</td><td><bean:write name="downloadDataRequestForm" property="queryName" ignore="true"/></td></tr>
  <tr><td>Project</td><td><bean:write name="downloadDataRequestForm" property="projectName" ignore="true"/></td></tr>
  <tr><td>Workflow</td><td><bean:write name="downloadDataRequestForm" property="workflowName" ignore="true"/></td></tr>
  <tr><td>Status</td><td><bean:write name="downloadDataRequestForm" property="status" ignore="true"/></td></tr>
  <tr><td>Created on</td><td><bean:write name="downloadDataRequestForm" property="creatatedOn" ignore="true"/></td></tr>
  <tr><td>File</td><td><bean:write name="downloadDataRequestForm" property="fileName" ignore="true"/>
      (<bean:write name="downloadDataRequestForm" property="fileSize" ignore="true"/>)</td></tr>
</table>
<logic:equal name="downloadDataRequestForm" property="status" value="Ready To Download">
<logic:notEmpty name="downloadDataRequestForm" property="fileName">
<bean:define id="fileName" name="downloadDataRequestForm" property="fileName" type="java.lang.String"/>
<p><a href="DownloadExportFile.do?name=<%= java.net.URLEncoder.encode(fileName, "UTF-8") %>">Download the file</a></p>
</logic:notEmpty>
</logic:equal>
<p><a href="ShowMessageBoard.do">Message board</a></p>
</body></html>
