<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Opt-out request</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Opt-out request <bean:write name="optOutRequestForm" property="confirmationCode" ignore="true"/></h2>
<html:form action="/OptOutPatient">
  <html:hidden property="id"/>
  <html:hidden property="confirmationCode"/>
  <table>
    <tr><td>First name</td><td><html:text property="firstName"/></td></tr>
    <tr><td>Middle name</td><td><html:text property="middleName"/></td></tr>
    <tr><td>Last name</td><td><html:text property="lastName"/></td></tr>
    <tr><td>Gender</td><td><html:text property="gender"/></td></tr>
    <tr><td>Date of birth (MM-DD-YYYY)</td><td><html:text property="dob"/></td></tr>
    <tr><td>SSN</td><td><html:text property="ssn"/></td></tr>
    <tr><td>Contact number</td><td><html:text property="contacrNo"/></td></tr>
    <tr><td>E-mail</td><td><html:text property="email"/></td></tr>
    <tr><td>Street</td><td><html:text property="street"/></td></tr>
    <tr><td>City</td><td><html:text property="city"/></td></tr>
    <tr><td>State</td><td><html:text property="state"/></td></tr>
    <tr><td>Zip code</td><td><html:text property="zipcode"/></td></tr>
    <tr><td>Last visit</td><td><bean:write name="optOutRequestForm" property="lastVisit" ignore="true"/></td></tr>
  </table>
  <h3>Matching patients</h3>
  <%@ page import="org.w3c.dom.*,javax.xml.parsers.DocumentBuilderFactory,java.io.StringReader,org.xml.sax.InputSource" %>
  <table border="1">
<%
	// Patient grid of ShowMatchingPatientsAction: the UPI cell (identifierFieldIndex) is the value of the radio button.
	Object patientsXml = request.getAttribute("gridXml");
	Object upiIndexObj = request.getAttribute("identifierFieldIndex");
	int upiIndex = upiIndexObj == null ? 8 : Integer.parseInt(upiIndexObj.toString());
	if (patientsXml != null) {
		Document patientsDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(patientsXml.toString())));
		NodeList heads = patientsDoc.getElementsByTagName("column");
		out.print("<tr>");
		for (int h = 0; h < heads.getLength() && h < upiIndex; h++) {
			out.print("<th>" + org.apache.struts.util.ResponseUtils.filter(heads.item(h).getTextContent()) + "</th>");
		}
		out.print("</tr>");
		NodeList patientRows = patientsDoc.getElementsByTagName("row");
		for (int r = 0; r < patientRows.getLength(); r++) {
			NodeList pcells = ((Element) patientRows.item(r)).getElementsByTagName("cell");
			String upi = upiIndex < pcells.getLength() ? pcells.item(upiIndex).getTextContent() : "";
			out.print("<tr><td><input type=\"radio\" name=\"upi\" value=\""
					+ org.apache.struts.util.ResponseUtils.filter(upi) + "\"/></td>");
			for (int c = 1; c < pcells.getLength() && c < upiIndex; c++) {
				out.print("<td>" + org.apache.struts.util.ResponseUtils.filter(pcells.item(c).getTextContent()) + "</td>");
			}
			out.print("</tr>");
		}
	}
%>
  </table>
  <html:submit value="Opt out the selected patient"/>
  <button type="submit" formaction="ProcessOptOutRequest.do?requestFor=search">Search matching patients again</button>
</html:form>
<%
	Object optForm = request.getAttribute("optOutRequestForm");
	String pageUrl = "SearchObject.do?requestType=Opt-out+Request&id="
			+ (optForm == null ? "0" : String.valueOf(((edu.dalremex.cider.actionforms.OptOutRequestForm) optForm).getId())) + "&";
%>
<%@ include file="/pages/paging.jspf" %>
<p>
  <a href="ShowNextPreviousOptoutRequest.do?requestFor=Previous&amp;id=<bean:write name="optOutRequestForm" property="id"/>">Previous request</a> |
  <a href="ShowNextPreviousOptoutRequest.do?requestFor=Next&amp;id=<bean:write name="optOutRequestForm" property="id"/>">Next request</a> |
  <a href="ShowMessageBoard.do">Message board</a>
</p>
</body></html>
