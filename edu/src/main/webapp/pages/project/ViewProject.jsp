<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Project</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Project <bean:write name="projectForm" property="projectName" ignore="true"/></h2>
<table>
  <tr><td>Description</td><td><bean:write name="projectForm" property="projectDescription" ignore="true"/></td></tr>
  <tr><td>Principal investigator</td><td><bean:write name="prinicpalInvestigatorName" ignore="true"/></td></tr>
  <tr><td>IRB id</td><td><bean:write name="projectForm" property="IRBId" ignore="true"/></td></tr>
  <tr><td>IRB dates</td><td><bean:write name="projectForm" property="startDate" ignore="true"/> - <bean:write name="projectForm" property="endDate" ignore="true"/></td></tr>
  <tr><td>Data privilege</td><td><bean:write name="projectForm" property="projectPrivilege" ignore="true"/></td></tr>
  <tr><td>Status</td><td><bean:write name="projectActivityStatus" ignore="true"/></td></tr>
  <tr><td>Created by</td><td><bean:write name="createdBy" ignore="true"/></td></tr>
  <tr><td>Modified by</td><td><bean:write name="projectModifiedBy" ignore="true"/></td></tr>
  <tr><td>Collaborators</td><td><logic:present name="collaboratorNames"><logic:iterate id="cn" name="collaboratorNames"><bean:write name="cn"/>; </logic:iterate></logic:present></td></tr>
  <tr><td>Facilities</td><td><logic:present name="facilityName"><logic:iterate id="fn" name="facilityName"><bean:write name="fn"/>; </logic:iterate></logic:present></td></tr>
  <tr><td>Rules</td><td><logic:present name="projectRulesApplicable"><logic:iterate id="rn" name="projectRulesApplicable"><bean:write name="rn"/>; </logic:iterate></logic:present></td></tr>
  <tr><td>IRB documents</td><td><logic:notEmpty name="projectForm" property="documentNames"><logic:iterate id="docName" name="projectForm" property="documentNames" indexId="d">
      <a href="DocumentDownload.do?id=<bean:write name="projectForm" property='<%= "documentIds[" + d + "]" %>'/>"><bean:write name="docName"/></a>
    </logic:iterate></logic:notEmpty></td></tr>
</table>
<p><a href="ShowProjectSearch.do">Search projects</a></p>
</body></html>
