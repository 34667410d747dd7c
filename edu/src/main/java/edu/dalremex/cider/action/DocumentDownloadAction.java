package edu.dalremex.cider.action;

import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.DocumentDownloadProcessor;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * An action to download a document.
 * 
 * @see AbstractCiderSecureAction.
 */
public class DocumentDownloadAction extends AbstractCiderSecureAction
{
	/**
	 * LOGGER : object of class Logger.
	 */
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(DocumentDownloadAction.class);

	/**
	 * This method sends the requested document to the client.
	 *
	 * @param mapping     An ActionMapping class that will be used by the Action
	 *            class to tell
	 *            the ActionServlet where to send the
	 *            end-user.
	 * @param form        The ActionForm class that will contain any data submitted
	 *                    by the end-user via a form.
	 * @param request     A standard Servlet HttpServletRequest class.
	 * @param response    A standard Servlet HttpServletResponse class.
	 * @return ActionForward object used by struts framework.
	 * @throws Exception Exception.
	 */
	@Override
	public ActionForward executeSecureAction(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
			{
		String fileId = request.getParameter("id");
		File file = DocumentDownloadProcessor.getDocument(fileId);
		createResponse(response,file);
		return null;
			}

	/**
	 * Creates the Byte Stream Form the Binary Content.
	 * @param response response
	 * @param file file
	 * @throws BaseCiderException BaseCiderException
	 */
	private void createResponse(HttpServletResponse response, File file)  throws BaseCiderException
	{
		try {			        
			response.setContentType("application/download");		        
			response.setHeader("Pragma", "public");
			response.setHeader("Cache-Control", "max-age=0");		        
			response.setHeader("Content-Disposition",new StringBuilder("attachment;filename=\"").append(file.getFileName()).append("\";").toString());		

			OutputStream outStream;		
			outStream = response.getOutputStream();     
			InputStream inputStream = file.getContent().getBinaryStream();

			long length = 0;

			byte[] buf = new byte[4096];
			int count;
			try {
				count =  inputStream.read(buf);

				// First pass only counts the bytes for the content length.
				while (count > -1) {
					length += count;
					count = inputStream.read(buf);
				}
			} finally {
				inputStream.close();
			}

			response.setContentLength((int)length);

			inputStream = file.getContent().getBinaryStream();
			try {
				while ((count = inputStream.read(buf)) > -1) {
					outStream.write(buf, 0, count);
				}
				outStream.flush();
			} finally {
				inputStream.close();
			}
		} catch (SQLException exception) {
			LOGGER.debug(exception.getMessage(),exception);
			throw new CiderSystemException(exception);
		}catch (IOException exception) {
			LOGGER.debug(exception.getMessage(),exception);
			throw new CiderSystemException(exception);
		}
	}
}
