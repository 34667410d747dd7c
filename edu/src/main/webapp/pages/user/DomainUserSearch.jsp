<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Search users</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Search users</h2>
<form action="DomainUserSearch.do" method="post">
  Domain <select name="value(domainName)"><option value="BJC">BJC</option><option value="WASHU">WASHU</option></select>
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
<p>(conditions <bean:write name="conditionsForDisablingValue" ignore="true"/> need no value)</p>
</body></html>
