<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Projects</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Projects (<bean:write name="totleProjectsCount" ignore="true"/>)</h2>
<table border="1" id="projects"></table>
<script type="text/javascript">
  // The action gives the column names as one comma-separated string.
  var cols = String(<bean:write name="columns" filter="false" ignore="true"/>).split(',');
  var head = document.getElementById('projects').insertRow(-1);
  for (var h = 0; h < cols.length; h++) { head.insertCell(-1).innerHTML = '<b>' + cols[h] + '</b>'; }
  // The action gives the rows as a JavaScript array; each row's last cell is the project id.
  var rows = <bean:write name="msgBoardItemList" filter="false" ignore="true"/>;
  function rowClick(id) { location.href = 'SearchObject.do?id=' + id + '&pageOf=pageOfViewProject'; }
  var table = document.getElementById('projects');
  for (var r = 0; r < rows.length; r++) {
    var cells = String(rows[r]).split(',');
    var tr = table.insertRow(-1);
    for (var c = 0; c < cells.length - 1; c++) { tr.insertCell(-1).innerHTML = cells[c]; }
    var id = cells[cells.length - 1];
    tr.insertCell(-1).innerHTML = '<a href="SearchObject.do?id=' + id + '&pageOf=pageOfAdmin">Edit</a>';
  }
</script>
<p>
<logic:present name="projectsCount" scope="session">
<%
	int projectPages = Integer.parseInt(String.valueOf(session.getAttribute("projectsCount")));
	for (int pp = 1; pp <= projectPages; pp++) {
%><a href="ProjectSimpleSearch.do?requestFor=nextPage&amp;projectPageNumber=<%= pp %>&amp;requestFrom=<bean:write name="requestFrom" ignore="true"/>"><%= pp %></a> <%
	}
%>
</logic:present>
</p>
<p><a href="ShowProjectSearch.do">New search</a></p>
</body></html>
