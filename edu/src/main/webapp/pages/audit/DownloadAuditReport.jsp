<%@ include file="/pages/taglibs.jspf" %>
<%@ page import="java.util.List,edu.dalremex.cider.bizlogic.CiderDefaultBizLogic,edu.dalremex.cider.domain.AuditReportRequest" %>
<html><head><title>CIDER - Audit report</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Audit report request <bean:write name="id" ignore="true"/></h2>
<%
	List found = new CiderDefaultBizLogic().retrieve(AuditReportRequest.class.getName(), "id", request.getAttribute("id"));
	AuditReportRequest report = found == null || found.isEmpty() ? null : (AuditReportRequest) found.get(0);
	if (report != null) {
		pageContext.setAttribute("report", report);
%>
<table>
  <tr><td>Title</td><td><bean:write name="report" property="comment" ignore="true"/></td></tr>
  <tr><td>Report type</td><td><bean:write name="report" property="reportType" ignore="true"/></td></tr>
  <tr><td>Status</td><td><bean:write name="report" property="status" ignore="true"/></td></tr>
</table>
<%		if (report.getFileName() != null && !"Failed".equals(report.getFileName())) { %>
<p><a href="DownloadAuditExportFile.do?name=<%= java.net.URLEncoder.encode(report.getFileName() + ".zip", "UTF-8") %>">Download the report</a></p>
<%		}
	}
%>
<p><a href="ShowMessageBoard.do">Message board</a> | <a href="AuditReport.do">Audit reports</a></p>
</body></html>
