/*
 * Streams an image file named by the imagePath request parameter back as the response body.
 * executeSecureAction skips an empty parameter and logs failures at debug level without rethrowing
 * them, so the client then receives no image. createResponse checks the path and writes the file
 * in one piece.
 */
package edu.dalremex.cider.action;

import edu.dalremex.cider.exception.BaseCiderException;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.util.global.Validator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Returns Image in the response. Reads the file at the path given
 * by the imagePath request parameter.
 */
public class ShowStartPageImageAction extends AbstractCiderSecureAction
{

	/**
	 * The Logger.
	 */
	private static final Logger LOGGER = LoggerConfig.getConfiguredLogger(ShowStartPageImageAction.class);

	/**
	 * Creates an response back to client having image.
	 * 
	 * @param response
	 *            response to be send back to client
	 * @param imagePath
	 *            imagePath where image will be found
	 * @throws BaseCiderException
	 *             on Failure
	 * @throws IOException
	 *             on Failure
	 */
	private void createResponse(HttpServletResponse response, String imagePath) throws BaseCiderException, IOException
	{
		InputStream inputStream = null;
		try
		{
			final File imageFile = new File(imagePath);
			// The servlet context derives the MIME type from the lowercased file name; anything
			// not mapped to an image/ type is refused.
			final String contentType = getServlet().getServletContext().getMimeType(imagePath.toLowerCase(Locale.getDefault()));
			// Canonical paths resolve segments such as .. before the prefix test against the
			// directory in the START_PAGE_IMG_PATH system property, so a path that climbs out of
			// that directory through .. is refused.
			if (contentType == null || !contentType.startsWith("image/") || !imageFile.getCanonicalPath()
					.startsWith(new File(System.getProperty(CiderConstants.START_PAGE_IMG_PATH)).getCanonicalPath()))
			{
				LOGGER.debug("Requested path does not denote an image file of the start page.");
				return;
			}

			// Browsers and caches may keep the image for 1800 seconds, that is 30 minutes.
			response.setHeader("Cache-Control", "public, max-age=1800");
			response.setContentType(contentType);
			inputStream = new FileInputStream(imageFile);
			// The buffer is sized from the file length, so the whole file is held in memory; the
			// content length sent is the byte count that read reports.
			final byte[] imageAsByteArray = new byte[(int) imageFile.length()];
			final int imageSizeRead = inputStream.read(imageAsByteArray);
			response.setContentLength(imageSizeRead);

			final OutputStream outputStream = response.getOutputStream();
			outputStream.write(imageAsByteArray);
			outputStream.flush();
		}
		catch (IOException ioException)
		{
			LOGGER.debug(ioException.getMessage(), ioException);
			// IO failures are logged and then rethrown wrapped in CiderSystemException, and the
			// finally block still closes the input stream.
			throw new CiderSystemException(ioException);
		}
		finally
		{
			if (inputStream != null)
			{
				inputStream.close();
			}
		}
	}

	/**
	 * Executes action and returns null always.
	 */
	@Override
	protected ActionForward executeSecureAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws CiderSystemException
	{
		final String imagePath = request.getParameter("imagePath");
		try
		{
			if (!Validator.isEmpty(imagePath))
			{
				createResponse(response, imagePath);
			}
		}
		catch (BaseCiderException baseCiderException)
		{
			LOGGER.debug("Could not load image for the domain.", baseCiderException);
		}
		catch (IOException ioException)
		{
			LOGGER.debug("Could not load image for the domain.", ioException);
		}
		// Null means Struts forwards nowhere; any image bytes have already been written to the
		// response.
		return null;
	}
}
