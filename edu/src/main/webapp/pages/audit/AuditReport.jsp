<%@ include file="/pages/taglibs.jspf" %>
<html><head><title>CIDER - Audit reports</title></head><body>
<%@ include file="/pages/header.jspf" %>
<h2>Audit reports</h2>
<form action="GenerateAuditReport.do" method="post">
  <table>
    <tr><td>Report type</td><td><select name="Report_Type">
      <option>Active Users Report</option>
      <option>User Activity Report</option>
      <option>Login Failure Report</option>
      <option>User Approval with HIPAAIds</option>
      <option>Query Execution Details</option>
      <option>Project Based Query Report</option>
      <option>IRB Report</option>
      <option>Administrator Activity Report</option>
      <option>Administrative Activity Event Report</option>
    </select></td></tr>
    <tr><td>Title</td><td><input type="text" name="Title"/></td></tr>
    <tr><td>Description</td><td><input type="text" name="Description"/></td></tr>
    <tr><td>Start date (MM/DD/YYYY)</td><td><input type="text" name="Start_Date"/></td></tr>
    <tr><td>End date (MM/DD/YYYY)</td><td><input type="text" name="End_Date"/></td></tr>
    <tr><td>User id / name</td><td><input type="text" name="User_Id" size="6"/> <input type="text" name="User_Name"/></td></tr>
    <tr><td>Project id / name</td><td><input type="text" name="Project_Id" size="6"/> <input type="text" name="Project_Name"/></td></tr>
    <tr><td>Query execution id</td><td><input type="text" name="Query_Execution_Identifier"/></td></tr>
    <tr><td>Event log id</td><td><input type="text" name="Event_Log_Identifier"/></td></tr>
  </table>
  <input type="submit" value="Generate"/>
</form>
<h3>Patient based activity report</h3>
<logic:notPresent name="facilitiesList"><p><a href="AuditReport.do?reportType=PatientReport">Search a patient</a></p></logic:notPresent>
<logic:present name="facilitiesList">
<form action="ProcessPatientDetails.do" method="post">
  <input type="hidden" name="newRequest" value="true"/>
  <table>
    <tr><td>Title</td><td><input type="text" name="Title"/></td></tr>
    <tr><td>Description</td><td><input type="text" name="Description"/></td></tr>
    <tr><td>Last name</td><td><input type="text" name="UI_Last_Name"/></td></tr>
    <tr><td>First name</td><td><input type="text" name="UI_First_Name"/></td></tr>
    <tr><td>Date of birth (MM/DD/YYYY)</td><td><input type="text" name="UI_Date_Of_Birth"/></td></tr>
    <tr><td>Medical record number</td><td><input type="text" name="UI_Medical_Record_Number"/></td></tr>
    <tr><td>Facility</td><td><select name="UI_Facility_Id"><option value="">-- Any --</option>
      <logic:iterate id="fac" name="facilitiesList" type="edu.dalremex.common.beans.NameValueBean">
        <option value="<bean:write name="fac" property="value"/>"><bean:write name="fac" property="name"/></option>
      </logic:iterate></select></td></tr>
  </table>
  <input type="submit" value="Find patients"/>
</form>
</logic:present>
</body></html>
