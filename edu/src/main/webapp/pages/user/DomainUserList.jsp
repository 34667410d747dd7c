<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Users</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Users</h2>
<p>Found: <bean:write name="totalRecords" ignore="true"/></p>
<table border="1">
  <tr><th></th><th>Login</th><th>First name</th><th>Last name</th><th>Domain</th><th>Department</th><th>E-mail</th><th>Role</th><th>Status</th></tr>
  <logic:present name="searchedUsersList" scope="session">
  <logic:iterate id="u" name="searchedUsersList" scope="session" type="edu.dalremex.cider.bean.UserDisplayBean">
  <tr>
    <td><a href="ActivateUserByAdmin.do?pageOf=pageOfActivateUserByAdmin&amp;userLoginId=<%= java.net.URLEncoder.encode(String.valueOf(u.getUserLoginId()), "UTF-8") %>&amp;domainName=<%= java.net.URLEncoder.encode(String.valueOf(u.getDomainName()), "UTF-8") %>&amp;id=<%= u.getId() == null ? "0" : String.valueOf(u.getId()) %>">Open</a></td>
    <td><bean:write name="u" property="userLoginId" ignore="true"/></td>
    <td><bean:write name="u" property="firstName" ignore="true"/></td>
    <td><bean:write name="u" property="lastName" ignore="true"/></td>
    <td><bean:write name="u" property="domain" ignore="true"/></td>
    <td><bean:write name="u" property="department" ignore="true"/></td>
    <td><bean:write name="u" property="EMail" ignore="true"/></td>
    <td><bean:write name="u" property="role" ignore="true"/></td>
    <td><bean:write name="u" property="status" ignore="true"/></td>
  </tr>
  </logic:iterate>
  </logic:present>
</table>
<logic:present name="totalPages" scope="session">
<p>Page <bean:write name="pageNum" scope="session" ignore="true"/> of <bean:write name="totalPages" scope="session"/>:
<%
	int pages = Integer.parseInt(String.valueOf(session.getAttribute("totalPages")));
	for (int p = 1; p <= pages; p++) {
%><a href="DomainUserSearch.do?requestFor=nextPage&amp;pageNum=<%= p %>"><%= p %></a> <%
	}
%>
| per page: <a href="DomainUserSearch.do?requestFor=nextPage&amp;pageNum=1&amp;numResultsPerPage=50">50</a>
 <a href="DomainUserSearch.do?requestFor=nextPage&amp;pageNum=1&amp;numResultsPerPage=100">100</a>
 <a href="DomainUserSearch.do?requestFor=nextPage&amp;pageNum=1&amp;numResultsPerPage=200">200</a></p>
</logic:present>
<p><a href="ShowDomainUserSearch.do">New search</a></p>
</body></html>
