<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Project saved</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Project <bean:write name="projectName" ignore="true"/> saved</h2>
<logic:present name="PIName"><p>Principal investigator: <bean:write name="PIName"/></p></logic:present>
<logic:present name="nonFacultyMember"><p>Requested by: <bean:write name="nonFacultyMember"/></p></logic:present>
<p><a href="ShowDashboard.do">Dashboard</a> | <a href="ShowMessageBoard.do">Message board</a></p>
</body></html>
