<%@ include file="/pages/taglibs.jspf" %>
<%@ page import="org.w3c.dom.*,javax.xml.parsers.DocumentBuilderFactory,java.io.StringReader,org.xml.sax.InputSource" %>
<html><head><title>CIDER - Dashboard</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Dashboard</h2>
<p>Selected: <bean:write name="defaultSelectedOnDashboard" ignore="true"/></p>
<logic:equal name="showExplorer" value="true">
<h3>Explorer</h3>
<ul>
<%
	Object treeXml = request.getAttribute("explorerTreeXML");
	if (treeXml != null) {
		Document treeDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(treeXml.toString())));
		NodeList treeBranches = treeDoc.getElementsByTagName("branch");
		for (int t = 0; t < treeBranches.getLength(); t++) {
			Element tb = (Element) treeBranches.item(t);
			if ("true".equals(tb.getAttribute("show-as-explorer-links"))) {
%><li><a href="<%= tb.getAttribute("link").replace("&", "&amp;") %>"><%= tb.getAttribute("displayName") %></a>
   (<%= tb.getAttribute("count") %>)</li><%
			}
		}
	}
%>
</ul>
</logic:equal>
<logic:equal name="showMessageBoard" value="true">
<h3>Message board</h3>
<iframe src="ShowMessageBoard.do" width="100%" height="400"></iframe>
<p><a href="ShowMessageBoard.do">Open the message board</a></p>
</logic:equal>
</body></html>
