<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Log in</title></head><body>
<h2>CIDER log in</h2>
<html:errors/>
<html:form action="/Login">
  <table>
    <tr><td>Login name</td><td><html:text property="loginName"/></td></tr>
    <tr><td>Password</td><td><html:password property="password" redisplay="false"/></td></tr>
    <tr><td>Domain</td><td>
      <html:select property="userDomain">
        <logic:notPresent name="domainList"><html:option value="-1">-- Select --</html:option></logic:notPresent>
        <logic:present name="domainList">
          <html:options collection="domainList" property="value" labelProperty="name"/>
        </logic:present>
      </html:select>
    </td></tr>
  </table>
  <html:submit value="Log in"/>
</html:form>
<p><a href="ShowConfidentialityAgreement.do">Confidentiality agreement</a> |
   <a href="ShowDataUseAgreementWindow.do">Data use agreement</a> |
   <a href="ShowContactUsWindow.do">Contact us</a></p>
</body></html>
