<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Patients</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Patients (<bean:write name="requestCount" ignore="true"/>)</h2>
<p>Choose the patient for the report "<bean:write name="Title" ignore="true"/>".</p>
<%
	String title = request.getAttribute("Title") == null ? "" : request.getAttribute("Title").toString();
	String desc = request.getAttribute("Description") == null ? "" : request.getAttribute("Description").toString();
	String gridAttr = "gridXml";
	String rowLink = "GenerateAuditReport.do?Report_Type=" + java.net.URLEncoder.encode("Patient Based Activity Report", "UTF-8")
			+ "&Title=" + java.net.URLEncoder.encode(title, "UTF-8")
			+ "&Description=" + java.net.URLEncoder.encode(desc, "UTF-8") + "&UPI_Id=";
	int rowLinkTypeIndex = -1;
%>
<%@ include file="/pages/grid.jspf" %>
<%
	String pageUrl = "ProcessPatientDetails.do?Title=" + java.net.URLEncoder.encode(title, "UTF-8")
			+ "&Description=" + java.net.URLEncoder.encode(desc, "UTF-8") + "&";
%>
<%@ include file="/pages/paging.jspf" %>
<p><a href="AuditReport.do?reportType=PatientReport">New search</a></p>
</body></html>
