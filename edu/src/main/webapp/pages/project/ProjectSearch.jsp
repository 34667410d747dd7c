<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Search projects</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Search projects</h2>
<form action="ProjectSimpleSearch.do" method="post">
  <select name="value(whereColumnName)">
    <logic:iterate id="col" name="columnNameList" type="edu.dalremex.common.beans.NameValueBean">
      <option value="<bean:write name="col" property="value"/>"><bean:write name="col" property="name"/></option>
    </logic:iterate>
  </select>
  <select name="value(whereColumnCondition)">
    <logic:iterate id="cond" name="columnConditionList" type="edu.dalremex.common.beans.NameValueBean">
      <option value="<bean:write name="cond" property="value"/>"><bean:write name="cond" property="name"/></option>
    </logic:iterate>
  </select>
  <input type="text" name="value(whereColumnValue)"/>
  <input type="submit" value="Search"/>
</form>
<p><a href="ProjectSimpleSearch.do?requestFrom=MyProjects&amp;queryNameLike=">My projects</a></p>
</body></html>
