package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.cider.util.global.Utility;
import edu.dalremex.common.query.QueryPrivilege;

/**
 * Overrides the query privilege class. Sets the identified, limited privilege flags. 
 * */
public class CiderQueryPrivilege extends QueryPrivilege {
	
	/**
	 * Whether this has limited privilege.
	 */
	private boolean hasLimitedPrivilege;
	
	/**
	 * Constructor. Sets the identified, limited privilege flags. 
	 * @param projectId project id.
	 * @param userId user id.
	 */
	public CiderQueryPrivilege(Long projectId, Long userId) {
		super();
		// XOR flips the inherited flag only when the user holds the IDENTIFIED privilege;
		// otherwise the value set by super() is kept.
		super.hasSecurePrivilege ^= 
			Utility.checkPrivilege(projectId, userId
				, StatusConstants.ProjectPrivilege.IDENTIFIED);
		this.hasLimitedPrivilege = Utility.checkPrivilege(projectId, userId
				, StatusConstants.ProjectPrivilege.LIMITED);
	}
	
	/**
	 * Constructor.
	 */
	public CiderQueryPrivilege() {
		super();
		// The no-argument form is secure and not limited, whatever the superclass default.
		this.hasSecurePrivilege = true;
		this.hasLimitedPrivilege = false;
	}
	
	/**
	 * @return whether this has limited privilege
	 */
	public boolean isHasLimitedPrivilege() {
		return hasLimitedPrivilege;
	}

	/**
	 * @param limitedPrivilege whether this has limited privilege
	 */
	public void setHasLimitedPrivilege(boolean limitedPrivilege) {
		this.hasLimitedPrivilege = limitedPrivilege;
	}
}
