<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Message board</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Message board</h2>
<p>Requests: <bean:write name="requestCount" ignore="true"/>
 (accounts: <bean:write name="accountRequestCount" ignore="true"/>,
  projects: <bean:write name="projectRequestCount" ignore="true"/>)</p>
<%
	String gridAttr = "msgBoardXml";
	String rowLink = "SearchObject.do?id=";
	int rowLinkTypeIndex = 1;
%>
<%@ include file="/pages/grid.jspf" %>
<%
	String pageUrl = String.valueOf(request.getAttribute("URL"));
	if (!pageUrl.endsWith("?")) { pageUrl = pageUrl + "&"; }
%>
<%@ include file="/pages/paging.jspf" %>
<p><a href="ShowDashboard.do">Dashboard</a></p>
</body></html>
