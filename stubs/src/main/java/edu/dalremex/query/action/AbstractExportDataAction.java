/*
 * Stand-in for the query engine's export action: exports the data query held in the session
 * attribute "abstractQuery" in the background. Builds the export details ("abstractQuery",
 * "exportURL" = this application's base URL), calls preProcess, starts the export thread named by
 * Variables.exportDataThreadClassName and forwards to "success".
 */
package edu.dalremex.query.action;

import edu.dalremex.common.beans.SessionDataBean;
import edu.dalremex.common.query.AbstractQuery;
import edu.dalremex.query.exportmanager.ExportDataObject;
import edu.dalremex.query.util.global.Variables;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class AbstractExportDataAction extends Action
{
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		HttpSession session = request.getSession();
		SessionDataBean sessionDataBean = (SessionDataBean) session.getAttribute("sessionData");
		AbstractQuery query = (AbstractQuery) session.getAttribute("abstractQuery");
		if (query == null)
		{
			throw new IllegalStateException("No data query to export in this session");
		}
		ExportDataObject exportDataObject = new ExportDataObject();
		exportDataObject.getExportObjectDetails().put("abstractQuery", query);
		exportDataObject.getExportObjectDetails().put("exportURL", request.getScheme() + "://"
				+ request.getServerName() + ":" + request.getServerPort() + request.getContextPath());
		preProcess(exportDataObject, sessionDataBean);
		Runnable thread = (Runnable) Class.forName(Variables.exportDataThreadClassName).getConstructor(
				ExportDataObject.class, SessionDataBean.class).newInstance(exportDataObject, sessionDataBean);
		new Thread(thread, "export-data").start();
		return mapping.findForward("success");
	}

	/** Hook run before the export starts. */
	protected abstract void preProcess(ExportDataObject exportDataObject, SessionDataBean sessionDataBean);
}
