package edu.dalremex.cider.processor;

import edu.dalremex.cider.domain.File;
import edu.dalremex.cider.exception.CiderApplicationException;
import edu.dalremex.common.bizlogic.DefaultBizLogic;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class retrieves or synchronizes the information needed by the downloadDocumentAction
 * class and sends it to the jsps.
 */
public class DocumentDownloadProcessor extends AbstractProcessor
{
    /**
     * Logger for logging.
     */
    private static Logger logger = LoggerConfig.getConfiguredLogger(DocumentDownloadProcessor.class);
    /**
     * The default constructor.
     */
    private DocumentDownloadProcessor()
    {
        //not implemented.
    }
    /**
     * This method returns a file instance or null from the database with the specified file id.
     * @param fileId the id of the file to be downloaded.
     * @return file.
     * @throws CiderApplicationException the exception for error occurred.
     */
    public static File getDocument(String fileId) throws CiderApplicationException
    {
        File file = null;
        try
        {
            DefaultBizLogic bizLogic = new DefaultBizLogic();
            // if request contains file id, then serve the file /
            if (fileId != null)
            {
                List fileList = bizLogic.retrieve(File.class.getName(), "id",
                        Long.valueOf(Long.parseLong(fileId)));
                if ((fileList != null) && (fileList.size() == 1))
                {
                    file = (File) fileList.get(0);
                }
            }
        }
        catch (BizLogicException exception)
        {
            logger.debug(exception.getMessage(), exception);
            throw new CiderApplicationException(exception);
        }
        return file;
    }
}
