<%@ page import="java.io.*" %><%
	// Streams a generated audit report (zip) from the folder of the system property audit.reports.path.
	// Only the file name part of P name is used.
	String name = request.getParameter("name");
	File file = name == null ? null : new File(System.getProperty("audit.reports.path"), new File(name).getName());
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