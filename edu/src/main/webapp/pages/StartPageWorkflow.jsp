<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Workflow queries</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Getting-started queries for a workflow</h2>
<ul>
<logic:iterate id="queryId" name="queryIds"><li>Query <bean:write name="queryId"/></li></logic:iterate>
</ul>
<p><a href="ShowStartPage.do">Back</a></p>
</body></html>
