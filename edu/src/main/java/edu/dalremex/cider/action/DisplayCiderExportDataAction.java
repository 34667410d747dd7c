package edu.dalremex.cider.action;

import edu.dalremex.cider.actionforms.DownloadDataRequestForm;
import edu.dalremex.cider.bean.CiderSessionDataBean;
import edu.dalremex.cider.bizlogic.UserBizLogic;
import edu.dalremex.cider.domain.IrbProtocols;
import edu.dalremex.cider.domain.Project;
import edu.dalremex.cider.domain.User;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.processor.ProjectProcessor;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.CiderConstants;
import edu.dalremex.common.exception.BizLogicException;
import edu.dalremex.common.factory.AbstractFactoryConfig;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * <p>
 * On redirecting from wql export page, for displaying data export option
 * page.
 * </p>
 */
public class DisplayCiderExportDataAction extends Action
{
	/**
	 * <p>
	 * Logger.
	 * </p>
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(
			DisplayCiderExportDataAction.class);

	/**
	 * Forwards to the export option page, flagging identified data privilege
	 * and the user's SFTP settings.
	 *
	 * @param mapping mapping
	 * @param form form
	 * @param request request
	 * @param response response
	 * @exception BizLogicException BizLogicException
	 * @exception ServletException ServletException
	 * @exception CiderSystemException CiderSystemException
	 * @return ActionForward actionForward
	 */
	public ActionForward execute(ActionMapping mapping,
			ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws BizLogicException, ServletException, CiderSystemException
	{
		DownloadDataRequestForm downloadForm = null;
		String pageOf = "failure";
		Project project=null;
		if (form instanceof DownloadDataRequestForm)
		{
			logger.debug("got form");
			downloadForm = (DownloadDataRequestForm) form;
			pageOf = downloadForm.getPageOf();

			project = getProject(downloadForm.getProjectId());

			if (project != null)
			{
				Collection<IrbProtocols> irbprotCollection = project.getIrbProtocols();


				/*
				 * This checking is needed because if this cider query is
				 * generated on the non cider project objects,
				 * 2 irb protocol will be formed one for limited data set 
				 * and for other identified data set.
				 * So in this case if cider query returns identified data
				 * then it need to transfer the data using sftp.
				 */
				for(IrbProtocols object:irbprotCollection){
					
					if(object.getDataViewPrivilege().equals(StatusConstants.ProjectPrivilege.IDENTIFIED.getPrivilege())){
						
						setRequestAttribute(request, object);
					}

				}
			}
		}
		return mapping.findForward(pageOf);
	}

	/**
	 * Sets the privilege and whether the user's SFTP info is set in request.
	 * @param request request
	 * @param object irb protocol
	 */
	private void setRequestAttribute(HttpServletRequest request, IrbProtocols object) {


		boolean isSFTPInfoSet = false;

		request.setAttribute("privilege", object.getDataViewPrivilege());


		//setting isSFTPInfoSet
		CiderSessionDataBean ciderSessionDataBean = (CiderSessionDataBean) request
				.getSession().getAttribute("sessionData");
		Long domainID= ciderSessionDataBean.getDomainId();
		String userLoginID= ciderSessionDataBean.getUserName();

		isSFTPInfoSet = validateUserSFTPInfo(domainID,userLoginID);

		request.setAttribute("isSFTPInfoSet", isSFTPInfoSet);
	}

	/**
	 * This method fetch the user middleware and check whether the user sftp info set.
	 * 
	 * @param domainID domainID
	 * @param userLoginID userLoginID
	 * @return boolean boolean
	 */
	private boolean validateUserSFTPInfo(Long domainID, String userLoginID) {

		boolean isSFTPInfoSet = false;
		User user;
		UserBizLogic userBizLogic = null;
		try {

			userBizLogic = (UserBizLogic) AbstractFactoryConfig.getInstance()
					.getBizLogicFactory()
					.getBizLogic(CiderConstants.USER_FORM_ID);
			user = userBizLogic
					.getUser(userLoginID, domainID);
			if (isSFTPAdminPropSet(user.getSftpdirectory(),
					user.getSftpserver())
					&& user.getSftppassword() != null
					&& !user.getSftppassword().equals("")
					&& user.getSftpuserid() != null
					&& !user.getSftpuserid().equals("")) {
				isSFTPInfoSet = true;

			}
		} catch (BizLogicException exception) {
			logger.error(exception.getMessage(),exception);
		}
		return isSFTPInfoSet;
	}
	/**
	 * This method checks whether the sftp directory and server are configured.
	 * @param directory directory param
	 * @param server server param
	 * @return boolean param
	 */
	private boolean isSFTPAdminPropSet(String directory, String server) {
		if (directory != null && !directory.equals("") && server != null
				&& !server.equals("")) {

			return true;
		}
		return false;
	}
	/**
	 * Fetching Project Specific Details
	 *
	 * @param projectId of the selected project
	 *
	 * @return Project Object
	 * @throws CiderSystemException exception
	 */
	private Project getProject(long projectId) throws CiderSystemException
	{
		Project project = null;

		if(projectId != 0)
		{
			project = ProjectProcessor.getProject(projectId);
		}
		return project;
	}
}
