<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Saved</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Account saved</h2>
<p>The account of <bean:write name="nonFacultyMember" ignore="true"/> has been saved.</p>
<logic:present name="PIName"><p>Principal investigator: <bean:write name="PIName"/></p></logic:present>
<p><a href="ShowMessageBoard.do">Message board</a> | <a href="ShowDashboard.do">Dashboard</a></p>
</body></html>
