<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Getting started</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Getting started</h2>
<table border="1">
<logic:iterate id="item" name="queriesList" scope="session" type="edu.dalremex.cider.util.StartPageItem">
  <tr>
    <td><img src="ShowStartPageImage.do?imagePath=<%= java.net.URLEncoder.encode(item.getImagePath(), "UTF-8") %>" alt=""/></td>
    <td><b><bean:write name="item" property="displayName"/></b> (query <bean:write name="item" property="queryId"/>)<br/>
        <bean:write name="item" property="description"/></td>
  </tr>
</logic:iterate>
</table>
<p><label><input type="checkbox" <logic:equal name="showPageAtStartup" value="true">checked="checked"</logic:equal>
   onclick="var r=new XMLHttpRequest();r.open('GET','StartPageAjax.do?showAtStartUp='+this.checked);r.send();"/>
   Show this page at startup</label></p>
<p><a href="ShowStartPageWorkflow.do">Queries for a workflow</a> | <a href="ShowDashboard.do">Dashboard</a></p>
</body></html>
