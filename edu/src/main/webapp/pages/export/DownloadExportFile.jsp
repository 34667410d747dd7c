<%@ page import="java.io.*,edu.dalremex.query.util.global.Variables" %><%
	// Streams an exported query data file (zip) from the query module's export folder
	// (Variables.exportFolder). Only the file name part of P name is used.
	String name = request.getParameter("name");
	File file = name == null ? null : new File(Variables.exportFolder, new File(name).getName());
	if (file == null || !file.isFile()) {
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
		return;
	}
	out.clear();
	response.setContentType("application/zip");
	response.setHeader("Content-Disposition", "attachment;filename=\"" + file.getName() + "\"");
	response.setContentLength((int) file.length());
	InputStream in = new FileInputStream(file);
	try {
		OutputStream os = response.getOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			os.write(buffer, 0, n);
		}
		os.flush();
	} finally {
		in.close();
	}
%>